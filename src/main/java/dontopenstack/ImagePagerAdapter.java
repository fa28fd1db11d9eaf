/*
 * Supplies a ViewPager with one TouchImageView per drawable id in files. The page count is the
 * array length, and page n shows files[n]. Each page view is created on demand, added to the
 * container and returned as its own key. That is why isViewFromObject compares identity and
 * destroyItem removes that same object.
 */
package dontopenstack;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import peltavel.currency.modikinote.TouchImageView;

public class ImagePagerAdapter extends PagerAdapter
{
    /**
     * The guide's pager adapter: one zoomable page a file.
     */
    private final Context context;
    private final int[] files;

    public ImagePagerAdapter(Context context, int[] files)
    {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount()
    {
        return files.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // A new view is built on every call; pages are not cached between destroy and instantiate.
        TouchImageView page = new TouchImageView(context);
        page.setImageResource(files[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }
}
