package gami.photoeditor.apps.manphotosuit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Splash screen. After splashDelay it requests the Facebook ad and starts Main_App, but it never
 * finishes itself.
 */
public class MainFirst_Activity extends AppCompatActivity implements com.facebook.ads.i {

    private com.facebook.ads.h facebookAd;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Delay in milliseconds, so 4500 is 4.5 seconds.
     */
    private static int splashDelay=4500;
    private final Handler splashHandler = new Handler();


    /**
     * On a Facebook ad error, falls back to the AdMob interstitial.
     */
    @Override
    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b_2 adError) {

        showAdMobInterstitial();
    }

    @Override
    public void a(com.facebook.ads.a_2 ad) {
        facebookAd.c();
    }

    @Override
    public void b(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void c(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void d(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void e(com.facebook.ads.a_2 ad) {

    }

    private void initFacebookAd() {

        facebookAd = new com.facebook.ads.h(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        facebookAd.a(this);

        facebookAd.a();

    }

    public void loadAdMobInterstitial() {
        adMobInterstitial = new InterstitialAd(getApplicationContext());
        adMobInterstitial.a(getApplicationContext().getResources().getString(R.string.interestial_add));
        AdRequest adRequest1 = new AdRequest.Builder().b("YOUR_ADMOB_TEST_DEVICE_ID").a();
        adMobInterstitial.a(adRequest1);
        adMobInterstitial.a(new AdListener() {

            @Override
            public void a(int i) {

                super.a(i);
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
                super.c();
            }
        });
    }

    /**
     * Any exception, including a null adMobInterstitial, is ignored.
     */
    public void showAdMobInterstitial() {
        try {
            if (adMobInterstitial.a()) {
                adMobInterstitial.b();
            }
        } catch (Exception e) {
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_start_);
        // Called before any Facebook ad object is created in this activity.
        com.facebook.ads.d.a("YOUR_FACEBOOK_ADS_ID");

        loadAdMobInterstitial();


        // onDestroy removes the posted Runnable, so a splash that is gone starts nothing.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initFacebookAd();
                Intent i = new Intent(MainFirst_Activity.this, Main_App.class);
                startActivity(i);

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
