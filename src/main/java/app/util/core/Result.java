/*
 * Returns the wrapped exception when given a Failure, and null for any other object, including
 * null.
 */
package app.util.core;

import java.io.Serializable;

public abstract class Result implements Serializable {
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }
}
