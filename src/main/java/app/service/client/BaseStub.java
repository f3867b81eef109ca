/*
 * Abstract binder stub for the service interface; its constructor passes zero to the superclass
 * and its default flags are also zero.
 */
package app.service.client;

import stub.BinderStub;

public abstract class BaseStub extends BinderStub implements ServiceInterface {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
    }

    protected BaseStub() {
        super(0);
    }
}
