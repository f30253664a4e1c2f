/*
 * Retrofit endpoints that fetch two JSON app lists, front and back, both parsed into the same
 * FrontApps type.
 */
package com.torberel.infrared.cameradetector.API;

import com.torberel.infrared.cameradetector.FrontApps;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {
    @GET("/Trackmate/trackmate_front_apps.json")
    Call<FrontApps> getListofFrontApps();
    @GET("/Trackmate/trackmate_back_apps.json")
    Call<FrontApps> getListofBackApps();
}
