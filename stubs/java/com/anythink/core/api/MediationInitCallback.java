// Stand-in for TopOn's MediationInitCallback (com.anythink SDK, not served here): the answer to a
// network adapter's SDK init.
package com.anythink.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String errorMsg);
}
