/*
 * Shows EditorState.sharedBitmap in a GPUImageView and lets the user apply one GPUImage filter at
 * a time. The filter is either a FilterFactory preset from the horizontal list, or a brightness,
 * contrast, vignette, saturation or hue value from a seek bar. Each new filter replaces the one on
 * the view. The tool buttons switch which single control panel is visible, and some of them try an
 * interstitial first. Next renders the current filter into the static editedBitmap and opens
 * Save_Share_Img_Activity; back resets EditorState.filterIndex.
 */
package gami.photoeditor.apps.manphotosuit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Applies GPUImage adjustments to EditorState.sharedBitmap with one control panel visible at a
 * time. Next hands the result to Save_Share_Img_Activity through the static editedBitmap.
 */
public class MoreImageEditActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, com.facebook.ads.InterstitialAdListener, FilterListAdapter.FilterListener {
    /**
     * Static hand-off to Save_Share_Img_Activity. Only the Next button fills it, with the render
     * of whichever filter was last set.
     */
    public static Bitmap editedBitmap;
    public String saveName;
    Activity activity = this;
    FilterListAdapter filterAdapter;
    LinearLayout brightnessLayout, contrastLayout, filterLayout, vignetteLayout, saturationLayout, sharpLayout;
    GPUImageView gpuImageView;
    ArrayList<FilterItem> filterItems = new ArrayList<>();
    ImageView effectButton, brightnessButton, contrastButton, blurButton, saturationButton,
            hueButton, backButton, nextButton;
    /**
     * Scratch values shared by all five seek bars. onProgressChanged overwrites all three on every
     * change, so they only ever hold the last bar's mapping.
     */
    float maxValue, minValue, currentValue;
    SeekBar brightnessSeekBar, contrastSeekBar, vignetteSeekBar, saturationSeekBar, sharpSeekBar;
    Context context;
    LinearLayoutManager brightnessLayoutManager, contrastLayoutManager, filterLayoutManager;
    /**
     * Set by Next just before it is copied into editedBitmap.
     */
    private Bitmap processedBitmap;
    RecyclerView filterRecycler;
    TextView brightnessText, contrastText, vignetteText, saturationText, sharpText;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * The six tool buttons share this activity's onClick, which tells them apart by view id. Back
     * and Next get their own listeners.
     */
    @SuppressLint({"WrongViewCast"})
    private void bindButtons() {
        this.effectButton = (ImageView) findViewById(R.id.imageeffect);
        this.brightnessButton = (ImageView) findViewById(R.id.imagebrightnessbutton);
        this.contrastButton = (ImageView) findViewById(R.id.Imgecontast);
        this.blurButton = (ImageView) findViewById(R.id.Imgeblurbutton);
        this.saturationButton = (ImageView) findViewById(R.id.Imagesaturationbutton);
        this.hueButton = (ImageView) findViewById(R.id.Imagehuebutton);
        this.backButton = (ImageView) findViewById(R.id.backediting);
        this.nextButton = (ImageView) findViewById(R.id.nextactivity);
        this.effectButton.setOnClickListener(this);
        this.brightnessButton.setOnClickListener(this);
        this.contrastButton.setOnClickListener(this);
        this.blurButton.setOnClickListener(this);
        this.saturationButton.setOnClickListener(this);
        this.hueButton.setOnClickListener(this);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // finish only schedules the close, so the bitmap read, startActivity and ad call
                // below still run on this instance.
                finish();
                // Renders the source through whatever filter was set last, whether a preset or a
                // seek bar adjustment.
                MoreImageEditActivity.this.processedBitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                editedBitmap = MoreImageEditActivity.this.processedBitmap;
                Intent intent = new Intent(MoreImageEditActivity.this, Save_Share_Img_Activity.class);
                startActivity(intent);
                try {
                    if (MoreImageEditActivity.this.facebookInterstitial.isAdLoaded()) {
                        MoreImageEditActivity.this.facebookInterstitial.show();
                    } else {
                        showAdMobInterstitial();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Needs gpuImageView and the panel layouts that setupSeekBars finds, so it must run after it.
     * The screen opens with the filter list visible and the five seek bar panels hidden.
     */
    private void loadSourceImage() {
        this.gpuImageView.setImage(EditorState.sharedBitmap);
        setPanelVisibility(EditorState.shown, EditorState.hidden, EditorState.hidden, EditorState.hidden, EditorState.hidden, EditorState.hidden);
    }

    /**
     * clear empties the old list, then the field is replaced by the new list from FilterFactory. A
     * new adapter over that list is bound to filterRecycler, which setupSeekBars must already have
     * found.
     */
    private void loadFilters() {
        this.filterItems.clear();
        this.filterItems = FilterFactory.createFilterItems();
        this.filterAdapter = new FilterListAdapter(this.activity, this.filterItems);
        this.filterRecycler.setAdapter(this.filterAdapter);
    }

    /**
     * Finds the GPUImageView, the filter list, the six panels with their labels and seek bars, and
     * makes this activity the listener of all five seek bars.
     */
    @SuppressLint({"WrongViewCast"})
    private void setupSeekBars() {
        this.filterRecycler = (RecyclerView) findViewById(R.id.recyclerViewFilter);
        this.filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The layout manager is attached only when the list is visible at this moment.
        if (this.filterRecycler.getVisibility() == View.VISIBLE) {
            this.filterRecycler.setLayoutManager(this.filterLayoutManager);
        }
        this.brightnessLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.contrastLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.gpuImageView = (GPUImageView) findViewById(R.id.gridImage);
        this.filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
        this.brightnessLayout = (LinearLayout) findViewById(R.id.brightnessseekbarLayout);
        this.contrastLayout = (LinearLayout) findViewById(R.id.contrastseekbarLayout);
        this.vignetteLayout = (LinearLayout) findViewById(R.id.vignetteseekbarLayout);
        this.saturationLayout = (LinearLayout) findViewById(R.id.saturationseekbarLayout);
        this.sharpLayout = (LinearLayout) findViewById(R.id.sharpseekbarLayout);
        this.brightnessText = (TextView) findViewById(R.id.txtBrightness);
        this.contrastText = (TextView) findViewById(R.id.txtContrast);
        this.vignetteText = (TextView) findViewById(R.id.txtVignette);
        this.saturationText = (TextView) findViewById(R.id.txtSaturation);
        this.sharpText = (TextView) findViewById(R.id.txtSharp);
        this.brightnessSeekBar = (SeekBar) findViewById(R.id.BrightnessSeekbar);
        this.contrastSeekBar = (SeekBar) findViewById(R.id.ContrastSeekbar);
        this.vignetteSeekBar = (SeekBar) findViewById(R.id.VignetteSeekbar);
        this.saturationSeekBar = (SeekBar) findViewById(R.id.SaturationSeekbar);
        this.sharpSeekBar = (SeekBar) findViewById(R.id.sharpSeekbar);
        this.brightnessSeekBar.setOnSeekBarChangeListener(this);
        this.contrastSeekBar.setOnSeekBarChangeListener(this);
        this.vignetteSeekBar.setOnSeekBarChangeListener(this);
        this.saturationSeekBar.setOnSeekBarChangeListener(this);
        this.sharpSeekBar.setOnSeekBarChangeListener(this);
    }

    private void loadFacebookInterstitial() {
        this.facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        this.facebookInterstitial.setAdListener(this);
        this.facebookInterstitial.loadAd();
    }

    @Override
    public void onFilterSelected(int position) {
        this.gpuImageView.setFilter(FilterFactory.createFilter(position, this.activity));
    }

    /**
     * The arguments are View visibility values in panel order: filter, brightness, contrast,
     * vignette, saturation, sharp. Every caller in this class passes EditorState.shown for one
     * panel and EditorState.hidden for the rest.
     */
    public void setPanelVisibility(int filterVisiblity, int brightnessVisibility, int contrastVisibility, int vignetteVisibility, int saturationVisibility, int sharpVisibility) {
        this.filterLayout.setVisibility(filterVisiblity);
        this.brightnessLayout.setVisibility(brightnessVisibility);
        this.contrastLayout.setVisibility(contrastVisibility);
        this.vignetteLayout.setVisibility(vignetteVisibility);
        this.saturationLayout.setVisibility(saturationVisibility);
        this.sharpLayout.setVisibility(sharpVisibility);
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

    /**
     * Only the request made here is sent. Unlike the home screen, onAdClosed does not re-request,
     * so each instance loads one AdMob ad.
     */
    public void loadAdMobInterstitial() {
        this.adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
        this.adMobInterstitial.setAdUnitId(getApplicationContext().getResources().getString(R.string.interestial_add));
        this.adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID").build());
        this.adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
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
            }
        });
    }

    /**
     * Reloads the same interstitial after each dismissal, so a later tool tap or Next can show
     * another.
     */
    @Override
    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
        this.facebookInterstitial.loadAd();
    }

