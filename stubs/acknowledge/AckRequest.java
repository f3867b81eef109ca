// Stand-in for Play Billing AcknowledgePurchaseParams.
package acknowledge;

public final class AckRequest {
    public String purchaseToken;
}
