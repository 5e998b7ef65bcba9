package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.cyvaza.wt.data.events.DeleteVideoEditText;

import unnamed.EventBus;

/**
 * Text sticker: the text wrapped in a white rounded bubble, moved, scaled and rotated like any
 * StickerView. Deleting it announces its text.
 */
public class BubbleTextView extends StickerView {

    private String text;

    public BubbleTextView(Context context) {
        super(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        this.text = text;
        float density = getResources().getDisplayMetrics().density;
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.6f);
        int width = (int) Math.min(maxWidth, Math.ceil(Layout.getDesiredWidth(text, textPaint)));
        StaticLayout layout = new StaticLayout(text, textPaint, Math.max(1, width), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        int padding = (int) (10 * density);
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth() + 2 * padding, layout.getHeight() + 2 * padding,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint bubble = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubble.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), padding, padding, bubble);
        canvas.translate(padding, padding);
        layout.draw(canvas);
        setBitmap(bitmap);
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDelete() {
        EventBus.post(new DeleteVideoEditText(text));
    }
}
