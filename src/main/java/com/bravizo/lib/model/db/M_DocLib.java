/*
 * Stored record of a document added to the library, with its title, format, date, codes, file path
 * and owning username as columns. It has only setters: rows are written, then found again through
 * column queries, as the add-to-library test does by file_path. The unmarked int id is the store's
 * key.
 */
package com.bravizo.lib.model.db;

import com.lidroid.xutils.db.annotation.Column;

import java.util.Date;

public class M_DocLib {
    private int id;
    @Column(column = "title")
    private String title;
    @Column(column = "docformat")
    private String docformat;
    @Column(column = "date")
    private Date date;
    @Column(column = "p_code")
    private String p_code;
    @Column(column = "p_id")
    private String p_id;
    @Column(column = "file_path")
    private String m_file_path;
    @Column(column = "username")
    private String username;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDocformat(String docformat) {
        this.docformat = docformat;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setP_code(String p_code) {
        this.p_code = p_code;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public void setM_file_path(String m_file_path) {
        this.m_file_path = m_file_path;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
