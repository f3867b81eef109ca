// Stand-in for the billing library's empty immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public final class u_2 extends AbstractList<Object> {
    public static final u_2 t = new u_2();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("empty list");
    }

    @Override
    public int size() {
        return 0;
    }
}
