/*
 * Application that holds process-wide state in statics: the DbUtils store opened in onCreate, the
 * current M_User and the time of the last accepted click. These statics are null or zero until
 * onCreate runs, so getDbUtils must not be called before the application is created.
 */
package com.bravizo.lib.application;

import android.app.Application;
import android.os.Environment;
import android.os.SystemClock;

import com.bravizo.lib.model.db.M_User;
import com.lidroid.xutils.DbUtils;

public class M_AppContext extends Application {
    /**
     * A click within this many milliseconds of the last accepted one is a double tap.
     */
    private static final long M_CLICK_INTERVAL = 500;
    private static DbUtils m_db_utils;
    private static M_User m_user;
    private static long m_last_click_time;

    @Override
    public void onCreate() {
        super.onCreate();
        m_db_utils = DbUtils.create(this);
        m_user = new M_User();
        m_last_click_time = 0;
    }

    public static DbUtils getDbUtils() {
        return m_db_utils;
    }

    public static M_User getM_user() {
        return m_user;
    }

    public static String getSavePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * True when this click follows the last accepted one too closely, so that a double tap acts
     * once.
     */
    public static boolean isClicking() {
        long m_now = SystemClock.elapsedRealtime();
        // Example: with the last accepted click at 1000 ms, a click at 1300 gives 300 < 500 and is
        // rejected without moving the mark. A click at 1600 gives 600, is accepted and moves the
        // mark to 1600. Zero means no click has been accepted yet.
        if (m_last_click_time != 0 && m_now - m_last_click_time < M_CLICK_INTERVAL) {
            return true;
        }
        m_last_click_time = m_now;
        return false;
    }
}
