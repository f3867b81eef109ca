// Stand-in for ActivityResult: the result code and data an activity returned.
package app.result;

import android.content.Intent;

public final class ResultEvent {
    public final int resultCode;
    public final Intent data;

    public ResultEvent(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
