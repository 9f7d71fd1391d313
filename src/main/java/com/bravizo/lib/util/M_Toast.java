/*
 * Thin wrapper that builds and shows a Toast in one call.
 */
package com.bravizo.lib.util;

import android.content.Context;
import android.widget.Toast;

public class M_Toast {
    public static void showToast(Context m_context, String m_text, int m_duration) {
        Toast.makeText(m_context, m_text, m_duration).show();
    }
}
