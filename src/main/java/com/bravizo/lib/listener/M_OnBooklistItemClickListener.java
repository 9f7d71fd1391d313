/*
 * Opens the booklist detail screen for a tapped list row, building an intent with that row's book
 * id and the is_mine flag and handing it to the caller's callback to start, instead of starting it
 * from the context. The three-argument constructor leaves is_mine false.
 */
package com.bravizo.lib.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bravizo.lib.activity.M_BookListDetailActivity;
import com.bravizo.lib.model.db.M_Booklist;

import java.util.List;

public class M_OnBooklistItemClickListener implements AdapterView.OnItemClickListener {
    List<M_Booklist> m_booklists;
    Context m_context;
    M_ToStartActivity m_callback;
    boolean m_is_mine = false;
    public M_OnBooklistItemClickListener(List<M_Booklist> m_booklists, Context m_context,M_ToStartActivity m_to_start_activity){
        this.m_booklists = m_booklists;
        this.m_context = m_context;
        this.m_callback = m_to_start_activity;
    }
    public M_OnBooklistItemClickListener(List<M_Booklist> m_booklists, Context m_context,M_ToStartActivity m_to_start_activity,boolean m_is_mine){
        this.m_booklists = m_booklists;
        this.m_context = m_context;
        this.m_callback = m_to_start_activity;
        this.m_is_mine = m_is_mine;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the data are ignored: with 3 booklists, position 3 starts nothing.
        if(position<m_booklists.size()){
            Intent m_intent = new Intent(m_context, M_BookListDetailActivity.class);
            m_intent.putExtra("book_id", "" + m_booklists.get(position).getM_book_id());
            m_intent.putExtra("is_mine", m_is_mine);
            // The callback must be non-null once a valid row is tapped; the context is only used
            // to build the intent.
            m_callback.m_startActivityForResult(m_intent);
        }
    }
    public interface M_ToStartActivity{
        public void m_startActivityForResult(Intent m_intent);
    }
}
