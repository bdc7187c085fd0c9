package com.brilerio.adapter.topon;

public final class R {
    private R() {

    }

}
