/*
 * Computes a value from a Provider on the first getValue and returns that same value afterwards,
 * using double-checked locking on itself.
 */
package app.util.core;

import java.io.Serializable;

import checks.Checks;

import functions.Provider;

public final class Lazy implements Serializable {
    public Provider initializer;
    public volatile Object value = UninitializedValue.INSTANCE;
    public final Object lock = this;

    public Lazy(Provider provider) {
        this.initializer = provider;
    }

    public final Object getValue() {
        Object obj;
        Object obj2 = this.value;
        UninitializedValue uninitialized = UninitializedValue.INSTANCE;
        // The volatile read lets an initialized value return without taking the lock.
        if (obj2 != uninitialized) {
            return obj2;
        }
        synchronized (this.lock) {
            obj = this.value;
            // The value is checked again under the lock, so when threads race, only the first one
            // runs the provider.
            if (obj == uninitialized) {
                Provider provider = this.initializer;
                Checks.checkNotNull(provider);
                obj = provider.get();
                this.value = obj;
                // The provider is dropped once it has been used; toString calls getValue only
                // after initialization, so it never runs the provider.
                this.initializer = null;
            }
        }
        return obj;
    }

    public final String toString() {
        return this.value != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
