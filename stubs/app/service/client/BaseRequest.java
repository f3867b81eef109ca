// Stand-in for the Play services BaseGmsClient call-back request: subclasses deliver the result.
package app.service.client;

import android.os.Bundle;

import common.ConnectionResultCode;

public abstract class BaseRequest {
    public final ServiceGroup group;
    public final int statusCode;
    public final Bundle resolution;

    public BaseRequest(ServiceGroup group, int statusCode, Bundle resolution) {
        this.group = group;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public abstract void deliverResult(ConnectionResultCode result);

    public abstract boolean onStartSuccess();
}
