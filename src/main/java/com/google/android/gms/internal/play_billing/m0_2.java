package com.google.android.gms.internal.play_billing;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

import storage.StorageDirs;

import java.io.File;

/**
 * Static helpers under an R8 name: g deletes one reminder; D and E read a motion duration or
 * interpolator from the theme, falling back to the given default.
 */
public final class m0_2 {

    /**
     * Deletes the reminder id from "schedules" (fromLog false) or from the "missed_reminders" log
     * (fromLog true). Its recording goes only when the other store no longer holds the id.
     */
    public static void g(Context ctx, String id, boolean fromLog) {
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

    /**
     * The integer theme attribute attr, or defaultValue when the theme does not set it.
     */
    public static int D(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            return value.data;
        }
        return defaultValue;
    }

    /**
     * The interpolator resource the theme attribute attr points at, or defaultValue when unset.
     */
    public static TimeInterpolator E(Context context, int attr, TimeInterpolator defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            return AnimationUtils.loadInterpolator(context, value.resourceId);
        }
        return defaultValue;
    }
}
