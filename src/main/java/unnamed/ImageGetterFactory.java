/*
 * Creates an Html.ImageGetter that turns each image source string into a drawable loaded from the
 * app resources, for rendering HTML text.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

public class ImageGetterFactory {

    public static Html.ImageGetter createImageGetter(final Context context) {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // source is a drawable resource id
                int defaultImageId = Integer.parseInt(source);
                // A source that is not a decimal integer makes the parseInt call above throw
                // NumberFormatException.
                Drawable p = context.getResources().getDrawable(defaultImageId);
                // Bounds are set to the intrinsic size; without them the drawable is laid out at
                // zero size in the text.
                p.setBounds(0, 0, p.getIntrinsicWidth(), p.getIntrinsicHeight());
                return p;
            }
        };
    }

}
