/*
 * Reads the file at the intent's data URI path as UTF-8 text and shows all of it in one TextView.
 */
package com.bravizo.lib.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bravizo.lib.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Shows the text of the file at the intent's path.
 */
public class M_TxtReaderActivity extends M_BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txt_reader);
        TextView m_txt_content = findViewById(R.id.m_txt_content);
        try {
            // The whole file is loaded into memory at once; on IOException the view stays empty.
            m_txt_content.setText(new String(Files.readAllBytes(Paths.get(getIntent().getData().getPath())), StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
