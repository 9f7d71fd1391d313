/*
 * Stand-in for androidx core's ContextCompat, which no reachable registry serves: the one call
 * the module makes, answered by the platform.
 */
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        // Unlike androidx, this stub has no Resources fallback below API 23.
        return context.getColor(id);
    }
}
