/*
 * Handles a broadcast carrying a FileVideoEditInfo under the "FileDownInfo" extra: it builds an
 * editor for the source video, runs addMarkAdjustSpeed on an RxJava io thread and reports back on
 * the main thread. Whatever the outcome, a "FileDownInfoSuccess" broadcast goes out with type 0
 * for result code 0, or 1 for any other code or a thrown error, plus the destination path and cid.
 * An intent without the extra, or with a null one, is ignored. The job parameters are kept in
 * fields, which the worker and callbacks read.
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

import unnamed.EditorHolder;
import unnamed.Logger;
import unnamed.VideoEditor2;

public class FileDownReceiver extends BroadcastReceiver {
    private FileVideoEditInfo fileVideoEditInfo;
    private String srcPath;//下载完成的原始视频
    private String imagePngPath;//水印图片
    private String dstFile;//合成的目标视频
    private int x;//水印x坐标
    private int y;//水印y坐标
    private Subscription subscription;
    private EditorHolder videoDownLoadUtil;
    private VideoEditor2 mWrapImpl;
    private int cid;

    @Override
    public void onReceive(Context context, final Intent intent) {
        Logger.d("收到视频下载的信息了");
        if (intent.hasExtra("FileDownInfo")) {
            // Despite the key name, the extra is cast to FileVideoEditInfo, so a sender must put
            // that type; any other Serializable makes this cast throw.
            fileVideoEditInfo = (FileVideoEditInfo) intent.getSerializableExtra("FileDownInfo");
            if (fileVideoEditInfo != null) {
                srcPath = fileVideoEditInfo.getSrcPath();
                videoDownLoadUtil = new EditorHolder(srcPath);
                mWrapImpl = videoDownLoadUtil.getEditor();
                imagePngPath = fileVideoEditInfo.getImagePngPath();
                x = fileVideoEditInfo.getX();
                y = fileVideoEditInfo.getY();
                cid = fileVideoEditInfo.getCid();
                dstFile = fileVideoEditInfo.getDestFile();
                subscription = Observable.just(srcPath).map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String file) {
                        // Multiplying by 1f keeps the source's video bit rate, truncated to int,
                        // so the output targets the same rate as the input.
                        return mWrapImpl.addMarkAdjustSpeed(srcPath, imagePngPath, x, y, dstFile, (int) (mWrapImpl.getInfo().getvBitRate() * 1f));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer resultCode) {
                        int type;
                        if (resultCode.intValue() == 0) {
                            Logger.d("下载成功");
                            type = 0;
                        } else {
                            Logger.d("下载失败");
                            type = 1;
                        }
                        // The broadcast carries the destination path even on failure, so only type
                        // tells success from failure.
                        Intent intent = new Intent();
                        intent.putExtra("type", type);
                        intent.putExtra("path", dstFile);
                        intent.putExtra("cid", cid);
                        intent.setAction("FileDownInfoSuccess");
                        context.sendBroadcast(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d("下载失败");
                        // A thrown error is reported exactly like a nonzero result code: type 1
                        // with the same path and cid.
                        Intent intent = new Intent();
                        intent.putExtra("type", 1);
                        intent.putExtra("path", dstFile);
                        intent.putExtra("cid", cid);
                        intent.setAction("FileDownInfoSuccess");
                        context.sendBroadcast(intent);
                    }
                });
            }
        }
    }
}
