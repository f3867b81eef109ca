// Stand-in for the UMP form loader (compile only).
package consent;

public final class FormLoader {
}
