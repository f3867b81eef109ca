// Stand-in for a Play Billing product query entry: the app's one in-app product.
package billing;

public final class ProductEntry {
    public final String productId = "remind_me_pro_version";
    public final String productType = "inapp";
}
