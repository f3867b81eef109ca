// Stand-in for the Play review flow's result receiver: any result completes the flow task.
package review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import tasks.ResultSource;

public final class ReviewResultReceiver extends ResultReceiver {
    private final ResultSource source;

    public ReviewResultReceiver(Handler handler, ResultSource source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.task.setResult(null);
    }
}
