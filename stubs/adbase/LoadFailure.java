// Stand-in for the Mobile Ads LoadAdError.
package adbase;

public final class LoadFailure {
}
