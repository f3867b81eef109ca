// Stand-in for the Mobile Ads SDK flag registry: every flag reads false.
package app.reminder;

public final class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();

    public final FlagReader flagReader = new FlagReader();

    public static final class FlagReader {
        public Object a(Object flag) {
            return Boolean.FALSE;
        }
    }
}
