// Stand-in for the Play services Api.AbstractClientBuilder: subclasses build the clients; this base builds none.
package api;

import android.content.Context;
import android.os.Looper;

import app.reminder.AppServices;
import app.service.client.ConnectionListener;
import app.service.client.ResultListener;

public class ClientBuilder {
    public ClientBuilder() {
    }

    public ApiClient buildInternalClient(Context context, Looper looper, AppServices settings, Object options, ConnectionListener connected, ConnectionListener failed) {
        throw new UnsupportedOperationException("buildInternalClient is not implemented by this builder");
    }

    public ApiClient buildClient(Context context, Looper looper, AppServices settings, Object options, ConnectionListener connected, ResultListener failed) {
        throw new UnsupportedOperationException("buildClient is not implemented by this builder");
    }
}
