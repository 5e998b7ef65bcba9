/*
 * Carries one callback kind from eight codes, plus optional asset, camera, scene, flash and face
 * fields. The constructor sets only the kind. The other fields keep their defaults (0, null,
 * false) until their setters run, so a receiver should read just the fields that fit the kind.
 */
package com.cyvaza.wt.data.events;

public class UnityCallbackEvent {
    public static final int UNITY_ASSET_STATUS_CHANGE = 1;
    public static final int UNITY_CAMERA_INITIALIZED = 2;
    public static final int UNITY_DOUBLE_CLICK = 3;
    public static final int UNITY_SCENE_INITIALIZED = 4;
    public static final int CAMERA_FLASH_LIGHT_RESULT = 5;
    public static final int RESET_FLASH_LIGHT_BUTTON = 6;
    public static final int TOGGLE_CAMERA_FINISH = 7;
    public static final int UNITY_FACE_DETECTED = 8;

    /**
     * Compared against the constants above; nothing limits it to 1 through 8.
     */
    private int eventType;
    private int assetId;
    private int assetStatus;
    private int cameraIndex;
    private String sceneName;
    /**
     * isOpenFlashLight and flashLightOpenResult are separate flags with separate accessors;
     * setting one leaves the other unchanged.
     */
    private boolean isOpenFlashLight;
    private boolean flashLightOpenResult;
    private boolean isFaceDetected;

    public UnityCallbackEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getAssetId() {
        return assetId;
    }

    public int getAssetStatus() {
        return assetStatus;
    }

    public int getEventType() {
        return eventType;
    }

    public void setAssetId(int assetId) {
        this.assetId = assetId;
    }

    public void setAssetStatus(int assetStatus) {
        this.assetStatus = assetStatus;
    }

    public boolean isFlashLightOpenResult() {
        return flashLightOpenResult;
    }

    /**
     * The parameter name differs from the field, but this writes flashLightOpenResult, which
     * isFlashLightOpenResult reads.
     */
    public void setFlashLightOpenResult(boolean openFinish) {
        this.flashLightOpenResult = openFinish;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    public boolean isOpenFlashLight() {
        return isOpenFlashLight;
    }

    public void setOpenFlashLight(boolean openFlashLight) {
        isOpenFlashLight = openFlashLight;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setCameraIndex(int cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public boolean isFaceDetected() {
        return isFaceDetected;
    }

    public void setFaceDetected(boolean isFaceDetected) {
        this.isFaceDetected = isFaceDetected;
    }
}
