// Stand-in for the UMP component: one per process, with the provider of the one ConsentInfo.
package consent;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.internal.ads.zd;

public final class ConsentComponent {
    private static ConsentComponent instance;

    public final SingletonProvider consentInfoProvider = new SingletonProvider(new ConsentInfo());

    private ConsentComponent() {
    }

    public ConsentComponent(Application app, ConsentStore store, Handler handler, SerialExecutor executor,
            ConsentRequester requester, zd cache, ConsentFormBuilder forms, FormLoader loader) {
    }

    public static synchronized ConsentComponent of(Context context) {
        if (instance == null) {
            instance = new ConsentComponent();
        }
        return instance;
    }
}
