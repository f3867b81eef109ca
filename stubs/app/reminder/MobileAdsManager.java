// Stand-in for the Mobile Ads SDK initialization manager: there is no SDK to start, so starting only marks it initialized.
package app.reminder;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.fb;
import com.google.android.gms.internal.ads.om;

import java.util.ArrayList;
import java.util.List;

public final class MobileAdsManager {
    private static MobileAdsManager instance;

    public final Object lock = new Object();
    public final Object settingsLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final List listeners = new ArrayList();
    public final SettingsClient settingsClient = new SettingsClient();
    public final Object requestConfiguration = new Object();

    public static synchronized MobileAdsManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsManager();
        }
        return instance;
    }

    /** The listeners expect nothing back, so they are only let go. */
    public void notifyListeners() {
        listeners.clear();
    }

    public void ensureClient(Context context) throws RemoteException {
    }

    public void startInitialization() {
        synchronized (lock) {
            initializing = false;
            initialized = true;
            notifyListeners();
        }
    }

    public static final class SettingsClient {
        public void addInitializationListener(om listener) {
        }

        public void setAdapterCreator(fb creator) {
        }
    }
}
