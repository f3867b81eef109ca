// Stand-in for the Play services SignInOptions.
package signin;

public final class SignInOptions {
}
