/*
 * Checks the start screen's buttons, menu, banner and back key through the intents they start.
 * Share sends the store page as text, and more opens the publisher page or toasts. Rate falls back
 * to the web store page. The banner hides when there is no active network. Back goes through
 * ExitActivity. checkActivities(true) makes Robolectric's startActivity throw for intents that no
 * activity resolves, which is how a device without the store app is simulated.
 */
package peltavel.currency.modikinote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import dontopenstack.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    private StartActivity start()
    {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void shareButtonSendsStorePageAsText()
    {
        StartActivity activity = start();
        activity.findViewById(R.id.btnshare).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The text is AppConfig.share_string followed by package_name.
        assertEquals("https://play.google.com/store/apps/details?id=peltavel.currency.modikinote",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreButtonOpensPublisherPageOrToastsWithoutStoreApp()
    {
        StartActivity activity = start();
        activity.findViewById(R.id.btnmore).performClick();
        // Before checkActivities is enabled, Robolectric records the intent whether or not
        // anything resolves it.
        assertEquals(Uri.parse(AppConfig.account_string), shadowOf(activity).getNextStartedActivity().getData());

        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.btnmore).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No activity resolves the publisher address now, so no intent is recorded; the toast
        // text, leading space included, must match exactly.
        assertTrue(ShadowToast.showedToast(" unable to find market app"));
    }

    @Test
    public void rateOpensStorePageOnTheWebWithoutStoreApp()
    {
        String web = "https://play.google.com/store/apps/details?id=peltavel.currency.modikinote";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "example.browser";
        browser.activityInfo.name = "example.browser.Browser";
        // Only the web address gets a resolver, so the rate action can end only on the web form.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);

        StartActivity activity = start();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_rate));
        assertEquals(Uri.parse(web), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void bannerShowsOnlineAndIsGoneOffline()
    {
        assertEquals(View.VISIBLE, start().findViewById(R.id.adView).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default ConnectivityManager reports an active network; clearing it affects
        // the second activity, built after the change.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void backEndsTheAppThroughExitActivity()
    {
        StartActivity activity = start();
        activity.onBackPressed();

        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // ExitActivity calls finishAffinity in onCreate, so right after setup it is already
        // finishing.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).setup().get().isFinishing());
    }
}
