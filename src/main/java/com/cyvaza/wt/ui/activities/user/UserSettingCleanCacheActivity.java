/*
 * Deletes the cache directory on a background AsyncTask while a progress circle fills to 100.
 * initViews reads the cache size from the Intent and passes the task 1 for a positive size and 0
 * otherwise. The task deletes the files first, then either steps the progress up or jumps straight
 * to 100. When the task finishes, the done button is enabled and finishes the activity.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseActivity;
import com.cyvaza.wt.common.widget.ProgressCircle;

import java.io.File;

import unnamed.FileCacheUtils;

public class UserSettingCleanCacheActivity extends BaseActivity {
    /**
     * Intent extra key for the cache size, written by start and read in initViews.
     */
    public static final String CACHESIZE = "cacheSize";
    private long cacheSize;

    @BindView(R.id.progress)
    ProgressCircle progress;
    @BindView(R.id.clean_cache_text)
    TextView cleanCacheText;
    @BindView(R.id.clean_cache_progress)
    TextView cleanCacheProgress;
    @BindView(R.id.clean_cache_done)
    TextView cleanCacheDone;

    public static void start(Context context, long cacheSize) {
        Intent intent = new Intent(context, UserSettingCleanCacheActivity.class);
        intent.putExtra(CACHESIZE, cacheSize);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_user_setting_clean_cache;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The done button stays inert until onPostExecute enables it.
        cleanCacheDone.setClickable(false);
        // A missing extra reads as 0, which takes the single-step path below.
        cacheSize = getIntent().getLongExtra(CACHESIZE, 0);
        ProgressBarAsyncTask progressBarAsyncTask = new ProgressBarAsyncTask();
        if (cacheSize > 0) {
            progressBarAsyncTask.execute(1);
        } else {
            progressBarAsyncTask.execute(0);
        }
    }

    public class ProgressBarAsyncTask extends AsyncTask<Integer, Integer, Void> {
        @Override
        protected Void doInBackground(Integer... params) {
            // 删除缓存
            FileCacheUtils.deleteRecursive(new File(FileCacheUtils.cacheRootDir));
            NetOperator netOperator = new NetOperator();
            // An argument of 0 publishes 100 once; any other value, or no argument, walks 0, 10,
            // ..., 100, which is 11 updates each preceded by a 100 ms sleep, about 1.1 s in all.
            if (params.length <= 0 || params[0] != 0) {
                for (int i = 0; i <= 100; i += 10) {
                    netOperator.operator();
                    // 更新进度
                    publishProgress(i);
                }
            } else {
                publishProgress(100);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the UI thread after doInBackground returns, so deletion is
            // done before the done button becomes usable.
            cleanCacheText.setText(getString(R.string.user_setting_clean_cache_done));
            cleanCacheDone.setBackgroundResource(R.drawable.bg_rectangle_red_shape);
            cleanCacheDone.setClickable(true);
            cleanCacheDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is a percentage from 0 to 100, drawn against a fixed maximum of 100.
            int progress = values[0];
            UserSettingCleanCacheActivity.this.progress.setProgress(progress, 100);
            // Concatenating with "" makes the argument a String; passing the int directly would
            // select TextView.setText(int), which treats it as a string resource id.
            cleanCacheProgress.setText("" + progress);
        }
    }

    public class NetOperator {
        /**
         * Blocks the calling background thread for 100 ms; an interrupt only prints the stack
         * trace, and the caller's loop keeps going.
         */
        public void operator() {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
