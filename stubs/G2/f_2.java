// Stand-in for the Play review request callback (only built when the Play Store is connected).
package G2;

import tasks.ResultSource;

public final class f_2 {
    public f_2(h client, ResultSource source, ResultSource result) {
    }
}
