/*
 * Serializable request passed in an Intent to the video receivers: source and destination paths,
 * an image path with its x and y, playback speed, job type and cid. Speed defaults to 1.0, which
 * VideoEditReceiver treats as unchanged speed, and type defaults to 1.
 */
package com.cyvaza.wt.ui.receiver;

import java.io.Serializable;

public class FileVideoEditInfo implements Serializable {
    private String srcPath;//下载完成的原始视频
    private String imagePngPath;//水印图片
    private String destFile;//目标视频
    private int x;//水印x坐标
    private int y;//水印y坐标
    /**
     * VideoEditReceiver compares this with == 1f, so only exactly 1.0 takes the unchanged-speed
     * path; 1.01 does not.
     */
    private float speed = 1.0f;//速度
    private int type = 1;//视频类型：1、下载到本地  2、合成发送

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    private int cid;

    public String getDestFile() {
        return destFile;
    }

    public float getSpeed() {
        return speed;
    }

    public String getImagePngPath() {
        return imagePngPath;

    }

    public void setImagePngPath(String imagePngPath) {
        this.imagePngPath = imagePngPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public int getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setDestFile(String destFile) {
        this.destFile = destFile;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
