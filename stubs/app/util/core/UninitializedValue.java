// Stand-in for the Kotlin UNINITIALIZED_VALUE marker used by Lazy.
package app.util.core;

public final class UninitializedValue {
    public static final UninitializedValue INSTANCE = new UninitializedValue();
}
