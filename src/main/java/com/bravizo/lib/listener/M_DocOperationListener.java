/*
 * Forwards a long press on a view to a callback that shows operation items for one document fixed
 * at construction; the stored context is kept but not read by this class.
 */
package com.bravizo.lib.listener;

import android.content.Context;
import android.view.View;

import com.bravizo.lib.model.db.M_Doc;

public class M_DocOperationListener implements View.OnLongClickListener {
    M_DocOperationInterface m_doc_operation_interface = null;
    M_Doc m_doc = null;
    Context m_context;
    public M_DocOperationListener(Context m_context, M_DocOperationInterface m_doc_operation_interface, M_Doc m_doc){
        this.m_context = m_context;
        this.m_doc_operation_interface = m_doc_operation_interface;
        this.m_doc = m_doc;
    }
    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press; without a callback false leaves it unconsumed.
        if(m_doc_operation_interface != null){
            m_doc_operation_interface.m_showOperationItems(m_doc);
            return true;
        }
        return false;
    }

    public interface M_DocOperationInterface{
        public void m_showOperationItems(M_Doc m_doc);

    }
    public interface M_DocSelectInterface{
        public boolean m_isTheDocDownload(M_Doc m_doc);
    }
}
