/*
 * Runs the home screen and sends the user into the editor flows. onCreate starts the Facebook
 * interstitial, native and AdMob ad loads, and shows a progress dialog that only the Facebook
 * interstitial callbacks cancel. It then wires the gallery, camera and saved-images buttons. The
 * camera and saved-images buttons start their screen first and then try the Facebook interstitial,
 * falling back to AdMob. onActivityResult turns a camera or gallery result into EditorState fields
 * and opens PhotoEditingActivity. Back press always goes through an exit dialog that clears the
 * cache directory before finishing.
 */
package gami.photoeditor.apps.manphotosuit;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import java.io.File;

/**
 * Home screen: loads the ads, checks storage permission and opens the gallery, camera or
 * saved-image screens. It is also the listener for facebookInterstitial, so the ad callbacks
 * below run on this activity.
 */
public class Main_App extends AppCompatActivity implements com.facebook.ads.InterstitialAdListener {
    /**
     * When true, onActivityResult treats the next result as a camera capture and clears the flag.
     * Nothing in this class sets it to true, so the gallery branch is taken unless other code sets
     * it first.
     */
    public boolean awaitingCameraResult = false;
    Context context;
    ProgressDialog progressDialog;
    ImageView cameraButton, galleryButton, myImageButton;
    /**
     * The read and write storage permissions, in that order. Index 0 alone gates the startup
     * request, both indices gate the gallery button, and both are always requested together under
     * code 100.
     */
    private static String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private AdView bannerAd;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private com.facebook.ads.NativeAd nativeAd;
    private com.facebook.ads.NativeAd exitNativeAd;
    private FirebaseAnalytics analytics;
    /**
     * Deletes the cache directory itself along with everything under it. Any exception is
     * swallowed, so a failed delete never stops the exit path that calls this.
     */
    public static void clearCache(Context context) {
        try {
            deleteRecursive(context.getCacheDir());       } catch (Exception e) {
        }
    }

    /**
     * Depth-first delete: children go before their directory, because File.delete only removes an
     * empty directory. It returns false for null or for a path that is neither file nor directory.
     * It stops at the first child that fails, leaving later children and the directory in place.
     * Example: for cache/a/b.jpg it deletes b.jpg, then a, then cache.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (null != fileOrDirectory && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();

            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (null != fileOrDirectory && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }

        return false;
    }
    /**
     * Below API 23 every permission counts as granted, since runtime grants start at that level.
     * From 23 on, ContextCompat reports the current grant.
     */
    private boolean hasPermission(String perm) {
        if (!isMarshmallowOrLater() || android.support.v4.content.ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
    /**
     * Only the onAdLoaded callback acts: it renders the ad and appends it to
     * native_ad_container. On error the container stays empty.
     */
    private void loadNativeAd() {
        nativeAd = new com.facebook.ads.NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                View adView = com.facebook.ads.NativeAdView.render(Main_App.this, nativeAd, com.facebook.ads.NativeAdView.Type.HEIGHT_400);
                // Add the Native Ad View to your ad container
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
    /**
     * Registers this activity as the ad listener. Its onAdLoaded and onError then cancel the
     * startup progress dialog, and onInterstitialDismissed starts the next load.
     */
    private void loadFacebookInterstitial() {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        facebookInterstitial.setAdListener(this);
        facebookInterstitial.loadAd();
    }

    /**
     * Sends a fresh request on the existing AdMob object, without the test device that the first
     * request carried. It is called only from onAdClosed, by which time loadAdMobInterstitial has
     * created the object.
     */
    private void requestAdMobAd() {
        adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * SDK_INT > 22 is the same test as >= 23, the first level with runtime permissions.
     */
    private boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT > 22;
    }

    /**
     * Either outcome of an interstitial load ends the "Please Wait" dialog, so the home screen
     * stays covered until the Facebook SDK answers once. Later reloads cancel a dialog that is
     * already gone.
     */
    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        progressDialog.cancel();
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
        progressDialog.cancel();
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

    /**
     * Takes the unit id from R.string.interestial_add and sends the first request. When an AdMob
     * ad is closed, the listener requests a new AdMob ad and also reloads the Facebook
     * interstitial, so closing one ad refills both.
     */
    public void loadAdMobInterstitial() {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
        adMobInterstitial.setAdUnitId(getApplicationContext().getResources().getString(R.string.interestial_add));
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID")
                .build();

        adMobInterstitial.loadAd(adRequest);
        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int code) {
                super.onAdFailedToLoad(code);
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestAdMobAd();
                facebookInterstitial.loadAd();
            }
        });
    }

