// Stand-in for the Google Mobile Ads SDK (Play Services ads), which no registry serves. It shows no ad:
// nothing is ever loaded, so show() has nothing to show and no listener is called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
