// Stand-in for the OkHttp request: a GET of the URL the builder holds in q.
package request;

import com.google.android.gms.internal.ads.zd;

import java.net.URL;

public final class HttpRequest {
    public final URL url;

    public HttpRequest(zd builder) {
        this.url = (URL) builder.q;
    }
}
