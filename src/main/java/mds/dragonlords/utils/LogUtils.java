/*
 * Print accepts a tag and text and has an empty body.
 */
package mds.dragonlords.utils;

public class LogUtils {

    public static void Print(String TAG, String text) {
    }

}
