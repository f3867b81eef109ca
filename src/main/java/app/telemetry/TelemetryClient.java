package app.telemetry;

import android.content.Context;

import api.ApiOptions;
import api.ChoiceClickListener;
import api.ScrollListener;

import common.ClientKey;

import dialog.ConfirmDialog;

/**
 * Holds the shared API descriptor used to build telemetry clients.
 */
public final class TelemetryClient extends ChoiceClickListener {
    public static final ConfirmDialog API;

    static {
        ClientKey clientKey = new ClientKey();
        // Kind 0 makes the factory build a TelemetryServiceClient.
        TelemetryClientFactory telemetryClientFactory = new TelemetryClientFactory(0);
        API = new ConfirmDialog("ClientTelemetry.API", telemetryClientFactory, clientKey);
    }

    public TelemetryClient(Context context, ConfirmDialog confirmDialog, ApiOptions apiOptions, ScrollListener scrollListener) {
        super(context, confirmDialog, apiOptions, scrollListener);
    }
}
