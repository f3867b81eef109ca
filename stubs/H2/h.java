// Stand-in for the Play review request task (only built when the Play Store is connected).
package H2;

import G2.f_2;
import tasks.ResultSource;

public final class h implements Runnable {
    public h(k_2 connection, ResultSource source, ResultSource result, f_2 callback) {
    }

    @Override
    public void run() {
    }
}
