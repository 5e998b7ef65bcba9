/*
 * Mutable holder for an x/y coordinate pair and an image path, filled through setters and printed
 * via toString for logging; until set, the coordinates are 0 and the path is null.
 */
package com.cyvaza.wt.common.utils;

import java.io.Serializable;

public class VideoUploadWrap implements Serializable,Cloneable {
    private int coordX;
    private int coordY;
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }


    public void setCoordY(int coordY) {
        this.coordY = coordY;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getCoordY() {
        return coordY;
    }


    public void setCoordX(int coordX) {
        this.coordX = coordX;
    }

    public int getCoordX() {
        return coordX;
    }

    @Override
    public String toString() {
        return "最终的x坐标为:"+coordX+" 最终的y坐标为:L"+coordY+" 最终的合成的图片路径为:"+imagePath;
    }
}
