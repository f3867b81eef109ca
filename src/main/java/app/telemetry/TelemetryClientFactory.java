/*
 * Builds API client objects, choosing which one by the kind fixed at construction.
 * buildInternalClient handles kinds 0 and 1, and buildClient handles kinds 2 and 3. Any other kind
 * in either method falls through to the superclass version. Kind 2 packs sign-in settings into a
 * Bundle and adds a session id only when the app services hold one.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import api.ApiClient;
import api.BasicOptions;
import api.ClientBuilder;

import auth.SignInClient;

import client.TelemetryOptions;

import app.service.client.ConnectionListener;
import app.service.client.ResultListener;

import module.ModuleClient;

import app.reminder.AppServices;

import signin.SignInOptions;

import util.Helpers;

public final class TelemetryClientFactory extends ClientBuilder {
    /**
     * Selects the branch in both build methods; TelemetryClient passes 0, so its API gets a
     * TelemetryServiceClient.
     */
    public final int kind;

    public TelemetryClientFactory(int i2) {
        super();
        this.kind = i2;
    }

    @Override
    public ApiClient buildInternalClient(Context context, Looper looper, AppServices appServices, Object obj, ConnectionListener connectionListener, ConnectionListener connectionListener2) {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if the options object has another type; a
                // null passes through to the new client.
                TelemetryOptions telemetryOptions = (TelemetryOptions) obj;
                return new TelemetryServiceClient(context, looper, appServices, telemetryOptions, connectionListener, connectionListener2);
            case 1:
                BasicOptions basicOptions = (BasicOptions) obj;
                // Kind 1 builds a ModuleClient with the fixed value 300; the cast above only
                // checks the options type.
                return new ModuleClient(context, looper, 300, appServices, connectionListener, connectionListener2);
            default:
                return super.buildInternalClient(context, looper, appServices, obj, connectionListener, connectionListener2);
        }
    }

    @Override
    public ApiClient buildClient(Context context, Looper looper, AppServices appServices, Object obj, ConnectionListener clickListener, ResultListener pickerListener) {
        switch (this.kind) {
            case 2:
                SignInOptions signInOptions = (SignInOptions) obj;
                appServices.getClass();
                // The session id is read from appServices.values, which the cast requires to be an
                // Integer or null; the getClass call above throws NullPointerException first if
                // appServices is null.
                Integer num = (Integer) appServices.values;
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", null);
                // The session id key is written only when a value is present, so a null leaves the
                // key absent rather than set.
                if (num != null) {
                    bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", num.intValue());
                }
                // Every entry from here on is a fixed value, the same for any SignInOptions passed
                // in.
                bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false);
                bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false);
                bundle.putString("com.google.android.gms.signin.internal.serverClientId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true);
                bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false);
                bundle.putString("com.google.android.gms.signin.internal.hostedDomain", null);
                bundle.putString("com.google.android.gms.signin.internal.logSessionId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false);
                return new SignInClient(context, looper, appServices, bundle, clickListener, pickerListener);
            case 3:
                throw Helpers.unexpectedValue(obj);
            default:
                return super.buildClient(context, looper, appServices, obj, clickListener, pickerListener);
        }
    }
}
