// Stand-in for the OkHttp client: no settings; calls go through java.net.HttpURLConnection (see call.HttpCall).
package http;

public final class HttpClient {
}
