// Stand-in for the ad service: the events of a full-screen ad, each doing nothing unless overridden.
package unnamed;

public abstract class InterstitialAdListener {
    public void onAdLoaded() {
    }

    public void onAdError() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
