// Stand-in for the Mobile Ads AdRequest builder (defaults only).
package builders;

public final class RequestBuilder {
    public RequestBuilder(int kind) {
    }
}
