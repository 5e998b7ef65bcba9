/*
 * Shows a chosen image before it is sent. The path arrives in the "path" extra, and the injected
 * ImageCompressPresenter loads it. The view callbacks either display the bitmap or report a
 * missing file and close. A send label added to the toolbar returns RESULT_OK with the same path
 * and an "isOri" flag taken from the checkbox, whose text shows the file size. createPresenter
 * hands back the injected field, so initInjector must run before it, and initData must set path
 * before initViews asks the presenter for the bitmap.
 */
package com.cyvaza.wt.ui.activities.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;

import java.io.File;

import javax.inject.Inject;

import unnamed.BitmapView;
import unnamed.ChatComponentImpl;
import unnamed.ImageCompressPresenter;
import unnamed.UseCaseModule;

public class ImagePreviewActivity extends BaseMvpActivity<BitmapView, ImageCompressPresenter> implements BitmapView {

    /**
     * Key used both for the incoming path and for the path returned to the caller.
     */
    private static final String INTENT_EXTRA_PATH = "path";
    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.isOri)
    CheckBox isOri;
    private String path;


    @Inject
    ImageCompressPresenter mPresenter;

    public static Intent getIntent(Activity activity, String path) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(INTENT_EXTRA_PATH, path);
        return intent;
    }

    /**
     * Uses startActivity rather than startActivityForResult, so a caller that launches this way
     * gets no result back from the send label.
     */
    public static void start(Activity activity, String path) {
        activity.startActivity(getIntent(activity, path));
    }

    @Override
    public void initInjector() {
        super.initInjector();
        ChatComponentImpl
                .builder()
                .appComponent(getAppComponent())
                .useCaseModule(new UseCaseModule())
                .build()
                .inject(this);
    }


    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean hasToolbarDividerLine() {
        return false;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        path = getIntent().getStringExtra(INTENT_EXTRA_PATH);
    }

    @NonNull
    @Override
    public ImageCompressPresenter createPresenter() {
        return mPresenter;
    }

    @Override
    public void initViews() {
        setTitle(getString(R.string.chat_image_preview_title));
        addMenuLayout();
        getPresenter().getImageBitmap(this, path);
    }

    private void addMenuLayout() {
        TextView sendView = new TextView(this);
        sendView.setTextColor(getResources().getColor(R.color.black));
        sendView.setText(R.string.chat_image_preview_send);
        sendView.setTextSize(16);
        // Converts 16dp to pixels for the current screen density; for example, a density of 2.0
        // gives 32 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics());

        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the label to the right end of the toolbar, centred vertically.
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = padding;
        getToolbar().addView(sendView, layoutParams);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries the path that was passed in, not a processed copy, together
                // with whether the checkbox asked for the original image.
                Intent intent = new Intent();
                intent.putExtra(INTENT_EXTRA_PATH, path);
                intent.putExtra("isOri", isOri.isChecked());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    public void getBitmapSuccess(Bitmap bitmap, Matrix matrix) {
        // The size label is updated only for an existing, non-empty file; otherwise the checkbox
        // keeps its layout text.
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            isOri.setText(getString(R.string.chat_image_preview_ori) + "(" + getFileSize(file.length()) + ")");
        }
        // Applies the presenter's matrix by drawing a new full-size bitmap with filtering enabled.
        mImageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }


    /**
     * Steps by 1024 with integer division, so values round down: 1536 gives "1K" and 3,000,000
     * gives "2M", while sizes under 1024 stay in bytes.
     */
    private String getFileSize(long size) {
        StringBuilder fileSizeBuilder = new StringBuilder();
        if (size < 1024)
            fileSizeBuilder.append(size).append("B");
        else if (size < 1024 * 1024)
            fileSizeBuilder.append(size / 1024).append("K");
        else
            fileSizeBuilder.append(size / 1024 / 1024).append("M");
        return fileSizeBuilder.toString();
    }

    @Override
    public void getBitmapFileNotExist() {
        // Finishes without calling setResult, so a caller waiting for a result receives
        // RESULT_CANCELED.
        Toast.makeText(this, getString(R.string.chat_image_preview_load_err), Toast.LENGTH_SHORT).show();
        finish();
    }
}
