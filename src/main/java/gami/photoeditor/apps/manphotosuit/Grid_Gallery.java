/*
 * Shows the files in the app's save folder on external storage as a grid and opens ShowImage when
 * one is tapped. onCreate fills imagePaths from that folder, starts loading a native ad and an
 * interstitial, sets up the shared ImageLoader and attaches an ImageGridAdapter over imagePaths.
 * The tapped position reaches ShowImage through the static EditorState.selectedPosition, and the
 * grid itself through the static ShowImage.gridView. Back, whether from the header button or the
 * system key, returns to Main_App.
 */
package gami.photoeditor.apps.manphotosuit;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;

public class Grid_Gallery extends Activity implements com.facebook.ads.InterstitialAdListener {
    ArrayList<String> imagePaths = new ArrayList<String>();
    DisplayImageOptions displayOptions;
    /**
     * Static, so the latest folder listing stays readable outside this activity after it finishes.
     */
    static File[] imageFiles;
    String appName;
    ImageView backButton;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private com.facebook.ads.NativeAd nativeAd;

	/**
	 * Loader threads run at priority 3, and memory keeps one size per image. Disk cache files are
	 * named by the MD5 of the image URI. LIFO order loads the most recently requested images
	 * first, which are the cells just scrolled into view.
	 */
	public static void initImageLoader(Context context) {
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context).threadPriority(3)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build());
    }

    private void loadFacebookInterstitial() {
        // The interstitial starts loading in onCreate. It is shown only if it has finished loading
        // by the time a cell is tapped.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "FB_INTERSTITIAL_PLACEMENT_ID");
        facebookInterstitial.setAdListener(this);
        facebookInterstitial.loadAd();
    }
	private void loadNativeAd() { 
		nativeAd = new com.facebook.ads.NativeAd(this, "FB_NATIVE_PLACEMENT_ID");
		nativeAd.setAdListener(new com.facebook.ads.AdListener() {
					@Override
					public void onAdLoaded(com.facebook.ads.Ad ad) {
						// The native ad is rendered with the fixed 120-height template and
						// appended to native_ad_container once it loads. Load errors are ignored,
						// so the container simply stays empty.
						View adView = com.facebook.ads.NativeAdView.render(Grid_Gallery.this, nativeAd,
								com.facebook.ads.NativeAdView.Type.HEIGHT_120);
						LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
						nativeAdContainer.addView(adView);
					}
					@Override
					public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {}
					@Override
					public void onAdClicked(com.facebook.ads.Ad ad) {}
					@Override
					public void onLoggingImpression(com.facebook.ads.Ad ad) {}
				});
		nativeAd.loadAd();
	}
	/**
	 * Appends one absolute path per folder entry, in the order listFiles returns them, which is
	 * not guaranteed. Subfolders and non-image files are included. A missing folder leaves the
	 * list empty, and a second call would add duplicates.
	 */
	public void loadImagePaths() {
		File folder = new File(Environment.getExternalStorageDirectory(),
				getResources().getString(R.string.save_name));
		if (folder.isDirectory()) {
			imageFiles = folder.listFiles();
			// listFiles() returns null when the folder cannot be read
			if (imageFiles == null) {
				return;
			}
			for (File file : imageFiles) {
				imagePaths.add(file.getAbsolutePath());
			}
		}
	}
	@Override
	public void onAdLoaded(com.facebook.ads.Ad ad) {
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
	@Override
	public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
	}
	@Override
	public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen, and Main_App is then started in its place.
		super.onBackPressed();
		Intent myIntent = new Intent(Grid_Gallery.this, Main_App.class);
		myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(myIntent);
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery__grid);
        loadImagePaths();
        loadNativeAd();
        appName = getResources().getString(R.string.app_name);
        loadFacebookInterstitial();
        TextView tex_title=(TextView)findViewById(R.id.txtheader);
        tex_title.setTypeface(Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf"));
		initImageLoader(getApplicationContext());
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, halving the memory
        // each cached thumbnail takes.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(0).showImageForEmptyUri(-16711936).showImageOnFail(-16777216)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        GridView gridView = (GridView) findViewById(R.id.gridView1);
        gridView.setAdapter(new ImageGridAdapter(this, imagePaths));
        ShowImage.gridView = gridView;
        gridView.setOnItemClickListener(new ItemClickListener());
        backButton = (ImageView) findViewById(R.id.back_main);
        backButton.setOnClickListener(new BackClickListener());
    }
    @Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }
	class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int startingPosition,
                long id) {
            Intent imgIntent = new Intent(getApplicationContext(), ShowImage.class);
            // selectedPosition is set before ShowImage starts, so it reads the tapped index.
            EditorState.selectedPosition = startingPosition;
            startActivity(imgIntent);
            try
    		{
            	// Ad errors are swallowed so that they never stop the tap from reaching finish.
            	if (facebookInterstitial.isAdLoaded()) {
    				facebookInterstitial.show();
    			}
    		} catch(Exception exception) {}
            finish();
        }
    }
}
