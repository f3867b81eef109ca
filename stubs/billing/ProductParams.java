// Stand-in for Play Billing ProductDetailsParams.
package billing;

public final class ProductParams {
    public final ProductInfo product;

    public ProductParams(ProductParamsBuilder builder) {
        this.product = (ProductInfo) builder.item;
    }
}
