// Stand-in for androidx ComponentActivity's fully-drawn report executor: it holds a one-shot Runnable (DoneTask case 11).
package androidx.activity;

public class ComponentActivity {
    public static class ReportFullyDrawnExecutorImpl {
        public Runnable mRunnable;
    }
}
