// Stand-in for the UMP consent client: its executor runs the update at once on the calling thread.
package app.consent;

import java.util.concurrent.Executor;

public final class ConsentClient {
    public final Object executor = (Executor) Runnable::run;
}
