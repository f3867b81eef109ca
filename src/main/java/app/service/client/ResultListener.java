/*
 * Callback that receives the connection result code once a request finishes.
 */
package app.service.client;

import common.ConnectionResultCode;

public interface ResultListener {
    void onResultDelivered(ConnectionResultCode connectionResult);
}
