// Stand-in for Play Billing QueryProductDetailsParams: the product list in a holder.
package query;

import common.ValueHolder;

public final class ProductQuery {
    public final ValueHolder productList;

    public ProductQuery(ValueHolder productList) {
        this.productList = productList;
    }
}
