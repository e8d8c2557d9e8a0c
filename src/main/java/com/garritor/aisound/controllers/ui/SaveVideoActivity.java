/*
 * Inflates R.layout.activity_save_video and does nothing more: it reads no intent data and binds
 * no views.
 */
package com.garritor.aisound.controllers.ui;

import android.os.Bundle;

import com.garritor.aisound.R;
import com.garritor.aisound.controllers.abstracts.BaseActivity;

public class SaveVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_video);

    }
}
