// Stand-in for the Play services GmsClientSupervisor state read by ConnectionState and SupervisorCallback.
package app.service.client;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

public class ClientSupervisor {
    public Context context;
    public ConnectionTracker tracker;
    public Handler handler;
    public long bindTimeoutMillis;
    public final HashMap connectionStates = new HashMap();
}
