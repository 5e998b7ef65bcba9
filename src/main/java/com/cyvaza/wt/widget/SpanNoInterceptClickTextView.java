/*
 * TextView that handles taps on ClickableSpans itself. A DOWN over a span records the time and
 * schedules a long-press callback. An UP within 300 ms fires the span's click; an UP between 300
 * and 1000 ms only cancels the pending long press. Touches off a span are not consumed, and text
 * that is not Spannable gets normal TextView handling.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import unnamed.Logger;

public class SpanNoInterceptClickTextView extends TextView
{
	/** 单击判定的间隔时间 */
	private long doubleClickInterval = 300L;

	/** 长按的间隔时间 */
	private long longClickDelay = 1000L;

	/** 上次按下的时间 */
	private long lastClickTime;

	/** 长按的监听 */
	private LongClickListener longClickListener;

	/**
	 * Bound to the main looper, so the long-press callback runs on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable longPressRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (longClickListener != null)
			{
				longClickListener.onLongClick(SpanNoInterceptClickTextView.this);
			}
		}
	};

	public SpanNoInterceptClickTextView(Context context)
	{
		super(context);
	}

	public SpanNoInterceptClickTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SpanNoInterceptClickTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean res = true;
		if (getText() instanceof Spannable)
		{
			int action = event.getAction();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)
			{
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Converts the touch point into text-layout coordinates by removing padding,
				// including any compound drawables, and adding the current scroll.
				x -= getTotalPaddingLeft();
				y -= getTotalPaddingTop();

				x += getScrollX();
				y += getScrollY();

				Layout layout = getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				// Only spans covering the exact character under the finger count, and only the
				// first one is clicked.
				ClickableSpan[] links = ((Spannable) getText()).getSpans(off, off, ClickableSpan.class);
				Logger.log("links == null" + (links == null));
				if (links.length != 0)
				{ // 在点击范围内是否有span;

					if (action == MotionEvent.ACTION_UP)
					{ // 按下后在间隔内抬起，那么事件转为响应点击;
						// For example, an UP 200 ms after DOWN clicks; at 600 ms it only cancels;
						// at 1200 ms the long press has already fired and nothing more happens.
						if (System.currentTimeMillis() - lastClickTime < doubleClickInterval)
						{
							links[0].onClick(this);
							handler.removeCallbacks(longPressRunnable);
							return res;
						} else if (System.currentTimeMillis() - lastClickTime < longClickDelay)
						{
							handler.removeCallbacks(longPressRunnable);
						}

					} else
					{
						lastClickTime = System.currentTimeMillis();
						handler.postDelayed(longPressRunnable, longClickDelay);

					}
					return res;
				}

			}
		} else
		{
			return super.onTouchEvent(event);
		}

		// Touches off a span cancel any pending long press, except MOVE events, and return false
		// so the touch is not consumed.
		if (event.getAction() != MotionEvent.ACTION_MOVE)
		{
			handler.removeCallbacks(longPressRunnable);
		}
		return false;
	}

	public interface LongClickListener
	{
		void onLongClick(View v);
	}

	public void setTextViewLongClick(LongClickListener longClickListener)
	{
		this.longClickListener = longClickListener;

	}
}
