package com.cyvaza.wt.ui.adapters;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;

import java.io.File;
import java.util.ArrayList;

import me.relex.photodraweeview.PhotoDraweeView;

import unnamed.NetworkUtil;
import me.relex.photodraweeview.OnViewTapListener;

public class ViewImageMsgAdapter extends PagerAdapter {

	/**
	 * Held by reference, so changes the caller makes to the list are visible here; getCount reads
	 * its size each time.
	 */
	private ArrayList<String> mData;
	private LayoutInflater mLayoutInflater;
	private OnItemClick mListener;

	public ViewImageMsgAdapter(@NonNull Context context, ArrayList<String> data) {
		this.mData = data;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View itemView = mLayoutInflater.inflate(R.layout.view_image_message_item, container, false);
		final PhotoDraweeView photoDraweeView = (PhotoDraweeView) itemView.findViewById(R.id.image);
		// The check uses contains, so a string with either scheme anywhere in it goes down the
		// network path.
		if (mData.get(position).contains("http://") || mData.get(position).contains("https://")) { // 网络地址
			PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
			controllerBuilder.setUri(Uri.parse(mData.get(position)));
			// Handing over the view's current controller lets Fresco reuse it rather than build a
			// fresh one.
			controllerBuilder.setOldController(photoDraweeView.getController());
			controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
				@Override
				public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable animatable) {
					super.onFinalImageSet(s, imageInfo, animatable);
					if (imageInfo != null) {
						// Passes the decoded width and height to the photo view once the final
						// image arrives; a null info skips this.
						photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
					}
				}
			});
			photoDraweeView.setController(controllerBuilder.build());
		} else {
			photoDraweeView.setImageURI(Uri.fromFile(new File(mData.get(position))));
		}

		try {
			// A failure to add the page is printed and swallowed, and the inflated view is still
			// returned as the page key.
			container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		photoDraweeView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mListener != null) {
					mListener.onItemLongClick(Uri.parse(mData.get(position)));
				}
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		photoDraweeView.setOnViewTapListener(new OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				if (mListener != null) {
					mListener.onItemClick(Uri.parse(mData.get(position)));
				}
			}
		});
		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// instantiateItem returns the page view itself, so an identity comparison is enough.
		return view == o;
	}

	public void setOnItemClickListener(OnItemClick listener) {
		this.mListener = listener;
	}

	public interface OnItemClick {
		void onItemClick(Uri uri);

		void onItemLongClick(Uri uri);
	}
}
