/*
 * Shared base for account screens that need a phone country code. It holds the chosen MobileArea
 * and shows its code in the code view. Clicking that view opens CountryCodeActivity, and the area
 * it returns is stored. Subclasses read the code through getMobileAreaCode.
 */
package com.cyvaza.wt.ui.activities.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.MobileArea;

import unnamed.MobileAreaHelper;

public abstract class BaseAccountActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseMvpActivity<V, P> {

    public static final int REQUEST_CODE_COUNTRY = 5;
    protected MobileArea mMobileArea;
    @BindView(R.id.code)
    TextView mCodeView;

    /**
     * Shows the code with a plus prefix, e.g. code 44 becomes "+44"; a null area leaves the
     * current text.
     */
    protected void bindMobileAreaView(MobileArea area) {
        if (area != null) {
            mCodeView.setText("+" + area.getCode());
        }
    }

    protected String getMobileAreaCode() {
        return MobileAreaHelper.areaCode(mMobileArea);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick for request code 5 replaces mMobileArea; a cancelled pick keeps
        // the previous area.
        if (requestCode == REQUEST_CODE_COUNTRY && resultCode == Activity.RESULT_OK) {
            mMobileArea = (MobileArea) data.getSerializableExtra(CountryCodeActivity.EXTRA_DATA);
            bindMobileAreaView(mMobileArea);
        }
    }

    @OnClick(R.id.code)
    public void onClickCode() {
        CountryCodeActivity.startForResult(this, REQUEST_CODE_COUNTRY);
    }
}
