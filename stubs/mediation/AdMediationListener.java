// Stand-in for the Mobile Ads MediationBannerListener (compile only).
package mediation;

public interface AdMediationListener {
}
