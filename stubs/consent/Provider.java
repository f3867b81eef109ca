// Stand-in for the UMP dependency provider.
package consent;

public interface Provider {
    Object get();
}
