// Stand-in for the Mobile Ads AdRequest.
package requests;

import builders.RequestBuilder;

public final class BannerRequest {
    /**
     * The builder is ignored, unlike AdRequest, which takes its settings from it.
     */
    public BannerRequest(RequestBuilder builder) {
    }
}
