/*
 * Request that sends connection results to the owning service group's binding reporter. A
 * delivered result is forwarded unchanged. A successful start reports SUCCESS through the same
 * reporter and returns true.
 */
package app.service.client;

import common.ConnectionResultCode;

public final class ConnectRequest extends BaseRequest {
    public final ServiceGroup client;

    public ConnectRequest(ServiceGroup client, int num) {
        super(client, num, null);
        this.client = client;
    }

    @Override // app.service.client.BaseRequest
    public final void deliverResult(ConnectionResultCode result) {
        this.client.bindingReporter.onResultDelivered(result);
        System.currentTimeMillis();
    }

    @Override // app.service.client.BaseRequest
    public final boolean onStartSuccess() {
        this.client.bindingReporter.onResultDelivered(ConnectionResultCode.SUCCESS);
        return true;
    }
}
