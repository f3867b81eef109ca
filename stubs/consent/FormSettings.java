// Stand-in for the UMP form settings (compile only).
package consent;

public final class FormSettings {
}
