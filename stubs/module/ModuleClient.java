// Stand-in for a Play services module client (built only by TelemetryClientFactory kind 1).
package module;

import android.content.Context;
import android.os.Looper;

import api.ApiClient;
import app.reminder.AppServices;
import app.service.client.ConnectionListener;

public class ModuleClient implements ApiClient {
    public final int serviceId;

    public ModuleClient(Context context, Looper looper, int serviceId, AppServices settings, ConnectionListener connected, ConnectionListener failed) {
        this.serviceId = serviceId;
    }
}
