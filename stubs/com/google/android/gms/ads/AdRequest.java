// Stand-in for the ad SDK's AdRequest, which no registry here serves: a plain request with no
// targeting, built only as MainActivity builds it. It fetches nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    /**
     * This Builder has no option setters such as addKeyword, which the real SDK's builder offers.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
