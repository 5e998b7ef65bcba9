/*
 * Carries the inputs for one overlay composition: a scale ratio, parallel lists of bitmaps with
 * their x and y positions, and output file paths. The getters return the stored lists themselves.
 * OverlayComposer appends to those lists directly, so the lists passed in are the ones that grow.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.List;

public class ComposeParams {
    float ratio;
    private List<Bitmap> bitmaps;
    List<Float> xPositions;
    List<Float> yPositions;
    List<String> filePaths;

    public ComposeParams(float ratio, List<Bitmap> bitmaps, List<Float> xPositions, List<Float> yPositions, List<String> filePaths) {
        this.ratio = ratio;
        this.bitmaps = bitmaps;
        this.xPositions = xPositions;
        this.yPositions = yPositions;
        this.filePaths = filePaths;
    }

    public float getRatio() {
        return ratio;
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public List<Float> getXPositions() {
        return xPositions;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public List<Float> getYPositions() {
        return yPositions;
    }
}
