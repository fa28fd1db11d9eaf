/*
 * Shows a drawable fitted and centred in the view, which two fingers can zoom between that fitted
 * size and MAX_SCALE times it. The view keeps its own Matrix and a scale measured relative to the
 * fitted size. fit() resets both and runs whenever the view changes size. Each pinch step from the
 * ScaleGestureDetector multiplies scale and post-scales the matrix about the fingers' focus point.
 */
package peltavel.currency.modikinote;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView
{
    /**
     * An image that zooms with two fingers, between its fitted size and MAX_SCALE times it.
     */
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector detector;
    private float scale = 1f;

    public TouchImageView(Context context)
    {
        super(context);
        setScaleType(ScaleType.MATRIX);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
        {
            @Override
            public boolean onScale(ScaleGestureDetector d)
            {
                // The clamp keeps scale within 1 to MAX_SCALE. At scale 2, a gesture factor of 3
                // is cut to 4/2 = 2, giving 4. A factor of 0.25 is raised to 1/2, giving 1.
                float factor = Math.max(1f / scale, Math.min(d.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                // Reaching 1 refits instead of scaling, so any offset left by off-centre focus
                // points is dropped and the image returns centred.
                if (scale <= 1f)
                    fit();
                else
                {
                    matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    private void fit()
    {
        Drawable d = getDrawable();
        scale = 1f;
        // Scale is reset even with no drawable, so a drawable set later starts from the fitted
        // size.
        if (d == null)
            return;
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // While two fingers are down the pager must not take the gesture for a swipe.
        if (event.getPointerCount() > 1)
            getParent().requestDisallowInterceptTouchEvent(true);
        detector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture, including later pointers, coming to this
        // view.
        return true;
    }
}
