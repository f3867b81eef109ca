/*
 * Lazily creates one shared PickerListener and returns it to every caller. It is built with the
 * application context when one exists, otherwise with the given context.
 */
package singletons;

import dialogs.PickerListener;

import android.content.Context;

public final class HelperSingleton {

    public PickerListener helper;
    public static final HelperSingleton INSTANCE = new HelperSingleton();

    public HelperSingleton() {
        helper = null;
    }

    public static PickerListener getHelper(final Context context) {
        // Locking on INSTANCE makes the check and the creation one step, so concurrent first calls
        // still create only one instance.
        synchronized (INSTANCE) {
            if (INSTANCE.helper == null) {
                final Context applicationContext = context.getApplicationContext() != null
                        ? context.getApplicationContext()
                        : context;
                INSTANCE.helper = new PickerListener(applicationContext,
                        false);
            }
            return INSTANCE.helper;
        }
    }
}
