/*
 * Fills a grid with one cell per AppItem, showing the app's name and an icon downloaded from the
 * item's image address. getView reuses recycled cells and starts an IconTask only when the cell's
 * ImageView is tagged with a different address. That tag is the state the adapter and the task
 * share. When the task finishes, it applies its bitmap only if the tag still equals the address it
 * fetched.
 */
package dontopenstack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import peltavel.currency.modikinote.R;

public class AppGridAdapter extends ArrayAdapter<AppItem>
{
    /**
     * Each cell is the given layout, with the app's name and its icon.
     */
    private final int layout;

    /**
     * The layout id goes to ArrayAdapter and is also kept in the field, because getView inflates
     * it itself instead of using the superclass's default binding.
     */
    public AppGridAdapter(Context context, int layout, ArrayList<AppItem> items)
    {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View cell = convertView;
        if (cell == null)
            cell = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        AppItem item = getItem(position);
        ((TextView) cell.findViewById(R.id.name)).setText(item.getName());
        ImageView icon = cell.findViewById(R.id.icon);
        // A cell bound again to the same app keeps the icon it has or is fetching.
        if (!item.getImage().equals(icon.getTag()))
        {
            // Clearing the drawable first stops a recycled cell from showing the previous app's
            // icon during the download. The tag is set before the task starts, so onPostExecute
            // can compare against it.
            icon.setImageDrawable(null);
            icon.setTag(item.getImage());
            new IconTask(icon).execute(item.getImage());
        }
        return cell;
    }

    static class IconTask extends AsyncTask<String, Void, Bitmap>
    {
        private final ImageView icon;
        private String url;

        IconTask(ImageView icon)
        {
            this.icon = icon;
        }

        @Override
        protected Bitmap doInBackground(String... urls)
        {
            // The address is kept so that onPostExecute, which runs on the main thread, can check
            // it against the ImageView's current tag.
            url = urls[0];
            try (InputStream in = new URL(url).openStream())
            {
                return BitmapFactory.decodeStream(in);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // A null result leaves the cell blank, and onPostExecute treats it the same way as
                // a bitmap that could not be decoded.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap)
        {
            // A cell that was reused for another app meanwhile keeps that app's icon.
            if (bitmap != null && url.equals(icon.getTag()))
                icon.setImageBitmap(bitmap);
        }
    }
}
