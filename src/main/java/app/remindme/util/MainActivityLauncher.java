/*
 * Dialog callback that, on result 1, starts MainActivity in a fresh task and finishes the current
 * activities; any other result does nothing. The mode 0 branch and the default branch are
 * identical, so mode does not change the outcome.
 */
package app.remindme.util;

import android.content.Intent;

import obvevio.apps.remindme.MainActivity;

import app.ui.reminder.DialogCallback;
import androidx.appcompat.app.AppCompatActivity;

public final class MainActivityLauncher implements DialogCallback {

    public final int mode;
    public final AppCompatActivity activity;

    public MainActivityLauncher(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final void onResult(int result) {

        switch (mode) {
            case 0: {
                if (result == 1) {

                    final Intent i =
                            new Intent(
                                    this.activity,
                                    MainActivity.class
                            );

                    // NEW_TASK with CLEAR_TASK clears the existing task before MainActivity
                    // starts, so it becomes the only activity instead of being stacked on the old
                    // ones.
                    i.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                    );

                    this.activity.startActivity(i);

                    // finishAffinity finishes this activity and those below it with the same
                    // affinity, so back navigation cannot return to them.
                    this.activity.finishAffinity();
                }
                break;
            }
            default: {
                if (result == 1) {

                    final Intent i =
                            new Intent(
                                    this.activity,
                                    MainActivity.class
                            );

                    i.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                    );

                    this.activity.startActivity(i);
                    this.activity.finishAffinity();
                }
                break;
            }

        }
    }
}
