// Stand-in for the OkHttp response body: the connection's input read as UTF-8 text.
package http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public final class HttpBody {
    private final HttpURLConnection connection;

    HttpBody(HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * A status of 400 or more throws IOException here; OkHttp still returns the error body.
     */
    public String text() throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
