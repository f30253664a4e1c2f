package com.torberel.infrared.cameradetector;

import java.util.List;

public interface MoreAppSelect {
    /**
     * Callback receiving the app list, store links, an icon and a status value.
     */
    void setOnAppClickListner(List<FrontApps.App> appName, List<String> appStoreLink, String appIcon, int status);
}
