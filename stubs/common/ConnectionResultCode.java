// Stand-in for the Play services ConnectionResult: a status code.
package common;

public final class ConnectionResultCode {
    public static final ConnectionResultCode SUCCESS = new ConnectionResultCode(0);

    public final int statusCode;

    public ConnectionResultCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
