// Stand-in for the UMP dependency factory.
package consent;

public interface Factory extends Provider {
}
