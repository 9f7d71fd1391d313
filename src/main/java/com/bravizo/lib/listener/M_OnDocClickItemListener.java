/*
 * Opens a tapped document from a list in a reader screen after sending an analytics event and
 * checking the app's click guard and the all-files permission. The p_code chooses the route: a
 * code without an extension opens a cached file under the save path through the callback, while a
 * code with an extension is parsed as a URI and started directly from the activity.
 */
package com.bravizo.lib.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.bravizo.lib.activity.M_BaseActivity;
import com.bravizo.lib.activity.M_TxtReaderActivity;
import com.bravizo.lib.application.M_AppContext;
import com.bravizo.lib.model.db.M_Doc;
import com.bravizo.lib.util.M_BaseUtil;
import com.bravizo.lib.util.M_ZLog;
import com.bravizo.reader.core.M_MuPDFActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class M_OnDocClickItemListener implements AdapterView.OnItemClickListener {
    List<M_Doc> m_docs;
    M_ToStartActivity m_callback;
    M_BaseActivity m_activity;


    public M_OnDocClickItemListener(List<M_Doc> m_docs, M_BaseActivity m_activity,M_ToStartActivity m_to_start_activity){
        this.m_docs = m_docs;
        this.m_activity = m_activity;
        this.m_callback = m_to_start_activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(m_activity, "docs_doc_click");
        // While isClicking() reports true the tap opens nothing, though the analytics event above
        // has already been sent.
        if (!M_AppContext.isClicking()) {
            // If the permission still has to be requested, the request is made and the tap ends;
            // the user must tap again afterwards.
            if(M_BaseUtil.m_isNeedRequestManageAllFilePermission()){
                M_BaseUtil.m_requestManageAllFilePermission(m_activity);
                return;
            }
            String cur_P_code = m_docs.get(position).getP_code();
            String cur_p_id = m_docs.get(position).getP_id();
            // a p_code without a file extension refers to a cached doc88 document
            if (!cur_P_code.substring(cur_P_code.length() - 4, cur_P_code.length() - 3).equals(".")) {
                // For example p_code "abcdef" yields <save path>/doc88/cache/abcdef/doc.ybs as the
                // data URI; only this branch passes p_id.
                String path = M_AppContext.getSavePath() + File.separator + "doc88" + File.separator + "cache" + File.separator + cur_P_code + File.separator;
                Uri uri = Uri.parse(path + "doc.ybs");
                Intent m_new_intent = new Intent(m_activity,M_MuPDFActivity.class);
                m_new_intent.setAction(Intent.ACTION_VIEW);
                m_new_intent.setData(uri);
                m_new_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                m_new_intent.putExtra("p_code", cur_P_code);
                m_new_intent.putExtra("p_id",cur_p_id);
                m_callback.m_startActivityForResult(m_new_intent);
                M_ZLog.log("读取doc88文档，p_code：" + cur_P_code);
            } else {
                Uri uri = Uri.parse(cur_P_code);
                Intent m_new_intent;
                // Only a path ending in "txt", in any case, goes to the text reader; every other
                // path goes to the PDF reader.
                if(uri.getPath().toLowerCase().endsWith("txt")){
                    m_new_intent = new Intent(m_activity, M_TxtReaderActivity.class);
                }else{
                    m_new_intent = new Intent(m_activity, M_MuPDFActivity.class);
                }
                m_new_intent.setAction(Intent.ACTION_VIEW);
                m_new_intent.setData(uri);
                m_new_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                m_new_intent.putExtra("p_code", cur_P_code);
                m_activity.startActivity(m_new_intent);
                M_ZLog.log("读取本地文档，文档路径：" + cur_P_code);
            }
        }
    }
    public interface M_ToStartActivity{
        public void m_startActivityForResult(Intent m_intent);
    }
}
