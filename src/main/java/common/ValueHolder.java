package common;

/**
 * Carries one value between the steps of the billing flow: the wait dialog of a purchase flow,
 * or a product list.
 */
public final class ValueHolder {

    public Object value;

    // kind and flag are the merged-class tags (10 or 13, false); only value is used.
    public ValueHolder(int kind, boolean flag) {
    }
}
