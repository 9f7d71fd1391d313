/*
 * Describes a local file offered for adding to the library. It has no @Column marks, and only
 * file_Path has a setter, so the other fields are null on a new instance.
 */
package com.bravizo.lib.model.db;

public class M_DocLocal {
    private String file_Path;
    private String p_code;
    private String p_id;
    private String title;
    private String docformat;

    public String getFile_Path() {
        return file_Path;
    }

    public void setFile_Path(String file_Path) {
        this.file_Path = file_Path;
    }

    public String getP_code() {
        return p_code;
    }

    public String getP_id() {
        return p_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDocformat() {
        return docformat;
    }
}
