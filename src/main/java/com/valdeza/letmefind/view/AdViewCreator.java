/*
 * Builds a banner-sized AdMob AdView with a fixed ad unit id. The view is returned without an ad
 * loaded into it.
 */
package com.valdeza.letmefind.view;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valdeza.letmefind.util.MyLog;

public class AdViewCreator {

    public AdView createBannerAd(Context context) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        MyLog.d("ADS in RELEASE mode");
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        return adView;
    }
}
