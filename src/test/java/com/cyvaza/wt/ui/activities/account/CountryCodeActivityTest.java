/*
 * Drives the area-code picker from the register screen. Clicking the code field starts the picker;
 * the test opens it with that intent, waits for the list to load, types queries into the search
 * box and reads the names the search list shows. Choosing a result finishes the picker with
 * RESULT_OK and a MobileArea. The test hands that result to the register screen through
 * receiveResult, then reopens the picker to find the choice under the history heading.
 */
package com.cyvaza.wt.ui.activities.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.MobileArea;

import me.yokeyword.indexablerv.IndexableLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cyvaza.wt.Screens.click;
import static com.cyvaza.wt.Screens.idle;
import static com.cyvaza.wt.Screens.loggedOut;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.nextStarted;
import static com.cyvaza.wt.Screens.text;
import static com.cyvaza.wt.Screens.type;
import static com.cyvaza.wt.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The area-code picker: the list from the server, search by name or pinyin, history. */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        loggedOut();
    }

    /** The intent the register screen started the picker with. */
    private Intent pickerIntent;

    /**
     * The started intent is kept in pickerIntent because receiveResult needs that same intent to
     * match the request. The wait ends when the loading layout is gone, which is when the list is
     * in place.
     */
    private CountryCodeActivity openPicker(Activity from) throws Exception {
        click(from, R.id.code);
        pickerIntent = nextStarted();
        final CountryCodeActivity picker = open(CountryCodeActivity.class, pickerIntent);
        waitFor("the area list", () -> picker.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        return picker;
    }

    private static RecyclerView searchList(CountryCodeActivity picker) {
        return (RecyclerView) picker.findViewById(R.id.recy);
    }

    /** The names the search list shows. */
    private static String shownNames(CountryCodeActivity picker) {
        RecyclerView list = searchList(picker);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * The results can change after the text is typed, so the expected string is polled for rather
     * than checked once.
     */
    private static void search(final CountryCodeActivity picker, String query, final String expected) throws Exception {
        type(picker, R.id.search_edt, query);
        waitFor("search results for " + query, () -> expected.equals(shownNames(picker)));
    }

    @Test
    public void searchByNameOrPinyinPicksTheAreaAndRemembersIt() throws Exception {
        MobileRegisterActivity register = open(MobileRegisterActivity.class, null);
        CountryCodeActivity picker = openPicker(register);
        // The full list lives in the IndexableLayout's own RecyclerView. More than ten items shows
        // that the loaded list arrived, and the search overlay stays hidden until a query is
        // typed.
        RecyclerView all = ((IndexableLayout) picker.findViewById(R.id.indexableLayout)).getRecyclerView();
        assertTrue(all.getAdapter().getItemCount() > 10);
        assertEquals(View.GONE, picker.findViewById(R.id.search_fragment).getVisibility());

        search(picker, "香港", "中国香港");
        assertEquals(View.VISIBLE, picker.findViewById(R.id.search_fragment).getVisibility());
        // A pinyin query finds an area as a name query does, and the single result's row is
        // clicked.
        search(picker, "yingguo", "英国");
        searchList(picker).getChildAt(0).performClick();
        idle();

        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // This check relies on MobileArea comparing by value, here name and code 44.
        assertEquals(new MobileArea("英国", 44), result.getSerializableExtra(CountryCodeActivity.EXTRA_DATA));

        shadowOf(register).receiveResult(pickerIntent, Activity.RESULT_OK, result);
        // The register screen shows the picked code with a leading plus, so 44 becomes +44.
        assertEquals("+44", text(register, R.id.code));

        // On reopening, the picker lists the pick in a history section at the top: row 0 is the
        // section header and row 1 is the remembered area.
        CountryCodeActivity again = openPicker(register);
        RecyclerView list = ((IndexableLayout) again.findViewById(R.id.indexableLayout)).getRecyclerView();
        waitFor("the history section", () -> list.getChildCount() > 1);
        assertEquals("历史记录", ((TextView) list.getChildAt(0).findViewById(R.id.tv_index)).getText().toString());
        assertEquals("英国", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }
}
