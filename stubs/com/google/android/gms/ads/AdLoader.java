// Stand-in for the Google Mobile Ads SDK and its ad network, which the game brings: not packaged.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The ad network's side of one ad: its unit id, its listener and the answer to a load.
 */
class AdLoader {
    String adUnitId;
    AdListener adListener;

    // The listener set on the ad, or one that hears nothing.
    AdListener listener() {
        return adListener != null ? adListener : new AdListener() {
        };
    }

    // Answers later on the main thread, as the SDK does: a request without an ad unit id is
    // invalid, any other is filled.
    void load(final Runnable onFilled) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener().onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    onFilled.run();
                    listener().onAdLoaded();
                }
            }
        });
    }

    // What a filled ad shows: the word "Ad", light on dark.
    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
