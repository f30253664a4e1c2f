/*
 * Builds a Retrofit client from the base_url string and binds a call's result to a RecyclerView.
 * The request runs through enqueue, and the adapter is set in the callback, not when show returns.
 * MoreAppsAdapter is given a non-null list for one mode and null for the other, which tells the
 * click listener whether the items came from the server or are offline.
 */
package com.torberel.infrared.cameradetector.moreapps;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.infrared.cameradetector.API.APIInterface;
import com.torberel.infrared.cameradetector.FrontApps;
import com.torberel.infrared.cameradetector.MoreAppSelect;
import com.torberel.infrared.cameradetector.R;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fills a horizontal RecyclerView with the apps from the more-apps server, or with the bundled
 * offline list when the server gives none.
 */
public class MoreAppsList {

    /**
     * Each call builds a new client; Retrofit rejects a base URL whose path does not end with '/'.
     */
    public static APIInterface api(Context context) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIInterface.class);
    }

    public static void show(final RecyclerView view, Call<FrontApps> apps, final MoreAppSelect listener) {
        final Context context = view.getContext();
        // The layout manager is set before the data arrives, so the list can lay out as soon as an
        // adapter is attached.
        view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        apps.enqueue(new Callback<FrontApps>() {
            @Override
            public void onResponse(Call<FrontApps> call, Response<FrontApps> response) {
                FrontApps body = response.body();
                // Success must be exactly 1: a body of {"success": 0}, a missing success field, an
                // empty body or an HTTP error all fall back to the offline list.
                if (response.isSuccessful() && body != null && Integer.valueOf(1).equals(body.success)) {
                    view.setAdapter(new MoreAppsAdapter(context, body.apps, null, listener));
                } else {
                    // Reuses the offline path with a null throwable, which onFailure never reads.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<FrontApps> call, Throwable t) {
                // Copies the bundled string array into a modifiable ArrayList for the adapter.
                ArrayList<String> offline = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.offline_apps)));
                view.setAdapter(new MoreAppsAdapter(context, null, offline, listener));
            }
        });
    }
}
