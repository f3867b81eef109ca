// Stand-in for the Play Billing BillingResult: its response code (0 OK).
package billing;

public final class BillingResultInfo {
    public final int responseCode;

    public BillingResultInfo(int responseCode) {
        this.responseCode = responseCode;
    }
}
