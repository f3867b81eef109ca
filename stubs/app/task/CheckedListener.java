// Stand-in for androidx ActivityRecreator's lifecycle callbacks: remembers the activity and the token being relaunched.
package app.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Every callback is empty here, whereas androidx's callbacks track the watched activity's start,
 * pause and destruction.
 */
public final class CheckedListener implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;
    public Object token;

    public CheckedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
