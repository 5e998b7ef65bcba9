/*
 * The caller's coordinates arrive as intent extras and become the position of every place offered.
 * initViews wires the list, the cancel and search controls and a one-shot location lookup, whose
 * fix fills the list through showPlaces. Every choice, tapped or typed, leaves through select as
 * an event on the bus, and the screen stays open until a LocationSelectSuccessEvent arrives.
 * newVenue reads the lat and lng fields, so it relies on initViews having set them first.
 */
package com.cyvaza.wt.ui.activities.video;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import br.com.condesales.models.Location;
import br.com.condesales.models.Venue;

import com.baidu.location.BDLocation;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.events.LocationSelectEvent;
import com.cyvaza.wt.data.events.LocationSelectSuccessEvent;
import com.cyvaza.wt.ui.adapters.LocationSearchdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBus;
import unnamed.LocationHelper;
import unnamed.MainPresenter;
import unnamed.PlainMvpView;
import unnamed.ProvidersModule;
import unnamed.VideoActivityComponentImpl;

/**
 * Picks the place shown on the edited video's weather card. The list offers the places of the
 * current fix (address, street, district, city); a tap posts LocationSelectEvent type 2. A name
 * typed in the search box becomes a new place at the editor's coordinates (type 1). The screen
 * closes when the editor reports that it took the place (LocationSelectSuccessEvent).
 */
public class VideoLocationActivity extends BaseMvpActivity<PlainMvpView, MainPresenter> implements PlainMvpView {

    /**
     * Extra keys written by start and read back in initViews; both sides must use the same
     * constant.
     */
    private static final String EXTRA_LAT = "lat";
    private static final String EXTRA_LNG = "lng";

    @BindView(R.id.search_edt)
    EditText searchEdt;
    @BindView(R.id.title_cancel)
    TextView titleCancel;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Filled by the inject call in initInjector; createPresenter hands out this field, so it is
     * null if injection has not run first.
     */
    @Inject
    MainPresenter mVideoLocationPresentrer;

    private LocationSearchdapter mAdapter;
    private LocationHelper mLocationHelper;
    /**
     * Coordinates from the starting intent, 0 when the extra is absent; every Venue built here
     * gets these, not the coordinates of the location fix.
     */
    private float lat;
    private float lng;

    public static void start(Context context, float lat, float lng) {
        Intent starter = new Intent(context, VideoLocationActivity.class);
        starter.putExtra(EXTRA_LAT, lat);
        starter.putExtra(EXTRA_LNG, lng);
        context.startActivity(starter);
    }

    @Override
    public void initInjector() {
        super.initInjector();
        VideoActivityComponentImpl.builder().appComponent(getAppComponent()).providersModule(new ProvidersModule()).build().inject(this);
    }

    @NonNull
    @Override
    public MainPresenter createPresenter() {
        return mVideoLocationPresentrer;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_video_location;
    }

    @Override
    public void initViews() {
        super.initViews();
        lat = getIntent().getFloatExtra(EXTRA_LAT, 0);
        lng = getIntent().getFloatExtra(EXTRA_LNG, 0);
        mAdapter = new LocationSearchdapter(this);
        // A tapped row is posted with type 2, while selectTypedName posts typed names with type 1.
        mAdapter.setListener(new LocationSearchdapter.IOnclickListener() {
            @Override
            public void onClick(Venue venue, int position) {
                select(venue, 2);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        titleCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTypedName();
            }
        });
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search and Done both submit the typed name and consume the action; any other
                // action returns false so the keyboard's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    selectTypedName();
                    return true;
                }
                return false;
            }
        });
        mLocationHelper = new LocationHelper();
        mLocationHelper.setCallback(new LocationHelper.OnLocationListener() {
            @Override
            public void onLocation(BDLocation location) {
                // Stopping on the first fix makes the lookup one-shot, so the list is built once
                // and later updates do not replace it.
                mLocationHelper.stop();
                showPlaces(location);
            }
        });
        mLocationHelper.start();
    }

    private void showPlaces(BDLocation location) {
        List<Venue> venues = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Candidates run from most to least specific. Empty names are skipped and a name already
        // seen is dropped, so if district and city are the same string only the district row
        // appears; with all four empty the list stays empty.
        for (String name : new String[]{location.getAddrStr(), location.getStreet(), location.getDistrict(), location.getCity()}) {
            if (!TextUtils.isEmpty(name) && !names.contains(name)) {
                names.add(name);
                // Each row carries the fix's city but the editor's lat and lng.
                venues.add(newVenue(name, location.getCity()));
            }
        }
        // Clearing first replaces any earlier rows instead of appending to them.
        mAdapter.clear();
        mAdapter.addAll(venues);
    }

    private void selectTypedName() {
        // Surrounding spaces are trimmed, so a box holding only spaces posts nothing; a typed
        // place has no city.
        String name = searchEdt.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            select(newVenue(name, null), 1);
        }
    }

    private Venue newVenue(String name, String city) {
        Location location = new Location();
        location.setLat(lat);
        location.setLng(lng);
        location.setCity(city);
        Venue venue = new Venue();
        venue.setName(name);
        venue.setLocation(location);
        return venue;
    }

    private void select(Venue venue, int type) {
        // Only posts the choice; the screen stays open until the success event comes back.
        EventBus.post(new LocationSelectEvent(venue, type));
    }

    /** The editor took the place: the screen closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationSelectSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null when initViews never ran; stopping here also ends a lookup still waiting for its
        // first fix.
        if (mLocationHelper != null) {
            mLocationHelper.stop();
        }
        super.onDestroy();
    }
}
