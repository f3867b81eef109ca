// Stand-in for the OkHttp URL builder, on java.net.URL.
package http;

import java.net.MalformedURLException;
import java.net.URL;

public final class UrlBuilder {
    private URL url;

    public void parse(Object base, String input) {
        try {
            url = base == null ? new URL(input) : new URL((URL) base, input);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public URL build() {
        // Null if parse was never called; OkHttp's build throws when the scheme or host is unset.
        return url;
    }
}
