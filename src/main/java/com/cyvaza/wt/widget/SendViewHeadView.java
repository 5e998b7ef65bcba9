/*
 * Lets the user choose who can see a video being sent, using five option rows plus a root row that
 * turns the choice on or off. Clicking an option row stores its type number in VideoSettingPrefs
 * and clears the PrefsCache contact and label lists that option does not use. The two range
 * options also open VideoSelectVisibleActivity, and every option then redraws a one-line summary
 * through showVisibleType. The shrinkLayout toggle switches between that summary and the full
 * option list, and the flags expanded, shrunk and selected carry state between the handlers.
 * onFinishInflate wires the listeners, and setPresenter must supply the activity before any click.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.ui.activities.video.VideoSelectVisibleActivity;
import com.cyvaza.wt.ui.activities.video.VideoSendActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.MutualListPresenter;
import unnamed.PrefsCache;
import unnamed.VideoSettingPrefs;

public class SendViewHeadView extends LinearLayout implements View.OnClickListener
{
	private RelativeLayout videoShowRoot;

	private RelativeLayout shrinkLayout;

	private LinearLayout shrinkTopLinear;

	private TextView publicTxt;

	private TextView shrinkText;

	private TextView visibleText;

	private VideoSendActivity activity;

	private ImageView publicChoose;

	private ImageView privateChoose;

	private ImageView visibleChoose;

	private ImageView notvisibleChoose;

	private ImageView friendChoose;

	private ImageView noChoose;

	private ImageView shrinkImg;

	private ImageView publicVisible;

	private TextView showText1, showText2;

	private ImageView showImage, showImage2;

	private View showSplit;

	private RelativeLayout showLayout;

	/**
	 * Holds the five tick icons so hideTypeIcons can clear them all before one is shown again.
	 */
	private List<ImageView> typeIcons = new ArrayList<ImageView>();

	private MutualListPresenter presenter;

	private RelativeLayout publicLayout, privateLayout, rangeLayout, notRangeLayout, friendLayout;

	/**
	 * Values 1 to 5 follow the public, private, range, not-range and friend rows; the root row
	 * sets it to 0 when it clears the choice.
	 */
	private int visibleType = 1;

	/**
	 * True while an option counts as chosen. showDownArrow sets it, and a root-row click that
	 * clears the choice resets it.
	 */
	private boolean expanded = true;

	/**
	 * True while the summary row is shown instead of the option list. The shrinkLayout listener
	 * flips it, and root-row clicks read it to choose between redrawing the summary and only
	 * ticking an icon.
	 */
	private boolean shrunk = true;

	/**
	 * Tracks the noChoose icon: true alongside ic_selected, false alongside ic_un_select.
	 */
	private boolean selected = true;

	public SendViewHeadView(Context context)
	{
		super(context);
	}

	public SendViewHeadView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SendViewHeadView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/** 显示下箭头 */
	private void showDownArrow()
	{
		showImage2.setVisibility(View.VISIBLE);
		showImage2.setImageResource(R.drawable.send_video_down);
		expanded = true;
	}

	/** 显示下方的布局 */
	private void showVisibleType(int type)
	{
		// The summary row and the ticked noChoose icon are shown for every type, including 0. For
		// 0 no case matches, so the summary keeps its previous image and texts and expanded is
		// left as it was.
		showLayout.setVisibility(VISIBLE);
		noChoose.setVisibility(View.VISIBLE);
		noChoose.setImageResource(R.drawable.ic_selected);
		selected = true;
		switch (type)
		{
			case 1:
				showImage.setImageResource(R.drawable.public_see);
				showDownArrow();
				showText1.setText(R.string.public_see);
				showText2.setText(R.string.public_see_desc);
				// Clearing all ticks first leaves only the chosen option's icon visible.
				hideTypeIcons();
				publicChoose.setVisibility(View.VISIBLE);
				break;
			case 2:
				showImage.setImageResource(R.drawable.privacy_see);
				showDownArrow();
				showText1.setText(R.string.private_see);
				showText2.setText(R.string.private_see_desc);
				hideTypeIcons();
				privateChoose.setVisibility(View.VISIBLE);
				break;
			case 3:
				showImage.setImageResource(R.drawable.part_to_see);
				showDownArrow();
				showText1.setText(R.string.part_see);
				showText2.setText(R.string.part_to_see_desc);
				hideTypeIcons();
				visibleChoose.setVisibility(View.VISIBLE);
				break;
			case 4:
				showImage.setImageResource(R.drawable.not_to_see);
				showDownArrow();
				showText1.setText(R.string.part_not_see);
				showText2.setText(R.string.part_to_not_see_desc);
				hideTypeIcons();
				notvisibleChoose.setVisibility(View.VISIBLE);
				break;
			case 5:
				showImage.setImageResource(R.drawable.friend_see);
				showDownArrow();
				showText1.setText(R.string.friend_see);
				showText2.setText(R.string.friend_see_desc);
				hideTypeIcons();
				friendChoose.setVisibility(View.VISIBLE);
				break;
		}
		// Collapses the option list and puts the toggle's label and arrow back to their collapsed
		// look.
		shrinkTopLinear.setVisibility(GONE);
		shrinkText.setText(R.string.other);
		shrinkImg.setImageResource(R.drawable.shrink_down);
		activity.setResultSelect();
	}

	private void hideTypeIcons()
	{
		for (int i = 0; i < typeIcons.size(); i++)
		{
			// INVISIBLE keeps each icon's space in the layout, so rows do not shift when ticks
			// change.
			typeIcons.get(i).setVisibility(INVISIBLE);
		}
	}

	/** 清除所有的选择列表 */
	private void clearSelectionLists()
	{
		// Called for options 1, 2 and 5, which use neither the include lists nor the exclude
		// lists.
		PrefsCache.getInstance(activity).remove("select_visible_list");
		PrefsCache.getInstance(activity).remove("select_label_list_id");
		PrefsCache.getInstance(activity).remove("unselect_visible_list");
		PrefsCache.getInstance(activity).remove("unselect_label_list_id");
	}

	/**
	 * Returns 0 after the root row has cleared the choice; setType can change it without any
	 * redraw.
	 */
	public int getType()
	{
		return visibleType;
	}

	/**
	 * Every branch uses activity for prefs or notification, so setPresenter must have run before
	 * the first click.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.public_layout:
				// Options 1, 2 and 5 follow the same steps: store the type, clear every contact
				// list, then redraw the summary.
				visibleType = 1;
				VideoSettingPrefs.getInstance(activity).setType(visibleType);
				clearSelectionLists();
				showVisibleType(visibleType);
				break;
			case R.id.friend_layout:
				visibleType = 5;
				VideoSettingPrefs.getInstance(activity).setType(visibleType);
				clearSelectionLists();
				showVisibleType(visibleType);
				break;
			case R.id.private_layout:
				visibleType = 2;
				VideoSettingPrefs.getInstance(activity).setType(visibleType);
				clearSelectionLists();
				showVisibleType(visibleType);
				break;
			case R.id.range_layout:
				visibleType = 3;

				// 将所有不选择可见的好友清空
				PrefsCache.getInstance(activity).remove("unselect_visible_list");
				PrefsCache.getInstance(activity).remove("unselect_label_list_id");
				// The picker opens with 1 here and with 2 for the not-range row; the summary is
				// drawn at once without waiting for the picker's result.
				VideoSelectVisibleActivity.start(activity, 1);
				showVisibleType(visibleType);
				break;
			case R.id.not_range_layout:
				visibleType = 4;

				// 将所有选择可见的好友清空
				PrefsCache.getInstance(activity).remove("select_visible_list");
				PrefsCache.getInstance(activity).remove("select_label_list_id");
				VideoSelectVisibleActivity.start(activity, 2);
				showVisibleType(visibleType);
				break;
			// The root row toggles between having no choice and restoring the choice saved in
			// VideoSettingPrefs.
			case R.id.video_show_root:
				noChoose.setVisibility(VISIBLE);
				if (!expanded)
				{
					hideTypeIcons();
					expanded = true;
					showImage2.setVisibility(View.VISIBLE);
					// Restores the last stored type. For example, after the public row was clicked
					// the prefs hold 1, so the public tick comes back.
					visibleType = VideoSettingPrefs.getInstance(activity).getType();
					Logger.log("这里的type=" + visibleType);
					// With the summary showing, it is redrawn for the restored type; with the list
					// open, only the matching tick is made visible.
					if (shrunk)
					{
						Logger.log("收缩");
						showVisibleType(visibleType);
					} else
					{
						Logger.log("展开,找到对应的type显示");
						if (visibleType == 1)
						{
							publicChoose.setVisibility(View.VISIBLE);
						} else if (visibleType == 2)
						{
							privateChoose.setVisibility(View.VISIBLE);
						} else if (visibleType == 3)
						{
							visibleChoose.setVisibility(View.VISIBLE);
						} else if (visibleType == 4)
						{
							notvisibleChoose.setVisibility(View.VISIBLE);
						} else if (visibleType == 5)
						{
							friendChoose.setVisibility(View.VISIBLE);
						}
					}
					noChoose.setImageResource(R.drawable.ic_selected);
					selected = true;
					activity.setResultSelect();
				} else
				{
					// When clearing, the type becomes 0 and the arrow is hidden. With the summary
					// showing, showVisibleType(0) only shows the layout and a ticked icon, and the
					// lines below then switch that icon to unselected.
					visibleType = 0;
					expanded = false;
					showImage2.setVisibility(View.INVISIBLE);
					if (shrunk)
					{
						Logger.log("收缩");
						showVisibleType(visibleType);
					} else
					{
						Logger.log("取消如果展开的话，那么全部取消选择");
						// With the list open, no option is left ticked.
						hideTypeIcons();
					}
					noChoose.setImageResource(R.drawable.ic_un_select);
					selected = false;
					activity.setResultSelect();
				}
				break;
		}
	}

	/**
	 * Child views can only be looked up once inflation is complete. The summary row starts hidden
	 * and the split lines start in their collapsed arrangement.
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		publicChoose = (ImageView) findViewById(R.id.public_choose);
		privateChoose = (ImageView) findViewById(R.id.private_choose);
		visibleChoose = (ImageView) findViewById(R.id.visible_choose);
		notvisibleChoose = (ImageView) findViewById(R.id.notvisible_choose);
		friendChoose = (ImageView) findViewById(R.id.friend_choose);
		noChoose = (ImageView) findViewById(R.id.no_choose);
		noChoose.setVisibility(View.VISIBLE);
		publicVisible = (ImageView) findViewById(R.id.public_visible);

		publicTxt = (TextView) findViewById(R.id.public_txt);
		visibleText = (TextView) findViewById(R.id.visible_text);

		// Added in the order of types 1 to 5.
		typeIcons.add(publicChoose);
		typeIcons.add(privateChoose);
		typeIcons.add(visibleChoose);
		typeIcons.add(notvisibleChoose);
		typeIcons.add(friendChoose);

		publicLayout = (RelativeLayout) findViewById(R.id.public_layout);
		publicLayout.setOnClickListener(this);
		privateLayout = (RelativeLayout) findViewById(R.id.private_layout);
		privateLayout.setOnClickListener(this);
		rangeLayout = (RelativeLayout) findViewById(R.id.range_layout);
		rangeLayout.setOnClickListener(this);
		notRangeLayout = (RelativeLayout) findViewById(R.id.not_range_layout);
		notRangeLayout.setOnClickListener(this);
		friendLayout = (RelativeLayout) findViewById(R.id.friend_layout);
		friendLayout.setOnClickListener(this);
		videoShowRoot = (RelativeLayout) findViewById(R.id.video_show_root);
		videoShowRoot.setOnClickListener(this);

		showImage = (ImageView) findViewById(R.id.show_image);
		showImage2 = (ImageView) findViewById(R.id.show_image2);
		showText1 = (TextView) findViewById(R.id.show_text1);
		showText2 = (TextView) findViewById(R.id.show_text2);
		showSplit = findViewById(R.id.show_split);
		showLayout = (RelativeLayout) findViewById(R.id.show_layout);
		showLayout.setVisibility(View.GONE);
		shrinkTopLinear = (LinearLayout) findViewById(R.id.shrink_top_linear);
		shrinkText = (TextView) findViewById(R.id.shrink_text);
		shrinkImg = (ImageView) findViewById(R.id.shrink_img);
		// Kept as final locals so the toggle listener below can swap them: firstSplit shows while
		// the list is collapsed and bottomSplit while it is open.
		final View bottomSplit = findViewById(R.id.bottom_split);
		bottomSplit.setVisibility(View.GONE);
		final View firstSplit = findViewById(R.id.first_split);
		firstSplit.setVisibility(View.VISIBLE);
		shrinkLayout = (RelativeLayout) findViewById(R.id.shrink_layout);
		shrinkText.setText(WtApp.getInstance().getResources().getString(R.string.other));
		shrinkImg.setImageResource(R.drawable.shrink_down);
		shrinkLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The visibility of shrinkTopLinear decides the direction. A visible list
				// collapses into the summary; a hidden list opens and hides the summary.
				if (shrinkTopLinear.getVisibility() == VISIBLE)
				{
					shrinkText.setText(WtApp.getInstance().getResources().getString(R.string.other));
					shrinkImg.setImageResource(R.drawable.shrink_down);
					shrinkTopLinear.setVisibility(GONE);
					showLayout.setVisibility(View.VISIBLE);
					shrunk = true;
					firstSplit.setVisibility(View.VISIBLE);
					bottomSplit.setVisibility(View.GONE);
				} else
				{
					bottomSplit.setVisibility(View.VISIBLE);
					firstSplit.setVisibility(View.GONE);
					shrinkText.setText(R.string.shrink);
					shrinkTopLinear.setVisibility(VISIBLE);
					shrinkImg.setImageResource(R.drawable.shrink_up_img);
					showLayout.setVisibility(View.GONE);
					shrunk = false;
					// With no choice active, the opened list shows no ticks.
					if (!expanded)
						hideTypeIcons();
				}
			}
		});
	}

	/**
	 * activity receives the result notifications and serves as the context for both prefs stores.
	 */
	public void setPresenter(MutualListPresenter presenter, VideoSendActivity activity)
	{
		this.presenter = presenter;
		this.activity = activity;
	}

	/**
	 * Changes only the stored type; nothing is redrawn.
	 */
	public void setType(int type)
	{
		this.visibleType = type;
	}
}
