/*
 * Serializable holder for one video job: source path, destination file, an image path with x and y
 * coordinates, and a cid; strings start null and ints zero until set.
 */
package com.cyvaza.wt.ui.receiver;

import java.io.Serializable;

public class FileDownInfo implements Serializable {
    private String dstFile;
    private int cid;

    public int getCid() {
        return cid;
    }

    public String getDstFile() {
        return dstFile;
    }

    public String getImagePngPath() {
        return imagePngPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setDstFile(String dstFile) {
        this.dstFile = dstFile;
    }

    public void setImagePngPath(String imagePngPath) {
        this.imagePngPath = imagePngPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * These fields follow the accessors but are ordinary instance fields; since the class is
     * Serializable and none is transient, all six are carried when an instance is put into an
     * Intent extra.
     */
    private String imagePngPath;
    private String srcPath;
    private int x;
    private int y;

}
