// Stand-in for the ad SDK's listener (the ad service is not rebuilt here): only what MainActivity calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
