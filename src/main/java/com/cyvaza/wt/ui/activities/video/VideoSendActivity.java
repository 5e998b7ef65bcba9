/*
 * Lets the user send an edited video to their own video feed under a visibility setting, to
 * selected group or one-to-one chats, or to both. The list of chat targets is built in a chain:
 * groups load first, then mutual friends, which are merged with the conversation list passed in
 * and cached for offline use. Pressing send picks a send type and broadcasts an edit request. When
 * the matching success broadcast comes back, a thumbnail is saved off the main thread, then the
 * video goes to the upload and chat broadcasts or opens a chat, and the screen finishes. Selection
 * lives in selectVideoSendList and in each item's type (1 unselected, 2 selected), which also
 * drives the send button's enabled look.
 */
package com.cyvaza.wt.ui.activities.video;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.Subscription;
import rx.Observable;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.common.utils.SendVideoData;
import com.cyvaza.wt.common.utils.VideoUploadWrap;
import com.cyvaza.wt.data.bo.group.CreateGroupEntityWrap;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.group.VideoSendEntity;
import com.cyvaza.wt.data.bo.user.LabelListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoReleaseInfo;
import com.cyvaza.wt.data.events.DisbandGroupEvent;
import com.cyvaza.wt.data.events.FriendChangeEvent;
import com.cyvaza.wt.data.events.GroupKickEvent;
import com.cyvaza.wt.data.events.OnBackPressEvent;
import com.cyvaza.wt.data.events.SendVideoSuccess;
import com.cyvaza.wt.data.events.VideoEditSuccessToUpLoad;
import com.cyvaza.wt.ui.activities.common.NearbyWeTooActivity;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.activities.user.AddNewFriendActivity;
import com.cyvaza.wt.ui.adapters.VideoSendNewAdapter;
import com.cyvaza.wt.ui.receiver.FileVideoEditInfo;
import com.cyvaza.wt.widget.span.SendViewNewHeadView;
import com.tencent.TIMConversationType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.VideoActivityComponentImpl;
import unnamed.FileCacheUtils;
import unnamed.Logger;
import unnamed.MutualListPresenter;
import unnamed.MutualListPresenterImpl;
import unnamed.MutualListView;
import unnamed.NetworkUtil;
import unnamed.PrefsCache;
import unnamed.ProvidersModule;
import unnamed.RecyclerViewHolder;
import unnamed.RequestJsonBuilder;
import unnamed.UserInfoPrefs;
import unnamed.VideoEditor2;
import unnamed.VideoSettingPrefs;
/**
 * Acts as its own MutualListView, so the presenter reports back through setGroupListData,
 * setMyMutualList, setLabelListData and setNetWorkError on this activity.
 */
public class VideoSendActivity extends BaseMvpActivity<MutualListView, MutualListPresenter> implements MutualListView {

	public static String VIDEOUPLOADWRAP = "videouploadwrap";
	public static String SENDVIDEODATA = "sendvideodata";
	/**
	 * Extra keys on the chat broadcasts in reallySendVideo: VIDEOPATH carries the merged file, and
	 * ISMOVETOFIRST is 1 when the send also goes to the feed and 0 when it goes only to chats.
	 */
	public static final String VIDEOPATH = "videopath";
	public static final String ISMOVETOFIRST = "ISMOVETOFIRST";


	@BindView(R.id.recycler_view) RecyclerView recyclerView;
	@Inject MutualListPresenter mVideoSendPresenter;

	private Subscription subscriptionSave;
	private Subscription subscriptionSend;
	private TextView saveText;                //发送按钮
	private VideoSendNewAdapter adapter;

	private SendViewNewHeadView mHeadView;        //头部分组可见性分类
	private View mFooterView;                    //底部无列表情况提示

	private boolean isEnable;                    //发送按钮的状态

	private VideoUploadWrap videoUploadWrap;    //视频水印图片信息

	private SendVideoData sendVideoData;        //前一个页面传递过来的常用字段

	/**
	 * Set only from videoUploadWrap in the watermark branch of sendVideo; the transparent-overlay
	 * branch reuses whatever values they already hold, 0 by default.
	 */
	private int finallyX;                        //水印图片X方向上的坐标
	private int finallyY;                        //水印图片Y方向上的坐标

	private VideoEditor2 mWrapImpl;
	/**
	 * Recomputed on every send click and read later by reallySendVideo, so it must be set before
	 * the edit result arrives.
	 */
	private int sendType = 1;                    //发送视频的方式：1:发送到我的视频 2:发送到IM消息

	/**
	 * The stamp is whole seconds taken once when the instance is created, so every send from this
	 * screen targets the same file; a stamp of 12345 gives videoEditDir + "12345merge.mp4".
	 */
	private String finallyReleaseFile
			= FileCacheUtils.videoEditDir + System.currentTimeMillis() / 1000
			+ "merge.mp4"; //最终合并与发送的视频文件

