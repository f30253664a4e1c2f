/*
 * Gson model for a JSON response with an integer success value and an Apps array, where each entry
 * carries name, package and image strings under the annotated keys.
 */
package com.torberel.infrared.cameradetector;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FrontApps {

    @SerializedName("success")
    @Expose
    public Integer success;
    @SerializedName("Apps")
    @Expose
    public List<App> apps = new ArrayList<App>();

    public class App {

        @SerializedName("appname")
        @Expose
        public String appname;
        @SerializedName("apppackage")
        @Expose
        public String apppackage;
        @SerializedName("appimage")
        @Expose
        public String appimage;

    }
}
