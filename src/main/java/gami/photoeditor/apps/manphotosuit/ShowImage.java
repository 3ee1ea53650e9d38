/*
 * Pages full screen through the images listed in Grid_Gallery.imageFiles, starting at
 * EditorState.selectedPosition, and loads a native ad into a container on the same screen. Every
 * image is decoded up front into its own ImageView and handed to ImagePagerAdapter. The page count
 * comes from GalleryAdapter and is used as an index into imageFiles, so it must not exceed that
 * array's length. While the pager scrolls, the delete and share icons are rebound to the file at
 * the current position, so both act on imageFiles by index. Deleting a file or going back starts
 * Grid_Gallery and finishes this activity.
 */
package gami.photoeditor.apps.manphotosuit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowImage extends Activity {
    ViewPager viewPager;
    ImageView shareButton, mainButton, imageView;
    List<ImageView> imageViews;
    public static GridView gridView;
    Context context;
    String appName;
    private NativeAd nativeAd;

    /**
     * The ad loads asynchronously: its view is rendered and added only in onAdLoaded, so a failed
     * load leaves the container empty, since onError does nothing.
     */
    private void loadAd() {
        nativeAd = new NativeAd(this,
                "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Create native UI using the ad metadata.
                View adView = NativeAdView.render(
                        ShowImage.this, ShowImage.this.nativeAd,
                        NativeAdView.Type.HEIGHT_120);
                // The container is looked up when the ad arrives, so the content view must be set
                // before loadAd runs, as onCreate does.
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onError(Ad ad, AdError error) {

            }
        });
        nativeAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // Back always reopens the gallery with a read-URI grant flag rather than returning to
        // whatever screen came before.
        Intent intent = new Intent(this, Grid_Gallery.class);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_image);
        loadAd();
        Typeface avenir = Typeface.createFromAsset(getAssets(),
                "AvenirLTStd-Medium.otf");
        TextView headerTextView = (TextView) findViewById(R.id.headername);
        headerTextView.setTypeface(avenir);
        context = this;
        GalleryAdapter galleryAdapter = new GalleryAdapter(context);
        imageViews = new ArrayList<ImageView>();
        // One ImageView is made per gallery entry and decoded at full size with default options; a
        // file that fails to decode gives a null bitmap and a blank page.
        for (int i = 0; i < galleryAdapter.getCount(); i++) {
            imageView = new ImageView(this);
            imageView.setScaleType(ScaleType.CENTER);
            imageViews.add(imageView);
            imageView.setImageBitmap(BitmapFactory.decodeFile(
                    Grid_Gallery.imageFiles[i].toString(),
                    new BitmapFactory.Options()));
            // These lookups run inside the loop, so with an empty gallery the back-to-main button
            // gets no click listener.
            appName = getResources().getString(R.string.app_name);
            mainButton = (ImageView) findViewById(R.id.backmain);
            mainButton.setOnClickListener(new BackClickListener());
        }
        viewPager = (ViewPager) findViewById(R.id.displayimage);
        // Views are added in list order, so page i shows Grid_Gallery.imageFiles[i].
        viewPager.setAdapter(new ImagePagerAdapter(imageViews));
        // The pager opens at EditorState.selectedPosition, which must be a valid page index.
        viewPager.setCurrentItem(EditorState.selectedPosition);
        viewPager.addOnPageChangeListener(new PageChangeListener());

    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * The pager calls this many times during a swipe, and each call replaces both icon
         * listeners with ones bound to position, the first page currently shown, so the icons
         * follow the page in view.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ((ImageView) ShowImage.this.findViewById(R.id.delete_icon))
                    .setOnClickListener(new DeleteClickListener(position));
            shareButton = (ImageView) findViewById(R.id.share_icon);
            shareButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The subject is the app name, and the stream is a file URI to the image at
                    // the position captured when this listener was bound.
                    String shareBody = getResources().getString(
                            R.string.app_name);
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                    Uri screenshotUri = Uri.fromFile(new File(
                            Grid_Gallery.imageFiles[position].toString()));
                    sharingIntent.setType("image/jpg");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    startActivity(Intent.createChooser(sharingIntent,
                            "Share Image"));
                }
            });

        }

        @Override
        public void onPageSelected(int position) {

        }

        class DeleteClickListener implements OnClickListener {
            File file;

            DeleteClickListener(int pos) {
                // The file is resolved when the listener is created during scrolling, not when the
                // icon is clicked.
                file = new File(Grid_Gallery.imageFiles[pos].toString());
            }

            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                // When the file exists, it is deleted, then its MediaStore row is removed by
                // matching path, and the gallery is restarted so it rebuilds its list; when it is
                // already gone only a toast shows and this screen stays.
                if (file.exists()) {
                    file.delete();
                    context.getContentResolver().delete(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.MediaColumns.DATA + "=?",
                            new String[] { file.getPath() });
                    startActivity(new Intent(ShowImage.this, Grid_Gallery.class));
                    ShowImage.this.finish();

                } else {
                    Toast.makeText(getApplicationContext(), "file not Deleted ",
                            Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    /**
     * Routes the main button through onBackPressed, so it also returns to Grid_Gallery.
     */
    class BackClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }
}
