/*
 * Robolectric tests that follow the app's screens in order. They check the privacy screen and its
 * stored first-launch flag, the splash delay before the dashboard, the how-to-use button's
 * animation and navigation, and the guide page with and without WebView support. assertOpened
 * takes the next started activity from the shadow, so each call consumes one recorded start.
 */
package com.torberel.infrared.cameradetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import com.torberel.infrared.cameradetector.animation.MyBounceInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Fails with a NullPointerException, not an assertion, when no activity was started.
     */
    private static void assertOpened(Activity from, Class<?> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstLaunchShowsPolicyAndStartRemembersIt() throws Exception {
        PrivacyPolicy first = Robolectric.setupActivity(PrivacyPolicy.class);
        // With no stored flag, the policy screen stays open and forwards nowhere.
        assertNull(shadowOf(first).getNextStartedActivity());

        first.findViewById(R.id.privacytext).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Privacy & Policy", shadowOf(dialog).getTitle());
        WebView policy = (WebView) shadowOf(dialog).getView();
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(policy).getLastLoadedUrl());
        // Opening and closing the asset proves the loaded page exists; open throws IOException
        // otherwise.
        first.getAssets().open("privacypolicy.html").close();

        first.findViewById(R.id.button_start).performClick();
        assertTrue(first.getSharedPreferences("CAMERA_DETECTOR", Context.MODE_PRIVATE).getBoolean("is_first", false));
        assertOpened(first, SplashScreen.class);
        assertTrue(first.isFinishing());

        // A second launch in the same test sees the stored flag and goes straight to the splash
        // screen.
        PrivacyPolicy later = Robolectric.setupActivity(PrivacyPolicy.class);
        assertOpened(later, SplashScreen.class);
        assertTrue(later.isFinishing());
    }

    @Test
    public void splashOpensDashboardAfterItsDelay() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // Nothing starts at 3400 ms, but something has started by 3500 ms, so the splash delay is
        // more than 3400 and at most 3500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertOpened(splash, DashboardActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void dashboardHowToUseBouncesAndOpensGuide() {
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        dashboard.findViewById(R.id.how_to_use).performClick();
        // The click must have started the zoom animation on the button, using the bounce
        // interpolator.
        assertTrue(dashboard.findViewById(R.id.how_to_use).getAnimation().getInterpolator() instanceof MyBounceInterpolator);
        assertOpened(dashboard, HowtouseApp.class);
    }

    @Test
    public void guideLoadsBundledPageAndCloses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Declaring the WebView feature lets the guide load its page; without it, the next test
        // shows the toast instead.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true);
        HowtouseApp guide = Robolectric.setupActivity(HowtouseApp.class);
        WebView page = guide.findViewById(R.id.webview);
        assertEquals("file:///android_asset/howtouse.html", shadowOf(page).getLastLoadedUrl());
        guide.getAssets().open("howtouse.html").close();
        assertFalse(guide.isFinishing());
        guide.findViewById(R.id.closeweb).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideWithoutWebViewShowsToast() {
        // No WebView feature is set here, so the guide reports that WebView is unsupported.
        Robolectric.setupActivity(HowtouseApp.class);
        assertEquals("Webview Not Supported For this device", ShadowToast.getTextOfLatestToast());
    }
}
