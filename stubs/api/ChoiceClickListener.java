// Stand-in for the Play services GoogleApi base: keeps what it was built with.
package api;

import android.content.Context;

public class ChoiceClickListener {
    public final Context context;
    public final Api api;
    public final ApiOptions options;
    public final ScrollListener settings;

    public ChoiceClickListener(Context context, Api api, ApiOptions options, ScrollListener settings) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }
}
