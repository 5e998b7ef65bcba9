/*
 * Handles a "VideoEditAction" broadcast carrying a FileVideoEditInfo: it copies the request into
 * fields, builds an editor for the source video and, on an RxJava io thread, picks one of four
 * editor calls by speed, job type and whether an image path is given. The result code comes back
 * on the main thread, which broadcasts "filevideoeditsuccess" for code 0 and "filevideoeditfailed"
 * for any other code or a thrown error, tagged with the job type when it is 1 or 2.
 */
package com.cyvaza.wt.ui.receiver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.Subscription;
import rx.Observable;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.EditorHolder;
import unnamed.Logger;
import unnamed.VideoEditor2;

public class VideoEditReceiver extends BroadcastReceiver {
    private FileVideoEditInfo fileVideoEditInfo;
    private String srcPath;//下载完成的原始视频
    private String imagePngPath;//水印图片
    private String destFile;//目标视频
    private int x;//水印x坐标
    private int y;//水印y坐标
    private float speed = 1.0f;//速度
    private int type = 1;//视频类型：1、下载到本地  2、合成发送
    private Subscription subscription;
    private EditorHolder videoDownLoadUtil;
    private VideoEditor2 mWrapImpl;
    /**
     * Holds the last job's result code; it starts at -1, and every branch of the worker overwrites
     * it before it is returned.
     */
    private int result = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("收到视频合成的信息了");
        // The action is compared by calling equals on it, so the intent must have an action; a
        // null action throws here.
        if (intent.getAction().equals("VideoEditAction")) {
            fileVideoEditInfo = (FileVideoEditInfo) intent.getSerializableExtra("VideoEditAction");
            if (fileVideoEditInfo != null) {
                srcPath = fileVideoEditInfo.getSrcPath();
                videoDownLoadUtil = new EditorHolder(srcPath);
                mWrapImpl = videoDownLoadUtil.getEditor();
                imagePngPath = fileVideoEditInfo.getImagePngPath();
                x = fileVideoEditInfo.getX();
                y = fileVideoEditInfo.getY();
                destFile = fileVideoEditInfo.getDestFile();
                speed = fileVideoEditInfo.getSpeed();
                type = fileVideoEditInfo.getType();
                subscription = Observable.just(srcPath).map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String file) {
                        // Exact float comparison: only a speed of exactly 1.0 counts as normal, so
                        // a request of 1.0001 goes to the rate-change branches.
                        if (speed == 1f) {//正常速率
                            if (type == 1) {//下载到本地，正常速率
                                Logger.d("下载到本地，正常速率");
                                result = mWrapImpl.addMarkAdjustSpeed(srcPath, imagePngPath, x, y, destFile, (int) (mWrapImpl.getInfo().getvBitRate() * 1f));

                            } else {//合成发送，正常速率
                                Logger.d("合成发送，正常速率");
                                // A type other than 1 targets 80 percent of the source bit rate,
                                // truncated: a 2,000,000 source gives 1,600,000.
                                result = mWrapImpl.addMarkAdjustSpeed(srcPath, imagePngPath, x, y, destFile, (int) (mWrapImpl.getInfo().getvBitRate() * 0.8f));

                            }
                        } else {//速率改变
                            // With a changed speed, an empty or null image path selects the
                            // overload that takes the codec name and speed but no image or
                            // coordinates.
                            if (TextUtils.isEmpty(imagePngPath)) {//没有水印
                                Logger.d("合成发送，速率改变,没有水印");
                                result = mWrapImpl.addMarkAdjustSpeed(srcPath, mWrapImpl.getInfo().getvCodecName(), speed, (int) (mWrapImpl.getInfo().getvBitRate() * 0.8f), destFile);
                            } else {
                                Logger.d("合成发送，速率改变，有水印");
                                // With both a speed change and an image, this call takes the codec
                                // name, image, position and speed together, at 80 percent of the
                                // source bit rate.
                                result = mWrapImpl.addMarkAtAdjustSpeed(srcPath,
                                        mWrapImpl.getInfo().getvCodecName(),
                                        imagePngPath,
                                        x,
                                        y,
                                        speed,
                                        (int) (mWrapImpl.getInfo().getvBitRate() * 0.8f), destFile);
                            }
                        }

                        return result;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer resultCode) {
                        Intent intent = new Intent();
                        // Types other than 1 or 2 add no type extra, so receivers of this
                        // broadcast cannot tell such jobs apart.
                        if (type == 1) {
                            intent.putExtra("type", 1);
                        } else if (type == 2) {
                            intent.putExtra("type", 2);
                        }
                        if (resultCode == 0) {
                            Logger.d("合成成功");
                            intent.setAction("filevideoeditsuccess");
                        } else {
                            Logger.d("合成失败");
                            intent.setAction("filevideoeditfailed");
                        }
                        context.sendBroadcast(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d("合成失败");
                        Intent intent = new Intent();
                        if (type == 1) {
                            intent.putExtra("type", 1);
                        } else if (type == 2) {
                            intent.putExtra("type", 2);
                        }
                        intent.setAction("filevideoeditfailed");
                        context.sendBroadcast(intent);
                    }
                });

            }
        }
    }
}
