/*
 * Drives the app's first screens under Robolectric and checks where each activity goes next
 * through the intents it starts. The launch tests open whatever activity the launcher intent names
 * and branch on whether HistoryStorage holds KEY. The start-screen test checks that the button
 * follows the box and stores KEY, and the last two check the policy link and the policy screen.
 * open and nextStarted are reused by the other test classes.
 */
package com.dalsatro.vpnfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalsatro.vpnfree.activity.VPN_Main_Screen;
import com.dalsatro.vpnfree.activity.VPN_Privacy_Policy_Activity;
import com.dalsatro.vpnfree.activity.VPN_Start_Activity;
import com.dalsatro.vpnfree.utility.HistoryStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * Robolectric gives each test a fresh application, so preferences stored through this context
     * do not carry over between tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Creates and shows the activity that an intent names, as the phone does. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        // Resolves the class from the component name so an intent captured from another activity
        // can be started for real; setup takes it through create, start and resume and makes it
        // visible.
        Class<?> named = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(named.asSubclass(Activity.class), intent).setup().get();
    }

    private Activity launch() throws ClassNotFoundException {
        // Uses the manifest's launcher entry rather than a fixed class, so the test follows
        // whichever activity is set as the launcher.
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private static String nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls do not see it
        // again; null means nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchOpensStartScreenAtOnce() throws Exception {
        Activity splash = launch();
        // With no stored KEY the splash screen hands over at once, without waiting on the clock,
        // and finishes itself.
        assertEquals(VPN_Start_Activity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchOpensMainScreenAfterOneSecond() throws Exception {
        HistoryStorage.store(context, HistoryStorage.KEY);
        // Read before launching so the wait below is measured from the moment the splash screen
        // was created.
        long created = SystemClock.uptimeMillis();
        Activity splash = launch();
        // Showing the screen moves the clock on by a frame; the wait counts from its creation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 999 - SystemClock.uptimeMillis()));
        // Here 999 ms have passed since creation; if showing took 16 ms, the idle above covered
        // 983 ms. Nothing may have started yet, and one more millisecond must start the main
        // screen, which pins the delay at exactly 1000 ms.
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(VPN_Main_Screen.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void getStartedNeedsTheTickedBox() {
        Activity start = Robolectric.buildActivity(VPN_Start_Activity.class).setup().get();
        CheckBox box = start.findViewById(R.id.checkbox);
        View button = start.findViewById(R.id.btnGetStarted);
        box.setChecked(true);
        // The button colour follows the box both ways, first checked and then unchecked.
        assertEquals(context.getColor(R.color.colorPrimary), ((ColorDrawable) button.getBackground()).getColor());
        box.setChecked(false);
        assertEquals(context.getColor(R.color.colorLightGray), ((ColorDrawable) button.getBackground()).getColor());

        // A click with the box clear only shows a toast: no screen opens and KEY stays unstored.
        button.performClick();
        assertEquals("Accept privacy policy first", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(start));
        assertFalse(HistoryStorage.isStored(context, HistoryStorage.KEY));

        box.setChecked(true);
        button.performClick();
        // Launches test for this stored KEY, so accepting here is what sends later launches to the
        // main screen after the delay.
        assertTrue(HistoryStorage.isStored(context, HistoryStorage.KEY));
        assertEquals(VPN_Main_Screen.class.getName(), nextStarted(start));
        assertTrue(start.isFinishing());
    }

    @Test
    public void privacyLinkOpensThePolicy() {
        Activity start = Robolectric.buildActivity(VPN_Start_Activity.class).setup().get();
        TextView privacy = start.findViewById(R.id.privacy_tv);
        Spanned text = (Spanned) privacy.getText();
        // Takes the first clickable span and checks that it covers exactly the words Privacy
        // Policy before clicking it directly.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(privacy);
        assertEquals(VPN_Privacy_Policy_Activity.class.getName(), nextStarted(start));
    }

    @Test
    public void policyLoadsItsPageAndBackIconAndKeyClose() {
        Activity policy = Robolectric.buildActivity(VPN_Privacy_Policy_Activity.class).setup().get();
        String url = shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl();
        // Checks only the shape of the address, an https page containing privacy-policy, and the
        // url doubles as the failure message.
        assertTrue(url, url.startsWith("https://") && url.contains("privacy-policy"));
        policy.findViewById(R.id.back_iv).performClick();
        assertTrue(policy.isFinishing());

        // A second instance is needed because the first is already finishing; the system back
        // action must close it as the back icon does.
        Activity other = Robolectric.buildActivity(VPN_Privacy_Policy_Activity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
