/*
 * Returns one of nine fixed bid prices, picked at random by a shared generator under a class-wide
 * lock.
 */
package com.brilerio.adapter.topon;

import android.os.SystemClock;

import java.util.Random;

public final class PriceUtil {

    public final static float[] prices = new float[]{7.5f, 8.5f, 9.5f, 10.5f, 11.5f,
            12.5f, 13.5f, 14.5f, 15.5f};
    public final static Random random = new Random();
    public final static int count = 9;

    public synchronized static float nextPrice() {
        // Reseeding from elapsed time on every call means calls within the same millisecond pick
        // the same index.
        random.setSeed(SystemClock.elapsedRealtime());
        int index = random.nextInt(count);
         return prices[index];
    }

}
