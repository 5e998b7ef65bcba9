/*
 * Carries everything the video editor produced to whoever handles a finished edit: the output
 * video and first-picture paths, release info, the editor object, overlay views and bitmaps with
 * their positions, the weather overlay, and the screen and video dimensions. All values arrive
 * through the one constructor. Only the first picture, the release info and the weather bitmap and
 * coordinates can be replaced afterwards.
 */
package com.cyvaza.wt.data.events;

import android.graphics.Bitmap;

import com.cyvaza.wt.common.utils.VideoUploadWrap;
import com.cyvaza.wt.data.bo.video.VideoReleaseInfo;
import com.cyvaza.wt.widget.BubbleTextView;
import com.cyvaza.wt.widget.StickerView;
import com.cyvaza.wt.widget.WeatherInfoView;

import java.util.List;

import unnamed.VideoEditor2;

/**
 *文件描述：修改完后通知
 */

public class VideoEditSuccessEvent {

    private VideoReleaseInfo videoReleaseInfo;
    private String videoPath;
    private String firstPicture;
    private VideoUploadWrap videoUploadWrap;
    private VideoEditor2 videoWrap;
    /**
     * Overlay lists are kept by reference, not copied, so changes the sender makes to them after
     * posting are seen by every handler.
     */
    private List<StickerView> stickerViewLis;
    private float mReallyRation;
    private List<Bitmap> bitmapList;
    private List<BubbleTextView> bubbleTextViewList;
    private List<Float> lefts;
    private List<Float> tops;
    private List<String> imgpath;
    /**
     * Boxed Boolean, so it may be null, and unboxing a null value in a condition throws
     * NullPointerException.
     */
    private Boolean hasLocation;
    /**
     * Integer position of the weather overlay, read together with weatherBitmap.
     */
    private int weatherX;
    private int weatherY;
    private Bitmap weatherBitmap;
    /**
     * Screen sizes are ints while the video sizes vWidth and vHeight are floats, so mixing them in
     * arithmetic promotes to float.
     */
    private int mScreenWidth;
    private int mReallyScreenHeight;
    private float vWidth;
    private float vHeight;
    private List<String> resNameList;
    private int currentPosition;
    private List<WeatherInfoView> mWeatherInfoView;



    /**
     * Takes twenty-one arguments with several same-typed neighbours (videoPath and firstPicture,
     * lefts and tops, weatherX and weatherY, vWidth and vHeight), so a swapped pair still
     * compiles; match this order exactly.
     */
    public VideoEditSuccessEvent(VideoReleaseInfo videoReleaseInfo, String videoPath,
                                 String firstPicture, VideoUploadWrap videoUploadWrap,
                                 VideoEditor2 videoWrap,
                                 List<StickerView> stickerViewLis, float mReallyRation,
                                 List<Bitmap> bitmapList,
                                 List<BubbleTextView> bubbleTextViewList,
                                 List<Float> lefts, List<Float> tops, List<String> imgpath,
                                 Boolean hasLocation, int weatherX, int weatherY,
                                 Bitmap weatherBitmap, int mScreenWidth,
                                 int mReallyScreenHeight,
                                 float vWidth, float vHeight,
                                 List<String> resNameList
                                 ) {
        this.videoReleaseInfo = videoReleaseInfo;
        this.videoPath = videoPath;
        this.firstPicture = firstPicture;
        this.videoUploadWrap = videoUploadWrap;
        this.videoWrap = videoWrap;
        this.stickerViewLis = stickerViewLis;
        this.mReallyRation = mReallyRation;
        this.bitmapList = bitmapList;
        this.bubbleTextViewList = bubbleTextViewList;
        this.lefts = lefts;
        this.tops = tops;
        this.imgpath = imgpath;
        this.hasLocation = hasLocation;
        this.weatherX = weatherX;
        this.weatherY = weatherY;
        this.weatherBitmap = weatherBitmap;
        this.mScreenWidth = mScreenWidth;
        this.mReallyScreenHeight = mReallyScreenHeight;
        this.vWidth = vWidth;
        this.vHeight = vHeight;
        this.resNameList = resNameList;
    }


    /**
     * Getters return the stored references directly, so a handler that modifies a returned list
     * changes it for every other handler of the same event.
     */
    public List<Bitmap> getBitmapList() {
        return bitmapList;
    }

    public List<BubbleTextView> getBubbleTextViewList() {
        return bubbleTextViewList;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public String getFirstPicture() {
        return firstPicture;
    }

    /**
     * Returns the boxed value; compare with Boolean.TRUE or null-check it before unboxing.
     */
    public Boolean getHasLocation() {
        return hasLocation;
    }

    public List<String> getImgpath() {
        return imgpath;
    }

    public List<Float> getLefts() {
        return lefts;
    }

    public List<String> getResNameList() {
        return resNameList;
    }

    public List<StickerView> getStickerViewLis() {
        return stickerViewLis;
    }

    public List<Float> getTops() {
        return tops;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public VideoReleaseInfo getVideoReleaseInfo() {
        return videoReleaseInfo;
    }

    public VideoEditor2 getVideoWrap() {
        return videoWrap;
    }

    public Bitmap getWeatherBitmap() {
        return weatherBitmap;
    }

    public int getWeatherX() {
        return weatherX;
    }

    public int getWeatherY() {
        return weatherY;
    }

    public float getmReallyRation() {
        return mReallyRation;
    }

    public int getmReallyScreenHeight() {
        return mReallyScreenHeight;
    }

    public int getmScreenWidth() {
        return mScreenWidth;
    }

    public List<WeatherInfoView> getmWeatherInfoView() {
        return mWeatherInfoView;
    }

    public float getvHeight() {
        return vHeight;
    }

    public float getvWidth() {
        return vWidth;
    }

    /**
     * The setters let a handler replace the first picture or the release info, and later handlers
     * of this same instance see the new value.
     */
    public void setFirstPicture(String firstPicture) {
        this.firstPicture = firstPicture;
    }

    public void setVideoReleaseInfo(VideoReleaseInfo videoReleaseInfo) {
        this.videoReleaseInfo = videoReleaseInfo;
    }

    /**
     * Replacing the weather bitmap does not move it; set weatherX and weatherY separately if the
     * position changes too.
     */
    public void setWeatherBitmap(Bitmap weatherBitmap) {
        this.weatherBitmap = weatherBitmap;
    }

    public void setWeatherX(int weatherX) {
        this.weatherX = weatherX;
    }

    public void setWeatherY(int weatherY) {
        this.weatherY = weatherY;
    }
}
