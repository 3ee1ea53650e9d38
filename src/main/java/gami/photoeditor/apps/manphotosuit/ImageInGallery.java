/*
 * Lets the user pick up to a given number of gallery photos and passes the first pick to the photo
 * editor. onCreate shows a wait dialog, starts two interstitial loads, reads the limit from the
 * launching intent, then queries MediaStore for albums and fills the album list. Tapping an album
 * hides the list and fills the grid with that album's photos. Tapping a photo appends its path to
 * selectedImages, which the horizontal strip's adapter holds by reference, and advances the
 * counter label. When the label reads the done string, tapping it stores the first path and its
 * bitmap in EditorState, opens PhotoEditingActivity and shows one interstitial.
 */
package gami.photoeditor.apps.manphotosuit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class ImageInGallery extends AppCompatActivity implements com.facebook.ads.InterstitialAdListener {

    ProgressDialog progressDialog;
    Activity activity = this;
    ListView albumlistView;
    AlbumAdapter albumAdapter;
    /**
     * Backing list of albumAdapter; loadAlbums clears and refills this same object, so the album
     * click handler indexes exactly the rows on screen.
     */
    ArrayList<AlbumItem> albumItems = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;

    /**
     * Grid taps add one and strip removals subtract one, each together with a change to
     * selectedImages, so it matches selectedImages.size().
     */
    int selectedCnt = 0;
    TextView total_images;
    RecyclerView albumrecyclerView;
    /**
     * Backing list of the grid; loadBucketImages refills it in place, and the grid click handler
     * reads file paths from it by position.
     */
    ArrayList<Image> imageItems = new ArrayList<>();

    ImageGridAdapter imageGridAdapter;
    GridView imageGridView;
    /**
     * Column order matters: both queries read columns by index into this array, with [0] the
     * bucket id, [1] the bucket display name and [2] the file path.
     */
    private final String[] projection = new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
    ImageView back;
    Context context;
    private InterstitialAd adMobInterstitial;
    private com.facebook.ads.InterstitialAd facebookAd;
    /**
     * File paths in tap order, and element 0 is the photo handed to the editor. The same list
     * object is given to SelectedAdapter, so changes here show in the strip after
     * notifyDataSetChanged.
     */
    ArrayList<String> selectedImages = new ArrayList<>();
    SelectedAdapter selectedAdapter;
    /**
     * Limit parsed in bindViews; the label switches to the done string when selectedCnt reaches
     * it.
     */
    int max_images;

    /**
     * Both onError and onAdLoaded cancel the "Please Wait" dialog shown in onCreate. No other code
     * closes it.
     */
    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
        progressDialog.cancel();

    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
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

    @Override
    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

    }

    /**
     * One row per AlbumItem: a cover thumbnail loaded by Glide, the album name and its image count
     * in parentheses.
     */
    public class AlbumAdapter extends BaseAdapter {
        ArrayList<AlbumItem> albumItemArrayList;
        Context context;

        public AlbumAdapter(Context context, ArrayList<AlbumItem> albumItemArrayList) {
            this.albumItemArrayList = albumItemArrayList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return albumItemArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an Integer, not the AlbumItem; the click handler gets
            // the album through albumItems instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public class AlbumHolder {
            ImageView image;
            TextView name;
            TextView total;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // A new row is inflated on every call and convertView is not reused, so the holder is
            // only a local bundle of this row's views.
            view = layoutInflater.inflate(R.layout.photo_select_editor_adapter, parent, false);
            AlbumHolder albumHolder = new AlbumHolder();


            albumHolder.image = (ImageView) view.findViewById(R.id.list_img);
            albumHolder.name = (TextView) view.findViewById(R.id.album_name);
            albumHolder.total = (TextView) view.findViewById(R.id.album_total);
            albumHolder.name.setText(albumItemArrayList.get(position).getAlbumName());
            Glide.with(context).load(albumItemArrayList.get(position).getImagePath()).into(albumHolder.image);

            // The count arrives as a string from loadAlbums, e.g. "12" is shown as "(12)".
            albumHolder.total.setText("(" + albumItemArrayList.get(position).getImageCount() + ")");


            return view;
        }
    }

    /**
     * Replaces the grid's contents with the photos whose bucket display name equals bucketname,
     * newest first, skipping rows whose file is missing on disk. Matching is by name, so folders
     * that share a display name appear together.
     */
    private void loadBucketImages(String bucketname) {
        // ids of images that are still on disk and were selected before, so the selection survives a reload
        HashSet<Long> selectedIds = new HashSet<Long>();
        if (imageItems != null) {

            int n = imageItems.size();

            for (int i = 0; i < n; i++) {
                Image image = imageItems.get(i);
                File file = new File(image.filePath);
                if (file.exists() && image.selected) {
                    selectedIds.add(image.imageId);
                }
            }
        }

        // Sorted ascending by DATE_ADDED; the loop walks from the last row back, so bucketImages
        // ends up newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?", new String[]{bucketname}, MediaStore.Images.Media.DATE_ADDED);
        ArrayList<Image> bucketImages = new ArrayList<>(cursor.getCount());
        if (cursor.moveToLast()) {
            do {
                // Thread.interrupted also clears the flag; returning here leaves imageItems and
                // the grid as they were.
                if (Thread.interrupted()) {
                    return;
                }
                // projection[0] is the BUCKET_ID column, so this value is the same for every row
                // of this query and selectedIds holds bucket ids.
                long imageId = cursor.getLong(cursor.getColumnIndex(projection[0]));
                String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                String path = cursor.getString(cursor.getColumnIndex(projection[2]));

                boolean selected = selectedIds.contains(imageId);
                File file = new File(path);
                if (file.exists()) {
                    bucketImages.add(new Image(imageId, name, path, selected));
                }

            } while (cursor.moveToPrevious());
        }
        cursor.close();
        if (imageItems == null) {
            imageItems = new ArrayList<Image>();
        }
        // The field keeps its identity, so the new adapter below and the grid click handler read
        // the same list and their positions agree.
        imageItems.clear();
        imageItems.addAll(bucketImages);

        imageGridAdapter = new ImageGridAdapter(getApplicationContext(), imageItems);
        imageGridView.setAdapter(imageGridAdapter);

    }

    /**
     * Grid of photo thumbnails loaded from file paths; like AlbumAdapter it inflates a new cell
     * per call and its getItem returns the position.
     */
    public class ImageGridAdapter extends BaseAdapter {
        ArrayList<Image> imageItems;
        Context context;

        public ImageGridAdapter(Context context, ArrayList<Image> imageItems) {
            this.imageItems = imageItems;
            this.context = context;

        }

        @Override
        public int getCount() {
            return imageItems.size();
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        public class ImageHolder {

            ImageView imageView;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageHolder imageHolder = new ImageHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_adapter, parent, false);
            imageHolder.imageView = (ImageView) convertView.findViewById(R.id.imagegrid);
            Glide.with(context).load(imageItems.get(position).filePath).into(imageHolder.imageView);
            return convertView;
        }
    }

    /**
     * The limit comes from a String extra, so a missing extras bundle or a non-numeric string
     * throws during onCreate.
     */
    private void bindViews() {
        max_images = Integer.parseInt(getIntent().getExtras().getString(EditorState.imageCountKey));
        total_images = (TextView) findViewById(R.id.total_Image);
        imageGridView = (GridView) findViewById(R.id.albumlistgridView);
        back = (ImageView) findViewById(R.id.back_image);
        albumlistView = (ListView) findViewById(R.id.imagelistView);
        albumrecyclerView = (RecyclerView) findViewById(R.id.albumrecyclerView);
        // Horizontal strip for the picked thumbnails; its adapter is created only on the first
        // pick.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        albumrecyclerView.setLayoutManager(linearLayoutManager);
        // Starts as "0/N", e.g. "0/3" when the extra is "3".
        total_images.setText(selectedCnt + "/" + max_images);


    }

    /**
     * Builds one AlbumItem per bucket id, newest bucket first, and fills the album list. A null
     * cursor or an empty result shows a non-cancelable dialog whose Ok button finishes the
     * activity with a slide-out animation.
     */
    private void loadAlbums() {
        Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED);

        if (cursor == null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(getResources().getString(R.string.sdcard_error));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                }
            });
            builder.setCancelable(false);
            builder.show();


        } else {
            ArrayList<AlbumItem> albums = new ArrayList<>(cursor.getCount());
            HashSet<Long> albumSet = new HashSet<Long>();
            // Walking newest to oldest makes the first row met for each bucket its cover, e.g. a
            // bucket with photos added at times 10 and 20 gets the time-20 photo.
            if (cursor.moveToLast()) {
                do {
                    if (Thread.interrupted()) {
                        return;
                    }
                    long albumId = cursor.getLong(cursor.getColumnIndex(projection[0]));
                    String albumName = cursor.getString(cursor.getColumnIndex(projection[1]));
                    String imagePath = cursor.getString(cursor.getColumnIndex(projection[2]));

                    // A bucket is marked seen only once a row with a file on disk is found, so if
                    // its newest file is gone the next older row can still supply the cover.
                    if (!albumSet.contains(albumId)) {
                        File file = new File(imagePath);
                        if (file.exists()) {
                            // The count query matches by display name, so it counts every
                            // MediaStore row with that name, including rows whose files are
                            // missing and rows of other buckets with the same name.
                            Cursor cursor2 = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?", new String[]{albumName}, MediaStore.Images.Media.DATE_ADDED);

                            albums.add(new AlbumItem(albumName, imagePath, cursor2.getCount() + ""));
                            albumSet.add(albumId);
                            cursor2.close();
                        }

                    }

                } while (cursor.moveToPrevious());
            }
            cursor.close();
            if (albumItems == null) {
                albumItems = new ArrayList<>();
            }
            albumItems.clear();
            albumItems.addAll(albums);

            albumAdapter = new AlbumAdapter(getApplicationContext(), albumItems);
            albumlistView.setAdapter(albumAdapter);
            if (albumItems.size() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(getResources().getString(R.string.no_image));
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    }
                });
                builder.setCancelable(false);
                builder.show();
            }


        }
    }

    /**
     * Wires the back arrow, counter label, album list and grid; every view used here is set by
     * bindViews.
     */
    private void setListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        total_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label doubles as the Done button: it acts only while it shows the done
                // string, which happens once selectedCnt reaches max_images.
                if (total_images.getText().equals(getResources().getString(R.string.done))) {
                    // For a plain file path, parsing to a Uri and back gives the same string. If
                    // the file is absent, sourceBitmap keeps its earlier value.
                    EditorState.selectedImageUri = Uri.parse(selectedImages.get(0));
                    String path = String.valueOf(EditorState.selectedImageUri);
                    File file = new File(path);

                    if (file.exists()) {
                        EditorState.sourceBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                    }

                    // The extra's key is the first pick's Uri string and its value is that same
                    // path.
                    Intent intent = new Intent(getApplicationContext(), PhotoEditingActivity.class);
                    EditorState.imageFromGallery = true;
                    intent.putExtra(EditorState.selectedImageUri + "", selectedImages.get(0));
                    startActivity(intent);

                    // The Facebook ad is preferred when loaded, otherwise AdMob is tried; any
                    // exception is caught, so the transition call below still runs after the
                    // editor has been started.
                    try {
                        if (facebookAd.isAdLoaded()) {
                            facebookAd.show();
                        } else {
                            showAdMobInterstitial();
                        }
                    } catch (Exception e) {

                    }
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                }

            }
        });

        albumlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Hiding the list uncovers the grid, which loadBucketImages then fills.
                albumlistView.setVisibility(View.GONE);
                loadBucketImages(albumItems.get(position).getAlbumName());

            }
        });
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // While the label shows done, further taps only show a toast and change nothing.
                if (total_images.getText().equals(getResources().getString(R.string.done))) {
                    Toast.makeText(activity, "Can't select more than " + max_images + "image", Toast.LENGTH_SHORT).show();
                } else {
                    // With max_images 3, taps one and two set "1/3" and "2/3"; on tap three
                    // selectedCnt is 2, equal to 3 - 1, so it becomes 3 and the label switches to
                    // done.
                    if (selectedCnt == max_images - 1) {
                        selectedCnt++;
                        total_images.setText(getResources().getString(R.string.done));
                    } else {
                        selectedCnt++;
                        total_images.setText(selectedCnt + "/" + max_images);
                    }

                    selectedImages.add(imageItems.get(position).filePath);
                    // The adapter is created on the first pick; since it shares selectedImages,
                    // later picks only need a refresh. After the strip is emptied, the next pick
                    // builds a new adapter.
                    if (selectedImages.size() == 1) {
                        selectedAdapter = new SelectedAdapter(getApplicationContext(), selectedImages);
                        albumrecyclerView.setAdapter(selectedAdapter);
                    } else {
                        selectedAdapter.notifyDataSetChanged();
                    }


                }

            }
        });


    }

    /**
     * This activity is the listener, so the load result reaches onAdLoaded or onError above.
     */
    private void initFacebookAd() {

        facebookAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        facebookAd.setAdListener(this);
        facebookAd.loadAd();

    }

    /**
     * Starts an asynchronous AdMob load; the listener adds nothing beyond the default behavior.
     */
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
     * Shows the AdMob ad only if its load has finished, otherwise does nothing; any exception is
     * caught.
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
     * Shows the picked photos in the strip, each with a clear button. It holds the activity's own
     * selectedImages list, so removals here also change what the Done handler reads.
     */
    public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.SelectedHolder> {

        ArrayList<String> selectedImages;
        Context context;

        public SelectedAdapter(Context context, ArrayList<String> selectedImages) {
            this.selectedImages = selectedImages;
            this.context = context;
        }


        @Override
        public int getItemCount() {
            return selectedImages.size();
        }

        @Override
        public SelectedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return (new SelectedHolder(LayoutInflater.from(context).inflate(R.layout.choose_image_adapter, parent, false)));
        }

        @Override
        public void onBindViewHolder(SelectedHolder holder, final int position) {
            Glide.with(context).load(selectedImages.get(position)).into(holder.thumbnail);
            holder.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing from the shared list and decrementing selectedCnt keeps the two
                    // equal, and resetting the label re-enables grid taps, e.g. done at 3/3
                    // becomes "2/3". notifyDataSetChanged rebinds every row, refreshing the
                    // positions captured by these listeners.
                    selectedImages.remove(position);
                    notifyDataSetChanged();
                    selectedCnt--;
                    total_images.setText(selectedCnt + "/" + max_images);
                }
            });
        }

        public class SelectedHolder extends RecyclerView.ViewHolder {
            RelativeLayout clearButton;
            ImageView thumbnail;

            public SelectedHolder(View itemView) {
                super(itemView);
                thumbnail = (ImageView) itemView.findViewById(R.id.gridImage);
                clearButton = (RelativeLayout) itemView.findViewById(R.id.clear_img);

            }
        }
    }

    /**
     * Resets EditorState.selectionMode to 0 and opens Main_App before closing this screen; the
     * back arrow routes here too.
     */
    @Override
    public void onBackPressed() {
        EditorState.selectionMode = 0;

        startActivity(new Intent(ImageInGallery.this, Main_App.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_gallery_image);

        context = this;

        // The dialog stays up until one of the two Facebook callbacks onError and onAdLoaded runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait");

        progressDialog.show();

        // Both ad loads start here; the Done handler later shows whichever is ready, Facebook
        // first.
        loadAdMobInterstitial();
        initFacebookAd();

        // bindViews must come before loadAlbums and setListeners, which use the views and
        // max_images it sets.
        bindViews();
        loadAlbums();

        setListeners();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
