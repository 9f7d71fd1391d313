/*
 * Stored item of the library grid, keyed by its int id. Each row has a double sort, a type, and
 * group links through parent_id and online_id. Items are listed by sort, highest first, and
 * getM_doc turns one into the M_Doc that the reader path opens.
 */
package com.bravizo.lib.model.db;

import com.lidroid.xutils.db.annotation.Column;

import java.util.Date;

/**
 * An item of the user's library grid: a document (type 0) or a group of items, whose members
 * name its online id as their parent_id.
 */
public class M_Lib {
    private int id;
    @Column(column = "file_path")
    private String m_file_path;
    @Column(column = "p_id")
    private String m_p_id;
    /**
     * The sort is a double, so an item can be moved to the top by storing the current largest sort
     * plus one. With sorts 12 and 3, for example, the opened item becomes 13.
     */
    @Column(column = "sort")
    private double m_sort;
    @Column(column = "name")
    private String m_name;
    @Column(column = "username")
    private String m_username;
    @Column(column = "create_date")
    private Date m_create_date;
    @Column(column = "type")
    private int m_type;
    /**
     * Top-level items carry "0" in the tests. Members of a group carry the group's online_id, and
     * the group screen queries by it.
     */
    @Column(column = "parent_id")
    private String m_parent_id;
    @Column(column = "online_id")
    private String m_online_id;
    /**
     * A group's public_id goes to the group screen as its public_id extra.
     */
    @Column(column = "public_id")
    private String m_public_id;
    @Column(column = "member_id")
    private String m_member_id;

    /**
     * The document this item opens: its file path as p_code.
     */
    public M_Doc getM_doc() {
        M_Doc m_doc = new M_Doc();
        m_doc.setP_code(m_file_path);
        m_doc.setP_id(m_p_id);
        return m_doc;
    }

    public void setM_file_path(String m_file_path) {
        this.m_file_path = m_file_path;
    }

    public void setM_p_id(String m_p_id) {
        this.m_p_id = m_p_id;
    }

    public double getM_sort() {
        return m_sort;
    }

    public void setM_sort(double m_sort) {
        this.m_sort = m_sort;
    }

    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public void setM_username(String m_username) {
        this.m_username = m_username;
    }

    public void setM_create_date(Date m_create_date) {
        this.m_create_date = m_create_date;
    }

    public int getM_type() {
        return m_type;
    }

    public void setM_type(int m_type) {
        this.m_type = m_type;
    }

    public void setM_parent_id(String m_parent_id) {
        this.m_parent_id = m_parent_id;
    }

    public String getM_online_id() {
        return m_online_id;
    }

    public void setM_online_id(String m_online_id) {
        this.m_online_id = m_online_id;
    }

    public String getM_public_id() {
        return m_public_id;
    }

    public void setM_public_id(String m_public_id) {
        this.m_public_id = m_public_id;
    }

    public void setM_member_id(String m_member_id) {
        this.m_member_id = m_member_id;
    }
}
