// Stand-in for ContextCompat.checkSelfPermission.
package T1;

import android.content.Context;
import android.os.Process;

public final class a_2 {
    public static int l(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
