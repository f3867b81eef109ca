// Stand-in for the Mobile Ads mediation adapter base (compile only).
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
