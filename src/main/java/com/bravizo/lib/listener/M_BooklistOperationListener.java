/*
 * Turns a long press on a view into a request to show operation items for one booklist. The
 * booklist and callback are fixed at construction, and each long press hands that same booklist to
 * the callback.
 */
package com.bravizo.lib.listener;

import android.view.View;

import com.bravizo.lib.model.db.M_Booklist;

public class M_BooklistOperationListener implements View.OnLongClickListener {
    M_BooklistOperationInterface m_booklist_operation_interface = null;
    M_Booklist m_booklist = null;
    public M_BooklistOperationListener(M_BooklistOperationInterface m_booklist_operation_interface, M_Booklist m_booklist){
        this.m_booklist_operation_interface = m_booklist_operation_interface;
        this.m_booklist = m_booklist;
    }

    @Override
    public boolean onLongClick(View v) {
        // With no callback the press is not consumed, so false is returned instead of true.
        if(m_booklist_operation_interface != null){
            m_booklist_operation_interface.m_showOperationItems(m_booklist);
            return true;
        }
        return false;
    }
    public interface M_BooklistOperationInterface{
        public void m_showOperationItems(M_Booklist m_booklist);
    }
}
