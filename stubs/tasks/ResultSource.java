// Stand-in for the Play Tasks TaskCompletionSource.
package tasks;

public final class ResultSource {
    public final PendingResult task = new PendingResult();
}
