// Stand-in for ContextCompat.getSystemService.
package content;

import android.content.Context;

public final class ContextSupport {
    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        // Needs API 23; ContextCompat also resolves services on older releases.
        return context.getSystemService(serviceClass);
    }
}
