/*
 * Binds the settings screen's views into fields of a UserSettingActivity and sends clicks on nine
 * rows to its one onClick method. The constructor looks up each view by layout id through the
 * Finder and assigns it to the target. For each clickable row it also keeps the view in a private
 * field and attaches a debouncing listener. unbind reverses this: it nulls every bound target
 * field, detaches the nine listeners through the stored views, then drops the target. unbind may
 * run only once after construction; a second call finds target null and throws
 * IllegalStateException.
 */
package com.cyvaza.wt.ui.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.widget.com.zcw.togglebutton.ToggleButton;

public class UserSettingActivity_ViewBinding<T extends UserSettingActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value here is what marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * This and the other private view fields below exist only so unbind can remove the click
   * listeners after the matching target fields have been nulled.
   */
  private View viewNickname;

  private View viewPhoneNumber;

  private View viewNotify;

  private View viewLanguage;

  private View viewCallback;

  private View viewCleanCache;

  private View viewSecret;

  private View viewAboutUs;

  private View viewLogout;

  public UserSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string passed with each lookup is what Butter Knife puts in its error
    // message when the id is missing from the layout or the view has a different type.
    target.userSettingNicknameTxt = finder.findRequiredViewAsType(source, R.id.user_setting_nickname_txt, "field 'userSettingNicknameTxt'", TextView.class);
    target.userSettingMore = finder.findRequiredViewAsType(source, R.id.user_setting_more, "field 'userSettingMore'", ImageView.class);
    // Clickable rows are found with findRequiredView and cast separately because the same view
    // object is needed for the typed field, the listener and the private reference.
    view = finder.findRequiredView(source, R.id.user_setting_nickname, "field 'userSettingNickname' and method 'onClick'");
    target.userSettingNickname = finder.castView(view, R.id.user_setting_nickname, "field 'userSettingNickname'", RelativeLayout.class);
    viewNickname = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous click has
    // been reset, so a quick double tap on a row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same target.onClick, so the activity has to tell rows apart
        // by the clicked view's id.
        target.onClick(v);
      }
    });
    target.userSettingPhoneTxt = finder.findRequiredViewAsType(source, R.id.user_setting_phone_txt, "field 'userSettingPhoneTxt'", TextView.class);
    target.userSettingMore2 = finder.findRequiredViewAsType(source, R.id.user_setting_more2, "field 'userSettingMore2'", ImageView.class);
    view = finder.findRequiredView(source, R.id.user_setting_phone_number, "field 'userSettingPhoneNumber' and method 'onClick'");
    target.userSettingPhoneNumber = finder.castView(view, R.id.user_setting_phone_number, "field 'userSettingPhoneNumber'", RelativeLayout.class);
    viewPhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_setting_notify, "field 'userSettingNotify' and method 'onClick'");
    target.userSettingNotify = finder.castView(view, R.id.user_setting_notify, "field 'userSettingNotify'", RelativeLayout.class);
    viewNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_setting_language, "field 'userSettingLanguage' and method 'onClick'");
    target.userSettingLanguage = finder.castView(view, R.id.user_setting_language, "field 'userSettingLanguage'", RelativeLayout.class);
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_setting_callback, "field 'userSettingCallback' and method 'onClick'");
    target.userSettingCallback = finder.castView(view, R.id.user_setting_callback, "field 'userSettingCallback'", RelativeLayout.class);
    viewCallback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_setting_clean_cache, "field 'userSettingCleanCache' and method 'onClick'");
    target.userSettingCleanCache = finder.castView(view, R.id.user_setting_clean_cache, "field 'userSettingCleanCache'", RelativeLayout.class);
    viewCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_setting_secret, "field 'userSettingSecret' and method 'onClick'");
    target.userSettingSecret = finder.castView(view, R.id.user_setting_secret, "field 'userSettingSecret'", RelativeLayout.class);
    viewSecret = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_setting_about_us, "field 'userSettingAboutUs' and method 'onClick'");
    target.userSettingAboutUs = finder.castView(view, R.id.user_setting_about_us, "field 'userSettingAboutUs'", RelativeLayout.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain field with no listener, unlike the rows around it.
    target.userInfoHostSheet = finder.findRequiredViewAsType(source, R.id.user_info_host_sheet, "field 'userInfoHostSheet'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.text_logout, "field 'textLogout' and method 'onClick'");
    target.textLogout = finder.castView(view, R.id.text_logout, "field 'textLogout'", TextView.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the ToggleButtons and their RelativeLayout containers are bound as fields only;
    // none of them gets a listener from this binding, so the activity has to wire any toggle
    // handling itself.
    target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.nearbyPerson = finder.findRequiredViewAsType(source, R.id.nearby_person, "field 'nearbyPerson'", ToggleButton.class);
    target.userSettingNearby = finder.findRequiredViewAsType(source, R.id.user_setting_nearby, "field 'userSettingNearby'", RelativeLayout.class);
    target.publicNearbyPerson = finder.findRequiredViewAsType(source, R.id.public_nearby_person, "field 'publicNearbyPerson'", ToggleButton.class);
    target.userSettingPublicNearby = finder.findRequiredViewAsType(source, R.id.user_setting_public_nearby, "field 'userSettingPublicNearby'", RelativeLayout.class);
    target.hotPerson = finder.findRequiredViewAsType(source, R.id.hot_person, "field 'hotPerson'", ToggleButton.class);
    target.userSettingHot = finder.findRequiredViewAsType(source, R.id.user_setting_hot, "field 'userSettingHot'", RelativeLayout.class);
    target.addfriendChatTog = finder.findRequiredViewAsType(source, R.id.addfriend_chat_tog, "field 'addfriendChatTog'", ToggleButton.class);
    target.addfriendChat = finder.findRequiredViewAsType(source, R.id.addfriend_chat, "field 'addfriendChat'", RelativeLayout.class);
    target.commentTog = finder.findRequiredViewAsType(source, R.id.comment_tog, "field 'commentTog'", ToggleButton.class);
    target.commentLayout = finder.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken so the guard and the nulling below work on one reference, even though
    // this.target is cleared only at the very end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from keeping the old view tree reachable after
    // unbinding.
    target.userSettingNicknameTxt = null;
    target.userSettingMore = null;
    target.userSettingNickname = null;
    target.userSettingPhoneTxt = null;
    target.userSettingMore2 = null;
    target.userSettingPhoneNumber = null;
    target.userSettingNotify = null;
    target.userSettingLanguage = null;
    target.userSettingCallback = null;
    target.userSettingCleanCache = null;
    target.userSettingSecret = null;
    target.userSettingAboutUs = null;
    target.userInfoHostSheet = null;
    target.textLogout = null;
    target.root = null;
    target.nearbyPerson = null;
    target.userSettingNearby = null;
    target.publicNearbyPerson = null;
    target.userSettingPublicNearby = null;
    target.hotPerson = null;
    target.userSettingHot = null;
    target.addfriendChatTog = null;
    target.addfriendChat = null;
    target.commentTog = null;
    target.commentLayout = null;

    // Listeners are removed through the private references, because the target fields that pointed
    // to these views were nulled above.
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewPhoneNumber.setOnClickListener(null);
    viewPhoneNumber = null;
    viewNotify.setOnClickListener(null);
    viewNotify = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewCallback.setOnClickListener(null);
    viewCallback = null;
    viewCleanCache.setOnClickListener(null);
    viewCleanCache = null;
    viewSecret.setOnClickListener(null);
    viewSecret = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;

    // Nulling the target last makes any later unbind call fail at the guard above.
    this.target = null;
  }
}
