package com.cyvaza.wt.ui.activities.common;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.data.bo.common.NearByWeTooerEntity;
import com.cyvaza.wt.ui.activities.video.FriendVideos;
import com.cyvaza.wt.ui.adapters.NearbyWeTooerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J17: nearby lists a user who reported a position near the device's. */
@RunWith(RobolectricTestRunner.class)
public class NearbyWeTooActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void listsAUserWhoReportedAPositionNearby() throws Exception {
        FriendVideos people = new FriendVideos(backend);
        Account stranger = Screens.registered(backend.store(), "13800000009", "secret9");
        people.call(backend.store().issueToken(stranger.uid), "user/report/position", "lat", "31.2304", "lng", "121.4737");
        Account far = Screens.registered(backend.store(), "13800000008", "secret8");
        people.call(backend.store().issueToken(far.uid), "user/report/position", "lat", "39.9042", "lng", "116.4074");

        // The device allows location and has a fix a few hundred metres away.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2330);
        fix.setLongitude(121.4760);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        NearbyWeTooActivity nearby = Screens.open(NearbyWeTooActivity.class, new Intent(app, NearbyWeTooActivity.class));
        NearbyWeTooerAdapter adapter = (NearbyWeTooerAdapter) ((RecyclerView) nearby.findViewById(R.id.recycler_view)).getAdapter();
        FriendVideos.settle(); // the answer is shown half a second after it arrives

        List<NearByWeTooerEntity> shown = adapter.getData();
        assertEquals(1, shown.size());
        assertEquals(stranger.uid, shown.get(0).getUserInfo().getUid());
        assertEquals(31.2330, backend.store().account(people.me.uid).lat, 0.02); // the app adds its map offset
    }
}
