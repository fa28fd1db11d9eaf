/*
 * Shows a splash layout for seven seconds, then opens StartActivity, finishes, and shows the
 * shared interstitialAd1 if it has loaded by then. onCreate starts the ad load and schedules the
 * move; onStop cancels the pending move and onRestart schedules it again.
 */
package peltavel.currency.modikinote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class SplashActivity extends Activity
{
    /**
     * Milliseconds, as postDelayed expects, so 7000 is seven seconds.
     */
    private static final int SPLASH_TIME_OUT = 7000;
    private MyApp myApp = null;
    private Handler handler = null;
    /**
     * One Runnable instance is kept so removeCallbacks can match the one given to postDelayed.
     */
    private Runnable openStart = null;

    private void loadInterstitial()
    {
        if (myApp.mAdRequest == null)
            myApp.mAdRequest = new AdRequest.Builder().build();
        if (myApp.interstitialAd1 == null)
        {
            myApp.interstitialAd1 = new InterstitialAd(this);
            myApp.interstitialAd1.setAdUnitId(getResources().getString(R.string.full));
        }
        if(!myApp.interstitialAd1.isLoading() && !myApp.interstitialAd1.isLoaded())
        {
            myApp.interstitialAd1.loadAd(myApp.mAdRequest);
        }
    }

    /**
     * Unlike loadInterstitial, never starts a load: an ad not ready when the timer fires is simply
     * not shown.
     */
    private void showInterstitial()
    {
        if (myApp.mAdRequest == null)
            myApp.mAdRequest = new AdRequest.Builder().build();
        if (myApp.interstitialAd1 == null)
        {
            myApp.interstitialAd1 = new InterstitialAd(this);
            myApp.interstitialAd1.setAdUnitId(getResources().getString(R.string.full));
        }
        if(myApp.interstitialAd1.isLoaded())
        {
            myApp.interstitialAd1.show();
        }
    }

    /**
     * Inclusive range, e.g. randInt(0, 2) draws nextInt(3); max must be at least min.
     */
    public int randInt(int min, int max)
    {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashactivity);

        myApp = (MyApp) this.getApplication();
        loadInterstitial();

        handler = new Handler();
        openStart = new Runnable()
        {
            @Override
            public void run()
            {
                startActivity(new Intent(getApplicationContext(), StartActivity.class));
                finish();
                showInterstitial();
            }
        };
        handler.postDelayed(openStart, SPLASH_TIME_OUT);

    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // The user left the splash: nothing opens until they come back.
        handler.removeCallbacks(openStart);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // The wait restarts at the full seven seconds, not at the time left before the stop.
        handler.postDelayed(openStart, SPLASH_TIME_OUT);
    }
}
