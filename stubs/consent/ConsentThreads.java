// Stand-in for the UMP thread holders (unset: the component is never built here).
package consent;

import android.os.Handler;

public final class ConsentThreads {
    public static Handler mainHandler;
    public static SerialExecutor backgroundExecutor;
}
