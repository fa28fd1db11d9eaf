// Stand-in for the ads SDK's AdRequest: there is no ad network here, and a request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest
{
    private AdRequest() {}

    public static final class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
