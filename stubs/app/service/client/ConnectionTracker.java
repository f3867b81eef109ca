// Stand-in for the Play services ConnectionTracker: binds and unbinds through the Context.
package app.service.client;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

public class ConnectionTracker {
    public boolean bindService(Context context, String name, Intent intent, ServiceConnection connection, int flags, Executor executor) {
        if (executor == null) {
            return context.bindService(intent, connection, flags);
        }
        return context.bindService(intent, flags, executor, connection);
    }

    public void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }
}
