// Stand-in for the Mobile Ads SDK registry (compile only: unset).
package app.reminder;

import adsutil.EventLogger;

public final class AdsRegistry {
    public static AdsRegistry instance;

    public EventLogger eventLogger;
    public VersionInfo versionInfo;

    public static final class VersionInfo {
        public String version;
    }
}
