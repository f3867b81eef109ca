/*
 * Checks that clicking the quick settings tile starts MainActivity both when the device is
 * unlocked and when it is locked, and that the service ends up unlocked each time. The test binds
 * RemindMeTileService through the framework's tile binder interface, passing a proxy IQSService as
 * the host. That proxy's startActivity sends the PendingIntent the tile hands it, so the started
 * activity shows up in Robolectric's record of started activities.
 */
package obvevio.apps.remindme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.service.quicksettings.IQSService;
import android.service.quicksettings.IQSTileService;
import android.service.quicksettings.TileService;

import java.lang.reflect.Proxy;

import obvevio.apps.remindme.service.RemindMeTileService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on the quick settings tile opens the main screen, also on a locked device. */
@RunWith(RobolectricTestRunner.class)
public class TileTest {

    @Before
    public void setUp() {
        TestSupport.resetProcessState();
    }

    @Test
    public void tileTapOpensMainScreen() throws Exception {
        // The system's quick settings host binds the tile with its IQSService and the tile's token,
        // and starts the PendingIntent the tile hands it.
        Binder host = new Binder();
        // The proxy answers every IQSService call. startActivity sends the PendingIntent in its
        // second argument, asBinder returns host, methods returning boolean get false, and all
        // others get null.
        IQSService qs = (IQSService) Proxy.newProxyInstance(IQSService.class.getClassLoader(),
                new Class<?>[] {IQSService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("startActivity")) {
                        ((PendingIntent) args[1]).send();
                    }
                    return method.getName().equals("asBinder") ? host
                            : method.getReturnType() == boolean.class ? false : null;
                });
        // Attaching the proxy under the AIDL descriptor name makes
        // IQSService.Stub.asInterface(host) return qs itself through queryLocalInterface, rather
        // than a wrapper that would send transactions to an empty Binder.
        host.attachInterface(qs, IQSService.class.getName());
        IBinder token = new Binder();
        Intent bind = new Intent(TileService.ACTION_QS_TILE).setClassName(TestSupport.context(),
                RemindMeTileService.class.getName());
        // TileService.onBind reads these two binder extras; the same token is passed to onClick
        // below.
        bind.putExtra(TileService.EXTRA_SERVICE, host).putExtra(TileService.EXTRA_TOKEN, token);
        RemindMeTileService service = Robolectric.buildService(RemindMeTileService.class, bind).create().get();
        // onBind is called by hand so the service takes the host and token from bind. The returned
        // binder is local, so asInterface gives the service's own stub.
        IQSTileService tile = IQSTileService.Stub.asInterface(service.onBind(bind));

        // The order matters only in that both states are exercised. Each pass consumes its own
        // started intent at the next step.
        for (boolean locked : new boolean[] {false, true}) {
            shadowOf(service).setLocked(locked);
            // TileService hands the click to a handler on the main looper, so nothing has run
            // until the idle below.
            tile.onClick(token);
            shadowOf(Looper.getMainLooper()).idle();

            // getNextStartedActivity removes the oldest recorded start, so a null here means this
            // click started nothing.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            // This holds for the locked pass too, so the click path must leave the service
            // unlocked.
            assertFalse(service.isLocked());
        }
    }
}
