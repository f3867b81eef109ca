// Stand-in for the Play services GmsClientSupervisor connection key: the bind action and package.
package app.service.client;

import android.content.Context;
import android.content.Intent;

public final class ConnectionKey {
    public String action;
    public String packageName;

    public Intent buildIntent(Context context) {
        return new Intent(this.action).setPackage(this.packageName);
    }
}
