/*
 * Holds one shared boxed Boolean constant equal to true.
 */
package com.syrirel.adlingu;

public final class Flags {
    public static final Boolean TRUE_VALUE = true;
}
