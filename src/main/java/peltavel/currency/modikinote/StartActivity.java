/*
 * Builds the main screen: three image buttons, a banner ad, and a grid of up to six promoted apps
 * read from a remote JSON feed. onCreate wires the buttons and the grid listeners, then starts
 * FetchAppsTask, which downloads the feed on a background thread, sorts it with
 * ArrangeIdComparator and fills appsList. Its onPostExecute then binds appsList to the grid on the
 * UI thread. Interstitial state is kept on the MyApp application object, so loadInterstitial
 * (called only when online) must run before showInterstitial has anything to show. The options
 * menu offers share, more-apps and rate actions.
 */
package peltavel.currency.modikinote;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.ConnectivityManager;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import dontopenstack.AppConfig;
import dontopenstack.AppGridAdapter;
import dontopenstack.AppItem;
import dontopenstack.DrawableUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AnimationListener so it can be registered on blinkanimation; all three callbacks are
 * left empty.
 */
public class StartActivity extends AppCompatActivity implements Animation.AnimationListener {
    static final int REQUEST_IMAGE_CAPTURE = 1;
    Animation blinkanimation;
    int count;
    static Bitmap rotatedBitmap, photo, myBitmap;
    ImageView btnshare, btnmoreapp, btnscan, btnselect;
    private String pictureImagePath = "";
    AppGridAdapter adapter;
    private GridView appgrid;
    ArrayList<AppItem> appsList;
    ArrayList<AppItem> appsList1;
    /**
     * Endpoint handed to FetchAppsTask at the end of onCreate.
     */
    private String url = "http://www.apps-catalog.example/admin/Api";
    /**
     * Assigned from getApplication() in onCreate before any ad method runs; both ad helpers
     * dereference it without a null check.
     */
    private MyApp myApp = null;
    private InterstitialAd iad;

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream; neither stream is closed
     * or flushed here.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * The request and interstitial are stored on the application object rather than the activity,
     * so a loaded ad outlives this activity and is reused by later screens.
     */
    private void loadInterstitial() {
        if (myApp.mAdRequest == null) {

            myApp.mAdRequest = new AdRequest.Builder()
                    .build();
        }
        if (myApp.interstitialAd2 == null) {
            myApp.interstitialAd2 = new InterstitialAd(this);
            myApp.interstitialAd2
                    .setAdUnitId(this.getResources().getString(R.string.full));

        }
        // Skipping when already loading or loaded avoids starting a second load for the same ad
        // object.
        if (!myApp.interstitialAd2.isLoading() && !myApp.interstitialAd2.isLoaded()) {
            myApp.interstitialAd2.loadAd(myApp.mAdRequest);
        }

    }

