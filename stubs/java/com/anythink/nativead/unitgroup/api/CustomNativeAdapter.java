// Stand-in for TopOn's CustomNativeAdapter (com.anythink SDK, not served here): a native adapter
// hands its CustomNativeAd to mLoadListener or, when bidding, to mBiddingListener.
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
