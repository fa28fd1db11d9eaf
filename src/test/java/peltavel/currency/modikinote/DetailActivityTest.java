/*
 * Drives the guide screen, starting from the start screen's scan button, which must start
 * Detail_Activity. The guide's pager has three pages and a one-based "position/count" label. Its
 * next and previous buttons stop at the ends, a two-finger spread zooms a page, and back returns
 * to the start screen. openGuide builds the guide from the exact intent the start screen started,
 * so that intent is covered too.
 */
package peltavel.currency.modikinote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest
{
    private Detail_Activity openGuide()
    {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnscan).performClick();
        Intent guide = shadowOf(start).getNextStartedActivity();
        // Checking the target class before building the activity makes a wrong intent fail here,
        // not later with a confusing error.
        assertEquals(Detail_Activity.class.getName(), guide.getComponent().getClassName());
        return Robolectric.buildActivity(Detail_Activity.class, guide).setup().get();
    }

    private static String label(Detail_Activity guide)
    {
        return ((TextView) guide.findViewById(R.id.tvposition)).getText().toString();
    }

    @Test
    public void scanButtonOpensGuideOnItsFirstPage()
    {
        Detail_Activity guide = openGuide();
        assertEquals("1/3", label(guide));
        // Three pages match the three drawables in AppConfig.files_hindi.
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void nextAndPreviousMoveTheLabelAndStopAtTheEnds()
    {
        Detail_Activity guide = openGuide();
        View next = guide.findViewById(R.id.btnnext);
        View previous = guide.findViewById(R.id.btnprevious);

        // Previous on the first page must leave the label at 1/3.
        previous.performClick();
        assertEquals("1/3", label(guide));
        next.performClick();
        assertEquals("2/3", label(guide));
        next.performClick();
        // Two presses of next from 2/3 would pass the end, so 3/3 here shows that next stops on
        // the last page.
        next.performClick();
        assertEquals("3/3", label(guide));
        previous.performClick();
        assertEquals("2/3", label(guide));
    }

    @Test
    public void twoFingerSpreadZoomsThePageIn()
    {
        Detail_Activity guide = openGuide();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        // Child 0 is the first page's view, created when setup laid out the pager.
        TouchImageView page = (TouchImageView) pager.getChildAt(0);
        float[] before = new float[9];
        page.getImageMatrix().getValues(before);

        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 100));
        // The second finger lands as ACTION_POINTER_DOWN with pointer index 1 shifted into the
        // action. The finger span starts at 200 px, then grows 40 px per move to 400 px at the
        // last move and at the lift. The span doubles, so the detector's factors multiply to about
        // 2.
        page.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        for (int step = 1; step <= 5; step++)
            page.dispatchTouchEvent(touch(t + 20 * step, MotionEvent.ACTION_MOVE, 100 + 20 * step));
        page.dispatchTouchEvent(touch(t + 120, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));

        float[] after = new float[9];
        page.getImageMatrix().getValues(after);
        // Index 0 of the matrix values is the x scale. Requiring more than 1.5 times leaves room
        // below the nominal doubling.
        assertTrue(after[0] > before[0] * 1.5f);
    }

    // Two fingers on a horizontal line through the page's middle, each half a span from it.
    private static MotionEvent touch(long time, int action, float halfSpan)
    {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++)
        {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits left of x = 160 and pointer 1 right of it, with y fixed at 200. Only
            // the span changes, and the focus stays at (160, 200).
            at[i].x = 160 + (i == 0 ? -halfSpan : halfSpan);
            at[i].y = 200;
        }
        // ACTION_DOWN carries only the first finger; every later event, including the lift,
        // reports both pointers.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        return MotionEvent.obtain(time, time, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void backReturnsToTheStartScreen()
    {
        Detail_Activity guide = openGuide();
        // Back must both start StartActivity and finish the guide, which the two assertions check
        // separately.
        guide.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
