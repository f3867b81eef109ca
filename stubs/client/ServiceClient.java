// Stand-in for the Play services GmsClient base: subclasses describe the service they bind to.
package client;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ApiClient;
import app.reminder.AppServices;
import app.service.client.ConnectionListener;
import common.Feature;

public abstract class ServiceClient implements ApiClient {
    public final Context context;
    public final int serviceId;

    /**
     * Looper, settings and both listeners are dropped, whereas Play services keeps them for
     * binding and callbacks.
     */
    public ServiceClient(Context context, Looper looper, int serviceId, AppServices settings, ConnectionListener connected, ConnectionListener failed) {
        this.context = context;
        this.serviceId = serviceId;
    }

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract int getMinApkVersion();

    public abstract Feature[] getApiFeatures();

    public abstract Bundle getServiceRequestExtras();

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract boolean usesDynamicLookup();
}
