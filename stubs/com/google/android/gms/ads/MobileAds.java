// Stand-in for the ads SDK, written from its callers: no ad service is called.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
