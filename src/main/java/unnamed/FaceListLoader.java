/*
 * Builds pages of face images from drawables looked up by name and keeps them in a static cache.
 * The first call resolves two numbered series in pages of 18, and later calls get a copy of the
 * cached page list.
 */
package unnamed;

import android.content.res.Resources;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.common.FaceEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FaceListLoader {

    private static List<List<FaceEntity>> cachedFaceGroups;
    /**
     * Pads to three digits: index 7 gives the name big_face_007.
     */
    private static final DecimalFormat indexFormat = new DecimalFormat("000");

    public static List<List<FaceEntity>> loadFaces() {
        if (!CollectionUtils.isEmpty(cachedFaceGroups)){
            return new ArrayList<>(cachedFaceGroups);
        }
        Resources resources = WtApp.getAppContext().getResources();
        String packageName = WtApp.getAppContext().getPackageName();
        int resId = 0;
        int index = 1;

        // load normal faces
        List<List<FaceEntity>> list = new ArrayList<>();
        List<FaceEntity> tmpList = new ArrayList<>();
        // Indexes 1 to 108 make exactly six pages of 18, so the leftover list is empty and
        // skipped; a name with no drawable gets resId 0 from getIdentifier.
        while (index < 109) {
            FaceEntity bean = new FaceEntity();
            resId = resources.getIdentifier("big_face_" + indexFormat.format(index), "drawable", packageName);
            bean.setResId(resId);
            tmpList.add(bean);
            if (index % 18 == 0) {
                if (!CollectionUtils.isEmpty(tmpList)) {
                    list.add(tmpList);
                }
                tmpList = new ArrayList<>();
            }
            index++;
        }
        if (!CollectionUtils.isEmpty(tmpList)) {
            list.add(tmpList);
        }
        cachedFaceGroups = list;

        // load biology faces
        index = 1;
        list = new ArrayList<>();
        tmpList = new ArrayList<>();
        // Indexes 1 to 99 make five full pages and a last page of 9, which is added after the
        // loop, giving 12 cached pages in all.
        while (index < 100) {
            FaceEntity bean = new FaceEntity();
            resId = resources.getIdentifier("big_biology_" + indexFormat.format(index), "drawable", packageName);
            bean.setResId(resId);
            tmpList.add(bean);
            if (index % 18 == 0) {
                if (!CollectionUtils.isEmpty(tmpList)) {
                    list.add(tmpList);
                }
                tmpList = new ArrayList<>();
            }
            index++;
        }
        if (!CollectionUtils.isEmpty(tmpList)) {
            list.add(tmpList);
        }
        cachedFaceGroups.addAll(list);

        return cachedFaceGroups;
    }
}