	/**
	 * A 1x1 transparent PNG written here serves as the overlay image when there is no watermark
	 * but the video still goes through the editor.
	 */
	private String emptyBitmapPath
			= FileCacheUtils.videoEditDir + System.currentTimeMillis() / 1000 + "empty.png";    //透明占位图片的路径
	/**
	 * Holds the last edit request; it stays null until the first send, and prepareSendVideo checks
	 * for that case.
	 */
	private FileVideoEditInfo fileVideoEditInfo;        //文件编辑实体类
	private IntentFilter videoEditIntentFilter;
	private VideoEditResultBroadCast videoEditResultBroadCast;

	/**
	 * Becomes true only when a success broadcast of type 2 arrives, and it is never reset.
	 */
	private boolean hasEdit;

	List<GroupInfoEntity> groupListEntityList = new ArrayList<>();            //群组列表的实际数据源
	/**
	 * Gathers group entries first and friend entries second; it is cleared only in initViews, so
	 * each later load appends to it.
	 */
	List<VideoSendEntity> netWorkListData = new ArrayList<>();            //网络请求的列表数据，需要过滤的列表数据
	private List<VideoSendEntity> videoSendEntityList = new ArrayList<>();    //上个页面传递过来的数据，封装了发送源的数据信息
	private List<VideoSendEntity> selectVideoSendList = new ArrayList<>();    //最终想要发送的列表数据（选中的）

	/**
	 * JSON id lists for visibility types 3 and 4, filled by completeType; they start empty and
	 * keep their last value when a later list is empty.
	 */
	private String uidfriends = "";
	private String glidlabels = "";

	private List<LabelListEntity> labelListEntityList = new ArrayList<>();
	List<Integer> uids = new ArrayList<>();
	List<Integer> glids = new ArrayList<>();

	/**
	 * The receiver is registered with VideoEditActivity.BROADCAST_PERMISSION, so it only gets edit
	 * results from senders holding that permission; onDestroy unregisters it.
	 */
	@Override public void onCreate(Bundle bundle) {
		videoEditIntentFilter = new IntentFilter();
		videoEditIntentFilter.addAction("filevideoeditsuccess");
		videoEditIntentFilter.addAction("filevideoeditfailed");
		videoEditResultBroadCast = new VideoEditResultBroadCast();
		registerReceiver(videoEditResultBroadCast, videoEditIntentFilter, VideoEditActivity.BROADCAST_PERMISSION, null);
		super.onCreate(bundle);
	}

	@Override public int getContentLayout() {
		return R.layout.content_video_send;
	}

	/**
	 * Builds the video component and injects mVideoSendPresenter into this activity.
	 */
	@Override public void initInjector() {
		super.initInjector();
		VideoActivityComponentImpl.builder()
				.appComponent(getAppComponent())
				.providersModule(new ProvidersModule())
				.build()
				.inject(this);
	}

	/**
	 * 初始化视图显示
	 */
	@Override public void initViews() {
		// Later code reads sendVideoData and videoReleaseInfo unguarded, so the SENDVIDEODATA
		// extra is expected; the three-argument start always supplies it.
		super.initViews();
		netWorkListData.clear();
		if (getIntent().hasExtra("videosendlist")) {
			videoSendEntityList = (List<VideoSendEntity>) getIntent().getSerializableExtra("videosendlist");
			Logger.log("总的会话列表的有效数据大小为:" + videoSendEntityList.size());
		}

		groupListEntityList.clear();
		// Prepares videoEditDir, the folder that finallyReleaseFile and emptyBitmapPath point
		// into.
		FileCacheUtils.createFile(FileCacheUtils.videoEditDir, 0);

		setTitle(getString(R.string.sendvideo));
		if (getIntent().hasExtra(SENDVIDEODATA)) {
			sendVideoData = (SendVideoData) getIntent().getSerializableExtra(SENDVIDEODATA);
			mWrapImpl = new VideoEditor2(sendVideoData.getImagePath());
			videoUploadWrap = sendVideoData.getUploadWrap();

			videoReleaseInfo = sendVideoData.getReleaseInfo();

		}

		selectVideoSendList.clear();

		recyclerView.setHasFixedSize(true);
		adapter = new VideoSendNewAdapter(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);

		//headview
		mHeadView = (SendViewNewHeadView) LayoutInflater.from(this).inflate(R.layout.sendvideo_new_headviewlayout, null);
		adapter.addHeaderView(mHeadView);
		mHeadView.setPresenter(getPresenter(), this);

		// 加载群组列表
		int uid = UserInfoPrefs.getInstance(this).getUid();
		Logger.log("uid=" + uid);
		// Starts the loading chain: the group result calls loadMutualFriends, and that result
		// builds the list in setMyMutualList.
		this.getPresenter().loadGroupList(uid);

		//列表的选中监听
		adapter.setListener(new VideoSendNewAdapter.IOnClickListener() {
			// Toggles the tapped entry between type 1 and type 2 and keeps selectVideoSendList in
			// step. The button is disabled only when nothing is selected and the header type is 0.
			// For example, selecting one friend under type 0 gives size 1 and enables the button;
			// deselecting it gives 0 and disables it again.
			@Override public void onClick(RecyclerViewHolder holder, VideoSendEntity item, int position) {
				if (item.getType() == 1) {
					selectVideoSendList.add(item);
					item.setType(2);
				} else if (item.getType() == 2) {
					item.setType(1);
					selectVideoSendList.remove(item);
				}

				if (selectVideoSendList.size() == 0 && mHeadView.getType() == 0) {
					saveTextNotable();
				} else {
					saveTextable();
				}

				adapter.notifyItemChanged(position);
				adapter.notifyDataSetChanged();
			}
		});

		addSendLayout();
	}

