// Stand-in for the Google Mobile Ads SDK and its ad network, which the game brings: not packaged.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner: once loaded it shows a placeholder. Resume, pause and destroy only record the state.
 */
public class AdView extends FrameLayout {
    private final AdLoader loader = new AdLoader();
    private AdSize adSize;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        loader.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return loader.adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        loader.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loader.load(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                addView(AdLoader.placeholder(getContext()));
            }
        });
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
