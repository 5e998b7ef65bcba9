/*
 * Immutable event reporting a recording's state, the context it was recorded in and its file path.
 */
package com.cyvaza.wt.data.events;

public class VideoRecordEvent {

    /**
     * State codes 0 to 5 share values with type codes 1 to 3, so read the state and the type
     * through their own getters.
     */
    public static final int RECORD_STATE_START = 0;
    public static final int RECORD_STATE_STARTED = 1;
    public static final int RECORD_STATE_STOP = 2;
    public static final int RECORD_STATE_STOPPED = 3;
    public static final int RECORD_STATE_FINISH = 4;
    public static final int RECORD_STATE_PERMISSION_NO_GRANTED = 5;
    public static final int RECORD_TYPE_CONVERSATION_VIDEO = 1;
    public static final int RECORD_TYPE_UNITY_VIDEO = 2;//是在虚拟电话里面录制的
    public static final int RECORD_TYPE_VIDEO_PLAY_VIDEO = 3;

    private int recordType;
    private int recordState;
    private String filePath;

    /**
     * Arguments are stored unchecked; nothing ties a given state to a type or requires a path.
     */
    public VideoRecordEvent(int recordType, int recordState, String filePath) {
        this.recordType = recordType;
        this.recordState = recordState;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getRecordState() {
        return recordState;
    }

    public int getRecordType() {
        return recordType;
    }
}
