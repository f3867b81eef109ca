// Stand-in for the Play Tasks Task: set once with a result or an exception; listeners run when it is done (at once if it already is).
package tasks;

import java.util.ArrayList;

public final class PendingResult {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final ArrayList<CompletionListener> listeners = new ArrayList<>();

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public Object getResult() {
        return result;
    }

    /**
     * A second set is accepted here, unlike Play Tasks, which throws.
     */
    public void setResult(Object result) {
        this.result = result;
        finish();
    }

    public void setException(Exception exception) {
        this.exception = exception;
        finish();
    }

    public void addListener(CompletionListener listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
    }

    private void finish() {
        complete = true;
        for (CompletionListener listener : listeners) {
            listener.onComplete(this);
        }
        listeners.clear();
    }
}
