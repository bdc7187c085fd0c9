// Stand-in for TopOn's ATBiddingResult (com.anythink SDK, not served here): a client-side bid,
// successful or failed.
package com.anythink.core.api;

public class ATBiddingResult {
    public final double price;
    public final String token;
    public final ATAdConst.CURRENCY currency;
    /**
     * Null for a successful bid.
     */
    public final String errorMsg;

    private ATBiddingResult(double price, String token, ATAdConst.CURRENCY currency, String errorMsg) {
        this.price = price;
        this.token = token;
        this.currency = currency;
        this.errorMsg = errorMsg;
    }

    public static ATBiddingResult fail(String errorMsg) {
        return new ATBiddingResult(0, null, null, errorMsg);
    }

    /**
     * The notice argument (win/loss callbacks) is never given by the adapters.
     */
    public static ATBiddingResult success(double price, String token, Object notice, ATAdConst.CURRENCY currency) {
        return new ATBiddingResult(price, token, currency, null);
    }
}
