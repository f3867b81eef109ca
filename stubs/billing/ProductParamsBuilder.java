// Stand-in for the Play Billing ProductDetailsParams builder: the product (item) and its offer token (extra).
package billing;

public final class ProductParamsBuilder {
    public Object item;
    public Object extra;

    public ProductParamsBuilder(int kind) {
    }
}
