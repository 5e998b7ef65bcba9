package com.cyvaza.wt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Editor root that holds the sticker and text-bubble overlays.
 */
public class StickerViewRelative extends RelativeLayout {

    public StickerViewRelative(Context context) {
        super(context);
    }

    public StickerViewRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes every sticker out of edit mode, hiding frames and buttons.
     */
    public void closeStickers() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof StickerView) {
                ((StickerView) getChildAt(i)).setInEdit(false);
            }
        }
    }
}
