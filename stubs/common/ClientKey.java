// Stand-in for the Play services Api.ClientKey (identity only).
package common;

public final class ClientKey {
}
