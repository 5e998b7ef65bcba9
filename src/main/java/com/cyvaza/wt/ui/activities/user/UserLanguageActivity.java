/*
 * Lets the user choose one of three display languages and save the choice. initViews reads the
 * stored choice into TYPE, derives the server code in value and shows the matching checkmark.
 * onClick changes TYPE and value together and updates the checkmark. The Save menu item sends
 * value to the presenter, stores TYPE, applies the locale and restarts MainActivity in a fresh
 * task. TYPE is static, so it keeps the last choice across instances until initViews reloads it.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.ui.activities.common.MainActivity;

import javax.inject.Inject;

import unnamed.LocaleUtils;
import unnamed.UserActivityComponentImpl;
import unnamed.PresenterModule;
import unnamed.SettingView;
import unnamed.UserSettingPrefs;
import unnamed.UserSettingPresenter;
import unnamed.Logger;

public class UserLanguageActivity extends BaseMvpActivity<SettingView, UserSettingPresenter> implements SettingView{

  /**
   * The field is filled by initInjector and returned by createPresenter, so injection has to run
   * before the presenter is created.
   */
  @Inject UserSettingPresenter mUserLanguagePresenter;
  @BindView(R.id.simple_layout) LinearLayout simpleLayout;
  @BindView(R.id.complex_choose) ImageView complexChoose;
  @BindView(R.id.complex_layout) LinearLayout complexLayout;
  @BindView(R.id.english_choose) ImageView englishChoose;
  @BindView(R.id.english_layout) LinearLayout englishLayout;
  @BindView(R.id.chiness_choose)
  ImageView chinessChoose;
  /**
   * Code sent to the server, in a different order from TYPE: simplified "0", English "1",
   * traditional "2". initViews sets it from the stored language and onClick from the user's choice.
   */
  private String value; //0 1 2
  /**
   * Because TYPE is static, any code that reads it sees the choice last made on this screen, even
   * if that choice was not saved.
   */
  public static int TYPE = 1; //1 简体 2 繁体 3 英语 默认是简体
  /**
   * This is the setting key sent to the server along with value.
   */
  private String languagetype = "lang";


  @Override public int getContentLayout() {
    return R.layout.content_user_language;
  }

  /**
   * Builds the user component and injects this activity; until this runs, mUserLanguagePresenter
   * is null.
   */
  @Override public void initInjector() {
    super.initInjector();
    UserActivityComponentImpl.builder().setAppComponent(getAppComponent())
        .setUserModule(new PresenterModule()).build().inject(this);
  }

  @NonNull @Override public UserSettingPresenter createPresenter() {
    return mUserLanguagePresenter;
  }

  public static void start(Context context) {
    Intent intent = new Intent(context,UserLanguageActivity.class);
    context.startActivity(intent);
  }


  /**
   * The initial checkmark, TYPE and value come from the stored preference.
   */
  @Override public void initViews() {
    super.initViews();
    //初始化设置是否显示
    TYPE = UserSettingPrefs.getInstance(UserLanguageActivity.this).getVersionLanguage();
    // Maps TYPE to the server code. A stored 3 (English) gives "1", a stored 2 gives "2", and any
    // other number, including 1, gives "0".
    value = TYPE == 2 ? "2" : (TYPE == 3 ? "1" : "0");
    // If the stored number is outside 1 to 3, changeLanguage shows no checkmark while value is
    // still "0".
    changeLanguage(TYPE);
    //初始化toolbar
    addMenuLayout(R.string.save, new View.OnClickListener() {
      @Override public void onClick(View v) {
        //请求保存
        getPresenter().updateSetting(languagetype,value);
        // 存储中本地 然后跳到根目录
        UserSettingPrefs.getInstance(UserLanguageActivity.this).setVersionLanguage(TYPE);
        //重新刷新切换语种
        LocaleUtils.setLocale(TYPE);
        //跳到首页 可以类似于重启
        Intent intent = new Intent(UserLanguageActivity.this,MainActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the task, including this
        // one, so MainActivity starts fresh under the new locale.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
      }
    });
  }

  @Override public void setSettingSuccess() {
    Logger.log("设置语言成功");
  }

  /**
   * Each branch sets TYPE and value as a pair, for example simplified gives TYPE 1 and value "0";
   * nothing is stored until Save is pressed.
   */
  @OnClick({R.id.simple_layout, R.id.complex_layout, R.id.english_layout})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.simple_layout: //简体
        TYPE = 1;
        value = "0";
        changeLanguage(TYPE);
        break;
      case R.id.complex_layout: //繁体
        TYPE = 2;
        value = "2";
        changeLanguage(TYPE);
        break;
      case R.id.english_layout: //英语
        value = "1";
        TYPE = 3;
        changeLanguage(TYPE);
        break;
    }
  }

  /**
   * Shows exactly one checkmark for type 1, 2 or 3 and leaves the images unchanged for any other
   * number. INVISIBLE keeps the rows the same size.
   */
  private void changeLanguage(int type) {
    if(type == 1) { //简体
      chinessChoose.setVisibility(View.VISIBLE);
      complexChoose.setVisibility(View.INVISIBLE);
      englishChoose.setVisibility(View.INVISIBLE);
    } else if(type == 2) {
      chinessChoose.setVisibility(View.INVISIBLE);
      complexChoose.setVisibility(View.VISIBLE);
      englishChoose.setVisibility(View.INVISIBLE);
    } else if(type == 3) {
      chinessChoose.setVisibility(View.INVISIBLE);
      complexChoose.setVisibility(View.INVISIBLE);
      englishChoose.setVisibility(View.VISIBLE);
    }
  }
}
