package com.example.lin.myapp.Utils;

/**
 * The channel this install came from; empty until MainActivity reads a stored referrer.
 */
public class HttpManag {
    /**
     * Starts as empty rather than null. Tests reset it to this before each test.
     */
    public static String channle = "";
}
