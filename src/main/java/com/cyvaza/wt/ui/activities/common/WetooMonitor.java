/*
 * Builds an on-screen debug panel over the activity's content layout and keeps it updated. It
 * shows device info, CPU, memory and battery drift, frame rate and average per-frame processing
 * times, along with controls for the FaceDetector settings and for startup flags that take effect
 * after a restart. A java.util.Timer wakes every second on its own thread to sample /proc,
 * ActivityManager and the battery level. It builds text strings and posts them to the UI thread
 * through runOnUiThread. Frame and timing counters come from the rendering side through the
 * synchronized update methods, and the timer reads and resets them under the same lock. A quick
 * shake, detected from accelerometer samples registered in onResume, toggles the panel's
 * visibility.
 */
package com.cyvaza.wt.ui.activities.common;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ifinver.finengine.FaceDetector;
import com.cyvaza.wt.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.DensityUtils;
import unnamed.GlobalSettingPrefs;
import unnamed.Unity3DManager;

public class WetooMonitor {
	/**
	 * Filled once a second with the frames counted in the last second, the frame size from
	 * setFrameWH, then the average per-frame times from updateArcSoftTimes and updateEffectTimes,
	 * in that order.
	 */
	private String FORMAT_FPS = " Frame: %d fps (%dx%d)\n"
			+" Beauty+FaceDetect:%.3fms\n"
			+" Transform To U3D :%.3fms";
	public RelativeLayout mMonitor = null; 
	public TextView mSysTextView = null;
	public TextView mFpsTextView = null;
	public TextView mArcSoftTextView = null;
	public CheckBox mChkBeauty = null;
	public SeekBar mSeekSoft = null;
	public TextView mSeekSoft_level = null;
	public SeekBar mSeekBright = null;
	public TextView mSeekBright_level = null;
	public CheckBox mChkFace = null;
	public CheckBox mChkSmallVideo = null;
	public CheckBox mChkVideoToU3d = null;
	public Button mBtnU3d = null;
	public Button mBtnCamera = null;
	public Button mBtnArcSoft = null;
	public Button mBtnCloseMe = null;
	public Button mDisableUnityLog = null;
	/**
	 * mFrames counts calls to updateArcSoftTimes. mPrivFrames holds its value at the previous
	 * timer tick, so their difference is the frame count for the last second.
	 */
	private long mPrivFrames;
	private long mFrames;
	private String mArscSoftResult;
	/**
	 * Sums are cleared on every tick that reports FPS. The min and max fields treat 0 as meaning
	 * no sample yet.
	 */
	private long mSumArcSoftTime, mMinArcSoftTime, mMaxArcSoftTime;
	private long mSumEffectTime, mMinEffectTime, mMaxEffectTime = 0;
	private Timer mFpsTimer = null;
	/**
	 * Previous getCpuInfo sample as {app, idle, total}. It starts at zero, so the first tick's
	 * differences cover all time counted so far.
	 */
	private long[] cpuInfoPriv = {0, 0, 0};
	private String mPhoneInfo, mSysString, mFpsString;
	/**
	 * Stays -1 until the first battery broadcast arrives, and the timer leaves out the battery
	 * text while it is negative.
	 */
	private int mCurrentBattLevel = -1;
	private int mInitBattLevel = 0;
	/**
	 * -1 marks that no tick has seen a battery level yet. The first such tick records
	 * mInitBattLevel and moves this to 0, and every later tick adds one.
	 */
	private long mSeconds = -1;
	/**
	 * One battery percentage per timer tick once the level is known, capped at 600 entries by
	 * dropping the oldest.
	 */
	public LinkedList mBattArray = new LinkedList();
	private boolean firstChangeArcSoft = true;
	private boolean isBeauty = false;
	private boolean isFace = false;
	private BatteryReceiver batteryReceiver = null;
	public MainActivity mMainActivity = null;
	private int frameWidth = 0;
	private int frameHeight = 0;
	/**
	 * True while the panel is shown. setMonitorDisp flips it, and Close Me clears it.
	 */
	private boolean mMonitorDisp = false;
	ActivityManager am = null;
	private SensorManager sensorManager = null;
	/**
	 * Previous accelerometer reading. The start values of 0, together with lastUpdateTime of 0,
	 * make the first event pass the interval check with a very large interval.
	 */
	private float lastX;  
    private float lastY;  
    private float lastZ;  
    private long lastUpdateTime;
    private static final int UPTATE_INTERVAL_TIME = 50;
    /** 摇动速度阈值  */
    private static final int SPEED_SHRESHOLD = 30;
	/**
	 * initViews must run first because it creates mMonitor. The following setMonitorDisp flips
	 * mMonitorDisp from false to true, so the panel starts visible.
	 */
	public WetooMonitor(MainActivity activity) {
		mMainActivity = activity;
		// The accelerometer listener is only attached in onResume, not here.
		sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		initViews();
		setMonitorDisp();
	}
	
