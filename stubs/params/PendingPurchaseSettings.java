// Stand-in for Play Billing PendingPurchasesParams.
package params;

public final class PendingPurchaseSettings {
}
