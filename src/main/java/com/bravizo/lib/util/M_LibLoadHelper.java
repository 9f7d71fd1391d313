/*
 * Finds the highest sort value among stored library items; callers add one to it so that a new or
 * opened item goes first.
 */
package com.bravizo.lib.util;

import com.bravizo.lib.application.M_AppContext;
import com.bravizo.lib.model.db.M_Lib;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

public class M_LibLoadHelper {
    /**
     * The largest sort among the library items, 0 when there are none.
     */
    public static double m_getLargestSort() throws DbException {
        M_Lib m_lib = M_AppContext.getDbUtils().findFirst(Selector.from(M_Lib.class).orderBy("sort", true));
        // With no rows the result is 0, so the first item added gets sort 1.
        return m_lib == null ? 0 : m_lib.getM_sort();
    }
}
