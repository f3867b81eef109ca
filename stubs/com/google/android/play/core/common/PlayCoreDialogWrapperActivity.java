// Stand-in for the Play Core review dialog activity (only started when the Play Store is connected).
package com.google.android.play.core.common;

import android.app.Activity;

public final class PlayCoreDialogWrapperActivity extends Activity {
}
