// Stand-in for Play Billing ProductDetails: the product JSON and its one-time offer.
package billing;

import org.json.JSONObject;

public final class ProductInfo {
    public JSONObject json;

    public Offer getOffer() {
        JSONObject offer = json.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new Offer(offer.optString("offerToken", null));
    }

    public static final class Offer {
        public final String offerToken;

        Offer(String offerToken) {
            this.offerToken = offerToken;
        }
    }
}
