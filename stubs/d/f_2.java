// Stand-in for ActivityResultLauncher: asks for a permission or starts an activity for its owner's result.
package d;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.C_2;

import app.result.ResultListener;

import g.h;

public final class f_2 {
    public final h owner;
    public final C_2 contract;
    public final ResultListener callback;
    public final int requestCode;

    public f_2(h owner, C_2 contract, ResultListener callback, int requestCode) {
        this.owner = owner;
        this.contract = contract;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /** Kind 2 takes a permission name (a granted one answers true at once); kind 3 an Intent. */
    public void launch(Object input) {
        if (contract.kind == 2) {
            String permission = (String) input;
            if (owner.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                callback.onResultReceived(Boolean.TRUE);
            } else {
                owner.requestPermissions(new String[] {permission}, requestCode);
            }
        } else {
            owner.startActivityForResult((Intent) input, requestCode);
        }
    }
}
