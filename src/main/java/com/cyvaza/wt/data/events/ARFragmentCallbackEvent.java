/*
 * Carries one callback about an AR fragment as a set of int codes and flags. The constructor fixes
 * callbackType. Action, lifecycle step, tab index, visibility, flash and face mode are filled
 * through setters and read back unchanged.
 */
package com.cyvaza.wt.data.events;

/**
 *   主要用于ARFragment的外部回调事件使用
 */
public class ARFragmentCallbackEvent {

    /**
     * The code groups reuse small numbers, so 0x03 is at once ARFRAGMENT_ACTION,
     * ARFRAGMENT_ACTION_CHANGE_FACE_RECOGNITION_MODE and ARFRAGMENT_PAUSE. A value only has
     * meaning next to the field it was stored in.
     */
    public static final int ARFRAGMENT_ACTION = 0x03;//对AR的动作改变
    public static final int ARFRAGMENT_ACTION_CHANGE_CAMERA = 0x01;//切换摄像头
    public static final int ARFRAGMENT_ACTION_OPEN_FLASH_LIGHT = 0x02;//开启闪光灯
    public static final int ARFRAGMENT_ACTION_CHANGE_FACE_RECOGNITION_MODE = 0x03;//切换面部识别模式

    public static final int ARFRAGMENT_VISIBLE_CHANGE = 0x00;  //可见发生改变
    public static final int ARFRAGMENT_NAVIGATE_TAB_CHANGE = 0x01;//改变ARFragment的tab的index
    public static final int ARFRAGMENT_LIFT_CYCLE_CHANGE = 0x02;//生命周期改变
    public static final int ARFRAGMENT_CREATE = 0x00;//create
    public static final int ARFRAGMENT_RESUME = 0x01;//resume
    public static final int ARFRAGMENT_START = 0x02;//start
    public static final int ARFRAGMENT_PAUSE = 0x03;//pause
    public static final int ARFRAGMENT_STOP = 0x04;//stop
    public static final int ARFRAGMENT_DESTROY = 0x05;//destroy

    public static final int NAVIGATE_INDEX_MESSAGE = 0x00;
    public static final int NAVIGATE_INDEX_HOME = 0x01;

    private int callbackType = 0x00;
    /**
     * 最底层的分类
     */
    private int actionType = 0x00;
    /**
     * 生命周期
     */
    private int liftCycle = 0x00;
    /**
     * navigateIndex starts at 0x00, as do actionType, liftCycle and faceMode, so it reads as
     * NAVIGATE_INDEX_MESSAGE until setNavigateIndex is called. An unset liftCycle likewise equals
     * ARFRAGMENT_CREATE.
     */
    private int navigateIndex = 0x00;
    /**
     * Stays false until setFragmentVisible is called.
     */
    private boolean isFragmentVisible;
    /**
     * 是否打开闪光灯
     */
    private boolean isOpenFlashLight = false;

    /**
     * 面部识别类型
     */
    private int faceMode = 0x00;


    /**
     * 动作，对ArFragment进行操作的分类
     */
    public ARFragmentCallbackEvent(int callbackType) {
        this.callbackType = callbackType;
    }

    public int getActionType() {
        return actionType;
    }

    public int getCallbackType() {
        return callbackType;
    }

    /**
     * This class has no named constants for faceMode, so whatever int the setter stored is
     * returned as is.
     */
    public int getFaceMode() {
        return faceMode;
    }

    /**
     * 生命周期标识
     */
    public int getLiftCycle() {
        return liftCycle;
    }

    public int getNavigateIndex() {
        return navigateIndex;
    }

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    /**
     * 是否打开闪光灯
     */
    public boolean isOpenFlashLight() {
        return isOpenFlashLight;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setFaceMode(int faceMode) {
        this.faceMode = faceMode;
    }

    public void setFragmentVisible(boolean fragmentVisible) {
        isFragmentVisible = fragmentVisible;
    }

    public void setLiftCycle(int liftCycle) {
        this.liftCycle = liftCycle;
    }

    public void setNavigateIndex(int navigateIndex) {
        this.navigateIndex = navigateIndex;
    }

    public void setOpenFlashLight(boolean openFlashLight) {
        isOpenFlashLight = openFlashLight;
    }

}
