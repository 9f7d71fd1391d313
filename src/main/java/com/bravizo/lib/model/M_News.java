/*
 * Namespace for the nested M_NewsDoc, a public-field document reference.
 */
package com.bravizo.lib.model;

public class M_News {
    /**
     * A document named in a news item.
     */
    public static class M_NewsDoc {
        public String m_p_code;
        public String m_p_id;
    }
}
