/*
 * Describes one media folder by its name and path, with the image and video entries inside it and
 * a single chosen entry. Equality and hashing use only `path`, so two folders with the same path
 * count as one in sets and maps.
 */
package com.cyvaza.wt.data.bo.video;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class FolderEntity implements Serializable, Cloneable {
    public String name;
    public String path;
    public List<ImageAndVideoEntity> imageAndVideoEntityList;
    public ImageAndVideoEntity imageAndVideoEntity;


    /**
     * Two folders are equal when their paths match. `TextUtils.equals` treats two null paths as
     * equal, and `name` and the lists are ignored.
     */
    @Override
    public boolean equals(Object o) {
        boolean eq;
        if (o == null) {
            return false;
        }
        try {
            FolderEntity folder = (FolderEntity) o;
            eq = TextUtils.equals(folder.path, path);
        }catch (ClassCastException e){
            e.printStackTrace();
            eq = super.equals(o);
        }

        return eq;
    }

    /**
     * Hashes only `path`, matching `equals`; a null path hashes to 0, the same as the null-safe
     * equality above.
     */
    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    public ImageAndVideoEntity getImageAndVideoEntity() {
        return imageAndVideoEntity;
    }

    public List<ImageAndVideoEntity> getImageAndVideoEntityList() {
        return imageAndVideoEntityList;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setImageAndVideoEntity(ImageAndVideoEntity imageAndVideoEntity) {
        this.imageAndVideoEntity = imageAndVideoEntity;
    }

    public void setImageAndVideoEntityList(List<ImageAndVideoEntity> imageAndVideoEntityList) {
        this.imageAndVideoEntityList = imageAndVideoEntityList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
