// Stand-in for the ad SDK's AdView, which no registry here serves: a banner placeholder that
// inflates from the layout and, once an ad is requested, shows the word "Ad". It fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Extends TextView, unlike the real AdView, which is a ViewGroup.
 */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request and sets the text at once; the real AdView loads a banner over the
     * network asynchronously.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
