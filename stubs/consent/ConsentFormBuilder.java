// Stand-in for the UMP consent form factory (no form is ever shown).
package consent;

import android.app.Application;

public final class ConsentFormBuilder {
    public ConsentFormBuilder(Application app, ConsentStore store, FormLoader loader, FormSettings settings,
            Object dependency) {
    }
}
