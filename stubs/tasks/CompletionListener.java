// Stand-in for the Play Tasks OnCompleteListener.
package tasks;

public interface CompletionListener {
    void onComplete(PendingResult task);
}