	private void addSendLayout() {
		// 添加发送入口
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.userbenefit_right_layout, null);
		saveText = (TextView) linearLayout.findViewById(R.id.right_text);
		saveText.setText(R.string.send);
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The click does nothing when no chat is picked and the header either has type 0
				// or has its feed selection turned off.
				if ((mHeadView.getType() == 0 && selectVideoSendList.size() == 0) || (!mHeadView.isSelectionOn() && selectVideoSendList.size() == 0)) {
					return;
				} else if (mHeadView.getType() == 3 || mHeadView.getType() == 4) {
					Logger.log("发送视频了，发送的类型为:" + mHeadView.getType() + " 需要指定用户ID和标签ID");

					completeType(mHeadView.getType());

				}

				videoReleaseInfo.setType(android.R.attr.type);
				videoReleaseInfo.setGlidlabels(glidlabels);
				videoReleaseInfo.setUidfriends(uidfriends);

				videoReleaseInfo.setType(mHeadView.getType());
				Logger.log("可见范围type=" + mHeadView.getType());
				// Chooses the route. Two chats under type 0 give 2, chats only. Two chats under a
				// non-zero type give 1, feed upload plus the chat broadcast. A non-zero type with
				// no chats also gives 1.
				if (selectVideoSendList.size() > 0 && mHeadView.getType() == 0) {
					Logger.log("选择了IM发送");
					sendType = 2;
				} else if (selectVideoSendList.size() > 0 && mHeadView.getType() != 0) {
					Logger.log("选择了IM和小视频发送");
					sendType = 1;
				} else if (selectVideoSendList.size() == 0 && mHeadView.getType() == 0) {
					Logger.log("谁都没有选择");
				} else if (selectVideoSendList.size() == 0 && mHeadView.getType() != 0) {
					sendType = 1;
				}

				// Whenever the header's feed selection is off, the route is forced to chats only,
				// whatever was chosen above.
				if (!mHeadView.isSelectionOn() && selectVideoSendList.size() >= 0) {
					Logger.log("仅仅选择了IM发送，没有选择小视频");
					sendType = 2;
				}

