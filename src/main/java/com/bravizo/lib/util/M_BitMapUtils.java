/*
 * Takes a reduced-size picture of an activity's whole window, for example as the group screen's
 * background.
 */
package com.bravizo.lib.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class M_BitMapUtils {
    /**
     * The shot is this many times smaller than the window on each side.
     */
    private static final int M_SCALE = 4;

    /**
     * A small picture of what the activity's window shows now.
     */
    public static Bitmap shotWindowToSmallBitmap(Activity m_activity) {
        View m_view = m_activity.getWindow().getDecorView();
        // Integer division: a 1080x1920 window gives a 270x480 bitmap. A window not yet laid out
        // has zero size, and createBitmap throws for a zero width or height.
        Bitmap m_bitmap = Bitmap.createBitmap(m_view.getWidth() / M_SCALE, m_view.getHeight() / M_SCALE, Bitmap.Config.ARGB_8888);
        Canvas m_canvas = new Canvas(m_bitmap);
        m_canvas.scale(1f / M_SCALE, 1f / M_SCALE);
        m_view.draw(m_canvas);
        return m_bitmap;
    }
}
