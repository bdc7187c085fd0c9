// Stand-in for TopOn's AdError (com.anythink SDK, not served here): the error type of the failure
// callbacks; the placeholder ads never fail, and nothing reads from it.
package com.anythink.core.api;

public class AdError {
}
