/*
 * Carries a list of strings with an original-size flag. It also holds a video path, a finish type
 * and a send type, which are set only through setters.
 */
package com.cyvaza.wt.data.events;

import java.util.List;

public class SendImageEvent {
    private List<String> resultList;
    private boolean isOriginal;
    /**
     * Defaults to 0 and is reachable only through getFinishType and setFinishType.
     */
    private int finish_type = 0;
    private String videoPath;
    private int sendType;
    public int getFinishType() {
        return finish_type;
    }

    public void setFinishType(int finishType) {
        finish_type = finishType;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public SendImageEvent(List<String> list, boolean isOriginal) {
        resultList = list;
        this.isOriginal = isOriginal;
    }
    /**
     * Leaves resultList and videoPath null, isOriginal false and both int codes 0, so callers must
     * fill it with setters.
     */
    public SendImageEvent() {

    }

    public List<String> getResultList() {
        return resultList;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    public void setResultList(List<String> resultList) {
        this.resultList = resultList;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }
}
