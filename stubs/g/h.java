// Stand-in for AppCompatActivity: a framework Activity whose result launchers get the permission and activity results.
package g;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.C_2;

import app.result.ResultEvent;
import app.result.ResultListener;

import d.f_2;

import java.util.ArrayList;

public class h extends Activity {
    private final ArrayList<f_2> launchers = new ArrayList<>();

    /** registerForActivityResult: only records the launcher, as it runs from field initialisers. */
    public final f_2 m(C_2 contract, ResultListener callback) {
        f_2 launcher = new f_2(this, contract, callback, 1000 + launchers.size());
        launchers.add(launcher);
        return launcher;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (f_2 launcher : launchers) {
            if (launcher.requestCode == requestCode) {
                launcher.callback.onResultReceived(
                        grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (f_2 launcher : launchers) {
            if (launcher.requestCode == requestCode) {
                launcher.callback.onResultReceived(new ResultEvent(resultCode, data));
            }
        }
    }
}
