/*
 * Tests the nearby-users screen against positions reported to the test backend. With a device fix
 * near a stranger, the stranger alone is listed and my own position is sent up. Without a fix, the
 * latitude and longitude saved in UserInfoPrefs are used after a delay. Offline, the list from the
 * previous visit comes back with a network error, and without the location permission a header
 * link asks for it and a denial opens a dialog. peopleReportedPositions builds the users and
 * grants location, aFixNearby plants a last known GPS fix, and FriendVideos.settle is waited on
 * before the list is read.
 */
package com.cyvaza.wt.ui.activities.common;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.AppInstallPrefs;
import unnamed.UserInfoPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby lists a user who reported a position near the device's, or near the one saved last time. */
@RunWith(RobolectricTestRunner.class)
public class NearbyWeTooActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private FriendVideos people;
    private Account stranger;

    /** Two friends; a stranger reported a position in Shanghai, another user one in Beijing. */
    private void peopleReportedPositions() throws Exception {
        people = new FriendVideos(backend);
        stranger = Screens.registered(backend.store(), "13800000009", "secret9");
        // The stranger is 0.0026 degrees of latitude and 0.0023 of longitude from the fix
        // aFixNearby plants. The other user is several degrees away and must not be listed.
        people.call(backend.store().issueToken(stranger.uid), "user/report/position", "lat", "31.2304", "lng", "121.4737");
        Account far = Screens.registered(backend.store(), "13800000008", "secret8");
        people.call(backend.store().issueToken(far.uid), "user/report/position", "lat", "39.9042", "lng", "116.4074");
        // Location is granted only here, so the permission test, which does not call this method,
        // runs without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The device has a fix a few hundred metres from the stranger. */
    private static void aFixNearby() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2330);
        fix.setLongitude(121.4760);
        fix.setTime(System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        // Stored as the GPS provider's last known location in Robolectric's location manager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static NearbyWeTooActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        return Screens.open(NearbyWeTooActivity.class, new Intent(app, NearbyWeTooActivity.class));
    }

    private static List<NearByWeTooerEntity> shown(NearbyWeTooActivity nearby) {
        // Reads the adapter's data list instead of the rows laid out on screen.
        return ((NearbyWeTooerAdapter) ((RecyclerView) nearby.findViewById(R.id.recycler_view)).getAdapter()).getData();
    }

    @Test
    public void listsAUserWhoReportedAPositionNearby() throws Exception {
        peopleReportedPositions();
        aFixNearby();
        NearbyWeTooActivity nearby = open();
        FriendVideos.settle(); // the answer is shown half a second after it arrives

        assertEquals(1, shown(nearby).size());
        assertEquals(stranger.uid, shown(nearby).get(0).getUserInfo().getUid());
        // My reported latitude must lie within 0.02 of the fix, that is between 31.2130 and
        // 31.2530.
        assertEquals(31.2330, backend.store().account(people.me.uid).lat, 0.02); // the app adds its map offset
    }

    @Test
    public void withoutAFixThePositionSavedLastTimeIsUsedAfterFiveSeconds() throws Exception {
        peopleReportedPositions();
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setLat(31.2330f);
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setLng(121.4760f);
        NearbyWeTooActivity nearby = open();
        FriendVideos.settle();
        // Right after opening nothing is listed, because the saved position is not used at once.
        assertEquals(0, shown(nearby).size());
        // Here settle is given a condition and waits until the single row appears after the
        // fallback.
        FriendVideos.settle(() -> shown(nearby).size() == 1);
        assertEquals(stranger.uid, shown(nearby).get(0).getUserInfo().getUid());
    }

    @Test
    public void offlineTheListShownLastTimeComesBackWithTheError() throws Exception {
        peopleReportedPositions();
        aFixNearby();
        NearbyWeTooActivity first = open();
        FriendVideos.settle();
        assertEquals(1, shown(first).size());
        // Finishing the first screen makes the next open a new visit that has to restore the list
        // on its own.
        first.finish();

        // The network goes: no connection, and no server answers.
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's connectivity manager then reports no active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The base URL points at port 1 on the loopback address, so requests cannot reach a
        // server.
        AppInstallPrefs.getInstance(app).setBaseUrl("http://127.0.0.1:1/");
        NearbyWeTooActivity again = open();
        Screens.assertMessage(again, app.getString(R.string.network_error));
        // The stranger from the previous visit is shown again even though the request failed.
        assertEquals(stranger.uid, shown(again).get(0).getUserInfo().getUid());
    }

    @Test
    public void withoutThePermissionAHeaderAsksForItAndADenialOpensTheDialog() throws Exception {
        // Users exist, but no location permission is granted in this test.
        new FriendVideos(backend);
        NearbyWeTooActivity nearby = open();
        FriendVideos.settle();
        TextView header = (TextView) nearby.findViewById(R.id.permission_txt);
        assertTrue(header.isShown());
        Spanned text = (Spanned) header.getText();
        // The header text is a Spanned; its first clickable span is the link, and the text it
        // covers is found from the span's start and end.
        ClickableSpan[] link = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("开启定位", text.subSequence(text.getSpanStart(link[0]), text.getSpanEnd(link[0])).toString());
        // Calling the span's onClick stands in for a tap and must ask for fine location first.
        link[0].onClick(header);
        ShadowActivity.PermissionsRequest asked = shadowOf(nearby).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

        // A denial delivered through the activity's own callback, with the request code it asked
        // with, opens the permission dialog.
        nearby.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(nearby.getString(R.string.location_permission), ((TextView) dialog.findViewById(R.id.permission_hint)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.cancle)).getText().toString());
        assertEquals("去设置", ((TextView) dialog.findViewById(R.id.setting)).getText().toString());
    }
}
