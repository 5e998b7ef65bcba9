/*
 * Shows nearby users in a swipe-to-refresh list that the injected NearbyPresenter loads from a
 * location fix. initViews starts LocationHelper; the first fix is shifted by the CoordinateOffsets
 * values, sent to the presenter, saved in UserInfoPrefs, and then location stops. If the list is
 * still empty after 5 seconds, the saved position is used instead. permissionInfo runs from
 * initViews and from each onResume; it either starts location or shows a header with a tappable
 * permission link. The presenter answers through setData, showEmptyView and showNetWorkError,
 * which swap the adapter's header and footer views.
 */
package com.cyvaza.wt.ui.activities.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.kennyc.view.MultiStateView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.utils.EasyPermissionsEx;
import com.cyvaza.wt.data.bo.common.NearByWeTooerEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;
import com.cyvaza.wt.ui.activities.user.UserInfoRelationActivity;
import com.cyvaza.wt.ui.activities.video.VideoPlayerActivity;
import com.cyvaza.wt.ui.adapters.NearbyWeTooerAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.CommonComponentImpl;
import unnamed.CoordinateOffsets;
import unnamed.DensityUtils;
import unnamed.DomainModule;
import unnamed.HttpBaseSubscriber;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.NearbyPresenter;
import unnamed.NearbyUserView;
import unnamed.NetworkUtil;
import unnamed.PrefsCache;
import unnamed.UserInfoPrefs;

/**
 * Acts as the NearbyUserView for its own presenter and as the refresh listener of
 * swipeRefreshLayout. Relation actions inherited from UserInfoRelationActivity report back through
 * the *Success overrides below.
 */
public class NearbyWeTooActivity extends UserInfoRelationActivity<NearbyUserView, NearbyPresenter> implements SwipeRefreshLayout.OnRefreshListener, NearbyUserView {
    /**
     * 定位权限
     */
    private static final int ACCESS_FINE_LOCATION = 1;
    /**
     * Filled by NearbyWeTooActivity_MembersInjector during initInjector and handed out by
     * createPresenter, so injection has to run before the presenter is requested.
     */
    @Inject
    NearbyPresenter mNearbyWeTooPresenter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView mMultiStateView;
    private NearbyWeTooerAdapter mAdapter;
    private View mHeadView;
    /**
     * These are the coordinates of the last request, taken either from the shifted fix or from the
     * 5-second cache fallback. onRefresh and the retry footer reuse them, so they stay 0 until one
     * of those two sources sets them.
     */
    private float lat;
    private float lng;
    private LocationHelper locationManager;
    /**
     * Set only when the 5-second fallback found a saved position; permissionInfo then does not
     * show the no-permission header.
     */
    private boolean hasCache;
    /**
     * Created and registered on the first setData only; the null check keeps later calls from
     * registering a second observer.
     */
    private RecyclerView.AdapterDataObserver mDataObserver;


