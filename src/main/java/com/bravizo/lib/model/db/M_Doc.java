/*
 * Plain document reference for the open-document path; M_Lib.getM_doc builds one and M_ReadingLog
 * extends it.
 */
package com.bravizo.lib.model.db;

/**
 * A document to open: p_code is a cached document's code or a local file's path.
 */
public class M_Doc {
    private String p_code;
    private String p_id;

    public String getP_code() {
        return p_code;
    }

    public void setP_code(String p_code) {
        this.p_code = p_code;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }
}
