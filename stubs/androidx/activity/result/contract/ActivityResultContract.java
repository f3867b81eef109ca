// Stand-in for ActivityResultContract: what a launcher asks for.
package androidx.activity.result.contract;

public abstract class ActivityResultContract {
}
