/*
 * Wraps a Throwable as a failed result. Two failures are equal when Checks.areEqual finds their
 * exceptions equal, and the hash is the exception's own.
 */
package app.util.core;

import java.io.Serializable;

import checks.Checks;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable th) {
        Checks.checkNotNullParameter(th, "exception");
        this.exception = th;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof Failure) {
            Throwable th = ((Failure) obj).exception;
            if (Checks.areEqual(this.exception, th)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return this.exception.hashCode();
    }

    public final String toString() {
        return "Failure(" + this.exception + ')';
    }
}
