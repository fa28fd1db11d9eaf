/*
 * Checks the start screen's app grid against the catalog server. With the server up, the grid
 * holds six apps in a fixed order and tapping a cell opens that app's store page. With it down,
 * the grid stays empty and a toast reports the failure. Each test builds a fresh StartActivity and
 * idles the main looper, so the fetch result is applied before asserting.
 */
package peltavel.currency.modikinote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import catalog.CatalogServer;

import com.sun.net.httpserver.HttpServer;

import dontopenstack.AppItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest
{
    @Before
    public void fetchInPlace()
    {
        // The catalog and icon fetches run as they are started; their results still go through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private StartActivity start()
    {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Without this idle, the results posted by the inline fetches would not have run yet, and
        // the grid would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void gridShowsFirstSixAppsInArrangeOrderAndOpensTheirStoreLinks() throws Exception
    {
        HttpServer server = CatalogServer.start();
        try
        {
            StartActivity activity = start();
            GridView grid = (GridView) activity.findViewById(R.id.application);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < grid.getAdapter().getCount(); i++)
                names.add(((AppItem) grid.getAdapter().getItem(i)).getName());
            // Per the test name, these are the first six apps in arrange order, so this list must
            // change whenever the catalog data the server returns changes.
            assertEquals(Arrays.asList("Flash Light", "Unit Converter", "Step Counter", "Daily Planner", "Recipe Book", "Word Quiz"), names);

            // Position 2 is the third cell, Step Counter, so the started intent must carry that
            // app's store details address.
            shadowOf(grid).performItemClick(2);
            assertEquals(Uri.parse("market://details?id=example.apps.steps"),
                    shadowOf(activity).getNextStartedActivity().getData());
        }
        finally
        {
            server.stop(0);
        }
    }

    @Test
    public void withoutServerToastsAndLeavesGridEmpty()
    {
        // No server is started in this test, so the fetch fails; the grid still has an adapter,
        // but it holds no items.
        StartActivity activity = start();
        assertEquals(0, ((GridView) activity.findViewById(R.id.application)).getAdapter().getCount());
        assertTrue(ShadowToast.showedToast("Unable to fetch data from server"));
    }
}
