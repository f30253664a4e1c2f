/*
 * Runs the dashboard screen. A bouncing how-to-use button opens the guide, and a horizontal list
 * of more apps is loaded from the server. Tapping an app opens its Play Store page: a details page
 * for server apps, or a store search for offline ones. Back shows an exit dialog with a second
 * list of back apps, and Exit finishes the activity. onCreate stores the API client in mApi, and
 * onBackPressed reuses it for the back-apps call.
 */
package com.torberel.infrared.cameradetector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.infrared.cameradetector.API.APIInterface;
import com.torberel.infrared.cameradetector.animation.MyBounceInterpolator;
import com.torberel.infrared.cameradetector.moreapps.MoreAppsList;

import java.util.List;

public class DashboardActivity extends AppCompatActivity implements MoreAppSelect {

    private Button mHowToUseButton;
    /**
     * Built once in onCreate and reused by onBackPressed, so no second Retrofit client is created
     * per back press.
     */
    private APIInterface mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        mHowToUseButton = findViewById(R.id.how_to_use);
        mHowToUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation zoomin = AnimationUtils.loadAnimation(DashboardActivity.this, R.anim.zoomin);
                zoomin.setInterpolator(new MyBounceInterpolator(0.2, 20));
                mHowToUseButton.startAnimation(zoomin);

                // The guide is started at once, without waiting for the zoom animation to end.
                startActivity(new Intent(DashboardActivity.this, HowtouseApp.class));
            }
        });

        mApi = MoreAppsList.api(this);
        // show only enqueues the request; the list stays empty until the response or failure
        // callback sets its adapter.
        MoreAppsList.show(findViewById(R.id.more_apps), mApi.getListofFrontApps(), this);
    }

    /**
     * Online items give the tapped app's package; offline items give the offline list and the
     * tapped position, whose file name without its extension is searched for in the store.
     */
    @Override
    public void setOnAppClickListner(List<FrontApps.App> onlineApps, List<String> offlineApps, String appPackage, int position) {
        String url;
        // The branch depends only on onlineApps being non-null; MoreAppsList passes null for it
        // when it falls back to the offline list.
        if (onlineApps != null) {
            url = "https://play.google.com/store/apps/details?id=" + appPackage;
        } else {
            // The regex drops only the last extension: "more_app_two.png" gives "more_app_two",
            // "a.b.png" gives "a.b", and a name with no dot is kept whole.
            url = "https://play.google.com/store/search?q=" + offlineApps.get(position).replaceFirst("\\.[^.]*$", "");
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onBackPressed() {
        // A new list is built on each back press and filled asynchronously, so the dialog can
        // appear before its apps do.
        RecyclerView backApps = new RecyclerView(this);
        MoreAppsList.show(backApps, mApi.getListofBackApps(), this);

        new AlertDialog.Builder(this)
                .setTitle("Do you want to exit?")
                .setView(backApps)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
