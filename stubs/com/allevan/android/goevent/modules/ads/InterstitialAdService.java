// Stand-in for the interstitial ad service, which is not rebuilt here: it shows nothing and
// reports the ad closed at once.
package com.allevan.android.goevent.modules.ads;

import android.content.Context;
import android.os.ResultReceiver;
import android.view.View;

public class InterstitialAdService {

    public static final int RESULT_AD_CLOSED = 1;

    /**
     * Would fill adView with an ad and report RESULT_AD_CLOSED to the receiver once it is done.
     */
    public static void show(Context context, View adView, ResultReceiver receiver) {
        receiver.send(RESULT_AD_CLOSED, null);
    }
}
