/*
 * Shows a full-screen page that keeps the screen on, with a title in a font loaded from assets, a
 * back image and a grid that is made visible on creation. onCreate sets the layout, finds the back
 * image, sets up the shared Universal Image Loader instance, reveals the grid, then styles the
 * title and wires the back image to onBackPressed, which finishes the activity.
 */
package gami.photoeditor.apps.manphotosuit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import gami.photoeditor.apps.manphotosuit.view.GridRecyclerView;

public class AlbumImageViewDisplay extends Activity {
    ImageLoader imageLoader;
    ImageView backImage;

    TextView titleText;

    /**
     * Routes a tap on the back image through onBackPressed, so it closes the page the same way the
     * system back key does.
     */
    class BackClickListener implements View.OnClickListener {
        public void onClick(View view) {
            AlbumImageViewDisplay.this.onBackPressed();
        }
    }

    private void showAlbumGrid() {

        GridRecyclerView grid = (GridRecyclerView) findViewById(R.id.recycler_album);
        grid.setVisibility(View.VISIBLE);

    }

    /**
     * Builds a loader configuration with a weak-reference memory cache and default options that
     * cache each image in memory and on disk, decode it as RGB_565 (two bytes per pixel rather
     * than four) and fade it in over 400 ms. It then hands the configuration to the process-wide
     * ImageLoader singleton.
     */
    private void initImageLoader() {

        ImageLoaderConfiguration configLoader = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).memoryCache(
                new WeakMemoryCache())
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new FadeInBitmapDisplayer(400))
                        .build()).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(configLoader);
    }

    public void onBackPressed() {
        super.onBackPressed();
        AlbumImageViewDisplay.this.finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_view_display);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        backImage = (ImageView) findViewById(R.id.backImage);
        // Runs before the grid is shown, because ImageLoader must be initialised before it can
        // display anything.
        initImageLoader();
        showAlbumGrid();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        titleText = (TextView) findViewById(R.id.txt1);
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf"));
        backImage.setOnClickListener(new BackClickListener());
    }

    protected void onResume() {
        super.onResume();
    }
}
