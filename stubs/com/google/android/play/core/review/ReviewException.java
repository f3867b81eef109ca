// Stand-in for the Play review ReviewException.
package com.google.android.play.core.review;

import com.google.android.gms.common.api.Status;

public final class ReviewException extends Exception {
    public ReviewException(Status status) {
        super(status.statusCode + ": " + status.statusMessage);
    }
}
