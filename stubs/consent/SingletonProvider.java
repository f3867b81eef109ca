// Stand-in for the UMP singleton provider: always the same value.
package consent;

public final class SingletonProvider implements Provider {
    private final Object value;

    public SingletonProvider(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
