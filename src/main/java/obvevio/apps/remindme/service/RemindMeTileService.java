/*
 * Quick Settings tile whose click runs a DoneTask tagged 7, asking the user to unlock first when
 * the device is locked.
 */
package obvevio.apps.remindme.service;

import app.task.DoneTask;

import android.service.quicksettings.TileService;

public class RemindMeTileService extends TileService {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void onClick() {
        super.onClick();
        DoneTask addReminderRunnable = new DoneTask(7, this);
        if (!isLocked()) {
            addReminderRunnable.run();
        } else {
            unlockAndRun(addReminderRunnable);
        }
    }
}
