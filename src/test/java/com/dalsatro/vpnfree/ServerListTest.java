/*
 * Tests the server list screen against the SDK's country call, which reads its countries from a
 * system property and answers through the main looper. Each test sets or clears that property,
 * builds the screen, then idles the looper so the answer arrives. Only then does it check the two
 * tabs' rows, the result handed back or the error shown.
 */
package com.dalsatro.vpnfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.dalsatro.vpnfree.activity.VPN_Servers_ListActivity;
import com.dalsatro.vpnfree.utility.ConnectionState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    @Before
    public void clearCountries() {
        // System properties outlive a test, so without this one test's countries would reach the
        // next; an unset property makes the load fail.
        System.clearProperty(HydraSdk.COUNTRIES_PROPERTY);
    }

    /** Lets the main thread run what is queued on it, such as the SDK's answer. */
    static Activity loaded(Activity activity) {
        // The SDK posts its answer rather than calling back at once, so rows appear only after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Activity openList() {
        return loaded(Robolectric.buildActivity(VPN_Servers_ListActivity.class).setup().get());
    }

    /**
     * Taps the first row laid out in the given tab, which is the first country of that tab after
     * sorting.
     */
    static void pick(Activity list, int recyclerId) {
        ((RecyclerView) list.findViewById(recyclerId)).getChildAt(0).performClick();
    }

    /** The countries that a tab's rows show, in order. */
    private static List<String> rows(Activity list, int recyclerId) {
        RecyclerView recycler = list.findViewById(recyclerId);
        List<String> names = new ArrayList<>();
        // Counts the RecyclerView's children, so only rows it has laid out are read.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(((TextView) recycler.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void loadDealsCountriesIntoBothTabsSortedByName() {
        // Of de, Us, fr, ca and jp, the paid tab must show ca then Us and the free tab de, fr, jp.
        // Since ca comes before Us, the sort ignores case.
        System.setProperty(HydraSdk.COUNTRIES_PROPERTY, "de,Us,fr,ca,jp");
        Activity list = openList();
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        assertEquals("Fast Server", tabs.getTabAt(0).getText());
        assertEquals("Free Server", tabs.getTabAt(1).getText());
        assertEquals(List.of("ca", "Us"), rows(list, R.id.paidServerRecycler));
        assertEquals(List.of("de", "fr", "jp"), rows(list, R.id.freeServerRecycler));
        // The refresh control carries no animation once loading has finished.
        assertNull(list.findViewById(R.id.refresh).getAnimation());
    }

    @Test
    public void pickingARowReturnsItsCountry() {
        System.setProperty(HydraSdk.COUNTRIES_PROPERTY, "de,Us");
        Activity list = openList();
        pick(list, R.id.paidServerRecycler);
        // A pick from the paid tab sets the shared mode to paid, returns Us as the country extra
        // with RESULT_OK and closes the list.
        assertEquals("paid", ConnectionState.mode);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("Us", shadowOf(list).getResultIntent().getStringExtra("country"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void failedLoadSaysSoAndRefreshLoadsAgain() {
        // No property is set, so the load fails with a toast.
        Activity list = openList();
        assertEquals("Failed to load servers", ShadowToast.getTextOfLatestToast());
        for (int recyclerId : new int[] {R.id.paidServerRecycler, R.id.freeServerRecycler}) {
            // The error text is looked up from each recycler's parent, so each tab's own copy is
            // checked.
            View tab = (View) list.findViewById(recyclerId).getParent();
            assertEquals(View.VISIBLE, tab.findViewById(R.id.errorText).getVisibility());
        }
        // Countries are set only now, so rows appearing after the click prove that refresh loads
        // again.
        System.setProperty(HydraSdk.COUNTRIES_PROPERTY, "se");
        list.findViewById(R.id.refresh).performClick();
        assertEquals(List.of("se"), rows(loaded(list), R.id.freeServerRecycler));
    }

    @Test
    public void failedFirstLoadIsTriedAgain() {
        // Only create runs before the countries are set, so any load made there fails; se in the
        // free tab proves a later lifecycle step loads again.
        ActivityController<VPN_Servers_ListActivity> firstLoadFails = Robolectric.buildActivity(VPN_Servers_ListActivity.class).create();
        System.setProperty(HydraSdk.COUNTRIES_PROPERTY, "se");
        Activity list = loaded(firstLoadFails.start().resume().visible().get());
        assertEquals(List.of("se"), rows(list, R.id.freeServerRecycler));
    }

    @Test
    public void noNetworkSaysSoAndBackCloses() {
        System.setProperty(HydraSdk.COUNTRIES_PROPERTY, "de");
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, EventLogger.isConnected reports no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity list = openList();
        assertEquals(context.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // The free tab stays empty even though a country is set.
        assertEquals(List.of(), rows(list, R.id.freeServerRecycler));
        list.findViewById(R.id.backImageView).performClick();
        assertTrue(list.isFinishing());
    }
}