    /**
     * Repeats the lazy creation from loadInterstitial so it cannot hit a null ad object, but it
     * never starts a load itself; if nothing was loaded beforehand, nothing is shown.
     */
    private void showInterstitial() {
        if (myApp.mAdRequest == null) {

            myApp.mAdRequest = new AdRequest.Builder()
                    .build();
        }
        if (myApp.interstitialAd2 == null) {
            myApp.interstitialAd2 = new InterstitialAd(this);
            myApp.interstitialAd2
                    .setAdUnitId(this.getResources().getString(R.string.full));

        }

        if (myApp.interstitialAd2.isLoaded()) {
            myApp.interstitialAd2.show();
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, and the && short-circuit
     * keeps that from being dereferenced.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * super is not called, so the back key does not finish this activity; it opens ExitActivity
     * instead, with CLEAR_TOP removing any copy of it already above in the task.
     */
    @Override
    public void onBackPressed() {
        final Intent i = new Intent(getApplicationContext(), ExitActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // Runs after startActivity, so a loaded interstitial appears over the screen being opened.
        showInterstitial();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        // randInt(1, 2) yields 1 or 2; see randInt for the arithmetic.
        count = randInt(1, 2);
        // Must come before the ad calls below, which read and write fields on myApp.
        myApp = (MyApp) getApplication();

        NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
        // Offline, neither the interstitial nor the banner is requested and the banner is hidden,
        // so showInterstitial later finds nothing loaded unless an earlier screen loaded one.
        if (isOnline()) {
            loadInterstitial();
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        try {
            btnshare = (ImageView) findViewById(R.id.btnshare);
            btnscan = (ImageView) findViewById(R.id.btnscan);
            btnmoreapp = (ImageView) findViewById(R.id.btnmore);
        } catch (NullPointerException ex) {
        }

        Drawable myDrawable = DrawableUtils.loadDrawable(StartActivity.this, R.drawable.scan);
        Drawable myDrawable1 = DrawableUtils.loadDrawable(StartActivity.this, R.drawable.more);
        Drawable myDrawable2 = DrawableUtils.loadDrawable(StartActivity.this, R.drawable.share);
        // Alpha 100 of 255 gives a translucent white ripple over each icon.
        int rippler = Color.argb(100, 255, 255, 255);
        try {
            // RippleDrawable needs API 21, so older devices take the else branch. The mask is
            // null, so the ripple is bounded by the wrapped icon.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                Drawable drawable = null;
                drawable = new RippleDrawable(ColorStateList.valueOf(rippler),
                        myDrawable, null);
// RippleDrawable was introduced in API 21.

                btnscan.setImageDrawable(drawable);

                drawable = new RippleDrawable(ColorStateList.valueOf(rippler),
                        myDrawable1, null);
// RippleDrawable was introduced in API 21.

                btnmoreapp.setImageDrawable(drawable);

                drawable = new RippleDrawable(ColorStateList.valueOf(rippler),
                        myDrawable2, null);
// RippleDrawable was introduced in API 21.

                btnshare.setImageDrawable(drawable);
            } else {
                btnmoreapp.setImageResource(R.drawable.more);
                btnscan.setImageResource(R.drawable.scan);
                btnshare.setImageResource(R.drawable.share);
            }
        } catch (Exception ex) {
            // Any failure while building ripples falls back to the plain icons, so the buttons
            // still show something.
            btnmoreapp.setImageResource(R.drawable.more);
            btnscan.setImageResource(R.drawable.scan);
            btnshare.setImageResource(R.drawable.share);

        }

        // Opens Detail_Activity and then shows the interstitial if one has already loaded.
        btnscan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent i = new Intent(getApplicationContext(), Detail_Activity.class);
                startActivity(i);
                showInterstitial();
            }
        });

        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The shared text is the configured message with the package name appended;
                    // the same text is built by the action_tell menu item.
                    String sAux1 = AppConfig.share_string + AppConfig.package_name;
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_TEXT, sAux1);
                    startActivity(i);
                } catch (Exception e) {

                }
            }

        });

        btnmoreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If no app handles the view intent, the inner catch shows a toast; any other
                    // failure is swallowed by the outer catch.
                    Uri myUri = Uri.parse(AppConfig.account_string);
                    Intent intentMarket = new Intent(Intent.ACTION_VIEW, myUri);
                    try {
                        startActivity(intentMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }
        });

        blinkanimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        blinkanimation.setAnimationListener(this);


        appgrid = (GridView) findViewById(R.id.application);
        // Capacity 6 matches the cap that doInBackground enforces when filling this list.
        appsList = new ArrayList<AppItem>(6);
        appsList1 = new ArrayList<AppItem>();

        // Positions index appsList, the same list the adapter is given, so grid cells and store
        // links line up. Before the fetch finishes the grid has no adapter and nothing can be
        // clicked.
        appgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                try {
                    // A missing handler or bad link throws into the empty catch, so the click
                    // silently does nothing.
                    Uri myUri = Uri.parse(appsList.get(position).getlink().toString());
                    Intent intentMarket = new Intent(Intent.ACTION_VIEW, myUri);
                    startActivity(intentMarket);
                } catch (Exception e) {

                }

            }
        });

        // Runs last, so the grid listener and the lists it fills already exist when results
        // arrive.
        new FetchAppsTask().execute(new String[]{url});

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false for unhandled ids so the item falls through to super.onOptionsItemSelected.
        boolean bReturn = false;
        int id = item.getItemId();
        if (id == R.id.action_tell) {
            bReturn = true;
            try {

                String sAux1 = AppConfig.share_string + AppConfig.package_name;
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, sAux1);
                startActivity(i);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.action_more) {
            // Tries the store app's market scheme first; if no activity handles it, the same
            // search is opened as a web page. A failure of that fallback is only logged.
            bReturn = true;
            try {
                try {
                    String sAux = "market://search?q=pub:Example+Apps+Studio";
                    Intent intentMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(sAux));
                    startActivity(intentMarket);
                } catch (ActivityNotFoundException anfe) {
                    String sAux = "http://play.google.com/store/search?q=pub:Example+Apps+Studio";
                    Intent intentMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(sAux));
                    startActivity(intentMarket);
                }
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.action_rate) {
            bReturn = true;
            try {
                // The rate link targets this app's own package id, with the same
                // store-app-then-web fallback as the more-apps action.
                String sAux0 = getPackageName();
                try {
                    String sAux = "market://details?id=" + sAux0;
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sAux));
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException anfe) {
                    String sAux = "https://play.google.com/store/apps/details?id=" + sAux0;
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sAux));
                    startActivity(rateIntent);
                }
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!bReturn) {
            bReturn = super.onOptionsItemSelected(item);
        }
        return bReturn;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * doInBackground runs off the UI thread and only writes appsList; onPostExecute runs on the UI
     * thread afterwards. That ordering is what lets the grid read the list without races.
     */
    class FetchAppsTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... urls) {

            // Only ParseException, IOException and JSONException are caught; each is logged and
            // leads to return false.
            try {
                HttpGet httpGet = new HttpGet(urls[0]);
                HttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(httpGet);
                StatusLine statusline = response.getStatusLine();

                // Any status other than 200 skips parsing and returns false, leaving appsList
                // empty.
                if (statusline.getStatusCode() == 200) {
                    HttpEntity entityResponse = response.getEntity();
                    String jsonResponse = EntityUtils.toString(entityResponse);
                    JSONObject jO = new JSONObject(jsonResponse);

                    jO.getJSONArray("attend");

                    JSONArray jsonCollectApps = jO.getJSONArray("attend");
                    JSONArray jsonAppsArray = new JSONArray();

                    // Items are copied into a List so Collections.sort can order them with
                    // ArrangeIdComparator; the sorted objects are then copied back into a fresh
                    // JSONArray.
                    List<JSONObject> jsonlist = new ArrayList<JSONObject>();
                    for (int k = 0; k < jsonCollectApps.length(); k++) {
                        jsonlist.add(jsonCollectApps.getJSONObject(k));
                    }
                    //This is where we apply the Comparator to sort this list.
                    Collections.sort(jsonlist, new ArrangeIdComparator());

                    for (int i = 0; i < jsonlist.size(); i++) {
                        jsonAppsArray.put(jsonlist.get(i));
                    }
                    // Each sorted entry becomes an AppItem built from its name, store link,
                    // arrange id and attachment fields. A missing key throws JSONException and
                    // ends the loop, but items already added stay in appsList.
                    for (int i = 0; i < jsonAppsArray.length(); i++) {
                        JSONObject jsonattend = jsonAppsArray.getJSONObject(i);
                        AppItem app = new AppItem();
                        app.setName(jsonattend.getString("at_app_name"));
                        app.setlink(jsonattend.getString("at_store_link"));
                        app.setarrangeid(jsonattend.getString("at_arrange_id"));
                        app.setImage(jsonattend.getString("at_attachment"));

                        // Entries with this exact name are skipped and do not use up one of the
                        // six slots.
                        if (app.getName().equals("BHIM UPI GUIDE")) {

                        } else {
                            // Keeps only the first six accepted items in arrange-id order. With
                            // nine valid entries, the six with the lowest arrange ids are kept and
                            // the rest are dropped.
                            if (appsList.size() < 6) {
                                appsList.add(app);
                            }
                        }

                    }

                    return true;

                }

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The adapter is built even when result is false, so the grid shows whatever was
            // collected, possibly an empty or partial list, alongside the error toast.
            adapter = new AppGridAdapter(StartActivity.this
                    .getApplicationContext(), R.layout.start_griditem,
                    appsList);
            appgrid.setAdapter(adapter);
            if (!result) {
                Toast.makeText(getApplicationContext(),"Unable to fetch data from server",Toast.LENGTH_LONG).show();

            }

        }


    }

    /**
     * Sorts ascending by the integer at_arrange_id. For ids 3 and 1, compare returns 1, so the
     * item with id 1 comes first.
     */
    public class ArrangeIdComparator implements Comparator<JSONObject> {

        @Override
        public int compare(JSONObject lhs, JSONObject rhs) {
            int result = 0;

            try {
                // Equal ids leave result at 0; if either object lacks a readable integer id, the
                // exception is logged and the pair also compares as equal.
                if (lhs.getInt("at_arrange_id") > rhs.getInt("at_arrange_id")) {
                    result = 1;
                } else if (lhs.getInt("at_arrange_id") < rhs.getInt("at_arrange_id")) {
                    result = -1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    /**
     * nextInt(n) returns 0 to n-1, so adding min gives an inclusive range. For randInt(1, 2),
     * nextInt(2) is 0 or 1, and the result is 1 or 2.
     */
    public int randInt(int min, int max) {

        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }
}
