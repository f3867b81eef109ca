// Stand-in for the Play services TelemetryLoggingOptions.
package client;

public final class TelemetryOptions {
}
