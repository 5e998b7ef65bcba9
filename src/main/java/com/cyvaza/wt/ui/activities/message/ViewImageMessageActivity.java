/*
 * Shows a list of image URLs from the intent in a full-screen pager, opened at a given position. A
 * tap on an image or on the root layout closes the screen. A long press opens a menu whose first
 * item copies the image from the image pipeline's main disk cache into a pictures folder and asks
 * the media scanner to index it. initInjector fills the presenter through ChatComponentImpl, and
 * createPresenter returns it. initViews also sets mFileCache, which savePicture needs.
 */
package com.cyvaza.wt.ui.activities.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.ui.adapters.ViewImageMsgAdapter;
import com.cyvaza.wt.widget.MultiTouchViewPager;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import unnamed.ChatComponentImpl;
import unnamed.FileCacheUtils;
import unnamed.FriendListPresenter;
import unnamed.PlainView;
import unnamed.UseCaseModule;

public class ViewImageMessageActivity extends BaseMvpActivity<PlainView, FriendListPresenter>
    implements PlainView {

  /**
   * Extra keys: getIntent writes both, and initViews reads them back.
   */
  private static final String INTENT_IMAGE_MESSAGE_LIST = "image_list";
  private static final String INTENT_IMAGE_POSITION = "image_position";

  @Inject FriendListPresenter mPresenter;

  @BindView(R.id.viewpager) MultiTouchViewPager mImageList;

  private ViewImageMsgAdapter mAdapter;
  /**
   * Null until initViews runs. savePicture dereferences it, so saving works only after the views
   * are initialised.
   */
  FileCache mFileCache;

  /**
   * The position is not checked against the list size here. The pager receives it unchanged.
   */
  public static Intent getIntent(Activity activity, ArrayList<String> imageUrls, int position) {
    Intent intent = new Intent(activity, ViewImageMessageActivity.class);
    intent.putStringArrayListExtra(INTENT_IMAGE_MESSAGE_LIST, imageUrls);
    intent.putExtra(INTENT_IMAGE_POSITION, position);
    return intent;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    hideSystemUI();
  }

  /**
   * 隐藏系统栏
   */
  private void hideSystemUI() {
    // FULLSCREEN hides the status bar. Without HIDE_NAVIGATION the navigation bar stays visible,
    // and content is only laid out behind it.
    getWindow().getDecorView()
        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }

  private void popupLongClickMenu(final Uri url) {
    // The items come from R.array.view_message_image_save_image. Only position 0 triggers a save,
    // and every other item just dismisses the dialog.
    new MaterialDialog.Builder(this).items(R.array.view_message_image_save_image)
        .itemsColor(getResources().getColor(R.color.red_464d))
        .itemsCallback(new MaterialDialog.ListCallback() {
          @Override public void onSelection(MaterialDialog dialog, View itemView, int position,
              CharSequence text) {
            dialog.dismiss();
            // save image
            if (position == 0) {
              savePicture(url);
            }
          }
        }).show();
  }

  private void savePicture(Uri url) {
    // The cache key is the URI's string form, so a hit needs the pipeline to have cached the image
    // under exactly that string.
    CacheKey cacheKey = new SimpleCacheKey(url.toString());
    FileBinaryResource cacheResource = (FileBinaryResource) mFileCache.getResource(cacheKey);
    // If the image has not been downloaded into the disk cache yet, file stays null and the else
    // branch reports a network error.
    File file = cacheResource != null ? cacheResource.getFile() : null;
    if (file != null && file.exists()) {
      File outputFile;
      // When storage is mounted the target is wetoo/image/ under external storage, created if
      // missing. Otherwise it is the public Pictures directory.
      if (FileCacheUtils.isStorageMounted()) {
        String imagePath =
            Environment.getExternalStorageDirectory() + File.separator + "wetoo/image/";
        File filePath = new File(imagePath);
        if (!filePath.exists()) {
          filePath.mkdirs();
        }
        outputFile = filePath.getAbsoluteFile();
      } else {
        outputFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
      }
      // 保存图片到相册，添加媒体库
      String newPicturePath = outputFile.getPath() + "/" + System.currentTimeMillis() + ".jpg";
      boolean copyResult = FileCacheUtils.copyFile(file, newPicturePath);
      if (copyResult) {
        // Asks the media scanner to index the new file so that it appears in the gallery.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.fromFile(new File(newPicturePath))));
        showSuccessMsg(getString(R.string.picture_saved_in) + newPicturePath);
      } else {
        showErrorMsg(R.string.picture_save_fail);
      }
    } else {
      showErrorMsg(R.string.network_error);
    }
  }

  /**
   * Wraps a single URL in a one-item list and opens it at position 0.
   */
  public static void start(Activity activity, String imageUrl) {
    ArrayList<String> imageUrls = new ArrayList<>();
    imageUrls.add(imageUrl);
    start(activity, imageUrls, 0);
  }

  public static void start(Activity activity, ArrayList<String> imageUrls, int position) {
    activity.startActivity(getIntent(activity, imageUrls, position));
  }

  @NonNull @Override public FriendListPresenter createPresenter() {
    // Returns the field that initInjector filled. It is null if injection has not run.
    return mPresenter;
  }

  @Override public int getContentLayout() {
    return R.layout.activity_view_image_message;
  }

  @Override public void initInjector() {
    super.initInjector();
    // inject(this) assigns mPresenter on this activity.
    ChatComponentImpl.builder()
        .appComponent(getAppComponent())
        .useCaseModule(new UseCaseModule())
        .build()
        .inject(this);
  }

  @Override public void initViews() {
    ArrayList<String> imageUrls = getIntent().getStringArrayListExtra(INTENT_IMAGE_MESSAGE_LIST);
    // Falls back to the first image when no position extra was given.
    int position = getIntent().getIntExtra(INTENT_IMAGE_POSITION, 0);
    mAdapter = new ViewImageMsgAdapter(this, imageUrls);
    mFileCache = ImagePipelineFactory.getInstance().getMainFileCache();
    mAdapter.setOnItemClickListener(new ViewImageMsgAdapter.OnItemClick() {
      // A single tap closes the viewer. A long press opens the save menu for that image's URI.
      @Override public void onItemClick(Uri url) {
        finish();
      }

      @Override public void onItemLongClick(Uri url) {
        popupLongClickMenu(url);
      }
    });
    mImageList.setAdapter(mAdapter);
    mImageList.setCurrentItem(position);
  }

  /**
   * A tap on the root layout outside an image also closes the viewer.
   */
  @OnClick(R.id.view_image_message_root_layout) public void onClickRootLayout(View v) {
    finish();
  }

  @Override public boolean hasToolbar() {
    return false;
  }

  @Override public boolean hasToolbarDividerLine() {
    return false;
  }
}
