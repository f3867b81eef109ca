// Stand-in for the OkHttp call, on java.net.HttpURLConnection; system property remindme.host.<host>=<address>:<port> sends the requests for <host> to http://<address>:<port> (same path and query).
package call;

import http.HttpClient;
import http.HttpResponse;
import request.HttpRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpCall {
    private final HttpRequest request;

    public HttpCall(HttpClient client, HttpRequest request) {
        this.request = request;
    }

    public HttpResponse execute() throws IOException {
        URL url = request.url;
        String address = System.getProperty("remindme.host." + url.getHost());
        if (address != null) {
            url = new URL("http://" + address + url.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.getResponseCode();
        return new HttpResponse(connection);
    }
}
