// Stand-in for the library's string concatenation helper.
package com.google.android.gms.internal.ads;

public final class VC {
    public static String g(String first, String second) {
        return first.concat(second);
    }
}
