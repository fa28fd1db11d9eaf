// Stand-in for the ads SDK's InterstitialAd: there is no ad network here, so loadAd leaves the ad
// loaded at once, and show() shows nothing and leaves it not loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void loadAd(AdRequest request)
    {
        loaded = true;
    }

    public boolean isLoading()
    {
        return false;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        loaded = false;
    }
}
