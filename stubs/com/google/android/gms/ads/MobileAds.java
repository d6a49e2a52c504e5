// Stand-in for the AdMob SDK: loads report no fill (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener l) {
        new Handler(Looper.getMainLooper()).post(() -> l.onInitializationComplete(new InitializationStatus()));
    }
}
