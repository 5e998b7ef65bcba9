package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;

/**
 * 头像加载工具
 */
public class AvatarLoader {

    private static String toResUri(int res) {
        return "res://com.cyvaza.wt/" + res;
    }

    private static String orDefaultAvatar(String url) {
        return TextUtils.isEmpty(url) ? toResUri(R.drawable.ic_default_avatar) : url;
    }

    public static void loadRounded(SimpleDraweeView imageView, int resId, float roundRadius) {
        applyImage(imageView, toResUri(resId), roundRadius);
    }

    /**
     * Uses a fixed 4 dp corner radius, converted to pixels for the current screen density.
     */
    public static void loadRounded(SimpleDraweeView imageView, String url) {
        loadRounded(imageView, url, DensityUtils.dpToPx(4.0F));
    }

    public static void loadRounded(SimpleDraweeView imageView, String url, float roundRadius) {
        applyImage(imageView, orDefaultAvatar(url), roundRadius);
    }

    private static void applyImage(SimpleDraweeView imageView, String url, float roundRadius) {
        imageView.setVisibility(View.VISIBLE);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // Creates and attaches a default hierarchy when the view has none, so the setters below
        // never run on null.
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(imageView.getResources()).build();
            imageView.setHierarchy(hierarchy);
        }
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        hierarchy.setPlaceholderImage(R.drawable.ic_default_avatar, ScalingUtils.ScaleType.CENTER_CROP);
        hierarchy.setBackgroundImage(new ColorDrawable(imageView.getResources().getColor(R.color.gray_c5c5)));
        // Reuses the existing rounding params so any other settings on them are kept; only the
        // corner radius is overwritten.
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        if(roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setCornersRadius(roundRadius);
        hierarchy.setRoundingParams(roundingParams);
        // The controller is built only after the hierarchy is configured, and a new one is set on
        // every call, replacing any earlier request for this view.
        imageView.setController(Fresco.newDraweeControllerBuilder().setUri(url).build());
    }

}
