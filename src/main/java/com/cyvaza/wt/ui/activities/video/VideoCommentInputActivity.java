/*
 * Opens a comment-input screen that focuses a text field and shows the keyboard after a short
 * delay, and fills a list below it with rows of text. start() is the entry point, and onCreate
 * wires the views, schedules the keyboard and fills the list.
 */
package com.cyvaza.wt.ui.activities.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cyvaza.wt.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;

public class VideoCommentInputActivity extends AppCompatActivity {

    /**
     * Builds an explicit intent with no extras, so the screen opens the same way from any caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VideoCommentInputActivity.class);
        context.startActivity(intent);
    }

    private InputMethodManager mInputMethodManager;
    RecyclerView mRecyclerView;
    EditText mEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comment_input);

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mEdt = (EditText) findViewById(R.id.input_edt);

        // Focus and the soft keyboard are requested 500 ms later; a showSoftInput call made while
        // the window is still being set up may not show the keyboard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mEdt.requestFocus();
                mInputMethodManager.showSoftInput(mEdt, 0);
            }
        }, 500);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Each row uses the platform simple_list_item_1 layout, and bindData writes the item
        // string into its text1 view.
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(this, android.R.layout.simple_list_item_1) {
            @Override
            public void bindData(RecyclerViewHolder holder, String item, int position) {
                holder.getHelper().setText(android.R.id.text1, item);
            }
        };

        // The list gets 20 rows, labelled " item 0" through " item 19", each starting with a
        // space.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add(" item " + i);
        }
        adapter.addAll(list);

        mRecyclerView.setAdapter(adapter);
    }
}
