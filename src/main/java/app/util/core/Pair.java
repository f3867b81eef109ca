/*
 * Holds two values of any type, either of which may be null, with equality and hash based on both.
 */
package app.util.core;

import java.io.Serializable;

import checks.Checks;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object a, Object b) {
        this.first = a;
        this.second = b;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        if (!Checks.areEqual(this.first, pair.first) || !Checks.areEqual(this.second, pair.second)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Object a = this.first;
        // The hash is 31 times the first value's hash plus the second's, with null counting as 0:
        // a first hash of 2 and a null second give 62.
        int hashCode = (a == null ? 0 : a.hashCode()) * 31;
        Object b = this.second;
        return hashCode + (b != null ? b.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints in the form (first, second), such as (1, null).
        return "(" + this.first + ", " + this.second + ')';
    }
}
