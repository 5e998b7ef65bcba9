/*
 * Lets the user crop the image at the path given in the intent and returns the result to the
 * caller. initData reads the path and sets up the crop view and both buttons. Save writes the crop
 * on a worker thread into a new timestamped folder under the image cache directory, then finishes
 * with RESULT_OK and the saved path under photo_file_path. Cancel finishes without setting a
 * result. The presenter comes from the user activity component and is returned as it is by
 * createPresenter.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.common.widget.CropImageView;

import javax.inject.Inject;

import unnamed.FileCacheUtils;
import unnamed.DensityUtils;
import unnamed.UserActivityComponentImpl;
import unnamed.PresenterModule;
import unnamed.EmptyPresenter;
import unnamed.PlainView;

public class CropImageUIActivty extends BaseMvpActivity<PlainView, EmptyPresenter> implements PlainView {
    private static final String TAG = "CropImageUI";
    @Inject
    EmptyPresenter mCropImageUIPresenter;

    private String path;

    @NonNull
    @Override
    public EmptyPresenter createPresenter() {
        // Returns the injected field, so it is null unless injection has already run.
        return mCropImageUIPresenter;
    }

    private void cropImage(){
        CropImageView mCropImage = (CropImageView)findViewById(R.id.cropImg);
        // Loads the file at path as a drawable, with 300 and 300 passed as the crop size.
        mCropImage.setDrawable(BitmapDrawable.createFromPath(path),300,300);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each save gets its own timestamp folder, so earlier crops stay in place;
                        // 100 is passed as the quality.
                        String cropPath=FileCacheUtils.imageDir+ DensityUtils.getTimeStamp()+"/crop.png";
                        FileCacheUtils.saveBitmapAsJpeg(mCropImage.getCropImage(),cropPath,100);
                        Intent intent=new Intent();
                        intent.putExtra("photo_file_path",cropPath);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }).start();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public int getContentLayout() {
        return R.layout.content_crop_image_uiactivty;
    }

    @Override
    public void initInjector() {
        super.initInjector();
        UserActivityComponentImpl.builder().setAppComponent(getAppComponent())
            .setUserModule(new PresenterModule())
            .build().inject(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The path comes from the "path" extra, and cropImage must run after it is set because it
        // reads that field.
        path=getIntent().getStringExtra("path");
        cropImage();
    }


}
