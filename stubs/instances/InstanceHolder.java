// Stand-in for the UMP instance factory: a held value.
package instances;

public final class InstanceHolder {
    public Object value;
}
