// Stand-in for the Play services package-manager wrapper.
package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageInfos {
    private final Context context;

    private PackageInfos(Context context) {
        this.context = context;
    }

    /**
     * Makes a new wrapper on each call, while Play services' Wrappers keeps and reuses one.
     */
    public static PackageInfos get(Context context) {
        return new PackageInfos(context);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
