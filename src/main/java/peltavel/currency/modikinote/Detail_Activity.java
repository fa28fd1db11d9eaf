/*
 * Shows a pager of guide images from AppConfig.files_hindi with previous and next buttons, a
 * "page/total" label, a banner ad and an interstitial kept in the application's interstitialAd4
 * slot. onCreate wires the views, preloads the interstitial only when a network is up, and adds a
 * page listener that updates the label and asks for the interstitial on certain pages.
 * showInterstitial either shows a ready ad or starts a load, so an early request only prepares an
 * ad for a later page or back press. The back button and the options menu lead to StartActivity or
 * to other apps.
 */
package peltavel.currency.modikinote;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import dontopenstack.AppConfig;
import dontopenstack.ImagePagerAdapter;

import java.util.Random;

public class Detail_Activity extends AppCompatActivity
{
    /**
     * The guide screen. The ad objects live on MyApp, so they outlive this activity.
     */
    static int curr = 0;
    TouchImageView ivimg;
    int count;
    ViewPager mpager;
    ImageView next, previous;
    private TextView text_nextvalue;
    private ImagePagerAdapter adapter;
    /**
     * Index of the last selected page; it stays 0 until the user changes page.
     */
    private int frame_pos;
    private MyApp myApp = null;

    /**
     * Creates the shared request and the ad object on first use, then loads only when the ad is
     * neither loading nor loaded, so repeated calls never stack loads.
     */
    private void loadInterstitial()
    {
        if (myApp.mAdRequest == null)
            myApp.mAdRequest = new AdRequest.Builder().build();
        if (myApp.interstitialAd4 == null)
        {
            myApp.interstitialAd4 = new InterstitialAd(this);
            myApp.interstitialAd4.setAdUnitId(getResources().getString(R.string.full));
        }
        if(!myApp.interstitialAd4.isLoading() && !myApp.interstitialAd4.isLoaded())
        {
            myApp.interstitialAd4.loadAd(myApp.mAdRequest);
        }
    }

    /**
     * Same lazy setup as loadInterstitial: an idle unloaded ad gets a load, a loaded ad is shown,
     * and an ad still loading is left alone, so nothing appears on that call.
     */
    private void showInterstitial()
    {
        if (myApp.mAdRequest == null)
            myApp.mAdRequest = new AdRequest.Builder().build();
        if (myApp.interstitialAd4 == null)
        {
            myApp.interstitialAd4 = new InterstitialAd(this);
            myApp.interstitialAd4.setAdUnitId(getResources().getString(R.string.full));
        }
        if(!myApp.interstitialAd4.isLoading() && !myApp.interstitialAd4.isLoaded())
        {
            myApp.interstitialAd4.loadAd(myApp.mAdRequest);
        }
        else if(myApp.interstitialAd4.isLoaded())
        {
            myApp.interstitialAd4.show();
        }
    }

    /**
     * False when there is no active network; true while it is still connecting, not only once
     * fully connected.
     */
    public boolean isOnline()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Returns a value in min..max inclusive: randInt(2, 5) draws nextInt(4) in 0..3 and adds 2. If
     * max is below min, nextInt gets a non-positive bound and throws IllegalArgumentException.
     */
    public int randInt(int min, int max)
    {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }
    @Override
    public void onBackPressed()
    {
        try
        {
            // The default back behaviour is not called; StartActivity is started and this screen
            // finished before the ad call, and a NoClassDefFoundError from any of these steps is
            // caught and dropped.
            Intent i = new Intent(getApplicationContext(), StartActivity.class);
            startActivity(i);
            finish();
            showInterstitial();
        }
        catch (NoClassDefFoundError e1)
        {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_activity);

        myApp = (MyApp) this.getApplication();

        mpager = (ViewPager) findViewById(R.id.pager);
        next = (ImageView) findViewById(R.id.btnnext);
        previous = (ImageView) findViewById(R.id.btnprevious);
        text_nextvalue = (TextView) findViewById(R.id.tvposition);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.appbar);
        setSupportActionBar(mToolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        NativeExpressAdView mAdview = (NativeExpressAdView) findViewById(R.id.adView);
        // Offline, the banner is hidden and nothing is preloaded; a later showInterstitial will
        // still try to load.
        if(isOnline())
        {
            loadInterstitial();
            mAdview.setVisibility(View.VISIBLE);
            mAdview.loadAd(new AdRequest.Builder().build());
        }
        else
            mAdview.setVisibility(View.GONE);

        adapter = new ImagePagerAdapter(Detail_Activity.this, AppConfig.files_hindi);
        mpager.setAdapter(adapter);
        // The listener is attached after this call, so onPageSelected does not run for the first
        // page and the label is set by hand below.
        mpager.setCurrentItem(0);
        mpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position)
            {
                // 1-based page over the total, e.g. position 3 with 20 files gives "4/20".
                text_nextvalue.setText(position + 1 + "/" + AppConfig.files_hindi.length);
                // The check below fires on the even indexes 0 through 26 and on 27; moving to
                // index 4 (label "5/N") calls showInterstitial.
                frame_pos = position;
                // Interstitial is shown on selected pages only
                if(position == 0 || position == 2 || position == 4 || position == 6 || position == 6 || position == 8 || position == 10 || position == 12 || position == 14 || position == 16 || position == 18 || position == 20 || position == 22 || position == 24 || position == 26 || position == 27)
                    showInterstitial();
            }
        });
        // frame_pos is still 0 here, so the label starts as "1/N".
        text_nextvalue.setText(frame_pos + 1 + "/" + AppConfig.files_hindi.length);

        previous.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ViewPager clamps an out-of-range index, so previous on the first page, or next
                // on the last, leaves the page unchanged.
                mpager.setCurrentItem(mpager.getCurrentItem() - 1);
            }
        });
        next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mpager.setCurrentItem(mpager.getCurrentItem() + 1);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean retVal;
        int id = item.getItemId();
        // Each handled item returns true whether or not another app opened; any other id goes to
        // the superclass.
        if (id == R.id.action_tell)
        {
            try
            {
                // The package name is appended directly to the AppConfig text, with no separator
                // added here.
                String share_string = AppConfig.share_string + AppConfig.package_name;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, share_string);
                // Sent without a chooser; a failure to start is caught below and only printed.
                startActivity(sendIntent);
            }
            catch (NumberFormatException e1)
            {
                e1.printStackTrace();
            }
            catch (NoSuchMethodError e)
            {
                e.printStackTrace();
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            retVal = true;
        }
        else if (id == R.id.action_more)
        {
            try
            {
                try
                {
                    // Tries the store app's market: scheme first; when nothing handles it,
                    // ActivityNotFoundException leads to the same search as a web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Studio")));
                }
                catch (ActivityNotFoundException e1)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample+Studio")));
                }
            }
            catch (NoSuchMethodError e)
            {
                e.printStackTrace();
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            retVal = true;
        }
        else if (id == R.id.action_rate)
        {
            try
            {
                String packageName = getPackageName();
                try
                {
                    // Opens this app's own store listing by package name, with the https page as
                    // the fallback.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                }
                catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
            catch (NoSuchMethodError e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            retVal = true;
        }
        else
            retVal = super.onOptionsItemSelected(item);
        return retVal;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
