package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared state of the update check, created once by MainActivity.onResume: the "cfy-app-updates"
 * preferences (a) with their editor (d), the application context (b) and the start time of the
 * running version fetch (c, 0 when none is running). DoneTask case 10 stores "min", "max" and
 * "time" through d.
 */
public final class Cf {

    public static Cf e;

    public SharedPreferences a;
    public Context b;
    public long c;
    public SharedPreferences.Editor d;
}
