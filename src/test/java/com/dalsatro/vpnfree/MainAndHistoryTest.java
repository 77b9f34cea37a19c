/*
 * Runs the whole pick flow across separately built activities. The main screen starts the server
 * list for a result and a free-tab row is tapped. The result is then handed back through
 * receiveResult, which plays the system's part in delivering it. The history screen's list and the
 * clear dialog's two answers are then checked against HistoryStorage.
 */
package com.dalsatro.vpnfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.dalsatro.vpnfree.activity.VPN_History_Activity;
import com.dalsatro.vpnfree.activity.VPN_Main_Screen;
import com.dalsatro.vpnfree.utility.HistoryStorage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainAndHistoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedServerIsShownAndListedInHistory() throws Exception {
        // The only country the SDK returns here, so the free tab has exactly one row to pick.
        System.setProperty(HydraSdk.COUNTRIES_PROPERTY, "de");
        Activity main = Robolectric.buildActivity(VPN_Main_Screen.class).setup().get();
        main.findViewById(R.id.btnServers).performClick();
        // Keeps the request code with the intent; handing this same intent to receiveResult lets
        // it match PICK_SERVER.
        Intent toList = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity list = ServerListTest.loaded(FirstRunTest.open(toList));
        ServerListTest.pick(list, R.id.freeServerRecycler);
        // Copies the list's result code and intent into the main screen, whose onActivityResult
        // then shows and stores the country.
        shadowOf(main).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("de", text(main.getWindow().getDecorView(), R.id.txtServer));

        main.findViewById(R.id.btnHistory).performClick();
        Activity history = FirstRunTest.open(shadowOf(main).getNextStartedActivity());
        assertEquals(VPN_History_Activity.class, history.getClass());
        ListView rows = history.findViewById(R.id.historyList);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("de", text(row, android.R.id.text1));
        // Compared with what was stored rather than a fixed text, because the time is formatted
        // from the clock at the moment of the pick.
        assertEquals(HistoryStorage.getHistory(context).getJSONObject(0).getString("time"), text(row, android.R.id.text2));
        assertEquals(View.VISIBLE, history.findViewById(R.id.clear).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.txtNoData).getVisibility());
    }

    /**
     * Opens the confirmation dialog and presses one of its buttons, then lets queued main-thread
     * work run before the caller checks the outcome.
     */
    private static void answerClear(Activity history, int button) {
        history.findViewById(R.id.clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ServerListTest.loaded(history);
    }

    @Test
    public void clearAsksFirstAndOnlyClearEmptiesHistory() throws Exception {
        // Stores one entry, with no time, before the screen is built, so there is something to
        // clear.
        HistoryStorage.saveHistory(context, new JSONArray().put(new JSONObject().put("country", "fr")));
        Activity history = Robolectric.buildActivity(VPN_History_Activity.class).setup().get();
        // The negative answer comes first, and the single stored entry must survive it.
        answerClear(history, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, HistoryStorage.getHistory(context).length());
        answerClear(history, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, HistoryStorage.getHistory(context).length());
        // After the positive answer the array is empty and a toast confirms it. The open screen
        // switches to the no-data text and hides the clear button without being reopened.
        assertEquals("Clear history", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, history.findViewById(R.id.txtNoData).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.clear).getVisibility());
    }

    @Test
    public void emptyHistoryShowsNoDataAndHidesClear() {
        // A fresh application has no stored history, so the screen opens empty: the no-data text
        // is shown, and the clear button and list are gone.
        Activity history = Robolectric.buildActivity(VPN_History_Activity.class).setup().get();
        assertEquals(View.VISIBLE, history.findViewById(R.id.txtNoData).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.clear).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.historyList).getVisibility());
    }
}
