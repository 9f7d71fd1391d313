/*
 * Builds the group screen in three steps: it shows the static m_bg_bitmap as background, queries
 * the stored M_Lib rows whose parent_id equals the intent's parent_id, and shows them in a grid.
 * The adapter and M_OnLibItemClickListener get the same m_libs and m_selected_libs lists, so
 * selection changes the listener makes are what getView checks. m_bg_bitmap must be filled before
 * this screen starts, because onCreate reads it only once.
 */
package com.bravizo.lib.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import com.bravizo.lib.R;
import com.bravizo.lib.adapter.M_MyLibraryDocGridViewAdapter;
import com.bravizo.lib.application.M_AppContext;
import com.bravizo.lib.listener.M_OnLibItemClickListener;
import com.bravizo.lib.model.db.M_Lib;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a library group's items over a small shot of the screen that opened it.
 */
public class M_MyLibGroupInfoActivity extends M_BaseActivity {
    /**
     * The bitmap is held softly, so it can be reclaimed; get() then gives null and the background
     * stays empty.
     */
    public static SoftReference<Bitmap> m_bg_bitmap;
    List<M_Lib> m_libs = new ArrayList<>();
    List<M_Lib> m_selected_libs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lib_group_info);
        if (m_bg_bitmap != null) {
            ((ImageView) findViewById(R.id.m_group_bg)).setImageBitmap(m_bg_bitmap.get());
        }
        try {
            // The true flag asks for a descending sort, the same order M_LibLoadHelper uses to
            // find the largest. If the query throws, m_libs keeps its empty initial list and the
            // grid shows nothing.
            m_libs = M_AppContext.getDbUtils().findAll(Selector.from(M_Lib.class).where("parent_id", "=", getIntent().getStringExtra("parent_id")).orderBy("sort", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        M_MyLibraryDocGridViewAdapter m_adapter = new M_MyLibraryDocGridViewAdapter(this, m_libs, m_selected_libs);
        GridView m_grid = findViewById(R.id.m_group_grid);
        m_grid.setAdapter(m_adapter);
        m_grid.setOnItemClickListener(new M_OnLibItemClickListener(this, m_adapter, m_libs, m_selected_libs, findViewById(R.id.m_my_library_operation_bar_group)));
    }
}
