/*
 * Handles the supervisor's handler messages that manage connections. Code 0 unbinds a connection
 * state and removes it from the map once nothing uses it. Code 1 is the bind timeout scheduled by
 * ConnectionState.bindService. Both cases run under the connectionStates lock that
 * ConnectionState's callbacks also take, so a timeout and a real callback cannot interleave. Any
 * other code returns false, so the handler treats the message as not handled.
 */
package app.service.client;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class SupervisorCallback implements Handler.Callback {
    public final ClientSupervisor supervisor;

    public SupervisorCallback(ClientSupervisor clientSupervisor) {
        this.supervisor = clientSupervisor;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        ConnectionKey connectionKey;
        switch (message.what) {
            case 0:
                synchronized (this.supervisor.connectionStates) {
                    connectionKey = (ConnectionKey) message.obj;
                    ConnectionState connectionState = (ConnectionState) this.supervisor.connectionStates.get(connectionKey);
                    // Only idle entries are released. If a connection was added after the message
                    // was sent, connections is no longer empty and the entry is kept.
                    if (connectionState != null && connectionState.connections.isEmpty()) {
                        // Does the same teardown ConnectionState does: it cancels any pending
                        // timeout, unbinds, and resets bound and state to 2. The entry is removed
                        // from the map afterwards whether or not it was bound.
                        if (connectionState.bound) {
                            ConnectionKey connectionKeyValue = connectionState.connectionKey;
                            connectionState.supervisor.handler.removeMessages(1, connectionKeyValue);
                            connectionState.supervisor.tracker.unbindService(connectionState.supervisor.context, connectionState);
                            connectionState.bound = false;
                            connectionState.state = 2;
                        }
                        this.supervisor.connectionStates.remove(connectionKey);
                    }
                }
                return true;
            case 1:
                synchronized (this.supervisor.connectionStates) {
                    connectionKey = (ConnectionKey) message.obj;
                    ConnectionState connectionState2 = (ConnectionState) this.supervisor.connectionStates.get(connectionKey);
                    // Acts only while the bind is still pending. A connect or disconnect callback
                    // would already have moved state away from 3 and removed this message.
                    if (connectionState2 != null && connectionState2.state == 3) {
                        Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback " + connectionKey, new Exception());
                        ComponentName componentName = connectionState2.componentName;
                        if (componentName == null) {
                            // Inlined null-check on getClass()
                            connectionKey.getClass();

                            componentName = null;
                        }
                        // With no known component, a placeholder is reported instead. It is built
                        // from the key's package name, which must not be empty, with "unknown" as
                        // the class name.
                        if (componentName == null) {
                            String str = connectionKey.packageName;
                            Preconditions.checkNotEmpty(str);
                            componentName = new ComponentName(str, "unknown");
                        }
                        // The timeout is reported through the normal disconnect path, so every
                        // listener is told and state goes back to 2.
                        connectionState2.onServiceDisconnected(componentName);
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
