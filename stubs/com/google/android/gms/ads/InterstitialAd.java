// Stand-in for the Google Mobile Ads SDK and its ad network, which the game brings: not packaged.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * A full-screen ad: once loaded, show() opens a placeholder dialog. A tap on it leaves the
 * application, closing it closes the ad.
 */
public final class InterstitialAd {
    private final Context context;
    private final AdLoader loader = new AdLoader();
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        loader.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        loader.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loader.load(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        TextView placeholder = AdLoader.placeholder(context);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loader.listener().onAdLeftApplication();
            }
        });
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                loader.listener().onAdClosed();
            }
        });
        dialog.show();
        loader.listener().onAdOpened();
    }
}
