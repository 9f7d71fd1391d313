/*
 * Stand-in for the MuPDF reader screen, a renderer that is not part of this module: it shows
 * which document it was asked to open.
 */
package com.bravizo.reader.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class M_MuPDFActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView m_document = new TextView(this);
        m_document.setText(getIntent().getDataString());
        setContentView(m_document);
    }
}
