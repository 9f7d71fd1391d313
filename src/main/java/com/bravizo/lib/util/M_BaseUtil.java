/*
 * Checks for, and opens the request for, the all-files storage access that Android 11 and later
 * need for reading documents outside app storage.
 */
package com.bravizo.lib.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.bravizo.lib.activity.M_BaseActivity;

public class M_BaseUtil {
    /**
     * From Android 11 documents are read only with the all-files access permission.
     */
    public static boolean m_isNeedRequestManageAllFilePermission() {
        // isExternalStorageManager exists only from API 30; the && short-circuit skips it on older
        // versions, which always answer false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager();
    }

    /**
     * Opens the system screen where the user grants this app all-files access.
     */
    public static void m_requestManageAllFilePermission(M_BaseActivity m_activity) {
        Intent m_intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        // The package: URI opens this app's own settings page rather than the list of all apps.
        m_intent.setData(Uri.parse("package:" + m_activity.getPackageName()));
        m_activity.startActivity(m_intent);
    }
}
