/*
 * Opens one document in a reader screen when a view is clicked. The constructors reduce a news
 * item, a reading-log entry or a doc to an M_Doc holding p_code and p_id, and the four-argument
 * one adds a book id and password. On click it sends an analytics event, respects the click guard
 * and all-files permission, then routes by p_code: an extensionless code opens its cached copy in
 * the PDF reader, and a code with an extension opens as a URI in the text or PDF reader.
 */
package com.bravizo.lib.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bravizo.lib.R;
import com.bravizo.lib.activity.M_BaseActivity;
import com.bravizo.lib.activity.M_TxtReaderActivity;
import com.bravizo.lib.application.M_AppContext;
import com.bravizo.lib.model.M_News;
import com.bravizo.lib.model.db.M_Doc;
import com.bravizo.lib.model.db.M_ReadingLog;
import com.bravizo.lib.util.M_BaseUtil;
import com.bravizo.lib.util.M_Toast;
import com.bravizo.lib.util.M_ZLog;
import com.bravizo.reader.core.M_MuPDFActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class M_OnDocClickListener implements View.OnClickListener{
    M_Doc m_doc;
    Context m_context;
    String m_book_id;
    String m_password;
    boolean m_cound_share = true;
    public M_OnDocClickListener(M_News.M_NewsDoc m_news_doc,Context m_context){
        m_doc = new M_Doc();
        m_doc.setP_code(m_news_doc.m_p_code);
        m_doc.setP_id(m_news_doc.m_p_id);
        this.m_context = m_context;
    }
    /**
     * The parameter shadows the field, so this.m_doc is the new M_Doc while plain m_doc is the
     * reading-log entry being copied.
     */
    public M_OnDocClickListener(M_ReadingLog m_doc,Context m_context){
        this.m_doc = new M_Doc();
        this.m_doc.setP_code(m_doc.getP_code());
        this.m_doc.setP_id(m_doc.getP_id());
        this.m_context = m_context;
    }
    public M_OnDocClickListener(M_Doc m_doc,Context m_context){
        this.m_doc = m_doc;
        this.m_context = m_context;
    }
    public M_OnDocClickListener(M_Doc m_doc,Context m_context,String m_book_id,String m_password){
        this.m_doc = m_doc;
        this.m_context = m_context;
        this.m_book_id = m_book_id;
        this.m_password = m_password;
    }
    /**
     * Must be set before the click; the flag only reaches the cached-document branch as the
     * cound_share extra and defaults to true.
     */
    public void m_setCoundShare(boolean m_cound_share){
        this.m_cound_share = m_cound_share;
    }
    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(m_context, "docs_doc_click");
        if (!M_AppContext.isClicking()) {
            if (M_BaseUtil.m_isNeedRequestManageAllFilePermission()) {
                // The permission request needs an M_BaseActivity, so any other context only gets a
                // toast asking for the permission; either way nothing opens.
                if(m_context instanceof M_BaseActivity){
                    M_BaseUtil.m_requestManageAllFilePermission((M_BaseActivity) m_context);
                }else{
                    M_Toast.showToast(m_context,m_context.getString(R.string.request_manage_all_files_permission),Toast.LENGTH_SHORT);
                }
                return;
            }
            String cur_P_code = m_doc.getP_code();
            String cur_p_id = m_doc.getP_id();
            // a p_code without a file extension refers to a cached doc88 document
            if (cur_P_code.length() > 4 && !cur_P_code.substring(cur_P_code.length() - 4, cur_P_code.length() - 3).equals(".")) {
                String path = M_AppContext.getSavePath() + File.separator + "doc88" + File.separator + "cache" + File.separator + cur_P_code + File.separator;
                Uri uri = Uri.parse(path + "doc.ybs");
                Intent m_new_intent = new Intent(m_context,M_MuPDFActivity.class);
                m_new_intent.setAction(Intent.ACTION_VIEW);
                m_new_intent.setData(uri);
                m_new_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                m_new_intent.putExtra("p_id",cur_p_id);
                m_new_intent.putExtra("p_code", cur_P_code);
                m_new_intent.putExtra("cound_share",m_cound_share);
                // Book id and password are added together only when a book id was supplied; the
                // password itself may still be null.
                if(m_book_id!=null){
                    m_new_intent.putExtra("book_id",m_book_id);
                    m_new_intent.putExtra("password",m_password);
                }
                // FLAG_ACTIVITY_NEW_TASK lets this start work even when the stored context is not
                // an activity.
                m_context.startActivity(m_new_intent);
                M_ZLog.log("读取doc88文档，p_code：" + cur_P_code);
            } else {
                Uri uri = Uri.parse(cur_P_code);
                Intent m_new_intent;
                if(uri.getPath().toLowerCase().endsWith("txt")){
                    m_new_intent = new Intent(m_context, M_TxtReaderActivity.class);
                }else{
                    m_new_intent = new Intent(m_context, M_MuPDFActivity.class);
                }
                m_new_intent.setAction(Intent.ACTION_VIEW);
                m_new_intent.setData(uri);
                m_new_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                m_new_intent.putExtra("p_code", cur_P_code);
                m_context.startActivity(m_new_intent);
                M_ZLog.log("读取本地文档，文档路径：" + cur_P_code);
            }
        }
    }
}
