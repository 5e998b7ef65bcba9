/*
 * Orders ImageAndVideoEntity items by getTime descending, so larger times sort first and equal
 * times compare as 0. Any other object type fails the cast.
 */
package com.cyvaza.wt.ui.activities.message;

import com.cyvaza.wt.data.bo.video.ImageAndVideoEntity;

import java.util.Comparator;

public class VideoAndImageCompare implements Comparator {
    @Override
    public int compare(Object o, Object o1) {
        ImageAndVideoEntity m1 = (ImageAndVideoEntity) o;
        ImageAndVideoEntity m2 = (ImageAndVideoEntity) o1;
        //降序排列，大的在前面，小的在后面
        return m1.getTime() < m2.getTime() ? 1 : (m1.getTime() > m2.getTime() ? -1 : 0);
    }
}