	/**
	 * Returns the app CPU time, the system idle time and the total system CPU time.
	 * total = user + nice + system + idle + iowait + irq + softirq
	 */
	private long[] getCpuInfo() {
		// The body reads /proc/stat for system totals and /proc/<pid>/stat for this process. Any
		// read or parse failure leaves the affected values at 0 instead of throwing.
		String[] cpuInfos = null;
		long cpuInfo1_1, cpuInfo1_2, cpuInfo1_3, cpuInfoTotal;
		cpuInfo1_1 = cpuInfo1_2 = cpuInfo1_3 = cpuInfoTotal = 0;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream("/proc/stat")), 1000);
			String load = reader.readLine();
			reader.close();
			// The first line looks like "cpu  user nice system idle iowait irq softirq ...". The
			// double space after "cpu" yields an empty element at index 1, which puts user through
			// softirq at indexes 2 to 8, with idle at 5.
			cpuInfos = load.split(" ");
		} catch (Exception ex) { }
		if (cpuInfos != null) {
			try {
				cpuInfoTotal = Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
						+ Long.parseLong(cpuInfos[5]) + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[7])
						+ Long.parseLong(cpuInfos[8]);
				// Index 5 is the idle counter, which the timer subtracts from the total to get the
				// busy share.
				cpuInfo1_2 = Long.parseLong(cpuInfos[5]);
			} catch (Exception E) { }
		}
		// The array is reset so that a failed second read cannot reuse the system fields.
		cpuInfos = null;
		
		try {
			BufferedReader preader = new BufferedReader(new InputStreamReader(
					new FileInputStream("/proc/" + android.os.Process.myPid() + "/stat")), 1000);
			String pload = preader.readLine();
			preader.close();
			cpuInfos = pload.split(" ");
		} catch (Exception ex) { }
		if (cpuInfos != null) {
			try {
				// Fields 14 to 16 of the process stat line (utime, stime, cutime) are at indexes
				// 13 to 15.
				cpuInfo1_1 = Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15]);
				// Adding field 17 (cstime) gives the process value that is actually returned.
				cpuInfo1_3 = cpuInfo1_1 + Long.parseLong(cpuInfos[16]);
			} catch (Exception E) { }
		}
		
		long[] result = {
				0, // CPU time of app.
				0, // CPU idle time of system.
				0 // total CPU time of system.
			};
		result[0] = cpuInfo1_3;
		result[1] = cpuInfo1_2;
		result[2] = cpuInfoTotal;
		return result;
	}
	
	private String getMemoryInfo() {
		String result = "- / - / -";
		try {
			Context context = mMainActivity.getBaseContext();
			if (am == null) {
				am = (ActivityManager)mMainActivity.getSystemService(Context.ACTIVITY_SERVICE);
			}
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			// The process figure is dalvikPrivateDirty in kilobytes, so dividing by 1024 gives MB.
			// For example, 51200 gives "50.00 MB". Available and total system memory are formatted
			// by Formatter. On any exception the placeholder "- / - / -" is kept.
			result = String.format("%.2f MB", getRunningAppProcessInfo()/(double)1024)+"/"+
					Formatter.formatFileSize(context, mi.availMem)+"/"+
					Formatter.formatFileSize(context, mi.totalMem);
		} catch (Exception e) {
		}
		return result;
	}
	
	private String getPhoneInfo() {
		return " Device: "+Build.BRAND+" "+Build.MODEL+" ("+Build.VERSION.RELEASE+", "+Build.VERSION.SDK_INT
				+") -- "+DensityUtils.getDensityInfo(mMainActivity);
	}
	
	/**
	 * Walks the running processes and returns the dalvikPrivateDirty of the one whose name equals
	 * the package name, ignoring case. It returns 0 when none matches or on any exception.
	 */
	private int getRunningAppProcessInfo() {
		int result = 0;
		try {
			if (am == null) {
				am = (ActivityManager)mMainActivity.getSystemService(Context.ACTIVITY_SERVICE);
			}
			List l = am.getRunningAppProcesses();
			String pn = mMainActivity.getPackageName();
			Iterator i = l.iterator();
			while(i.hasNext()) {
				ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) 
						(i.next());
				int pid = info.pid;
				int uid = info.uid;
				String processName = info.processName;
				// Memory info is fetched for every process visited, before its name is checked.
				Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(new int[] {pid});
				int memSize = memInfo[0].dalvikPrivateDirty;
				if (pn.equalsIgnoreCase(processName)) {
					result = memSize;
					break;
				}
			}
		} catch (Exception e) { }
		return result;
	}
	
	/**
	 * The panel is built entirely in code. Each child gets a generated id before it is added, so
	 * later RelativeLayout BELOW and RIGHT_OF rules can anchor to it. Creating a view after one
	 * that anchors to it would break the layout chain.
	 */
	private void initViews() {
		Context context = mMainActivity.getBaseContext();
		RelativeLayout content = (RelativeLayout)mMainActivity.findViewById(R.id.content);
		mMonitor = new RelativeLayout(context);
		content.addView(mMonitor);
		// Kept hidden here. The constructor's setMonitorDisp call makes it visible.
		mMonitor.setVisibility(View.GONE);
		mSysTextView = new TextView(context);
		mSysTextView.setTextColor(Color.parseColor("#FF0000"));
		mSysTextView.setId(View.generateViewId());
		mSysTextView.setText("");
		mMonitor.addView(mSysTextView);
		mFpsTextView = new TextView(context);
		mFpsTextView.setTextColor(Color.parseColor("#FF0000"));
		mFpsTextView.setId(View.generateViewId());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mSysTextView.getId());
		mMonitor.addView(mFpsTextView, params);
		mArcSoftTextView = new TextView(context);
		mArcSoftTextView.setTextColor(Color.parseColor("#FF0000"));
		mArcSoftTextView.setId(View.generateViewId());
		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mFpsTextView.getId());
		mMonitor.addView(mArcSoftTextView, params);
		mChkBeauty = new CheckBox(context);  
		mChkBeauty.setTextColor(Color.parseColor("#FF0000"));
		mChkBeauty.setChecked(this.isBeauty);
		mChkBeauty.setText("Beauty");
		mChkBeauty.setId(View.generateViewId());
		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mArcSoftTextView.getId());
		mMonitor.addView(mChkBeauty, params);
		mChkFace = new CheckBox(context);  
		mChkFace.setTextColor(Color.parseColor("#FF0000"));
		mChkFace.setChecked(this.isFace);
		mChkFace.setText("Face Detect");
		mChkFace.setId(View.generateViewId());
		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mArcSoftTextView.getId());
		// Face Detect sits on the same row as Beauty, to its right.
		params.addRule(RelativeLayout.RIGHT_OF, mChkBeauty.getId());  
		mMonitor.addView(mChkFace, params);
		mSeekSoft_level = new TextView(context);
		mSeekSoft_level.setTextColor(Color.parseColor("#FF0000"));
		mSeekSoft_level.setText("Soften:");
		mSeekSoft_level.setId(View.generateViewId());
		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mChkBeauty.getId());
		// The margins below push each row apart: 10 for Soften, 20 and 10 for Bright, 25 for the
		// video checkboxes.
		params.topMargin = 10;
		mMonitor.addView(mSeekSoft_level, params);
		mSeekSoft = new SeekBar(context);
		mSeekSoft.setMinimumHeight(12);
        mSeekSoft.setMax(100);
        mSeekSoft.setId(View.generateViewId());
        params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed width of 500 pixels, with the label to the left.
        params.width = 500;
        params.addRule(RelativeLayout.BELOW, mChkBeauty.getId());
        params.addRule(RelativeLayout.RIGHT_OF, mSeekSoft_level.getId());  
    	mMonitor.addView(mSeekSoft, params);
    	mSeekBright_level = new TextView(context);
    	mSeekBright_level.setTextColor(Color.parseColor("#FF0000"));
		mSeekBright_level.setText("Bright:");
		mSeekBright_level.setId(View.generateViewId());
		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mSeekSoft_level.getId());
		params.topMargin = 20;
		mMonitor.addView(mSeekBright_level, params);
		mSeekBright = new SeekBar(context);
		mSeekBright.setMinimumHeight(12);
        mSeekBright.setMax(100);
        mSeekBright.setId(View.generateViewId());
        params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = 500;
        params.addRule(RelativeLayout.BELOW, mSeekSoft_level.getId());
        params.addRule(RelativeLayout.RIGHT_OF, mSeekBright_level.getId());  
        params.topMargin = 10;
    	mMonitor.addView(mSeekBright, params);
    	mChkSmallVideo = new CheckBox(context);
		mChkSmallVideo.setTextColor(Color.parseColor("#FF0000"));
		// It is checked before the listener is attached, so construction does not write
		// isOpenSmallVideo. The activity flag only changes when the user toggles the box.
		mChkSmallVideo.setChecked(true);
		mChkSmallVideo.setText("SmallVideo");
		mChkSmallVideo.setId(View.generateViewId());
		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mSeekBright.getId());
		params.topMargin = 25;
		mMonitor.addView(mChkSmallVideo, params);  
		mChkSmallVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){  
	        
            @Override  
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
            	mMainActivity.isOpenSmallVideo = isChecked;
            }  
        });
		mChkVideoToU3d = new CheckBox(context); 
		mChkVideoToU3d.setTextColor(Color.parseColor("#FF0000"));
		mChkVideoToU3d.setChecked(true);
		mChkVideoToU3d.setText("VideoToU3D");
		mChkVideoToU3d.setId(View.generateViewId());
		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mSeekBright.getId());
		params.addRule(RelativeLayout.RIGHT_OF, mChkSmallVideo.getId());  
		params.topMargin = 25;
		mMonitor.addView(mChkVideoToU3d, params);
		mChkVideoToU3d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){  
	        
            @Override  
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
            	mMainActivity.isOpenVideoToU3D = isChecked;
            }  
        });
		// The label reflects the activity's flag at build time and is not updated later, since the
		// change only applies after the restart below.
		String u3dStr = null;
		if (mMainActivity.isOpenU3D) {
			u3dStr = "Close U3D";
		} else {
			u3dStr = "Open U3D";
		}
		mBtnU3d = new Button(context);
		mBtnU3d.setTextColor(Color.parseColor("#FF0000"));
		mBtnU3d.setText(u3dStr);
		mBtnU3d.setWidth(450);
		mBtnU3d.setId(View.generateViewId());
		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mChkSmallVideo.getId());
		mMonitor.addView(mBtnU3d, params);  
		mBtnU3d.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder bulder = new AlertDialog.Builder(mMainActivity);
				bulder.setTitle("提示");
				bulder.setMessage("改变U3D设置，需要重启APP。");
				// Confirming stores the opposite of the current flag in GlobalSettingPrefs and
				// then schedules the restart.
				bulder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (mMainActivity.isOpenU3D) {
							GlobalSettingPrefs.getInstance(mMainActivity).setIsUseU3D(false);
						} else {
							GlobalSettingPrefs.getInstance(mMainActivity).setIsUseU3D(true);
						}
						// After 2000 ms, the app's launch intent is started with
						// FLAG_ACTIVITY_CLEAR_TOP and the process exits, so the new activity reads
						// the stored flag on startup.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								final Intent intent = mMainActivity.getBaseContext()
										.getPackageManager()
										.getLaunchIntentForPackage(mMainActivity.getBaseContext().getPackageName());
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								mMainActivity.startActivity(intent);
								System.exit(0);
							}
						}, 2000);
					}
				});
				// Cancel only dismisses, so nothing is stored.
				bulder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = bulder.create();
				alert.show();
			}
		});
		String cameraStr = null;
		if (mMainActivity.isOpenCamera) {
			cameraStr = "Close Camera";
		} else {
			cameraStr = "Open Camera";
		}
		mBtnCamera = new Button(context);
		mBtnCamera.setTextColor(Color.parseColor("#FF0000"));
		mBtnCamera.setText(cameraStr);
		mBtnCamera.setWidth(450);
		mBtnCamera.setId(View.generateViewId());
		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mChkSmallVideo.getId());
		params.addRule(RelativeLayout.RIGHT_OF, mBtnU3d.getId());  
		mMonitor.addView(mBtnCamera, params);
		mBtnCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder bulder = new AlertDialog.Builder(mMainActivity);
				bulder.setTitle("提示");
				bulder.setMessage("改变Camera设置，需要重启APP。");
				bulder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (mMainActivity.isOpenCamera) {
							// Same flow as the U3D button, but for the camera preference.
							GlobalSettingPrefs.getInstance(mMainActivity).setIsOpenCamera(false);
						} else {
							GlobalSettingPrefs.getInstance(mMainActivity).setIsOpenCamera(true);
						}
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								final Intent intent = mMainActivity.getBaseContext()
										.getPackageManager()
										.getLaunchIntentForPackage(mMainActivity.getBaseContext().getPackageName());
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								mMainActivity.startActivity(intent);
								System.exit(0);
							}
						}, 2000);
					}
				});
				bulder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = bulder.create();
				alert.show();
			}
		});
		String beautyStr = null;
		if (mMainActivity.isOpenArcSoft) {
			beautyStr = "Close Beauty";
		} else {
			beautyStr = "Open Beauty";
		}
		mBtnArcSoft = new Button(context);
		mBtnArcSoft.setTextColor(Color.parseColor("#FF0000"));
		mBtnArcSoft.setText(beautyStr);
		mBtnArcSoft.setWidth(450);
		mBtnArcSoft.setId(View.generateViewId());
		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mBtnCamera.getId());
		mMonitor.addView(mBtnArcSoft, params);
		mBtnArcSoft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder bulder = new AlertDialog.Builder(mMainActivity);
				bulder.setTitle("提示");
				bulder.setMessage("改变美颜设置，需要重启APP。");
				bulder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (mMainActivity.isOpenArcSoft) {
							// Same flow again, for the preference behind isOpenArcSoft.
							GlobalSettingPrefs.getInstance(mMainActivity).setIsOpenArcSoft(false);
						} else {
							GlobalSettingPrefs.getInstance(mMainActivity).setIsOpenArcSoft(true);
						}
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								final Intent intent = mMainActivity.getBaseContext()
										.getPackageManager()
										.getLaunchIntentForPackage(mMainActivity.getBaseContext().getPackageName());
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								mMainActivity.startActivity(intent);
								System.exit(0);
							}
						}, 2000);
					}
				});
				bulder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = bulder.create();
				alert.show();
			}
		});
		mBtnCloseMe = new Button(context);
		mBtnCloseMe.setTextColor(Color.parseColor("#FF0000"));
		mBtnCloseMe.setText("Close Me");
		mBtnCloseMe.setWidth(450);
		mBtnCloseMe.setId(View.generateViewId());
		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mBtnCamera.getId());
		params.addRule(RelativeLayout.RIGHT_OF, mBtnArcSoft.getId());  
		mMonitor.addView(mBtnCloseMe, params);
		mBtnCloseMe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears mMonitorDisp as well as hiding the panel, so the next shake, which goes
				// through setMonitorDisp, shows it again.
				mMonitorDisp = false;
				mMonitor.setVisibility(View.GONE);
			}
		});
		mDisableUnityLog = new Button(context);
		mDisableUnityLog.setTextColor(Color.parseColor("#FF0000"));
		mDisableUnityLog.setText("clear unity log");
		mDisableUnityLog.setWidth(450);
		mDisableUnityLog.setId(View.generateViewId());
		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mBtnArcSoft.getId());
		mMonitor.addView(mDisableUnityLog, params);
		// cleanUpAssetsCache(true) runs once while the panel is built. The button below calls it
		// with false and then hides itself, so it acts at most once per panel.
		Unity3DManager.getInstance().cleanUpAssetsCache(true);
		mDisableUnityLog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDisableUnityLog.setVisibility(View.GONE);
				Unity3DManager.getInstance().cleanUpAssetsCache(false);
			}
		});
		// Applies the full layout, then starts the one-second sampling timer, which also registers
		// the battery receiver.
		setMonitor(1);
		startFpsTimer();
	}
	
	/**
	 * Toggles the panel. Called at construction and on each detected shake.
	 */
	private void setMonitorDisp() {
		mMonitorDisp = !mMonitorDisp;
		if (mMonitorDisp) {
			mMonitor.setVisibility(View.VISIBLE);
		} else {
			mMonitor.setVisibility(View.GONE);
		}
	}
	
	/**
	 * On its first call, this wires the Beauty and Face checkboxes and both seek bars, each of
	 * whose callbacks calls back in here. Every call then rebuilds the process model from isBeauty
	 * and isFace and pushes the model and both levels to FaceDetector. The checkboxes have no
	 * effect until this has been called once.
	 */
	public void changeArcSoftProcess() {
		if (firstChangeArcSoft) {
			firstChangeArcSoft = false;  
	        mChkBeauty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
	            @Override  
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
	            	isBeauty = isChecked;  
	            	changeArcSoftProcess(); 
	            }  
	        });
	        mChkFace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
	        	@Override
	        	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        		isFace = isChecked;
	        		changeArcSoftProcess();
	        	}
	        });
			// Progress is seeded from the shared static level before the listener is attached, so
			// this initial set does not trigger a callback.
			mSeekSoft.setProgress(MainActivity.ARC_SOFT_SOFTEN_LEVEL);
			mSeekSoft_level.setText("Soften："+MainActivity.ARC_SOFT_SOFTEN_LEVEL);
			mSeekSoft.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){  
	            @Override  
	            //实时数值  
	            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {  
	            	// Writes the static level on MainActivity, then re-applies everything through
	            	// the recursive call. The first-call setup is skipped because the flag is
	            	// already false.
	            	MainActivity.ARC_SOFT_SOFTEN_LEVEL = progress;
	            	mSeekSoft_level.setText("Soften："+MainActivity.ARC_SOFT_SOFTEN_LEVEL);
	            	changeArcSoftProcess();
	            }  

	            @Override  
	            //开始滑动  
	            public void onStartTrackingTouch(SeekBar seekBar) {  
	            }  

	            @Override  
	            //结束滑动  
	            public void onStopTrackingTouch(SeekBar seekBar) {  
	            }  
	        });  
			mSeekBright.setProgress(MainActivity.ARC_SOFT_BRIGHT_LEVEL);
			mSeekBright_level.setText("Bright："+MainActivity.ARC_SOFT_BRIGHT_LEVEL);
			mSeekBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){  
	            @Override  
	            //实时数值  
	            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {  
	            	MainActivity.ARC_SOFT_BRIGHT_LEVEL = progress;
	            	mSeekBright_level.setText("Bright："+MainActivity.ARC_SOFT_BRIGHT_LEVEL);
	            	changeArcSoftProcess();
	            }  

	            @Override  
	            //开始滑动  
	            public void onStartTrackingTouch(SeekBar seekBar) {  
	            }  

	            @Override  
	            //结束滑动  
	            public void onStopTrackingTouch(SeekBar seekBar) {  
	            }  
	        });
		}
		// The bitmask is rebuilt from zero each time. With both boxes checked it becomes
		// FACEBEAUTY | FACEOUTLINE, and with neither it becomes 0.
		mMainActivity.model = 0;
		if (isBeauty) {
			mMainActivity.model |= FaceDetector.ASL_PROCESS_MODEL_FACEBEAUTY;
		}
		if (isFace) {
			mMainActivity.model |= FaceDetector.ASL_PROCESS_MODEL_FACEOUTLINE;
		}
		FaceDetector.setProcessModel(mMainActivity.model);
		FaceDetector.setFaceBrightLevel(MainActivity.ARC_SOFT_BRIGHT_LEVEL);
		FaceDetector.setFaceSkinSoftenLevel(MainActivity.ARC_SOFT_SOFTEN_LEVEL);
	}
	
	/**
	 * Builds the text on the caller's thread and posts the view update to the UI thread. When
	 * faceNum > 0, eulerAngle must hold at least three values: roll, yaw and pitch. The posted
	 * runnable reads the field when it runs, so a newer call made before it runs shows its own
	 * text.
	 */
	public void dispFaceInfo(int faceNum, float[] eulerAngle) {
		mArscSoftResult = " Face: "+ faceNum;
		if (faceNum > 0) {
			mArscSoftResult += String.format(".  roll: %.1f, yaw: %.1f, pitch: %.1f  ", eulerAngle[0],
					eulerAngle[1], eulerAngle[2]);
		}
		mMainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setArcSoftText(mArscSoftResult);
			}
		});
	}
	
	/**
	 * Stops the sampling timer and unregisters the battery receiver that startFpsTimer registered.
	 */
	public void onDestroy() {
		if (mFpsTimer != null) {
			mFpsTimer.cancel();
			mFpsTimer = null;
		}
		if (batteryReceiver != null) {
			mMainActivity.unregisterReceiver(batteryReceiver);
		}
	}
	
	/**
	 * Paired with onResume, which attaches the accelerometer listener for shake detection.
	 */
	public void onPause() {
		if(sensorManager != null){  
            sensorManager.unregisterListener(sensorEventListener);  
         }
	}
	public void onResume() {
		if(sensorManager != null){  
            sensorManager.registerListener(sensorEventListener,  
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),  
                    SensorManager.SENSOR_DELAY_NORMAL);  
         }  
	}
	public void setArcSoftText(String str) {
		mArcSoftTextView.setText(str);
	}
	
	public void setFpsText(String str) {
		mFpsTextView.setText(str);
	}
	
	/**
	 * The stored size is only read when the timer formats the FPS line.
	 */
	public void setFrameWH(int width, int height) {
		frameWidth = width;
		frameHeight = height;
	}
	
	/**
	 * Type 1 shows the full panel, with the face-control rows only when isOpenArcSoft is set and
	 * the video checkboxes only when isOpenCamera is set. Any other type leaves only the system
	 * text. Type 0 then brings back SmallVideo when the camera is on.
	 */
	public void setMonitor(int type) {
		if (type == 1) {
			mSysTextView.setVisibility(View.VISIBLE);
			mFpsTextView.setVisibility(View.VISIBLE);
			if (mMainActivity.isOpenArcSoft) {
				mArcSoftTextView.setVisibility(View.VISIBLE);
				mChkBeauty.setVisibility(View.VISIBLE);
				mSeekSoft.setVisibility(View.VISIBLE);
				mSeekSoft_level.setVisibility(View.VISIBLE);
				mSeekBright.setVisibility(View.VISIBLE);
				mSeekBright_level.setVisibility(View.VISIBLE);
				mChkFace.setVisibility(View.VISIBLE);
			} else {
				mArcSoftTextView.setVisibility(View.GONE);
				mChkBeauty.setVisibility(View.GONE);
				mSeekSoft.setVisibility(View.GONE);
				mSeekSoft_level.setVisibility(View.GONE);
				mSeekBright.setVisibility(View.GONE);
				mSeekBright_level.setVisibility(View.GONE);
				mChkFace.setVisibility(View.GONE);
			}
			if (mMainActivity.isOpenCamera) {
				mChkSmallVideo.setVisibility(View.VISIBLE);
				mChkVideoToU3d.setVisibility(View.VISIBLE);
			} else {
				mChkSmallVideo.setVisibility(View.GONE);
				mChkVideoToU3d.setVisibility(View.GONE);
			}
			// mDisableUnityLog is only hidden here. Otherwise it keeps whatever visibility it
			// already has.
			if (!mMainActivity.isOpenU3D) {
				mDisableUnityLog.setVisibility(View.GONE);
			}
			mBtnU3d.setVisibility(View.VISIBLE);
			mBtnCamera.setVisibility(View.VISIBLE);
			mBtnArcSoft.setVisibility(View.VISIBLE);
		} else {
			mSysTextView.setVisibility(View.VISIBLE);
			mFpsTextView.setVisibility(View.GONE);
			mArcSoftTextView.setVisibility(View.GONE);
			mChkBeauty.setVisibility(View.GONE);
			mSeekSoft.setVisibility(View.GONE);
			mSeekSoft_level.setVisibility(View.GONE);
			mSeekBright.setVisibility(View.GONE);
			mSeekBright_level.setVisibility(View.GONE);
			mChkFace.setVisibility(View.GONE);
			mChkSmallVideo.setVisibility(View.GONE);
			mChkVideoToU3d.setVisibility(View.GONE);
			mBtnU3d.setVisibility(View.GONE);
			mBtnCamera.setVisibility(View.GONE);
			mBtnArcSoft.setVisibility(View.GONE);
			mDisableUnityLog.setVisibility(View.GONE);
		}
		if (type == 0) {
			mChkVideoToU3d.setVisibility(View.GONE);
			if (mMainActivity.isOpenCamera) {
				mChkSmallVideo.setVisibility(View.VISIBLE);
			} else {
				mChkSmallVideo.setVisibility(View.GONE);
			}
		}
	}
	public void setSysText(String str) {
		mSysTextView.setText(str);
	}
	
	/**
	 * The null check makes repeated calls do nothing while a timer exists. The battery receiver is
	 * registered in the same branch, so onDestroy can unregister it.
	 */
	public void startFpsTimer() {
		if (mFpsTimer == null) {
			IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            batteryReceiver = new BatteryReceiver();
            mMainActivity.registerReceiver(batteryReceiver, batteryFilter);
			// Counters are zeroed and the phone info is captured once, since it does not change
			// while running.
			mPrivFrames = mFrames = 0;
			mSumEffectTime = 0;
			mPhoneInfo = getPhoneInfo();
			mFpsTimer = new Timer();
			// Runs immediately and then every 1000 ms on the Timer's background thread. Each run
			// builds the battery and CPU lines, then the FPS line, and hands both to the UI
			// thread.
			mFpsTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					String battStr = "";
					if (mCurrentBattLevel >= 0) {
						if (mSeconds < 0) {
							mInitBattLevel = mCurrentBattLevel;
						}
						++mSeconds;
						battStr = "\n Batt: "+mCurrentBattLevel+"%";
						// The oldest reading is dropped before the new one is added, so the list
						// never exceeds 600 entries, one per second.
						if (mBattArray.size() >= 600) {
							mBattArray.removeFirst();
						}
						mBattArray.add(mCurrentBattLevel);
						int battStackCount = mBattArray.size();
						// 1m.
						if (battStackCount >= 60) {
							// Each window compares the newest level with an older entry by index.
							// For example, with 60 entries it reads index 1, and the difference is
							// shown like "_-1/1m".
							int oldBatt = (int) mBattArray.get(battStackCount - 59);
							battStr += "_"+(mCurrentBattLevel - oldBatt)+"/1m";
						}
						// 2m.
						if (battStackCount >= 120) {
							int oldBatt = (int) mBattArray.get(battStackCount - 119);
							battStr += "_"+(mCurrentBattLevel - oldBatt)+"/2m";
						}
						// 3m.
						if (battStackCount >= 180) {
							int oldBatt = (int) mBattArray.get(battStackCount - 179);
							battStr += "_"+(mCurrentBattLevel - oldBatt)+"/3m";
						}
						// 5m.
						if (battStackCount >= 300) {
							int oldBatt = (int) mBattArray.get(battStackCount - 299);
							battStr += "_"+(mCurrentBattLevel - oldBatt)+"/5m";
						}
						// 10m.
						if (battStackCount >= 600) {
							int oldBatt = (int) mBattArray.get(battStackCount - 599);
							battStr += "_"+(mCurrentBattLevel - oldBatt)+"/10m";
						}
						// Change since the first reading.
						int jiheMin = (int) (mSeconds / 60);
						if (jiheMin > 0
								&& jiheMin != 1 && jiheMin != 2
								&& jiheMin != 3 && jiheMin != 5
								&& jiheMin != 10) {
							battStr += "_"+(mCurrentBattLevel - mInitBattLevel)+"/"+jiheMin+"m";
							int jiheS = (int) (mSeconds - (jiheMin * 60));
							if (jiheS > 0) {
								battStr += jiheS+"s";
							}
						}
					}
					String memStr = " Mem: "+getMemoryInfo();
					long[] res = getCpuInfo();
					String cpuStr = "";
					// No positive change in total CPU time means there is nothing to divide by, so
					// dashes are shown.
					if ((res[2] - cpuInfoPriv[2]) > 0) {
						// Example: total up by 400, idle up by 300 and app up by 40 gives "10 /
						// 25", meaning the app's share and the whole system's busy share, in
						// percent.
						long cpuTime = 100 * (res[0] - cpuInfoPriv[0]) / (res[2] - cpuInfoPriv[2]);
						long cpuILdle = 100 * ((res[2] - cpuInfoPriv[2]) - (res[1] - cpuInfoPriv[1]))
								/ (res[2] - cpuInfoPriv[2]);
						cpuStr = " Cpu:      "+String.format("%d / %d", cpuTime, cpuILdle)+battStr+"\n"+memStr;
					} else {
						cpuStr = " Cpu:      - / -"+battStr+"\n"+memStr;
					}
					// Keeps this sample for the next tick's differences.
					cpuInfoPriv = res;
					final String mFpsSysString = mPhoneInfo+"\n"+cpuStr;
					mSysString = mFpsSysString;
					mMainActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							setSysText(mSysString);
						}
					});
					// FPS is reported only once a previous frame count exists. Until frames have
					// arrived, each tick just records mFrames.
					if (mPrivFrames > 0) {
						// Locks on the same monitor as the synchronized update methods, so the
						// sums read here and the reset below cannot interleave with a frame being
						// added.
						synchronized (WetooMonitor.this) {
						long frames = mFrames - mPrivFrames;
						mPrivFrames = mFrames;
						double timesA = 0;
						double timesB = 0;
						if (frames > 0) {
							// Sums divided by 1,000,000 times the frame count give the average per
							// frame in the units FORMAT_FPS labels as ms. For example, a sum of
							// 60,000,000 over 30 frames gives 2.000.
							timesA = mSumArcSoftTime / (1000000 * (double) frames);
							timesB = mSumEffectTime / (1000000 * (double) frames);
						} else {
							frames = 0;
						}
						mFpsString = String.format(FORMAT_FPS, 
								frames, frameWidth, frameHeight, timesA, timesB);
						// Clears all sums and min/max values, so each line covers only the last
						// second.
						mSumArcSoftTime = mMinArcSoftTime = mMaxArcSoftTime = 0;
						mSumEffectTime = mMinEffectTime = mMaxEffectTime = 0;
						}
						mMainActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								setFpsText(mFpsString);
							}
						});
					} else {
						mPrivFrames = mFrames;
					}
				}
			}, 0, 1000);
		}
	}
	/**
	 * Called once per frame. It is the only method that advances mFrames, so the FPS count depends
	 * on it. Times of 0 or less count the frame but add nothing to the sums.
	 */
	public synchronized void updateArcSoftTimes(long times) {
		++mFrames;
		if (times > 0) {
			if (mMinArcSoftTime == 0 || times < mMinArcSoftTime) {
				mMinArcSoftTime = times;
			}
			if (mMaxArcSoftTime == 0 || mMaxArcSoftTime < times) {
				mMaxArcSoftTime = times;
			}
			mSumArcSoftTime += times;
		}
	}
	
	/**
	 * Adds to the second timing without counting a frame. Its average is still divided by the
	 * frame count kept by updateArcSoftTimes.
	 */
	public synchronized void updateEffectTimes(long times) {
		if (times > 0) {
			if (mMinEffectTime == 0 || times < mMinEffectTime) {
				mMinEffectTime = times;
			}
			if (mMaxEffectTime == 0 || mMaxEffectTime < times) {
				mMaxEffectTime = times;
			}
			mSumEffectTime += times;
		}
	}
	/**
	 * Converts each battery-changed broadcast into a whole percentage that the timer reads.
	 */
	class BatteryReceiver extends BroadcastReceiver {  
		  
        @Override  
        public void onReceive(Context context, Intent intent) {  
  
            String action = intent.getAction();  
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {  
                // 当前电池电量  
                int level = intent.getIntExtra("level", 0);  
                mCurrentBattLevel = level;
                // 电池最大容量  
                int scale = intent.getIntExtra("scale", 100);  
                // Integer scaling to a percentage. For example, level 50 with scale 200 gives 25.
                // A missing level extra yields 0.
                mCurrentBattLevel = (mCurrentBattLevel * 100) / scale;
            }  
        }   
    } 
	/**
	 * Detects a shake from accelerometer changes and toggles the panel.
	 */
	private SensorEventListener sensorEventListener = new SensorEventListener() {  
        
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }  
        
        @Override
        public void onSensorChanged(SensorEvent event) {
            long currentUpdateTime = System.currentTimeMillis();
            long timeInterval = (currentUpdateTime - lastUpdateTime);
            // Samples closer together than 50 ms are ignored, and the last reading is kept.
            if (timeInterval < UPTATE_INTERVAL_TIME) return;  
            lastUpdateTime = currentUpdateTime;
            float x = event.values[0];  
            float y = event.values[1];  
            float z = event.values[2];  
              
            float deltaX = x - lastX;  
            float deltaY = y - lastY;  
            float deltaZ = z - lastZ;  
              
            lastX = x;  
            lastY = y;  
            lastZ = z;  
            // The size of the change in acceleration divided by elapsed milliseconds, times 100. A
            // change of magnitude 2.5 over 50 ms gives 5, so reaching 30 in 50 ms needs a change
            // of at least 15.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 100;
            // Each qualifying sample toggles the panel, so a long shake can flip it more than
            // once.
            if (speed >= SPEED_SHRESHOLD) {
            	setMonitorDisp();
            }
        }
    };  
}
