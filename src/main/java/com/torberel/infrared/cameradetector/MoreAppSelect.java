package com.torberel.infrared.cameradetector;

import java.util.List;

public interface MoreAppSelect {
    /**
     * Callback for a tapped app: the online list and the app's package, or the offline list, with
     * the tapped position.
     */
    void setOnAppClickListner(List<FrontApps.App> onlineApps, List<String> offlineApps, String appPackage, int position);
}
