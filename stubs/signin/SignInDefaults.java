// Stand-in for the Play services default sign-in options (compile only).
package signin;

public final class SignInDefaults {
    public static final SignInDefaults DEFAULT_OPTIONS = new SignInDefaults();
}
