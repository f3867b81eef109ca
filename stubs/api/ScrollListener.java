// Stand-in for the Play services GoogleApi settings type (only passed on).
package api;

public interface ScrollListener {
}
