// Stand-in for the Play services ConnectionTelemetryConfiguration carried in GetServiceResponse.
package app.service.client;

public final class ConnectionInfo {
}
