// Stand-in for androidx ActivityRecreator's posted steps: hand the token to the callbacks, or unregister them.
package app.task;

import android.app.Application;

public final class PendingTask implements Runnable {
    public final Application application;
    public final CheckedListener listener;
    public final Object token;

    public PendingTask(int kind, CheckedListener listener, Object token) {
        this.application = null;
        this.listener = listener;
        this.token = token;
    }

    public PendingTask(Application application, CheckedListener listener, int kind, boolean flag) {
        this.application = application;
        this.listener = listener;
        this.token = null;
    }

    @Override
    public void run() {
        // Kind and flag are ignored; which step runs depends only on the constructor used.
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this.listener);
        } else {
            this.listener.token = this.token;
        }
    }
}
