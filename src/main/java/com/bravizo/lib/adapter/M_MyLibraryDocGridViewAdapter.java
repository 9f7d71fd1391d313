/*
 * Feeds a GridView from a list of M_Lib items shared with the caller. Each item is drawn as a
 * CheckedTextView whose check mark follows membership in the shared selection list. Both lists are
 * held by reference, so a caller's changes show on the next getView. The selection-mode flag is
 * only stored and exposed; getView never reads it.
 */
package com.bravizo.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.bravizo.lib.R;
import com.bravizo.lib.listener.M_OnDocClickListener;
import com.bravizo.lib.model.db.M_Doc;
import com.bravizo.lib.model.db.M_Lib;

import java.util.List;

/**
 * The library grid: each item's name, checked when it is selected.
 */
public class M_MyLibraryDocGridViewAdapter extends BaseAdapter {
    Context m_ctx;
    List<M_Lib> m_libs;
    List<M_Lib> m_selected_libs;
    boolean m_selected_mode = false;

    public M_MyLibraryDocGridViewAdapter(Context m_ctx, List<M_Lib> m_libs, List<M_Lib> m_selected_libs) {
        this.m_ctx = m_ctx;
        this.m_libs = m_libs;
        this.m_selected_libs = m_selected_libs;
    }

    public boolean isM_selected_mode() {
        return m_selected_mode;
    }

    public void setM_selected_mode(boolean m_selected_mode) {
        this.m_selected_mode = m_selected_mode;
    }

    /**
     * Reuses the document click path by calling onClick with a null view, so that listener must
     * not rely on the clicked view.
     */
    public void m_startReader(M_Doc m_doc) {
        new M_OnDocClickListener(m_doc, m_ctx).onClick(null);
    }

    @Override
    public int getCount() {
        return m_libs.size();
    }

    @Override
    public Object getItem(int position) {
        return m_libs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView m_item = (CheckedTextView) convertView;
        if (m_item == null) {
            m_item = (CheckedTextView) LayoutInflater.from(m_ctx).inflate(R.layout.item_my_library_doc, parent, false);
        }
        M_Lib m_lib = m_libs.get(position);
        m_item.setText(m_lib.getM_name());
        // M_Lib does not override equals, so contains matches by identity: the selection must hold
        // the same objects as m_libs, not reloaded copies.
        m_item.setChecked(m_selected_libs.contains(m_lib));
        return m_item;
    }
}
