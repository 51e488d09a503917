/*
 * Supplies key strings through static getters. Two getters rebuild a string from an int array by
 * adding one to each entry and casting it to a char. The two print helpers write to standard
 * output only when DEBUG is set.
 */
package com.dortero.sdk.android.commons;

public class ApiKey {

    static final boolean DEBUG = false;
    public static int mNumberKey = 1;

    public static void printlnRC4Key(String msg) {
        if (DEBUG)
            System.out.println(msg);
    }

    public static void printlnAPIKey(String msg) {
        if (DEBUG)
            System.out.println(msg);
    }

    // Key characters, each stored as its code minus one.
    static int[] arr1 = new int[21];
    static int length1 = 21;

    public static String nativeGetApiKey() {
        // Returns this fixed string as it stands, without reading arr1.
        return "YOUR_API_KEY";
    }

    static int[] arr2 = new int[13];
    static int length2 = 13;

    public static String nativeGetRC4Key() {
        String str = "";
        // The loop runs to length2 rather than arr2.length, so the two must stay equal; a larger
        // length2 throws ArrayIndexOutOfBoundsException and a smaller one drops characters.
        for (int i = 0; i < length2; i++) {
            int k = arr2[i];
            k += 1;
            char s = (char) k;
            str += s;
        }
        return str;

    }

    static int[] arr3 = new int[32];
    static int length3 = 32;

    /**
     * Uses the same scheme as nativeGetRC4Key over arr3, with length3 bounding the loop.
     */
    public static String nativeGetNewRC4Key() {
        String str = "";
        for (int i = 0; i < length3; i++) {
            int k = arr3[i];
            k += 1;
            char s = (char) k;
            str += s;
        }
        return str;
    }

}
