// Stand-in for the ads SDK's AdListener, written from its callers: onAdClosed() is called when an
// ad closes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
