/*
 * Adds a local document to the logged-in user's library on click. It first looks for an M_Lib row
 * with the same file path and username; if none exists it saves a new library entry sorted above
 * the others, then creates or updates the matching M_DocLib row. Toasts report the outcome unless
 * turned off, and an optional view is hidden after a fresh import. A DbException is printed and
 * the click ends without further handling.
 */
package com.bravizo.lib.listener;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bravizo.lib.application.M_AppContext;
import com.bravizo.lib.model.db.M_DocLib;
import com.bravizo.lib.model.db.M_DocLocal;
import com.bravizo.lib.model.db.M_Lib;
import com.bravizo.lib.util.M_LibLoadHelper;
import com.bravizo.lib.util.M_Toast;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.Date;
import java.util.UUID;

public class M_OnDocLocalAddToLibClickListener implements View.OnClickListener{
    private M_DocLocal m_doc;
    private Context m_ctx;
    /**
     * Hidden only when both rows were newly created; stays null unless the second constructor is
     * used.
     */
    private View m_btn_to_gone;
    /**
     * False suppresses every toast below; only the third constructor sets it.
     */
    private boolean m_hasToast = true;

    public M_OnDocLocalAddToLibClickListener(M_DocLocal m_doc, Context m_ctx) {
        this.m_doc = m_doc;
        this.m_ctx = m_ctx;
    }

    public M_OnDocLocalAddToLibClickListener(M_DocLocal m_doc, Context m_ctx, View m_btn_to_gone) {
        this.m_doc = m_doc;
        this.m_ctx = m_ctx;
        this.m_btn_to_gone = m_btn_to_gone;
    }

    public M_OnDocLocalAddToLibClickListener(M_DocLocal m_doc, Context m_ctx,boolean m_hasToast) {
        this.m_doc = m_doc;
        this.m_ctx = m_ctx;
        this.m_hasToast = m_hasToast;
    }

    @Override
    public void onClick(View v) {
        M_Lib m_new_lib;

        try {
            // The path is encoded then decoded before comparing, and the lookup is limited to the
            // current username, so each user can hold the same file once.
            M_Lib m_exist = M_AppContext.getDbUtils().findFirst(Selector.from(M_Lib.class).where("file_path","=", Uri.decode(Uri.encode(m_doc.getFile_Path()))).and("username","=",M_AppContext.getM_user().getUsername()));
            if(m_exist==null){
                // One above the current largest sort, e.g. 7.0 gives 8.0, the same rule
                // M_OnLibItemClickListener uses to move an entry to the top.
                double current_sort = M_LibLoadHelper.m_getLargestSort() + 1.0;
                m_new_lib = new M_Lib();
                m_new_lib.setM_file_path(m_doc.getFile_Path());
                m_new_lib.setM_p_id(m_doc.getP_id());
                m_new_lib.setM_sort(current_sort);
                m_new_lib.setM_name(m_doc.getTitle());
                m_new_lib.setM_username(M_AppContext.getM_user().getUsername());
                m_new_lib.setM_create_date(new Date());
                // Type 0 is what M_OnLibItemClickListener opens in the reader rather than as a
                // group.
                m_new_lib.setM_type(0);
                m_new_lib.setM_parent_id("0");
                // The online id is a fresh random UUID with a doc88_ prefix, and the public id is
                // set to that same value.
                m_new_lib.setM_online_id("doc88_"+UUID.randomUUID());
                m_new_lib.setM_public_id(m_new_lib.getM_online_id());
                m_new_lib.setM_member_id("0");
                M_AppContext.getDbUtils().save(m_new_lib);

                M_DocLib m_exist_classic = M_AppContext.getDbUtils().findFirst(Selector.from(M_DocLib.class).where("file_path","=",Uri.decode(Uri.encode(m_doc.getFile_Path()))).and("username","=",M_AppContext.getM_user().getUsername()));
                if (m_exist_classic == null) {
                    M_DocLib m_new_doc_lib = new M_DocLib();
                    m_new_doc_lib.setTitle(m_doc.getTitle());
                    m_new_doc_lib.setDocformat(m_doc.getDocformat());
                    m_new_doc_lib.setDate(new Date());
                    m_new_doc_lib.setP_code(m_doc.getP_code());
                    m_new_doc_lib.setP_id(m_doc.getP_id());
                    m_new_doc_lib.setM_file_path(m_doc.getFile_Path());
                    m_new_doc_lib.setUsername(M_AppContext.getM_user().getUsername());
                    M_AppContext.getDbUtils().save(m_new_doc_lib);
                    // A direct call with a null view toasts a favorite success, while a click from
                    // a real view toasts an import success.
                    if(v==null){
                        if(m_hasToast)
                            M_Toast.showToast(m_ctx, "收藏成功", Toast.LENGTH_SHORT);
                    }else{
                        if(m_hasToast)
                            M_Toast.showToast(m_ctx, "导入成功", Toast.LENGTH_SHORT);
                    }
                    if(m_btn_to_gone!=null){
                        m_btn_to_gone.setVisibility(View.GONE);
                    }
                }else{
                    // An existing M_DocLib row only has its file path refreshed; no toast is shown
                    // and the view stays visible.
                    m_exist_classic.setM_file_path(m_doc.getFile_Path());
                    M_AppContext.getDbUtils().saveOrUpdate(m_exist_classic);
                }
            }else{
                // An existing library entry for this path and user stops the whole import, so no
                // M_DocLib row is touched.
                if(m_hasToast)
                    M_Toast.showToast(m_ctx, "文档已存在", Toast.LENGTH_SHORT);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
