// Stand-in for UMP ConsentRequestParameters (defaults only).
package adstate;

public final class AdSession {
}
