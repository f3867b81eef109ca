// Stand-in for the UMP app metadata (compile only).
package consent;

public final class AppMetadata {
}
