// Stand-in for Material's sheet StateSettlingTracker: posts DoneTask(1) until the sheet settles.
package sheet;

import android.os.Handler;
import android.os.Looper;

import app.task.DoneTask;

public class SettlingTracker {
    public boolean isContinuing;
    public Object behavior;
    public int targetState;

    public void continueSettling(int state) {
        this.targetState = state;
        if (!this.isContinuing) {
            this.isContinuing = true;
            new Handler(Looper.getMainLooper()).post(new DoneTask(1, this));
        }
    }
}
