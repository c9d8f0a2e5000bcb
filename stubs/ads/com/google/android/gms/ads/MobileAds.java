// Stand-in for the Google Mobile Ads SDK (Play Services ads), which no registry serves. It shows no ad:
// it only lets MainActivity's ad calls run.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
