/*
 * Client-side binder proxy for the service interface; its constructor passes the binder, string
 * and code unchanged to BinderProxy.
 */
package app.service.client;

import android.os.IBinder;

import binder.BinderProxy;

public final class ServiceProxy extends BinderProxy implements ServiceInterface {
    public ServiceProxy(IBinder iBinder, String str, int code) {
        super(iBinder, str, code);
    }
}
