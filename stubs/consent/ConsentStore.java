// Stand-in for the UMP consent store (compile only).
package consent;

public final class ConsentStore {
}