				//如果是发送到我的视频
				if (sendType == 1) {
					Logger.log("发送到我的视频");
					VideoSendActivity.this.sendVideo(sendType);
				} else if (sendType == 2) {
					//如果是发送到IM
					Logger.log("发送到IM");
					VideoSendActivity.this.sendVideo(sendType);
				}
			}
		});

		// Converts 16dp to pixels, so a density of 3.0 gives 48 px; the -2 values are
		// WRAP_CONTENT.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		Toolbar.LayoutParams lp = new Toolbar.LayoutParams(-2, -2);
		lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		lp.rightMargin = margin;
		getToolbar().addView(linearLayout, lp);
	}

	/**
	 * Type 3 reads the selected visible-user and label lists, and type 4 reads the unselected
	 * ones. A list that is null or empty leaves its JSON string unchanged.
	 */
	private void completeType(int type) {
		if (type == 3) {
			uids = (List<Integer>) PrefsCache.getInstance(this).get("select_visible_list");
			glids = (List<Integer>) PrefsCache.getInstance(this).get("select_label_list_id");
			if (!CollectionUtils.isEmpty(uids)) {
				uidfriends = RequestJsonBuilder.listToJsonString(uids);
			}
			if (!CollectionUtils.isEmpty(glids)) {
				glidlabels = RequestJsonBuilder.listToJsonString(glids);
			}
			Logger.log("videoedit:glidlabels=" + glids);
			Logger.log("videoedit:uidfriends=" + uidfriends);
			Logger.log("videoedit:glidlabels=" + glidlabels);
		} else if (type == 4) {
			uids = (List<Integer>) PrefsCache.getInstance(this).get("unselect_visible_list");
			glids = (List<Integer>) PrefsCache.getInstance(this).get("unselect_label_list_id");
			if (!CollectionUtils.isEmpty(uids)) {
				uidfriends = RequestJsonBuilder.listToJsonString(uids);
			}
			if (!CollectionUtils.isEmpty(glids)) {
				glidlabels = RequestJsonBuilder.listToJsonString(glids);
			}
			Logger.log("videoedit:glidlabels=" + glids);
			Logger.log("videoedit:uidfriends=" + uidfriends);
			Logger.log("videoedit:glidlabels=" + glidlabels);
		}
	}

	private VideoReleaseInfo videoReleaseInfo;

	/**
	 * Launches with no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, VideoSendActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The conversation list is attached only when it is non-empty; otherwise initViews keeps the
	 * empty default and setMyMutualList shows network data alone.
	 */
	public static void start(Context context, SendVideoData sendVideoData,
			List<VideoSendEntity> videoSendEntityList) {
		Intent intent = new Intent(context, VideoSendActivity.class);
		intent.putExtra(SENDVIDEODATA, sendVideoData);
		if (!CollectionUtils.isEmpty(videoSendEntityList)) {
			intent.putExtra("videosendlist", (Serializable) videoSendEntityList);
		}
		context.startActivity(intent);
	}

	@Override @NonNull public MutualListPresenter createPresenter() {
		return new MutualListPresenterImpl();
	}

	/**
	 * Only results of type 2, the type sendVideo sets, are handled; a missing type defaults to 1
	 * and is ignored.
	 */
	class VideoEditResultBroadCast extends BroadcastReceiver {
		@Override public void onReceive(Context context, Intent intent) {
			Logger.log("intent的action为:" + intent.getAction());
			int type = intent.getIntExtra("type", 1);
			if (type == 2) {
				if (intent.getAction().equals("filevideoeditsuccess")) {
					hasEdit = true;
					prepareSendVideo();
				} else if (intent.getAction().equals("filevideoeditfailed")) {
					showErrorMsg(getString(R.string.edit_video_failed));
					dismissLoadingDialog();
				}
			}
		}
	}

	/**
	 * 编辑成功之后,开始上传
	 */
	private void prepareSendVideo() {
		// The emitted integer only triggers the map. Thumbnail and file work run on the io
		// scheduler, and the send step runs back on the main thread.
		Logger.log("编辑成功,开始上传,第一帧图片应该是从合成以后的视频中生成的,并且删除原来的视频");
		subscriptionSave = Observable.just(13).map(new Func1<Integer, Bitmap>() {
			@Override public Bitmap call(Integer integer) {

				Logger.log("视频文件的大小为:新的" + new File(finallyReleaseFile).length() / 1024 / 1024);
				Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(finallyReleaseFile, 1);
				if (videoThumbnail != null) {
					Logger.log("获取的第一帧的图片宽为:" + videoThumbnail.getWidth() + " 高为:" + videoThumbnail.getHeight());
					// Scales the frame to 200 px wide and keeps its aspect ratio with integer
					// math: a 720x1280 frame gives 200 x 355, since 256000 / 720 truncates to 355.
					Bitmap bitmap = ThumbnailUtils.extractThumbnail(videoThumbnail, 200, 200 * videoThumbnail.getHeight() / videoThumbnail.getWidth());
					// The thumbnail PNG is written to the path returned by getDescription, the
					// same value later passed to the upload event.
					FileCacheUtils.saveBitmapAsPng(bitmap, sendVideoData.getDescription());
					Logger.log("保存第一帧图片成功");
				}

				if (videoUploadWrap != null) {
					// The source video is deleted only when a watermark wrap exists.
					FileCacheUtils.deletePath(sendVideoData.getImagePath());
				}
				// The map result is not used; the subscriber only needs the signal that the work
				// finished.
				return null;
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
			@Override public void call(Bitmap bitmap) {


				// Sends when no edit request was built or when a successful edit was reported.
				if (fileVideoEditInfo == null) {
					Logger.log("直接发送视频");
					reallySendVideo();
				}

				if (hasEdit) {
					Logger.log("经过编辑的视频");
					reallySendVideo();
				}
			}
		});

	}

	/**
	 * For sendType 1, the work is posted 300 ms later: it broadcasts chat delivery with
	 * ISMOVETOFIRST 1 when chats are selected, then the upload. For sendType 2, a single target
	 * opens its chat directly with the file, and several targets get one broadcast with
	 * ISMOVETOFIRST 0. Both routes post SendVideoSuccess and finish.
	 */
	private void reallySendVideo() {
		Logger.log("编辑成功");
		dismissLoadingDialog();

		if (sendType == 1) {
			mHandler.postDelayed(new Runnable() {
				@Override public void run() {
					Intent intent = new Intent();
					intent.setPackage(getPackageName());
					if (selectVideoSendList.size() > 0) {

						intent.setAction("grouporc2cchat");
						intent.putExtra(VIDEOPATH, finallyReleaseFile);
						intent.putExtra(ISMOVETOFIRST, 1);
						intent.putExtra("grouporc2cchat",
								(Serializable) selectVideoSendList);
						sendBroadcast(intent);
					}

					// The same Intent is reused, so when chats were selected the upload broadcast
					// also carries the chat extras.
					intent.setAction("fileupload");
					intent.putExtra("fileuploadextra", new VideoEditSuccessToUpLoad(finallyReleaseFile, sendVideoData.getDescription(), videoReleaseInfo));
					sendBroadcast(intent);
					EventBus.getDefault().post(new SendVideoSuccess());
					finish();
				}
			}, 300);
		} else if (sendType == 2) {
			if (selectVideoSendList.size() == 1) {
				// An entry with a group entity opens a group conversation; any other entry is
				// treated as a one-to-one user.
				if (selectVideoSendList.get(0).getGroupInfoEntity() != null) {
					GroupInfoEntity groupInfoEntity = selectVideoSendList.get(0).getGroupInfoEntity();
					CreateGroupEntityWrap createGroupEntityWrap=new CreateGroupEntityWrap(groupInfoEntity);
					ChatMesActivity.start(this, TIMConversationType.Group,createGroupEntityWrap ,finallyReleaseFile);
				} else {
					UserInfoEntity userInfoEntity = selectVideoSendList.get(0).getUserInfoEntity();
					ChatMesActivity.start(this, TIMConversationType.C2C, userInfoEntity, finallyReleaseFile);
				}
			} else {
				Intent intent = new Intent();
				intent.setPackage(getPackageName());
				intent.setAction("grouporc2cchat");
				intent.putExtra(ISMOVETOFIRST, 0);
				intent.putExtra(VIDEOPATH, finallyReleaseFile);
				intent.putExtra("grouporc2cchat",
						(Serializable) selectVideoSendList);
				sendBroadcast(intent);
			}
			EventBus.getDefault().post(new SendVideoSuccess());
			finish();
		}
	}

	/**
	 * 1：发送到我的视频
	 * 2：发送到IM聊天界面
	 */
	private void sendVideo(final int sendType) {
		// Every request uses edit type 2 so the receiver accepts its result, and the loading
		// dialog stays up until that result arrives. There are three requests: a ratio of exactly
		// 1.0 with no watermark gets the transparent overlay, any other ratio without a watermark
		// only changes speed, and a watermark uses the wrap's image and coordinates.
		showLoadingDialog();
		if (videoUploadWrap == null) {
			Logger.log("没有水印图片");
			if (sendVideoData.getRatio() == 1.0F) {
				Logger.log("正常播放,也是需要压缩的");
				// A 1x1 ARGB image filled with transparent color, saved to emptyBitmapPath as the
				// overlay input.
				Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(getResources().getColor(R.color.wt_transparent));
				Paint paint = new Paint();
				paint.setTextSize(100);
				//透明字体
				paint.setColor(Color.TRANSPARENT);
				Canvas canvas = new Canvas(bitmap); //创建画布
				canvas.drawBitmap(bitmap, 0, 0, paint);

				if (FileCacheUtils.saveBitmapAsPng(bitmap, emptyBitmapPath)) {
					Logger.log("生成透明的bitmap成功");
				}
				fileVideoEditInfo = null;
				fileVideoEditInfo = new FileVideoEditInfo();
				Logger.log("编辑啦,最终的坐标为:" + finallyX + " y=" + finallyY + "emptyBitmapPath = " + emptyBitmapPath);
				fileVideoEditInfo.setSrcPath(sendVideoData.getImagePath());
				fileVideoEditInfo.setDestFile(finallyReleaseFile);
				fileVideoEditInfo.setX(finallyX);
				fileVideoEditInfo.setImagePngPath(emptyBitmapPath);
				fileVideoEditInfo.setY(finallyY);
				fileVideoEditInfo.setType(2);
				fileVideoEditInfo.setSpeed(sendVideoData.getRatio());
				Intent intent = new Intent();
				intent.setPackage(getPackageName());
				intent.setAction("VideoEditAction");
				intent.putExtra("VideoEditAction", fileVideoEditInfo);
				sendBroadcast(intent);
			} else if (sendVideoData.getRatio() != 1.0F) {
				Logger.log("仅仅改变速率");

				fileVideoEditInfo = null;
				fileVideoEditInfo = new FileVideoEditInfo();
				fileVideoEditInfo.setSrcPath(sendVideoData.getImagePath());
				fileVideoEditInfo.setDestFile(finallyReleaseFile);
				fileVideoEditInfo.setType(2);
				fileVideoEditInfo.setSpeed(sendVideoData.getRatio());
				Intent intent = new Intent();
				intent.setPackage(getPackageName());
				intent.setAction("VideoEditAction");
				intent.putExtra("VideoEditAction", fileVideoEditInfo);
				sendBroadcast(intent);
			}
		} else {
			Logger.log("同时改变速率和添加水印");
			// Watermark coordinates come from the wrap and are stored in the fields.
			finallyX = videoUploadWrap.getCoordX();
			finallyY = videoUploadWrap.getCoordY();

			fileVideoEditInfo = null;
			fileVideoEditInfo = new FileVideoEditInfo();
			Logger.log("编辑啦,最终的坐标为:" + finallyX + " y=" + finallyY);
			fileVideoEditInfo.setSrcPath(sendVideoData.getImagePath());
			fileVideoEditInfo.setDestFile(finallyReleaseFile);
			fileVideoEditInfo.setX(finallyX);
			fileVideoEditInfo.setImagePngPath(videoUploadWrap.getImagePath());
			fileVideoEditInfo.setY(finallyY);
			fileVideoEditInfo.setType(2);
			fileVideoEditInfo.setSpeed(sendVideoData.getRatio());
			Intent intent = new Intent();
			intent.setPackage(getPackageName());
			intent.setAction("VideoEditAction");
			intent.putExtra("VideoEditAction", fileVideoEditInfo);
			sendBroadcast(intent);
		}
	}

	/**
	 * 底部没数据的提示view
	 */
	private View createFooterView() {
		// The old footer is removed first, so at most one footer is attached. The two links open
		// the nearby screen and the add-friend screen.
		removeFooterView();

		mFooterView = LayoutInflater.from(this).inflate(R.layout.send_video_footerview_layout, null);

		TextView nearby = (TextView) mFooterView.findViewById(R.id.footer_nearby);
		nearby.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				NearbyWeTooActivity.start(VideoSendActivity.this);
			}
		});

		TextView search = (TextView) mFooterView.findViewById(R.id.footer_search);
		search.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				AddNewFriendActivity.start(VideoSendActivity.this);
			}
		});
		return mFooterView;
	}

	@Override protected void onDestroy() {
		// Unsubscribing stops a pending thumbnail callback from sending after the screen is gone.
		if (subscriptionSend != null) {
			subscriptionSend.unsubscribe();
		}
		if (subscriptionSave != null) {
			subscriptionSave.unsubscribe();
		}
		unregisterReceiver(videoEditResultBroadCast);
		super.onDestroy();
	}

	/**
	 * 设置发送按钮的能够以及不能点击的样式
	 */
	private void saveTextable() {
		saveText.setTextColor(getResources().getColor(R.color.red_3b30));
		saveText.setEnabled(true);
		isEnable = true;
	}

	private void saveTextNotable() {
		saveText.setTextColor(getResources().getColor(R.color.gray));
		saveText.setEnabled(false);
		isEnable = false;
	}

	/**
	 * 根据可见类型和选中的列表切换发送按钮的状态
	 */
	public void setChange(int type) {
		// Same rule as the item click: the button is disabled only for type 0 with nothing
		// selected.
		if (type == 0 && selectVideoSendList.size() == 0) {
			saveTextNotable();
		} else {
			saveTextable();
		}
	}

	//封装网络请求的数据

	@Override public void setGroupListData(List<GroupInfoEntity> netWorkgroupList) {
		// A null result becomes an empty list, so no groups are added but the friend request still
		// goes out. Each group is wrapped as an unselected entry.
		if (CollectionUtils.isEmpty(netWorkgroupList)) {
			netWorkgroupList = new ArrayList<>();
		}
		if (!CollectionUtils.isEmpty(netWorkgroupList)) {
			for (GroupInfoEntity groupEntity : netWorkgroupList) {
				VideoSendEntity videoSendEntity = new VideoSendEntity();
				videoSendEntity.setGroupInfoEntity(groupEntity);
				videoSendEntity.setType(1);
				netWorkListData.add(videoSendEntity);
			}
		}

		// Friends load only after groups are in netWorkListData, which setMyMutualList depends on.
		this.getPresenter().loadMutualFriends();

		groupListEntityList.addAll(netWorkgroupList);

	}

	private void removeFooterView() {
		if (mFooterView != null) {
			adapter.removeFooterView(mFooterView);
		}
	}

	@Override public void setMyMutualList(List<UserInfoEntity> myMutualFriendsList) {
		//先清空所有适配器内容
		adapter.clear();
		adapter.getData().clear();
		adapter.notifyDataSetChanged();

		//没数据的情况
		if (CollectionUtils.isEmpty(netWorkListData)
				&& CollectionUtils.isEmpty(myMutualFriendsList)
				&& CollectionUtils.isEmpty(videoSendEntityList)) {
			adapter.addFooterView(createFooterView());
		} else if (CollectionUtils.isEmpty(videoSendEntityList)) {
			Logger.log("会话列表中的数据大小为0,直接显示网络数据，然后返回就好");
			List<VideoSendEntity> careFulList = new ArrayList<>();
			careFulList.clear();
			if (!CollectionUtils.isEmpty(myMutualFriendsList)) {
				for (UserInfoEntity userInfoEntity : myMutualFriendsList) {
					VideoSendEntity videoSendEntity = new VideoSendEntity();
					videoSendEntity.setUserInfoEntity(userInfoEntity);
					videoSendEntity.setType(1);
					netWorkListData.add(videoSendEntity);
				}
			}
			careFulList.addAll(netWorkListData);
			adapter.addAll(careFulList);
			PrefsCache.getInstance(this).put("videosendlist", adapter.getData());
		} else {
			if (!CollectionUtils.isEmpty(myMutualFriendsList)) {
				for (UserInfoEntity userInfoEntity : myMutualFriendsList) {
					VideoSendEntity videoSendEntity = new VideoSendEntity();
					videoSendEntity.setUserInfoEntity(userInfoEntity);
					videoSendEntity.setType(1);
					netWorkListData.add(videoSendEntity);
				}
			}
			Logger.log("网络数据总量为:" + netWorkListData.size());

			if (CollectionUtils.isEmpty(netWorkListData)) {
				adapter.addFooterView(createFooterView());
			} else {
				//本地还原的组、人
				removeFooterView();
				// The passed conversations stay first in their original order, split into
				// group-only and user-only entries so network entries can be compared by kind.
				List<VideoSendEntity> checkOutStates = new ArrayList<>();
				checkOutStates.clear();
				checkOutStates.addAll(videoSendEntityList);

				List<VideoSendEntity> checkOutGroupStates = new ArrayList<>();
				for (VideoSendEntity videoSendEntity : checkOutStates) {
					if (videoSendEntity.getGroupInfoEntity() != null && videoSendEntity.getUserInfoEntity() == null) {
						checkOutGroupStates.add(videoSendEntity);
					}
				}
				List<VideoSendEntity> checkOutUserStates = new ArrayList<>();
				for (VideoSendEntity videoSendEntity : checkOutStates) {
					if (videoSendEntity.getGroupInfoEntity() == null && videoSendEntity.getUserInfoEntity() != null) {
						checkOutUserStates.add(videoSendEntity);
					}
				}

				//首先筛选出网络的群在本地群中不存在的
				List<VideoSendEntity> checkOutNewGroupList = CollectionUtils.removeDuplicates(CollectionUtils.diffByGroup(netWorkListData, checkOutGroupStates));
				Logger.log("新的群组大小为:" + checkOutNewGroupList.size());
				List<VideoSendEntity> checkOutNewUserList = CollectionUtils.removeDuplicates(CollectionUtils.diffByUser(netWorkListData, checkOutUserStates));
				Logger.log("新的用户大小为:" + checkOutNewUserList.size());

				checkOutNewGroupList.addAll(checkOutNewUserList);
				checkOutStates.addAll(checkOutNewGroupList);

				CollectionUtils.removeDuplicates(checkOutStates);

				adapter.addAll(checkOutStates);

				PrefsCache.getInstance(this).put("videosendlist", checkOutStates);
			}
		}
	}

	/**
	 * Acts only when the device is offline. It prefers the cached "videosendlist". Otherwise it
	 * rebuilds entries from the cached group and friend lists and reuses setMyMutualList to merge
	 * and show them.
	 */
	private void showNetWorkError() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Logger.log("当前用户id=" + UserInfoPrefs.getInstance(this).getUid());
			List<VideoSendEntity> videoSendEntityList = (List<VideoSendEntity>) PrefsCache.getInstance(this).get("videosendlist");
			if (!CollectionUtils.isEmpty(videoSendEntityList)) {
				adapter.clear();
				adapter.getData().clear();
				adapter.addAll(videoSendEntityList);
			} else {
				Logger.log("真的无数据，显示空数据页面");
				List<GroupInfoEntity> myGroupList = (List<GroupInfoEntity>) PrefsCache.getInstance(this).get("mygrouplist");
				List<UserInfoEntity> myMutualFriendsList = (List<UserInfoEntity>) PrefsCache.getInstance(this).get("mutualfriendlist");
				if (CollectionUtils.isEmpty(myGroupList) && CollectionUtils.isEmpty(myMutualFriendsList)) {
					//没数据的情况
					adapter.addFooterView(createFooterView());
				} else {
					//有数据的情况，正常显示数据
					adapter.removeFooterView(createFooterView());

					//群聊
					if (!CollectionUtils.isEmpty(myGroupList)) {
						for (GroupInfoEntity groupInfoEntity : myGroupList) {
							VideoSendEntity videoSendEntity = new VideoSendEntity();
							videoSendEntity.setGroupInfoEntity(groupInfoEntity);
							videoSendEntity.setType(1);
							netWorkListData.add(videoSendEntity);
						}
						groupListEntityList.addAll(myGroupList);
					}
					//单聊
					setMyMutualList(myMutualFriendsList);
				}
			}
		}
	}

	/**
	 * Caches the labels and a map from each label's glid to its member list, under keys other
	 * screens can read back.
	 */
	@Override public void setLabelListData(List<LabelListEntity> netWorkLabelList) {
		Logger.log("获取标签列表成功");
		if (!CollectionUtils.isEmpty(netWorkLabelList)) {
			labelListEntityList.clear();
			Map map = new HashMap<>();
			map.clear();
			if (!CollectionUtils.isEmpty(netWorkLabelList)) {
				Logger.log("标签列表大小为:" + netWorkLabelList.size());
				StringBuilder builder=new StringBuilder();
				for (int i = 0; i < netWorkLabelList.size(); i++) {
					labelListEntityList.add(netWorkLabelList.get(i));
					builder.append(netWorkLabelList.get(i).getName());
					builder.append("、");
					map.put(netWorkLabelList.get(i).getGlid(), netWorkLabelList.get(i).getList());
				}
				PrefsCache.getInstance(this).put("save_label_list", labelListEntityList);
				PrefsCache.getInstance(this).put("save_label_list_map", map);
			}
		}
	}

	@Override public void setNetWorkError() {
		// Shows the error, then falls back to cached data when offline.
		showErrorMsg(R.string.network_error);

		showNetWorkError();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FriendChangeEvent event) {
		// A non-zero uid takes priority; otherwise the im id is used to find the friend to drop.
		if (event.getUid() != 0) {
			changeData(event.getUid());
		} else if (!TextUtils.isEmpty(event.getImid())) {
			changeData(event.getImid());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DisbandGroupEvent event) {
		// A disbanded group and a kicked group are both removed from the list and the selection
		// the same way.
		changeGroupKick(event.getImid());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GroupKickEvent event) {
		changeGroupKick(event.getImid());
	}

	/**
	 * Clears the id lists, reloads labels and syncs the header type into videoReleaseInfo, so a
	 * visibility change made on another screen shows up on return.
	 */
	@Override protected void onResume() {
		super.onResume();
		if (uids != null) {
			uids.clear();
		}
		if (glids != null) {
			glids.clear();
		}
		getPresenter().loadLabels();
		mHeadView.refreshType();
		videoReleaseInfo.setType(mHeadView.getType());

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(OnBackPressEvent event) {
		mHeadView.setType(VideoSettingPrefs.getInstance(this).getType());
	}

	/**
	 * Matches only one-to-one entries by im id and shows a message for each match.
	 */
	private void changeData(String imId) {
		for (int i = 0; i < adapter.getData().size(); i++) {
			if (adapter.getData().get(i).getGroupInfoEntity() == null && adapter.getData().get(i).getUserInfoEntity() != null) {
				if (adapter.getData().get(i).getUserInfoEntity().getImid().equals(imId)) {
					Logger.log("位置为:" + i);
					showSuccessMsg("被别人拉入黑名单了");
					// remove(i) returns the dropped entry, which is then also taken out of the
					// selection.
					selectVideoSendList.remove(adapter.getData().remove(i));
					adapter.notifyItemChanged(i);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Same removal as above, matching by numeric uid and without a message.
	 */
	private void changeData(int uid) {
		for (int i = 0; i < adapter.getData().size(); i++) {
			if (adapter.getData().get(i).getGroupInfoEntity() == null && adapter.getData().get(i).getUserInfoEntity() != null) {
				if (adapter.getData().get(i).getUserInfoEntity().getUid() == uid) {
					Logger.log("位置为:" + i);
					selectVideoSendList.remove(adapter.getData().remove(i));
					adapter.notifyItemChanged(i);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Matches only group-only entries by the group's im id.
	 */
	private void changeGroupKick(String imid) {
		for (int i = 0; i < adapter.getData().size(); i++) {
			if (adapter.getData().get(i).getGroupInfoEntity() != null && adapter.getData().get(i).getUserInfoEntity() == null) {
				if (adapter.getData().get(i).getGroupInfoEntity().getImid().equals(imid)) {
					Logger.log("位置为:" + i);
					selectVideoSendList.remove(adapter.getData().remove(i));
					adapter.notifyItemChanged(i);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * The checks run in order, so the later ones win: a checked header always enables the button,
	 * and an unchecked header with no chats disables it. For example, unchecked, selection on and
	 * 0 chats is enabled by the first block, then disabled by the last.
	 */
	public void setResultSelect() {
		if (!mHeadView.isSelectionOn() && selectVideoSendList.size() == 0) {
			saveTextNotable();
		} else {
			saveTextable();
		}
		if (mHeadView.isChecked()) {
			saveTextable();
		}
		if (!mHeadView.isChecked() && selectVideoSendList.size() == 0) {
			saveTextNotable();
		}
	}
}
