// Stand-in for the Play services Feature descriptor.
package common;

public final class Feature {
}
