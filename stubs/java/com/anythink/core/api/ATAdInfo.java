// Stand-in for TopOn's ATAdInfo (com.anythink SDK, not served here): the ad info handed to the
// callbacks; nothing reads from it.
package com.anythink.core.api;

public class ATAdInfo {
}
