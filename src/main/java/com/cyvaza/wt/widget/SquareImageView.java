/*
 * ImageView whose measured height is always set to its measured width, so it lays out as a square
 * sized by the width constraint.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形的ImageView所有的onMeasure直接取的宽度
 */
public class SquareImageView extends ImageView
{
	public SquareImageView(Context context)
	{
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// super.onMeasure runs first so getMeasuredWidth is valid. The height spec is then
		// ignored; for example, a 120px width yields 120x120.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