    public static void start(Context context) {
        Intent intent = new Intent(context, NearbyWeTooActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_nearby_we_too;
    }

    /**
     * Builds a CommonComponentImpl over the app component with a new DomainModule and injects this
     * activity, which fills mNearbyWeTooPresenter.
     */
    @Override
    public void initInjector() {
        super.initInjector();
        CommonComponentImpl.builder().appComponent(getAppComponent())
                .domainModule(new DomainModule())
                .build()
                .inject(this);
    }

    @NonNull
    @Override
    public NearbyPresenter createPresenter() {
        // Returns the injected field, so it is null unless initInjector has already run.
        return mNearbyWeTooPresenter;
    }

    @Override
    public void initViews() {
        super.initViews();
        mMultiStateView.b();
        //初始化定位信息
        locationManager = new LocationHelper();
        // Each fix is cast to float, shifted, sent to the presenter and saved, and then location
        // is stopped. So each start() call yields at most one request from this callback.
        locationManager.setCallback(new LocationHelper.OnLocationListener() {
            @Override
            public void onLocation(BDLocation location) {
                lat = (float) location.getLatitude();
                lng = (float) location.getLongitude();

                // The offsets are added before both the request and the saved values, so the cache
                // in UserInfoPrefs holds shifted coordinates and the fallback reuses them
                // unchanged.
                lat += CoordinateOffsets.offsetA;
                lng += CoordinateOffsets.offsetB;
                getPresenter().loadNearbyUsers(lat, lng);
                UserInfoPrefs.getInstance(NearbyWeTooActivity.this).setLat(lat);
                UserInfoPrefs.getInstance(NearbyWeTooActivity.this).setLng(lng);
                locationManager.stop();
            }
        });

        locationManager.start();
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before permissionInfo below, because createHeaderView adds its
        // header to it.
        mAdapter = new NearbyWeTooerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        //5秒后仍无数据时，使用缓存的位置请求
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs 5000 ms after initViews. An empty adapter means setData has not run yet, so
                // the saved position is tried if either coordinate is non-zero. A saved pair of
                // lat 0 and lng 0 counts as no cache, and no request is made.
                if (mAdapter.getData().size() == 0) {
                    Logger.log("说明此时还没有数据，则使用缓存吧");
                    if (UserInfoPrefs.getInstance(NearbyWeTooActivity.this).getLat() != 0 || UserInfoPrefs.getInstance(NearbyWeTooActivity.this).getLng() != 0) {
                        Logger.log("有位置信息的缓存,先使用缓存");
                        hasCache = true;
                        lat = UserInfoPrefs.getInstance(NearbyWeTooActivity.this).getLat();
                        lng = UserInfoPrefs.getInstance(NearbyWeTooActivity.this).getLng();
                        // Requests with the saved values that were just copied into lat and lng,
                        // so later refreshes use the same position.
                        getPresenter().loadNearbyUsers(UserInfoPrefs.getInstance(NearbyWeTooActivity.this).getLat(), UserInfoPrefs.getInstance(NearbyWeTooActivity.this).getLng());
                    }
                } else {
                    Logger.log("已经有数据了");
                }
            }

        }, 5 * 1000);
        // Runs after the listener, adapter and fallback are set up, so a missing permission can
        // add the header at once.
        permissionInfo();
    }

    /**
     * 权限申请说明
     */
    class TextClick extends ClickableSpan {
        @Override
        public void onClick(View v) {
            // On API 23 and later, the tap starts location if the permission is already held;
            // otherwise it asks for the permission with request code ACCESS_FINE_LOCATION, and the
            // answer arrives in onRequestPermissionsResult. Older versions have no runtime
            // request, so the settings dialog opens instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (EasyPermissionsEx.hasPermissions(NearbyWeTooActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    locationManager.start();
                } else {
                    ActivityCompat.requestPermissions(NearbyWeTooActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            ACCESS_FINE_LOCATION);
                }

            } else {
                openPermissionDialog();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Colors the link the same as its ForegroundColorSpan. super is not called, so
            // ClickableSpan's default link color and underline are not applied.
            ds.setColor(getResources().getColor(R.color.blue_4ec76b));
        }
    }

    /**
     * Removes any earlier header first, so repeated permissionInfo calls leave only one. It also
     * turns off pull-to-refresh and closes the loading dialog.
     */
    private void createHeaderView() {
        if (mHeadView != null) {
            mAdapter.removeHeaderView(mHeadView);
        }
        Logger.log("没有权限，设置头部");
        // Overrides the setEnabled(true) that permissionInfo made just before; refresh turns back
        // on only when onRequestPermissionsResult sees a grant.
        swipeRefreshLayout.setEnabled(false);
        dismissLoadingDialog();
        mHeadView = LayoutInflater.from(this).inflate(R.layout.nearby_nopermission_layout, null);
        mAdapter.addHeaderView(mHeadView);
        mMultiStateView.a();
        TextView permissionTxt = (TextView) mHeadView.findViewById(R.id.permission_txt);
        SpannableStringBuilder builder = new SpannableStringBuilder(permissionTxt.getText().toString());
        // The color span and the click span below cover the same range, 17 up to 21, so the
        // colored text is the tappable text. The header text must be at least 21 characters long,
        // or setSpan throws.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_4ec76b)), 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpan would get no taps.
        permissionTxt.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setSpan(new TextClick(), 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        permissionTxt.setText(builder);
    }

    @Override
    public void addFriendSuccess(UserInfoEntity user) {
        showSuccessMsg(R.string.addfriendsuccess);
        notificationData(user);
    }


    @Override
    public void cancelApplySuccess(UserInfoEntity user) {
        super.cancelApplySuccess(user);
        notificationData(user);
    }

    @Override
    public void deleteFriendSuccess(UserInfoEntity user) {
        // Only the inherited handling runs here; no list row is updated.
        super.deleteFriendSuccess(user);
    }

    @Override
    public void deleteFromBlackSuccess(UserInfoEntity user) {
        super.deleteFromBlackSuccess(user);
    }


    @Override
    public void passApplySuccess(UserInfoEntity user) {
        super.passApplySuccess(user);
        notificationData(user);
    }

    /**
     * 更新列表中同一用户的信息
     */
    private void notificationData(UserInfoEntity user) {
        // A linear search by imid finds the row. Only the first match gets the new user info, and
        // a user who is not in the list is ignored.
        int index = -1;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (user.getImid().equals(mAdapter.getData().get(i).getUserInfo().getImid())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            mAdapter.getData().get(index).setUserInfo(user);
            mAdapter.notifyItemChanged(index);
            // After the single-row notify, the whole list is redrawn as well.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 恢复时重新检查定位权限
     */
    @Override
    protected void onResume() {
        // Rechecks the permission on each return, for example after the user grants it in the app
        // settings page that openPermissionDialog opens.
        super.onResume();
        permissionInfo();
    }

    @Override
    protected void onStop() {
        // 停止定位
        locationManager.stop();
        // Location stops while the activity is hidden; permissionInfo in onResume starts it again.
        super.onStop();
    }

    /**
     * 权限信息
     */
    private void permissionInfo() {

        // If getPermissionState(this, 1) returns 0, location starts without the runtime check. Any
        // other result falls through to the ACCESS_FINE_LOCATION check.
        if (DensityUtils.getPermissionState(this, 1) == 0) {
            locationManager.start();
        } else {
            if (EasyPermissionsEx.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Logger.log("有权限");
                locationManager.start();
            } else {
                swipeRefreshLayout.setEnabled(true);
                // No header is shown when the saved position already produced a request.
                if (!hasCache) {
                    createHeaderView();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Requests with the current lat and lng, which are still 0 if neither a fix nor the cache
        // has arrived. When offline, the spinner stops and an error appears after 2000 ms; when
        // online, setData or showEmptyView stops it.
        swipeRefreshLayout.setRefreshing(true);
        getPresenter().loadNearbyUsers(lat, lng);
        //无网络时2秒后提示网络异常
        if (!NetworkUtil.isNetworkAvailable(NearbyWeTooActivity.this)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showErrorMsg(R.string.network_error);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case ACCESS_FINE_LOCATION:
                // An empty grantResults array, as when the request is cancelled, counts as a
                // denial and opens the settings dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationManager.start();
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    openPermissionDialog();
                }
                break;
            default:
                break;
        }
    }

    private void openPermissionDialog() {
        // Cancel dismisses the dialog and finishes the activity. Setting opens this app's details
        // page in the system settings.
        final MaterialDialog dialog = createMaterialDialog(R.layout.video_edit_permission, false);
        ((TextView) dialog.findViewById(R.id.permission_hint)).setText(R.string.location_permission);
        setCommonDialog(dialog);
        dialog.findViewById(R.id.cancle).setBackgroundResource(R.drawable.dialog_bottomleft_background);
        dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.findViewById(R.id.setting).setBackgroundResource(R.drawable.dialog_bottomright_background);
        dialog.findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The package: URI tells ACTION_APPLICATION_DETAILS_SETTINGS which app's page to
                // show.
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setData(List<NearByWeTooerEntity> nearByWeTooerEntities) {
        if (footView != null) {
            mAdapter.removeFooterView(footView);
        }
        mMultiStateView.a();
        swipeRefreshLayout.setRefreshing(false);
        removeHeadView();
        // Also ends location updates when the cached position answered before a fix arrived.
        locationManager.stop();
        if (mDataObserver == null) {
            mDataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                }
            };
            mAdapter.registerAdapterDataObserver(mDataObserver);
        }
        // Both the adapter's clear and a clear of getData run before addAll, so no old rows
        // remain.
        mAdapter.clear();
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mAdapter.addAll(nearByWeTooerEntities);
        dismissLoadingDialog();
        mAdapter.setItemClickListener(new NearbyWeTooerAdapter.IItemClickListener() {
            @Override
            public void onClick(NearByWeTooerEntity item, int position) {
                // getIsVideo equal to 0 opens the profile by imid. Any other value loads page 1 of
                // the user's videos by uid and opens the player, using an empty list when the
                // result is null.
                if (item.getIsVideo() == 0) {
                    OtherUserInfoActivity.start(NearbyWeTooActivity.this, item.getUserInfo().getImid());
                } else {
                    getPresenter().loadUserVideos(1, item.getUserInfo().getUid(), new HttpBaseSubscriber<List<VideoInfoEntity>>() {
                        @Override
                        protected void _next(@Nullable List<VideoInfoEntity> videoInfoEntities) {
                            if (videoInfoEntities == null) {
                                VideoPlayerActivity.start(NearbyWeTooActivity.this, new ArrayList<VideoInfoEntity>());
                            } else {
                                VideoPlayerActivity.start(NearbyWeTooActivity.this, videoInfoEntities);
                            }
                        }

                        @Override
                        protected void _onError(Throwable e) {
                            showError(e, 0, e.getMessage());
                        }
                    });
                }
            }
        });
        mAdapter.setListener(new NearbyWeTooerAdapter.IOnLongClickListener() {
            @Override
            public void onLongClick(NearByWeTooerEntity item, int position) {
                // A long press fetches fresh user info by uid and shows the relation dialog; a
                // null result shows nothing.
                getPresenter().loadUserInfo(item.getUserInfo().getUid(), new HttpBaseSubscriber<UserInfoEntity>() {
                    @Override
                    protected void _next(@Nullable UserInfoEntity userInfo) {
                        if (userInfo != null) {
                            showRelationShipDialog(userInfo);
                        }
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        showError(e, 0, e.getMessage());
                    }
                });
            }

            @Override
            public void onImageClick(NearByWeTooerEntity item, int position) {
            }
        });
    }

    /**
     * Acts only when the device is offline; while online the call does nothing.
     */
    @Override
    public void showNetWorkError() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showErrorMsg(R.string.network_error);
            // The cast is unchecked, so anything other than a list stored under this key throws
            // ClassCastException.
            List<NearByWeTooerEntity> mNearbyWeTooers = (List<NearByWeTooerEntity>) PrefsCache
                    .getInstance(WtApp.getAppContext()).get("nearbywetoolist");
            // Cached rows go through setData just like live ones. A missing or empty cache shows
            // the retry footer instead.
            if (mNearbyWeTooers != null && mNearbyWeTooers.size() > 0) {
                setData(mNearbyWeTooers);
            } else {
                Logger.log("空数据页面");
                if (footView != null) {
                    mAdapter.removeFooterView(footView);
                }
                showError();
            }
        }
    }

    @Override
    public void showEmptyView() {
        if (footView != null) {
            mAdapter.removeFooterView(footView);
        }
        if (mHeadView != null) {
            mAdapter.removeHeaderView(mHeadView);
        }
        footView = LayoutInflater.from(this).inflate(R.layout.nearby_emptyview, null);
        mAdapter.addFooterView(footView);
        swipeRefreshLayout.setRefreshing(false);
        mMultiStateView.a();
    }

    /**
     * Adds a retry footer built by createFooterView with 200 and the try-again text. Taps on the
     * inherited empty_layout recheck the network and then reload with the last lat and lng.
     */
    private void showError() {
        mMultiStateView.a();
        swipeRefreshLayout.setRefreshing(false);
        mAdapter.addFooterView(createFooterView(200, getString(R.string.tryagain)));
        empty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil
                        .isNetworkAvailable(NearbyWeTooActivity.this)) {
                    showErrorMsg(R.string.network_error);
                } else {
                    getPresenter().loadNearbyUsers(lat, lng);
                }
            }
        });
    }

    private void removeHeadView() {
        // mHeadView keeps its reference after removal; createHeaderView and showEmptyView check it
        // the same way before removing.
        if (mHeadView != null) {
            mAdapter.removeHeaderView(mHeadView);
        }
    }

}
