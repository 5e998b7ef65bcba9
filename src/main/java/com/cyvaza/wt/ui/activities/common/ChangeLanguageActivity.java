/*
 * Clears the window's background, sets the content_change_language layout, logs a message and
 * calls finish inside onCreate, so the activity closes right after it is created.
 */
package com.cyvaza.wt.ui.activities.common;

import android.app.Activity;
import android.os.Bundle;

import com.cyvaza.wt.R;

import unnamed.Logger;

public class ChangeLanguageActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.transparent));
        getWindow().getDecorView().setBackgroundDrawable(null);
        getWindow().getDecorView().setBackgroundResource(0);
        setContentView(R.layout.content_change_language);
        Logger.log("回来界面了");

        this.finish();
    }
}