    /**
     * Reloads the same interstitial object after each display, so the next button tap can show
     * another.
     */
    @Override
    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
        facebookInterstitial.loadAd();
    }

    /**
     * Builds a new dialog on every back press. A fresh native ad is loaded for it, but the dialog
     * is shown right away, so the ad is added to an already visible dialog if it arrives. Yes
     * clears the cache and leaves; Cancel, an outside tap or back only dismiss it.
     */
    public void showExitDialog() {
        final View dialogView = getLayoutInflater().inflate(R.layout.exitad_dialog, null);

        Button yes = (Button) dialogView.findViewById(R.id.btn_save11);
        Button cancel = (Button) dialogView.findViewById(R.id.btn_can11);
        yes.setTypeface(Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf"));

        // Replaces the exitNativeAd field on each call; the home screen's nativeAd is not touched.
        exitNativeAd = new com.facebook.ads.NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");

        exitNativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

                final com.facebook.ads.NativeAdViewAttributes adSettings = new com.facebook.ads.NativeAdViewAttributes()
                        .setBackgroundColor(0xFFCCCCCC)
                        .setTitleTextColor(0xFFFFFFFF)
                        .setDescriptionTextColor(0xFF00FFFF);

                View adView = com.facebook.ads.NativeAdView.render(Main_App.this, exitNativeAd, com.facebook.ads.NativeAdView.Type.HEIGHT_300);
                // Add the Native Ad View to your ad container
                LinearLayout nativeAdContainer = (LinearLayout) dialogView.findViewById(R.id.native_ad_container);
                // Looks the container up in dialogView, not in the activity, so the ad goes into
                // the dialog even though both layouts use the id native_ad_container.
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        });
        exitNativeAd.loadAd();


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        // A transparent window background lets only the inflated layout's own drawing show,
        // without the default dialog background.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears the cache, then moves the whole task behind other apps before finishing,
                // so the user goes back to the previous app rather than to another screen of this
                // one.
                clearCache(getApplicationContext());
                moveTaskToBack(true);
                alertDialog.dismiss();
                Main_App.this.finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Shows only when isLoaded() returns true. Exceptions are ignored, including the case where
     * adMobInterstitial has not yet been created.
     */
    public void showAdMobInterstitial() {
        try {
            if (adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The branch is chosen by awaitingCameraResult, not by requestCode alone. The camera path
     * needs code 1 and RESULT_OK, and it clears imageUri. The gallery path needs code 98,
     * RESULT_OK and a non-null intent. Each path opens PhotoEditingActivity with isFromMain and a
     * cameraImage extra naming the source.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (awaitingCameraResult) {
            awaitingCameraResult = false;
            if (requestCode == 1 && resultCode == RESULT_OK) {
                EditorState.imageUri = null;
                Intent intent = new Intent(this, PhotoEditingActivity.class);
                intent.putExtra("isFromMain", true);
                intent.putExtra("cameraImage", "cameraimage");
                startActivity(intent);
            }
        } else {
            if (requestCode == 98 && resultCode == RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                // _data is the MediaStore column holding a file path. moveToFirst moves to the row
                // for the picked item, and both the path and the Uri are kept in EditorState.
                String[] filePathColumn = new String[]{"_data"};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                EditorState.imagePath = cursor.getString(columnIndex);
                EditorState.imageUri = selectedImage;
                cursor.close();
                Intent intent = new Intent(this, PhotoEditingActivity.class);
                intent.putExtra("isFromMain", true);
                intent.putExtra("cameraImage", "gallery");
                startActivity(intent);
                // The ad is shown after the editor has been started. The Facebook interstitial is
                // tried first, with AdMob as the fallback, and any exception is ignored.
                try {
                    if (this.facebookInterstitial.isAdLoaded()) {
                        this.facebookInterstitial.show();
                    } else {
                        showAdMobInterstitial();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; leaving only happens through the exit dialog's Yes button.
        showExitDialog();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the layout is
        // inflated into a window without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Registers the test device with the Facebook ads SDK before any Facebook ad object is
        // created below.
        com.facebook.ads.AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_ID");
        loadFacebookInterstitial();
        loadNativeAd();
        loadAdMobInterstitial();
        analytics = FirebaseAnalytics.getInstance(this);

        // OneSignal shows pushes that arrive while the app is open as notifications, and
        // unsubscribes the device when notifications are disabled in system settings.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        context = this;
        // Cancelled only by the Facebook interstitial callbacks onAdLoaded and onError.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        // At startup only the read permission is checked, but both storage permissions are
        // requested under code 100.
        if (Build.VERSION.SDK_INT >= 23 && !hasPermission(permissions[0])) {
            ActivityCompat.requestPermissions(this, permissions, 100);
        }

        // The banner is added to banner_container before loadAd, so it fills in place when the ad
        // arrives.
        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
        galleryButton = (ImageView) findViewById(R.id.open_Gallery);
        myImageButton = (ImageView) findViewById(R.id.open_myImg);
        cameraButton = (ImageView) findViewById(R.id.open_Camera);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The gallery opens only when both storage permissions are held; otherwise they
                // are requested and the user must tap again. The slide transition runs in both
                // branches.
                if (Build.VERSION.SDK_INT >= 23 && (!hasPermission(permissions[0]) || !hasPermission(permissions[1]))) {
                    ActivityCompat.requestPermissions(Main_App.this, permissions, 100);
                } else {
                    Intent intent = new Intent(Main_App.this, ImageInGallery.class);
                    // Tells ImageInGallery how many pictures may be picked.
                    intent.putExtra(EditorState.imageCountKey, "1");
                    startActivity(intent);
                    // Only the AdMob interstitial is tried here, unlike the camera and
                    // saved-images buttons.
                    showAdMobInterstitial();
                }
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The camera needs its own permission under code 555. If it is granted later,
                // onRequestPermissionsResult opens CAMActivity itself, with no ad.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Main_App.this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Main_App.this, new String[]{"android.permission.CAMERA"}, 555);
                    return;
                }
                Intent intent = new Intent(Main_App.this, CAMActivity.class);
                startActivity(intent);
                try {
                    if (facebookInterstitial.isAdLoaded()) {
                        facebookInterstitial.show();
                    } else {
                        showAdMobInterstitial();
                    }
                } catch (Exception e) {
                }
            }
        });
        myImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the saved-images screen with no permission check. The ad then follows the
                // launch, Facebook first and AdMob as the fallback.
                Intent intent = new Intent(getApplicationContext(), Grid_Gallery.class);
                startActivity(intent);
                try {
                    if (facebookInterstitial.isAdLoaded()) {
                        facebookInterstitial.show();
                    } else {
                        showAdMobInterstitial();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            }
        } else if (requestCode == 555) {
            // Code 555: a denial or an empty result shows a toast, and a grant completes the
            // camera tap that triggered the request.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Please grant camera permission to use the QR Scanner", Toast.LENGTH_SHORT).show();
            }else{

                Intent intent = new Intent(Main_App.this, CAMActivity.class);
                startActivity(intent);

            }
        }
    }

}
