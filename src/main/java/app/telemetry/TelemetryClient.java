/*
 * Exposes one shared Api descriptor for client telemetry, built once in a static initializer from
 * a ClientKey and a factory of kind 0, and a client class that passes its four arguments straight
 * to its superclass.
 */
package app.telemetry;

import android.content.Context;

import api.ApiOptions;
import api.ChoiceClickListener;
import api.ScrollListener;

import common.ClientKey;

import api.Api;

public final class TelemetryClient extends ChoiceClickListener {
    public static final Api API;

    static {
        ClientKey clientKey = new ClientKey();
        TelemetryClientFactory telemetryClientFactory = new TelemetryClientFactory(0);
        API = new Api("ClientTelemetry.API", telemetryClientFactory, clientKey);
    }

    public TelemetryClient(Context context, Api api, ApiOptions apiOptions, ScrollListener scrollListener) {
        super(context, api, apiOptions, scrollListener);
    }
}
