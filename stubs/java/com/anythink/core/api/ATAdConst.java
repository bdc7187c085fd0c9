// Stand-in for TopOn's ATAdConst (com.anythink SDK, not served here): only the bid currency.
package com.anythink.core.api;

public class ATAdConst {
    public enum CURRENCY {
        RMB
    }
}
