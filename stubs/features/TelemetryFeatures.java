// Stand-in for the Play services telemetry feature list: this stand-in declares none.
package features;

import common.Feature;

public final class TelemetryFeatures {
    public static final Feature[] FEATURES = new Feature[0];
}
