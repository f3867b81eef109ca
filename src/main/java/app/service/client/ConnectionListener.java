/*
 * Callbacks for when a connection becomes ready or is suspended with a code.
 */
package app.service.client;

public interface ConnectionListener {
    void onSuspended(int code);

    void onReady();
}
