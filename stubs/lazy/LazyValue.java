// Stand-in for the UMP lazy provider.
package lazy;

public interface LazyValue {
    Object get();
}
