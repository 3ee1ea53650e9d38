package gami.photoeditor.apps.manphotosuit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;

import gami.photoeditor.apps.manphotosuit.view.GridRecyclerView;

/**
 * Activity that shows the album grid, with a back button and a title set in a font from assets.
 */
public class AlbumImageViewDisplay extends Activity {
    d_2 imageLoader;
    ImageView backImage;

    TextView titleText;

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
     * Bitmap.Config.RGB_565 stores 2 bytes per pixel and has no alpha channel, half the memory of
     * ARGB_8888.
     */
    private void initImageLoader() {

        e_2 configLoader = new e_2.a_2(
                getApplicationContext()).a(
                new com.a.a.a.b.a.c())
                .a(new c_2.a_2()
                        .a(true)
                        .b(true)
                        .a(Bitmap.Config.RGB_565)
                        .a(new com.a.a.b.c.b_2(400))
                        .a()).c();
        imageLoader = d_2.a();
        imageLoader.a(configLoader);
    }

    public void onBackPressed() {
        super.onBackPressed();
        // finish() after super.onBackPressed() makes sure this screen is closed.
        AlbumImageViewDisplay.this.finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_view_display);
        // 1024 is FLAG_FULLSCREEN and 128 is FLAG_KEEP_SCREEN_ON.
        getWindow().setFlags(1024, 1024);
        getWindow().addFlags(128);
        backImage = (ImageView) findViewById(R.id.backImage);
        initImageLoader();
        showAlbumGrid();

        getWindow().setFlags(1024, 1024);
        getWindow().addFlags(128);
        titleText = (TextView) findViewById(R.id.txt1);
        // createFromAsset throws if this font file is not in assets.
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf"));
        backImage.setOnClickListener(new BackClickListener());
    }

    protected void onResume() {
        super.onResume();
    }
}
