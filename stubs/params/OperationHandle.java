// Stand-in for Play Billing SubscriptionUpdateParams (empty: no old purchase is replaced).
package params;

public final class OperationHandle {
}
