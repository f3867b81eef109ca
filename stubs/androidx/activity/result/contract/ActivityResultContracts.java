// Stand-in for ActivityResultContracts: the two contracts the app registers.
package androidx.activity.result.contract;

public final class ActivityResultContracts {
    public static final class RequestPermission extends ActivityResultContract {
    }

    public static final class StartActivityForResult extends ActivityResultContract {
    }
}
