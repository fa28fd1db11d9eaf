/*
 * Application-wide holder for one shared AdRequest and several interstitial slots, each null until
 * a screen creates it; SplashActivity fills interstitialAd1, Detail_Activity interstitialAd4.
 */
package peltavel.currency.modikinote;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MyApp extends Application
{
    public AdRequest mAdRequest = null;
    public InterstitialAd interstitialAd1 = null;
    public InterstitialAd interstitialAd2 = null;
    public InterstitialAd interstitialAd3 = null;
    public InterstitialAd interstitialAd4 = null;
    public InterstitialAd interstitialAd6 = null;
    public InterstitialAd interstitialAd5 = null;
}
