/*
 * Binds a VideoChatGroupActivity's widget fields to views found in a source by resource id. It
 * also wires the cancel and add views to the activity's handlers through debouncing click
 * listeners. The constructor does all lookups and wiring at once. unbind reverses this by nulling
 * the fields, detaching the listeners and clearing the target, so a second unbind throws.
 */
package com.cyvaza.wt.ui.activities.videochat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class VideoChatGroupActivity_ViewBinding<T extends VideoChatGroupActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the cancel listener; it is the same view stored in cancleText.
   */
  private View viewCancel;

  private View viewVideoChatAdd;

  public VideoChatGroupActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mContentRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mContentRecyclerView'", RecyclerView.class);
    // The raw View is fetched first because it serves both the typed field and the click listener.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancleText' and method 'cancle'");
    target.cancleText = finder.castView(view, R.id.cancel, "field 'cancleText'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancle();
      }
    });
    view = finder.findRequiredView(source, R.id.video_chat_add, "field 'addText' and method 'addChat'");
    target.addText = finder.castView(view, R.id.video_chat_add, "field 'addText'", ImageView.class);
    viewVideoChatAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addChat();
      }
    });
    target.startChat = finder.findRequiredViewAsType(source, R.id.start_video_chat, "field 'startChat'", TextView.class);
    target.mHeadRecyclerView = finder.findRequiredViewAsType(source, R.id.head_recycler_view, "field 'mHeadRecyclerView'", RecyclerView.class);
    target.search_layout = finder.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRecyclerView = null;
    target.cancleText = null;
    target.addText = null;
    target.startChat = null;
    target.mHeadRecyclerView = null;
    target.search_layout = null;

    // Removing the listeners drops their captured reference to target.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewVideoChatAdd.setOnClickListener(null);
    viewVideoChatAdd = null;

    this.target = null;
  }
}
