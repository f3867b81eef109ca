// Stand-in for UMP ConsentInformation: ads may be requested unless a test sets adsAllowed to false.
package consent;

import app.consent.ConsentClient;

public final class ConsentInfo {
    /** Test hook: what canRequestAds() answers. */
    public static boolean adsAllowed = true;

    public final Object lock = new Object();
    public boolean requestPending;
    public final ConsentClient client = new ConsentClient();

    public boolean canRequestAds() {
        return adsAllowed;
    }
}
