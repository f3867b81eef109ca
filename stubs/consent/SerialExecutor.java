// Stand-in for the UMP background executor (compile only).
package consent;

public final class SerialExecutor {
}
