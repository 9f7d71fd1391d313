/*
 * Opens the booklist detail screen when a view is clicked, passing the booklist's book id and the
 * is_mine flag as extras. The two-argument constructor leaves is_mine false, and onClick starts
 * the activity from the stored context without calling the stored callback.
 */
package com.bravizo.lib.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bravizo.lib.activity.M_BookListDetailActivity;
import com.bravizo.lib.model.db.M_Booklist;

public class M_OnBooklistClickListener implements View.OnClickListener {
    M_Booklist m_booklist;
    Context m_context;
    M_ToStartActivity m_callback;
    boolean m_is_mine = false;
    public M_OnBooklistClickListener(M_Booklist m_booklist, Context m_context){
        this.m_booklist = m_booklist;
        this.m_context = m_context;
    }
    public M_OnBooklistClickListener(M_Booklist m_booklist, Context m_context,M_ToStartActivity m_to_start_activity,boolean m_is_mine){
        this.m_booklist = m_booklist;
        this.m_context = m_context;
        this.m_callback = m_to_start_activity;
        this.m_is_mine = m_is_mine;
    }
    @Override
    public void onClick(View v) {
            Intent m_intent = new Intent(m_context, M_BookListDetailActivity.class);
            // Concatenating with an empty string turns the id into text whatever its type, so
            // book_id always arrives as a String.
            m_intent.putExtra("book_id", "" + m_booklist.getM_book_id());
            m_intent.putExtra("is_mine", m_is_mine);
            m_context.startActivity(m_intent);

    }
    public interface M_ToStartActivity{
        public void m_startActivityForResult(Intent m_intent);
    }
}
