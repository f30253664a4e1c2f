/*
 * Application subclass whose onCreate adds nothing beyond the superclass startup.
 */
package com.torberel.infrared.cameradetector;

import android.app.Application;

public class ApplicationClass extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
