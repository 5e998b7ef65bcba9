/*
 * Keeps track of the stickers and text bubbles added to an editor root. Each add builds the view,
 * gives it a delete listener that drops it from its list, and attaches it through add. When the
 * root is a StickerViewRelative, add first ends edit mode on the root's existing stickers.
 */
package unnamed;

import android.view.ViewGroup;

import com.cyvaza.wt.widget.BubbleTextView;
import com.cyvaza.wt.widget.StickerView;
import com.cyvaza.wt.widget.StickerViewRelative;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers and text bubbles placed on the video being edited. New ones are added in edit mode
 * over the editor root, with the others taken out of edit mode; deleted ones leave the lists.
 */
public class StickerViewWrap {

    /**
     * Both lists keep insertion order, and the getters return them directly rather than copies.
     */
    private final List<StickerView> stickers = new ArrayList<>();
    private final List<BubbleTextView> bubbleTexts = new ArrayList<>();

    public void addSticker(ViewGroup root, int resId) {
        StickerView sticker = new StickerView(root.getContext());
        sticker.setImageResource(resId);
        sticker.setOnDeleteListener(new StickerView.OnDeleteListener() {
            @Override
            public void onDelete(StickerView view) {
                // Only the list entry is removed here; removing the view from the root is left to
                // StickerView.
                stickers.remove(view);
            }
        });
        add(root, sticker);
        stickers.add(sticker);
    }

    public void addBubbleText(ViewGroup root, String text) {
        BubbleTextView bubble = new BubbleTextView(root.getContext());
        // Because the bubble is passed to add as a StickerView, it takes the same listener type as
        // the stickers.
        bubble.setText(text);
        bubble.setOnDeleteListener(new StickerView.OnDeleteListener() {
            @Override
            public void onDelete(StickerView view) {
                bubbleTexts.remove(view);
            }
        });
        add(root, bubble);
        bubbleTexts.add(bubble);
    }

    private void add(ViewGroup root, StickerView view) {
        // Only a StickerViewRelative root gets its current stickers closed; any other ViewGroup
        // just receives the new view.
        if (root instanceof StickerViewRelative) {
            ((StickerViewRelative) root).closeStickers();
        }
        // Each sticker fills the whole root, so it can be moved anywhere over the video.
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A live list: deletions show up in it, and caller edits change the tracked set.
     */
    public List<StickerView> getStickers() {
        return stickers;
    }

    public List<BubbleTextView> getBubbleTexts() {
        return bubbleTexts;
    }
}
