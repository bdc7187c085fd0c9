// Stand-in for TopOn's ATBiddingResult (com.anythink SDK, not served here): a successful
// client-side bid.
package com.anythink.core.api;

public class ATBiddingResult {
    public final double price;
    public final String token;
    public final ATAdConst.CURRENCY currency;

    private ATBiddingResult(double price, String token, ATAdConst.CURRENCY currency) {
        this.price = price;
        this.token = token;
        this.currency = currency;
    }

    /**
     * The notice argument (win/loss callbacks) is never given by the adapters.
     */
    public static ATBiddingResult success(double price, String token, Object notice, ATAdConst.CURRENCY currency) {
        return new ATBiddingResult(price, token, currency);
    }
}
