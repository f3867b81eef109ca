/*
 * Describes how to reach the client telemetry service: its descriptor and start action strings, a
 * minimum service version, a feature list, and how a raw binder becomes a service interface. The
 * superclass receives the fixed value 270 and both connection listeners. The telemetry options are
 * stored but only null-checked when request extras are built.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import client.ServiceClient;
import client.TelemetryOptions;

import common.Feature;

import app.service.client.ConnectionListener;
import app.service.client.ServiceProxy;

import features.TelemetryFeatures;

import app.reminder.AppServices;

public final class TelemetryServiceClient extends ServiceClient {
    public final TelemetryOptions options;

    public TelemetryServiceClient(Context context, Looper looper, AppServices appServices, TelemetryOptions telemetryOptions, ConnectionListener connectionListener, ConnectionListener connectionListener2) {
        super(context, looper, 270, appServices, connectionListener, connectionListener2);
        this.options = telemetryOptions;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // A local interface that is already a ServiceProxy is returned as is; otherwise, including
        // when none is found, the binder is wrapped in a new proxy with the same descriptor.
        return queryLocalInterface instanceof ServiceProxy ? (ServiceProxy) queryLocalInterface : new ServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return TelemetryFeatures.FEATURES;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        // getClass throws NullPointerException if options is null; the extras bundle that follows
        // is always empty.
        this.options.getClass();
        return new Bundle();
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean usesDynamicLookup() {
        return true;
    }
}
