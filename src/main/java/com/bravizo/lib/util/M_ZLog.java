/*
 * Writes debug messages to Logcat under one fixed tag.
 */
package com.bravizo.lib.util;

import android.util.Log;

public class M_ZLog {
    private static final String M_TAG = "M_ZLog";

    public static void log(String m_message) {
        Log.d(M_TAG, m_message);
    }
}
