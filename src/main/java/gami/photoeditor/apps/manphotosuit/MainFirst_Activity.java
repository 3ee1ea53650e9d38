/*
 * Full-screen splash that starts an AdMob load at once and, after splashDelay milliseconds, starts
 * a Facebook load and opens Main_App. The Facebook result then picks the interstitial: a loaded ad
 * is shown, and an error falls back to the AdMob ad if that one has loaded. onDestroy cancels the
 * pending delayed step.
 */
package gami.photoeditor.apps.manphotosuit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainFirst_Activity extends AppCompatActivity implements com.facebook.ads.InterstitialAdListener {

    private com.facebook.ads.InterstitialAd facebookAd;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * 4500 ms, i.e. 4.5 seconds before Main_App opens.
     */
    private static int splashDelay=4500;
    private final Handler splashHandler = new Handler();


    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

        // Falls back to AdMob, which shows only if its own load has completed by then.
        showAdMobInterstitial();
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        // The load starts together with the Main_App launch, so this runs after Main_App has been
        // started.
        facebookAd.show();
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

    }

    /**
     * Called only from the delayed Runnable in onCreate, so no Facebook request is made during the
     * splash delay.
     */
    private void initFacebookAd() {

        facebookAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        facebookAd.setAdListener(this);

        facebookAd.loadAd();

    }

    public void loadAdMobInterstitial() {
        adMobInterstitial = new InterstitialAd(getApplicationContext());
        adMobInterstitial.setAdUnitId(getApplicationContext().getResources().getString(R.string.interestial_add));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID").build();
        adMobInterstitial.loadAd(adRequest);
        adMobInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {

                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }

    /**
     * Shows the AdMob ad only if its load has finished; any exception is caught.
     */
    public void showAdMobInterstitial() {
        try {
            if (adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
            }
        } catch (Exception e) {
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_start_);
        com.facebook.ads.AdSettings.addTestDevice("YOUR_FACEBOOK_ADS_ID");

        loadAdMobInterstitial();


        // onDestroy removes the posted Runnable, so a splash that is gone starts nothing.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Facebook loading starts at the same moment Main_App is launched; the splash
                // itself is not finished here.
                initFacebookAd();
                Intent intent = new Intent(MainFirst_Activity.this, Main_App.class);
                startActivity(intent);

            }
        }, splashDelay);


    }

    @Override
    protected void onDestroy() {
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
