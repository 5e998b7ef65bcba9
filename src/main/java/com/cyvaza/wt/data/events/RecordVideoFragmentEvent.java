/*
 * Carries an action code from 1 to 8 and the name of the sending activity, plus a file path that
 * is added after construction.
 */
package com.cyvaza.wt.data.events;

public class RecordVideoFragmentEvent {

    public static final int ACTION_START_CAMERA = 1;
    public static final int ACTION_STOP_CAMERA = 2;
    public static final int ACTION_START_RECORDING = 3;
    public static final int ACTION_STOP_RECORDING = 4;
    public static final int ACTION_RECORD_VIDEO_FINISH = 5;

    public static final int ACTION_TAKE_PHOTO_FINISH = 6;
    public static final int ACTION_TAKE_PHOTO = 7;

    public static final int ACTION_RECORD_STOP_RECORDING_CALLED = 8;

    private String filePath;

    /**
     * The only constructor overwrites this initializer, so every instance holds the action passed
     * in.
     */
    private int action = ACTION_START_CAMERA;

    private String activityName;

    public RecordVideoFragmentEvent(int action, String activityName) {
        this.action = action;
        this.activityName = activityName;
    }

    public int getAction() {
        return action;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * The path is not a constructor argument, so it stays null until this is called.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
