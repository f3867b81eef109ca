// Stand-in for the UMP consent requester (compile only).
package consent;

public final class ConsentRequester {
}
