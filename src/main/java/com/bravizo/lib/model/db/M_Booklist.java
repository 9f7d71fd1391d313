/*
 * Stored booklist row: book_id and name are columns, and the unmarked int id is the store's key.
 */
package com.bravizo.lib.model.db;

import com.lidroid.xutils.db.annotation.Column;

public class M_Booklist {
    private int id;
    @Column(column = "book_id")
    private String m_book_id;
    @Column(column = "name")
    private String m_name;

    public String getM_book_id() {
        return m_book_id;
    }

    public void setM_book_id(String m_book_id) {
        this.m_book_id = m_book_id;
    }

    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }
}
