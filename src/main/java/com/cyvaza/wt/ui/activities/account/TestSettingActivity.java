/*
 * Lets a tester change the stored API base URL. initViews fills the field from AppInstallPrefs,
 * and the save button writes the trimmed text back and closes the screen.
 */
package com.cyvaza.wt.ui.activities.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseActivity;

import unnamed.AppInstallPrefs;

/**
 * Debug settings behind the login screen's hidden entry: the API base URL the app talks to.
 */
public class TestSettingActivity extends BaseActivity {

    private EditText mBaseUrlView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TestSettingActivity.class));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_test_setting;
    }

    @Override
    public void initViews() {
        super.initViews();
        mBaseUrlView = (EditText) findViewById(R.id.base_url);
        mBaseUrlView.setText(AppInstallPrefs.getInstance(this).getBaseUrl());
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = mBaseUrlView.getText().toString().trim();
                // Blank or whitespace-only input saves nothing and leaves the screen open.
                if (!TextUtils.isEmpty(url)) {
                    // The stored URL always ends in a slash, for example "host/api" is saved as
                    // "host/api/", and text that already ends in "/" is kept as it is.
                    AppInstallPrefs.getInstance(TestSettingActivity.this).setBaseUrl(url.endsWith("/") ? url : url + "/");
                    finish();
                }
            }
        });
    }
}
