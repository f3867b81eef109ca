// Stand-in for the OkHttp response, on java.net.HttpURLConnection.
package http;

import java.net.HttpURLConnection;

public final class HttpResponse {
    public final HttpBody body;
    private final HttpURLConnection connection;

    public HttpResponse(HttpURLConnection connection) {
        this.connection = connection;
        this.body = new HttpBody(connection);
    }

    public void close() {
        // Disconnects outright; OkHttp's close releases the body and can keep the connection
        // pooled.
        connection.disconnect();
    }
}
