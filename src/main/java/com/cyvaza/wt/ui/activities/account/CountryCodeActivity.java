/*
 * Lets the user pick a phone country code and returns it to the caller as a serializable
 * MobileArea under EXTRA_DATA. onCreate wires an indexed list adapter and a search fragment to the
 * same selection handler, then loads the areas. The load also reads the saved pick history, which
 * is shown as a header above the list. Typing in the search box shows the search fragment and
 * feeds it the query, and clearing the box hides it. Selecting an area moves it to the front of
 * the history, saves the history and finishes with RESULT_OK; the cancel title finishes with
 * RESULT_CANCELED.
 */
package com.cyvaza.wt.ui.activities.account;

import com.jakewharton.rxbinding.widget.RxTextView;
import rx.functions.Action1;
import rx.Subscription;
import rx.Observer;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseActivity;
import com.cyvaza.wt.data.bo.MobileArea;
import com.cyvaza.wt.ui.adapters.CountryCodeAdapter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import unnamed.CollectionUtils;
import unnamed.CountryCodeHistoryPrefs;
import unnamed.HttpBaseSubscriber;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;
import unnamed.JsonUtils;
import unnamed.SchedulerTransformers;
import unnamed.UserAuthRepository;

public class CountryCodeActivity extends BaseActivity {

    /**
     * Result key, read back by BaseAccountActivity.onActivityResult.
     */
    public static final String EXTRA_DATA = "data";

    @BindView(R.id.indexableLayout)
    IndexableLayout mIndexableLayout;
    @BindView(R.id.search_edt)
    EditText mSearchEdt;
    @BindView(R.id.loading_layout)
    View mLoadingLayout;

    CountryCodeAdapter mAdapter;
    SearchFragment mSearchFragment;
    CountryCodeHistoryPrefs mHistoryPrefs;
    /**
     * Recent picks, most recent first. The list is replaced by the saved history when the load
     * delivers, and persisted on each selection.
     */
    List<MobileArea> mHistoryList = new ArrayList<>();

    /**
     * Holds only the area load, so onDestroy cancels that and nothing else.
     */
    Subscription mSubscribe;

    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, CountryCodeActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_country_code;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The search fragment is declared in the layout. It starts hidden and is shown only while
        // the query has non-blank text.
        mSearchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();

        mSearchEdt.setHint(getString(R.string.search));

        mHistoryPrefs = CountryCodeHistoryPrefs.getInstance(this);
        mAdapter = new CountryCodeAdapter(this);
        mIndexableLayout.setAdapter(mAdapter);

        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<MobileArea>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, MobileArea entity) {
                selectMobileArea(entity);
            }
        });

        mSearchFragment.setOnSearchItemClickListener(new SearchFragment.OnSearchItemClickListener() {
            @Override
            public void onSearchItemClick(MobileArea mobileArea) {
                selectMobileArea(mobileArea);
            }
        });

        // Loading starts before the text listener is attached.
        getCountryCodeList();

        // Skip the initial text emitted on subscription
        RxTextView.textChanges(mSearchEdt)
                .skip(1)
                .subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        search(charSequence.toString());
                    }
                });
    }

    /**
     * Shows the loading layout until the adapter finishes indexing the list; a null or empty
     * result returns early and the loading layout stays visible.
     */
    private void getCountryCodeList() {
        mLoadingLayout.setVisibility(View.VISIBLE);

        // retry() without a limit resubscribes on every error from getMobileAreas, so those errors
        // never reach _onError. Only failures after it, such as in the history parsing, do reach
        // it.
        mSubscribe = UserAuthRepository.getMobileAreas()
                .retry()
                .doOnNext(new Action1<List<MobileArea>>() {
                    @Override
                    public void call(List<MobileArea> list) {
                        // The history is parsed in doOnNext, alongside each delivered list, so the
                        // subscriber can build the header from it.
                        final String json = mHistoryPrefs.getHistoryJson();
                        mHistoryList = new Gson().fromJson(json, new TypeToken<List<MobileArea>>() {
                        }.getType());
                    }
                })
                .compose(SchedulerTransformers.<List<MobileArea>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<MobileArea>>() {
                    @Override
                    protected void _next(@Nullable final List<MobileArea> mobileAreas) {
                        if (mobileAreas == null || mobileAreas.size() <= 0) {
                            return;
                        }

                        // The search fragment gets the full list only after indexing finishes,
                        // inside this callback.
                        mAdapter.setDatas(mobileAreas, new IndexableAdapter.IndexCallback<MobileArea>() {
                            @Override
                            public void onFinished(List<MobileArea> datas) {
                                mLoadingLayout.setVisibility(View.GONE);
                                mSearchFragment.bindDatas(mobileAreas);
                            }
                        });

                        // The history header is added only when there are saved picks.
                        if (!CollectionUtils.isEmpty(mHistoryList)) {
                            mIndexableLayout.a(new SimpleHeaderAdapter<>(mAdapter, getString(R.string.history), getString(R.string.history), mHistoryList));
                        }
                    }

                    @Override
                    protected void _onError(Throwable e) {
                    }
                });
    }

    /**
     * Removing first keeps one entry per area, as far as MobileArea equality goes: picking an area
     * already in the history moves it to the front, e.g. [B, A] with A picked becomes [A, B].
     */
    private void selectMobileArea(MobileArea mobileArea) {
        mHistoryList.remove(mobileArea);
        mHistoryList.add(0, mobileArea);

        final String json = JsonUtils.toJson(mHistoryList);
        mHistoryPrefs.setHistoryJson(json);

        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA, mobileArea);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Visibility follows the trimmed text, but the fragment receives the untrimmed text; e.g. "  "
     * hides the fragment and still binds "  ".
     */
    private void search(String text) {
        if (!TextUtils.isEmpty(text.trim())) {
            // Checking isHidden avoids committing a transaction that would change nothing.
            if (mSearchFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction().show(mSearchFragment).commit();
            }
        } else {
            if (!mSearchFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
            }
        }

        mSearchFragment.bindQueryText(text);
    }

    /**
     * Cancel finishes with RESULT_CANCELED, which the base account screen ignores.
     */
    @OnClick(R.id.title_cancel)
    public void onClickTitleCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        unsubscribe();
        super.onDestroy();
    }

    /**
     * Skips the call when the load never started or has already ended.
     */
    private void unsubscribe() {
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }
}
