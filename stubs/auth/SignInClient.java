// Stand-in for the Play services sign-in client (built only by TelemetryClientFactory kind 2).
package auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import api.ApiClient;
import app.reminder.AppServices;
import app.service.client.ConnectionListener;
import app.service.client.ResultListener;

public class SignInClient implements ApiClient {
    public final Bundle extras;

    public SignInClient(Context context, Looper looper, AppServices settings, Bundle extras, ConnectionListener connected, ResultListener failed) {
        this.extras = extras;
    }
}
