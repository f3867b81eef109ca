/*
 * Tracks one shared bind to a service for one connection key and passes the platform's connect and
 * disconnect callbacks on to every ServiceConnection stored in connections. bindService starts the
 * bind and schedules a timeout message on the supervisor's handler, and either callback cancels
 * that message. Both callbacks update binder, componentName and state while holding the
 * supervisor's connectionStates lock, which the handler's SupervisorCallback also takes, so
 * callbacks and timeout handling never run at the same time.
 */
package app.service.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ConnectionState implements ServiceConnection {
    public boolean bound;
    public IBinder binder;
    public ComponentName componentName;
    public final HashMap connections;
    public final ConnectionKey connectionKey;
    public final ClientSupervisor supervisor;
    /**
     * State codes as this class sets them: 2 means not connected (the initial value, and after a
     * disconnect or a failed bind), 3 means a bind is pending, and 1 means connected.
     */
    public int state;

    public ConnectionState(ClientSupervisor supervisor, ConnectionKey connectionKey) {
        this.supervisor = supervisor;
        this.connectionKey = connectionKey;
        this.connections = new HashMap();
        this.state = 2;
    }

    public final void bindService(String str, Executor executor) {
        this.state = 3;
        // The current policy is saved so the finally block can restore it even if binding throws.
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        // On API 31 and later the policy is relaxed to permit unsafe intent launches, so the bind
        // intent does not raise a StrictMode violation.
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(vmPolicy).permitUnsafeIntentLaunch().build());
        }

        try {
            Context context = this.supervisor.context;
            this.bound = this.supervisor.tracker.bindService(context, str, this.connectionKey.buildIntent(context), this, 4225, executor);
            if (this.bound) {
                // Message code 1 is the bind timeout. If no callback removes it within
                // bindTimeoutMillis, SupervisorCallback reports a disconnect, but only while state
                // is still 3.
                Message obtainMessage = this.supervisor.handler.obtainMessage(1, this.connectionKey);
                Handler handler = this.supervisor.handler;
                handler.sendMessageDelayed(obtainMessage, this.supervisor.bindTimeoutMillis);
            } else {
                // A failed bind goes back to state 2 and still unbinds this connection; any
                // IllegalArgumentException from that call is ignored.
                this.state = 2;
                try {
                    this.supervisor.tracker.unbindService(this.supervisor.context, this);
                } catch (IllegalArgumentException unused) {
                }
            }
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    @Override // android.content.ServiceConnection
    public final void onBindingDied(ComponentName componentName) {
        // A dead binding takes the same path as a disconnect, so listeners and state are updated
        // the same way.
        onServiceDisconnected(componentName);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized (this.supervisor.connectionStates) {
            // Cancels the pending timeout so that a late timeout message cannot report a
            // disconnect after the connection succeeded.
            this.supervisor.handler.removeMessages(1, this.connectionKey);
            this.binder = iBinder;
            this.componentName = componentName;
            // Every registered listener is notified under the lock, and state becomes 1 only after
            // all of them have been told.
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) this.connections.values()) {
                serviceConnection.onServiceConnected(componentName, iBinder);
            }
            this.state = 1;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.supervisor.connectionStates) {
            this.supervisor.handler.removeMessages(1, this.connectionKey);
            // binder is cleared before listeners are told, so while they are notified this state
            // holds no live service.
            this.binder = null;
            this.componentName = componentName;
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) this.connections.values()) {
                serviceConnection.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
