// Stand-in for the ads SDK's NativeExpressAdView: a plain empty view that the layouts inflate; there is
// no ad network here, so loadAd loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View
{
    public NativeExpressAdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {}
}
