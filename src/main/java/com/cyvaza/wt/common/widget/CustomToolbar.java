/*
 * Toolbar that shows its title and back icon in its own child views, found by id, instead of the
 * built-in title and navigation button. onFinishInflate looks up back_img, so the back-icon
 * methods work only once the toolbar has been inflated with that child. The toolbar_title view is
 * looked up on the first title or color call and then cached.
 */
package com.cyvaza.wt.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvaza.wt.R;

/**
 * @desc 上面的头部toolbar
 */
public class CustomToolbar extends Toolbar {
    private TextView titleView;
    private ImageView backImageView;

    public CustomToolbar(Context context) {
        super(context);
        initView();
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
    }

    /**
     * Looks the view up only once and reuses the cached reference afterwards; if no toolbar_title
     * child exists, titleView stays null.
     */
    private void findTitleView() {
        if (titleView == null) {
            titleView = (TextView) ButterKnife.findById(this, R.id.toolbar_title);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backImageView = (ImageView) findViewById(R.id.back_img);
    }

    /**
     * 设置是否有后退icon
     * @param has
     */
    public void setHasBackImageIcon (boolean has) {
        // GONE also frees the icon's space in the layout, which INVISIBLE would not.
        backImageView.setVisibility(has ? VISIBLE : GONE);
    }




    @Override
    public void setNavigationIcon(@DrawableRes int resId) {
        super.setNavigationIcon(resId);
    }

    @Override
    public void setNavigationIcon(@Nullable Drawable icon) {
        // The drawable goes to the back_img view rather than to super, so the built-in navigation
        // button gets no icon from this overload.
        backImageView.setImageDrawable(icon);
    }

    public void setOnBackImageClickListener(View.OnClickListener listener) {
        backImageView.setOnClickListener(listener);
    }


    @Override
    public void setTitle(@StringRes int resId) {
        // Resolves the string and goes through the CharSequence overload, so both setters end in
        // the custom title view.
        setTitle(getResources().getText(resId));
    }

    /**
     * 不再使用原生控件的效果
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {
        findTitleView();

        // Clearing the native title keeps Toolbar from drawing a second copy of the text next to
        // the custom title view.
        super.setTitle("");
        titleView.setText(title);

    }

    /**
     * 设置title颜色
     * @param color
     */
    @Override
    public void setTitleTextColor(int color) {
        findTitleView();
        titleView.setTextColor(color);
    }



}
