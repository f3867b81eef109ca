// Stand-in for the Play services binder stub base: a local Binder.
package stub;

import android.os.Binder;

public abstract class BinderStub extends Binder {
    public final int code;

    protected BinderStub(int code) {
        this.code = code;
    }
}
