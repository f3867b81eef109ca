// Stand-in for Play Billing BillingFlowParams.
package billing;

import java.util.ArrayList;

import params.OperationHandle;

public final class PurchaseParams {
    public boolean packageNameSet;
    public OperationHandle updateParams;
    public ArrayList extras;
    public Object productList;

    public PurchaseParams(int kind) {
    }
}