    /**
     * Shows only when isLoaded() returns true. Exceptions, including a null adMobInterstitial, are
     * ignored.
     */
    public void showAdMobInterstitial() {
        try {
            if (this.adMobInterstitial.isLoaded()) {
                this.adMobInterstitial.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reached from back, the back button and the toolbar home item. Each route resets
     * EditorState.filterIndex to 0 and sets the right-slide transition before super finishes the
     * activity.
     */
    public void onBackPressed() {
        EditorState.filterIndex = 0;
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        super.onBackPressed();
    }

    /**
     * Shows exactly one panel, chosen by view id. The blur and brightness buttons first try the
     * Facebook interstitial, then AdMob, ignoring any exception. The hue button opens sharpLayout,
     * whose seek bar applies a hue filter, and the blur button opens the vignette panel. Any other
     * id returns without changing the panels.
     */
    public void onClick(View v) {
        int filterVisibility;
        int brightnessVisibility;
        int contrastVisibility;
        int vignetteVisibilty;
        int saturationVisiblity;
        int sharpVisiblity;
        switch (v.getId()) {
            case R.id.Imagehuebutton:
                filterVisibility = EditorState.hidden;
                brightnessVisibility = EditorState.hidden;
                contrastVisibility = EditorState.hidden;
                vignetteVisibilty = EditorState.hidden;
                saturationVisiblity = EditorState.hidden;
                sharpVisiblity = EditorState.shown;
                break;
            case R.id.Imagesaturationbutton:
                filterVisibility = EditorState.hidden;
                brightnessVisibility = EditorState.hidden;
                contrastVisibility = EditorState.hidden;
                vignetteVisibilty = EditorState.hidden;
                saturationVisiblity = EditorState.shown;
                sharpVisiblity = EditorState.hidden;
                break;
            case R.id.Imgeblurbutton:
                try {
                    if (this.facebookInterstitial.isAdLoaded()) {
                        this.facebookInterstitial.show();
                    } else {
                        showAdMobInterstitial();
                    }
                } catch (Exception e) {
                }
                filterVisibility = EditorState.hidden;
                brightnessVisibility = EditorState.hidden;
                contrastVisibility = EditorState.hidden;
                vignetteVisibilty = EditorState.shown;
                saturationVisiblity = EditorState.hidden;
                sharpVisiblity = EditorState.hidden;
                break;
            case R.id.Imgecontast:
                filterVisibility = EditorState.hidden;
                brightnessVisibility = EditorState.hidden;
                contrastVisibility = EditorState.shown;
                vignetteVisibilty = EditorState.hidden;
                saturationVisiblity = EditorState.hidden;
                sharpVisiblity = EditorState.hidden;
                break;
            case R.id.imagebrightnessbutton:
                try {
                    if (this.facebookInterstitial.isAdLoaded()) {
                        this.facebookInterstitial.show();
                    } else {
                        showAdMobInterstitial();
                    }
                } catch (Exception e) {
                }
                filterVisibility = EditorState.hidden;
                brightnessVisibility = EditorState.shown;
                contrastVisibility = EditorState.hidden;
                vignetteVisibilty = EditorState.hidden;
                saturationVisiblity = EditorState.hidden;
                sharpVisiblity = EditorState.hidden;
                break;
            case R.id.imageeffect:
                filterVisibility = EditorState.shown;
                brightnessVisibility = EditorState.hidden;
                contrastVisibility = EditorState.hidden;
                vignetteVisibilty = EditorState.hidden;
                saturationVisiblity = EditorState.hidden;
                sharpVisiblity = EditorState.hidden;
                break;
            default:
                return;
        }
        setPanelVisibility(filterVisibility, brightnessVisibility, contrastVisibility, vignetteVisibilty, saturationVisiblity, sharpVisiblity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the layout is
        // inflated without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_edit);
        this.context = this;
        // Both interstitials start loading before any view is bound, so they have the most time to
        // be ready before a tool tap.
        loadAdMobInterstitial();
        loadFacebookInterstitial();
        this.saveName = getResources().getString(R.string.save_name);
        // The order matters: setupSeekBars finds the views that loadSourceImage and loadFilters
        // use.
        bindButtons();
        setupSeekBars();
        loadSourceImage();
        loadFilters();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * home and menu_done return true to consume the item, and menu_done only sets the slide-left
     * transition. Any other id returns false, leaving the item unhandled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_done:
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                return true;
            default:
                return false;
        }
    }

    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Maps progress linearly: value = (max - min) * progress / 100 + min, so progress 0 gives min
     * and 100 gives max. Contrast at 25 gives 1.6 * 25 / 100 + 0.4 = 0.8, and brightness at 50
     * gives 0. It fires for every change, whether from the user or not. Each change builds a new
     * filter that replaces the one on the view, dropping any preset or other bar's effect. The
     * label shows raw progress, not the mapped value.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextView textView;
        switch (seekBar.getId()) {
            case R.id.BrightnessSeekbar:
                this.minValue = -0.5f;
                this.maxValue = 0.5f;
                this.currentValue = (this.maxValue - this.minValue) * progress / 100.0f + this.minValue;
                this.gpuImageView.setFilter(new jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter(this.currentValue));
                textView = this.brightnessText;
                break;
            case R.id.SaturationSeekbar:
                this.minValue = 0.0f;
                this.maxValue = 2.0f;
                this.currentValue = (this.maxValue - this.minValue) * progress / 100.0f + this.minValue;
                this.gpuImageView.setFilter(new jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter(this.currentValue));
                textView = this.saturationText;
                break;
            case R.id.ContrastSeekbar:
                this.minValue = 0.4f;
                this.maxValue = 2.0f;
                this.currentValue = (this.maxValue - this.minValue) * progress / 100.0f + this.minValue;
                this.gpuImageView.setFilter(new jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter(this.currentValue));
                textView = this.contrastText;
                break;
            case R.id.VignetteSeekbar:
                this.minValue = 0.0f;
                this.maxValue = 1.0f;
                this.currentValue = (this.maxValue - this.minValue) * progress / 100.0f + this.minValue;
                this.gpuImageView.setFilter(new jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter(this.currentValue));
                textView = this.vignetteText;
                break;
            case R.id.sharpSeekbar:
                this.minValue = 0.0f;
                // The hue range runs from 0 to 360, so progress 50 gives 180.
                this.maxValue = 360.0f;
                this.currentValue = (this.maxValue - this.minValue) * progress / 100.0f + this.minValue;
                this.gpuImageView.setFilter(new jp.co.cyberagent.android.gpuimage.GPUImageHueFilter(this.currentValue));
                textView = this.sharpText;
                break;
            default:
                return;
        }
        textView.setText(String.valueOf(progress));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
