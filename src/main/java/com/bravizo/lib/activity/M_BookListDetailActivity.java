/*
 * Looks up one stored M_Booklist by the intent's book_id string extra and writes its name into the
 * layout's name view. A missing row or a database error leaves that view as the layout defines it.
 */
package com.bravizo.lib.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bravizo.lib.R;
import com.bravizo.lib.application.M_AppContext;
import com.bravizo.lib.model.db.M_Booklist;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * Shows the stored booklist whose id the intent's book_id names.
 */
public class M_BookListDetailActivity extends M_BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_detail);
        try {
            // findFirst limits the query to one row, so if several rows share a book_id only the
            // first one returned is shown.
            M_Booklist m_booklist = M_AppContext.getDbUtils().findFirst(Selector.from(M_Booklist.class).where("book_id", "=", getIntent().getStringExtra("book_id")));
            if (m_booklist != null) {
                ((TextView) findViewById(R.id.m_booklist_name)).setText(m_booklist.getM_name());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
