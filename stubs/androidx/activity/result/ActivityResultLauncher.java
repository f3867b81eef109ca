// Stand-in for ActivityResultLauncher: asks for a permission or starts an activity for its owner's result.
package androidx.activity.result;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.result.ResultListener;

public final class ActivityResultLauncher {
    public final AppCompatActivity owner;
    public final ActivityResultContract contract;
    public final ResultListener callback;
    public final int requestCode;

    public ActivityResultLauncher(AppCompatActivity owner, ActivityResultContract contract, ResultListener callback,
            int requestCode) {
        this.owner = owner;
        this.contract = contract;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /** RequestPermission takes a permission name (a granted one answers true at once); StartActivityForResult an Intent. */
    public void launch(Object input) {
        if (contract instanceof ActivityResultContracts.RequestPermission) {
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
