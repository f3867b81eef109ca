package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Removes a reminder from the stored schedules or from the log.
 */
public final class ReminderStore {

    /**
     * Deletes the reminder id from "schedules" (fromLog false) or from the "missed_reminders" log
     * (fromLog true). Its recording goes only when the other store no longer holds the id.
     */
    public static void delete(Context ctx, String id, boolean fromLog) {
        SharedPreferences schedules = ctx.getSharedPreferences("schedules", Context.MODE_PRIVATE);
        SharedPreferences missed = ctx.getSharedPreferences("missed_reminders", Context.MODE_PRIVATE);
        SharedPreferences other;
        if (fromLog) {
            missed.edit().remove(id).remove(id + "_c").remove(id + "_t").remove(id + "_type").apply();
            other = schedules;
        } else {
            schedules.edit().remove(id).remove(id + "_type").remove(id + "_pattern").remove(id + "_at")
                    .remove(id + "_rs").apply();
            other = missed;
        }
        if (!other.contains(id)) {
            new File(StorageDirs.getAudioDir(ctx), id + ".mp3").delete();
        }
    }
}
