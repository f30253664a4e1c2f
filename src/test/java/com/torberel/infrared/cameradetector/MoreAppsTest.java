/*
 * Robolectric tests for the more-apps lists, run against a local MockWebServer listening on the
 * port of base_url. The server either serves files under stubs/ or fails on purpose, so both the
 * server list and the offline fallback are exercised. shown waits for the asynchronous adapter,
 * then lays out the list and expects two items. Clicks are checked through the Play Store URL of
 * the next started activity. The AtSignResources shadow lets the offline drawables resolve by
 * name.
 */
package com.torberel.infrared.cameradetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MoreAppsTest.AtSignResources.class)
public class MoreAppsTest {

    /**
     * Android's getIdentifier takes "@drawable/name" as MoreAppsAdapter passes it; Robolectric's
     * resource table wants it without the '@', so this drops it as the device does.
     */
    @Implements(Resources.class)
    public static class AtSignResources extends ShadowResources {
        /**
         * The real Resources being shadowed, needed to call its unshadowed getIdentifier.
         */
        @RealObject private Resources resources;

        @Implementation
        protected int getIdentifier(String name, String defType, String defPackage) {
            // A direct reflector calls the real implementation, so the call does not loop back
            // into this shadow. For example, "@drawable/more_app_two" becomes
            // "drawable/more_app_two".
            return reflector(Direct.class, resources).getIdentifier(name.replaceFirst("^@", ""), defType, defPackage);
        }

        @ForType(value = Resources.class, direct = true)
        interface Direct {
            int getIdentifier(String name, String defType, String defPackage);
        }
    }

    private static final String STORE = "https://play.google.com/store/";
    private final MockWebServer server = new MockWebServer();

    /** Serves stubs/ at base_url; a failing server answers 500 for the front list and success 0 for the back list. */
    private DashboardActivity dashboard(final boolean failing) throws IOException {
        // The dispatcher is set before start so that every request, including the first, is
        // answered by it.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (failing) {
                    // A 500 makes the front call unsuccessful, and success 0 makes the back call
                    // fail the success check, so both lists end up offline.
                    return request.getPath().contains("front")
                            ? new MockResponse().setResponseCode(500)
                            : new MockResponse().setBody("{\"success\": 0}");
                }
                try {
                    // The request path maps to a file under stubs/, relative to the working
                    // directory: "/Trackmate/trackmate_front_apps.json" reads
                    // stubs/Trackmate/trackmate_front_apps.json.
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("stubs" + request.getPath()))));
                } catch (IOException e) {
                    // A path with no stub file gets a 404, not an exception.
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        // Listens on base_url's own port, so the client built by MoreAppsList reaches this server.
        server.start(HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.base_url)).port());
        return Robolectric.setupActivity(DashboardActivity.class);
    }

    private static RecyclerView shown(RecyclerView list) throws InterruptedException {
        // Polls for at most 100 × 50 ms = 5 s, idling the main looper each time so that Retrofit's
        // callback, posted to the main thread, can set the adapter.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A measure and layout pass is needed before the list creates child views; 1000 × 300
        // gives room for both items.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 300);
        assertEquals(2, list.getChildCount());
        return list;
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    @Test
    public void frontAppsFromServerOpenTheirStorePage() throws Exception {
        DashboardActivity dashboard = dashboard(false);
        RecyclerView list = shown((RecyclerView) dashboard.findViewById(R.id.more_apps));
        // The list JSON is requested first; the two icons follow in either order, so they are
        // compared as a set, waiting up to 5 s each.
        assertEquals("/Trackmate/trackmate_front_apps.json", server.takeRequest().getPath());
        Set<String> icons = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            icons.add(server.takeRequest(5, TimeUnit.SECONDS).getPath());
        }
        assertEquals(new HashSet<>(Arrays.asList("/Trackmate/app_one.png", "/Trackmate/app_two.png")), icons);

        // The second item's package, com.example.compass, comes from the stub list.
        list.getChildAt(1).performClick();
        assertEquals(STORE + "apps/details?id=com.example.compass", shadowOf(dashboard).getNextStartedActivity().getDataString());
    }

    @Test
    public void failingServerGivesOfflineAppsThatSearchTheStore() throws Exception {
        DashboardActivity dashboard = dashboard(true);
        RecyclerView list = shown((RecyclerView) dashboard.findViewById(R.id.more_apps));
        ImageView second = (ImageView) list.getChildAt(1);
        // The offline icon resolves by name through getIdentifier, which relies on
        // AtSignResources.
        assertEquals(R.drawable.more_app_two, shadowOf(second.getDrawable()).getCreatedFromResId());

        second.performClick();
        assertEquals(STORE + "search?q=more_app_two", shadowOf(dashboard).getNextStartedActivity().getDataString());

        // In failing mode the back list gets success 0, so it also shows the offline apps,
        // starting with more_app_one.
        dashboard.onBackPressed();
        RecyclerView backApps = shown((RecyclerView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView());
        assertEquals(R.drawable.more_app_one, shadowOf(((ImageView) backApps.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backShowsBackAppsAndExitFinishes() throws Exception {
        DashboardActivity dashboard = dashboard(false);
        dashboard.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView backApps = shown((RecyclerView) shadowOf(exit).getView());

        backApps.getChildAt(0).performClick();
        // An item in the back list opens its details page, just as a front-list item does.
        assertEquals(STORE + "apps/details?id=com.example.notes", shadowOf(dashboard).getNextStartedActivity().getDataString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog delivers the button click as a message on the main looper, so idle runs it
        // before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.isFinishing());
    }
}
