// Stand-in for AppCompatActivity: a framework Activity whose result launchers get the permission and activity results.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import app.result.ResultEvent;
import app.result.ResultListener;

import java.util.ArrayList;

public class AppCompatActivity extends Activity {
    private final ArrayList<ActivityResultLauncher> launchers = new ArrayList<>();

    /** Only records the launcher, as it runs from field initialisers. */
    public final ActivityResultLauncher registerForActivityResult(ActivityResultContract contract, ResultListener callback) {
        // Request codes here are 1000 plus the registration index, so the same registration order
        // always gives the same codes, unlike androidx, whose registry picks random ones.
        ActivityResultLauncher launcher = new ActivityResultLauncher(this, contract, callback, 1000 + launchers.size());
        launchers.add(launcher);
        return launcher;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (ActivityResultLauncher launcher : launchers) {
            if (launcher.requestCode == requestCode) {
                launcher.callback.onResultReceived(
                        grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityResultLauncher launcher : launchers) {
            if (launcher.requestCode == requestCode) {
                launcher.callback.onResultReceived(new ResultEvent(resultCode, data));
            }
        }
    }
}
