/*
 * Handles taps on the library grid in two modes taken from the adapter. In selection mode a tap
 * toggles the item in the shared selected list, recolors the group button by whether the selection
 * can be grouped and refreshes the grid. Otherwise a type-0 item opens in the reader and is moved
 * to the top by a background sort update, while any other item opens its group screen over a
 * snapshot of the current window.
 */
package com.bravizo.lib.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bravizo.lib.R;
import com.bravizo.lib.activity.M_MyLibGroupInfoActivity;
import com.bravizo.lib.adapter.M_MyLibraryDocGridViewAdapter;
import com.bravizo.lib.application.M_AppContext;
import com.bravizo.lib.model.db.M_Lib;
import com.bravizo.lib.util.M_BitMapUtils;
import com.bravizo.lib.util.M_LibLoadHelper;
import com.lidroid.xutils.exception.DbException;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class M_OnLibItemClickListener implements AdapterView.OnItemClickListener {
    M_MyLibraryDocGridViewAdapter m_adapter;
    List<M_Lib> m_libs;
    /**
     * The constructor replaces this list with the caller's, so selections are shared with whoever
     * passed it in.
     */
    List<M_Lib> m_selected_libs = new ArrayList<>();
    Activity m_ctx;
    TextView m_my_library_operation_bar_group;
    public M_OnLibItemClickListener(Activity m_ctx, M_MyLibraryDocGridViewAdapter adapter, List<M_Lib> libs, List<M_Lib> m_selected_libs, TextView m_my_library_operation_bar_group) {
        this.m_ctx = m_ctx;
        this.m_adapter = adapter;
        this.m_libs = libs;
        this.m_selected_libs = m_selected_libs;
        this.m_my_library_operation_bar_group = m_my_library_operation_bar_group;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if(m_adapter.isM_selected_mode()){
            // Membership relies on List.contains and M_Lib equality; a second tap on the same item
            // removes it again.
            if (m_selected_libs.contains(m_libs.get(position))) {
                m_selected_libs.remove(m_libs.get(position));
            } else {
                m_selected_libs.add(m_libs.get(position));
            }
            // White marks grouping as available, gray as unavailable.
            if(m_groupable()){
                m_my_library_operation_bar_group.setTextColor(ContextCompat.getColor(m_ctx, R.color.white));
            }else{
                m_my_library_operation_bar_group.setTextColor(ContextCompat.getColor(m_ctx, R.color.doc88_gray_99));
            }
            m_adapter.notifyDataSetChanged();
        }else{
            if(m_libs.get(position).getM_type()==0){
                m_adapter.m_startReader(m_libs.get(position).getM_doc());

                // move the opened document to the top of the list
                new AsyncTask<String,Integer,Integer>(){

                    @Override
                    protected Integer doInBackground(String... params) {
                        try {
                            // Runs off the UI thread: the tapped item gets the largest sort plus
                            // one, e.g. 8.0 when the largest is 7.0, is saved, and is then moved
                            // to index 0 of the shared list.
                            double current_sort = M_LibLoadHelper.m_getLargestSort() + 1.0;
                            M_Lib m_lib = m_libs.get(position);
                            m_lib.setM_sort(current_sort);
                            M_AppContext.getDbUtils().update(m_lib);
                            m_libs.remove(m_lib);
                            m_libs.add(0,m_lib);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
                }.execute();

            }else{
                // The previous snapshot is recycled and cleared before the new one is stored, so
                // this static field holds only one snapshot bitmap at a time.
                if(M_MyLibGroupInfoActivity.m_bg_bitmap!=null && M_MyLibGroupInfoActivity.m_bg_bitmap.get()!=null){
                    M_MyLibGroupInfoActivity.m_bg_bitmap.get().recycle();
                    M_MyLibGroupInfoActivity.m_bg_bitmap.clear();
                }
                M_MyLibGroupInfoActivity.m_bg_bitmap = new SoftReference<>(M_BitMapUtils.shotWindowToSmallBitmap(m_ctx));
                Intent intent = new Intent(m_ctx, M_MyLibGroupInfoActivity.class);
                intent.putExtra("parent_id",m_libs.get(position).getM_online_id());
                intent.putExtra("public_id",m_libs.get(position).getM_public_id());
                // Request code 720 lets the calling activity recognise the group screen's result.
                m_ctx.startActivityForResult(intent,720);
                m_ctx.overridePendingTransition(R.anim.fade_move_in,R.anim.stay);
            }
        }
    }
    /**
     * True only when the selection is non-empty and holds no type-1 item; e.g. two type-0
     * documents give true, while adding one type-1 item gives false.
     */
    public boolean m_groupable(){
        for(M_Lib m_lib:m_selected_libs){
            if(m_lib.getM_type()==1){
                return false;
            }
        }
        return !m_selected_libs.isEmpty();
    }
}
