// Stand-in for the Play services Api descriptor: a name, the client builder and the client key.
package api;

public final class Api {
    public final String name;
    public final Object builder;
    public final Object clientKey;

    public Api(String name, Object builder, Object clientKey) {
        this.name = name;
        this.builder = builder;
        this.clientKey = clientKey;
    }
}
