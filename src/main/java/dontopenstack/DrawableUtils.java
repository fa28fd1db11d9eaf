/*
 * Loads a drawable resource by id through ContextCompat, so the call is the same on every platform
 * version.
 */
package dontopenstack;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class DrawableUtils
{
    public static Drawable loadDrawable(Context context, int id)
    {
        return ContextCompat.getDrawable(context, id);
    }
}
