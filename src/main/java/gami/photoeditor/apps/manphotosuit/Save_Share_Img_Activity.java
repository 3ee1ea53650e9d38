/*
 * Shows the edited picture from MoreImageEditActivity.editedBitmap and, when the gallery button is
 * pressed, saves it to external storage as a JPEG. To do this it captures the on-screen frame as a
 * bitmap, trims the transparent border and writes the file under the folder named by the save_name
 * string. After writing, saveImage announces the file to the media scanner and the MediaStore. It
 * then opens a rating dialog whose two callbacks this activity implements. The bitmap field is
 * reused across saves, and back returns to Main_App after resetting EditorState.returnFlag.
 */
package gami.photoeditor.apps.manphotosuit;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import rating.dialog.library.LowRatingListener;
import rating.dialog.library.RateDialog;
import rating.dialog.library.RatingListener;

public class Save_Share_Img_Activity extends Activity implements LowRatingListener, RatingListener {
	ImageView saveImageView, galleryButton, backButton;
	FrameLayout frameLayout;
	public String folderName;
	Bitmap bitmap;

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}

	// Crops the bitmap to the bounds of its non-transparent pixels; null if there are none.
	private Bitmap cropToContent(Bitmap bmp) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		// Bounds start inverted, so the first opaque pixel sets all four; if no pixel is opaque
		// they stay inverted and the check below returns null.
		int top = height, bottom = -1, left = width, right = -1;
		for (int y = 0; y < bmp.getHeight(); ++y) {
			for (int x = 0; x < bmp.getWidth(); ++x) {
				// Alpha is the top byte of the ARGB value, and any alpha above zero counts as
				// content, so even faint pixels widen the box.
				if (((bmp.getPixel(x, y) >> 24) & 0xff) > 0) {
					if (x < left) {
						left = x;
					}
					if (x > right) {
						right = x;
					}
					if (y < top) {
						top = y;
					}
					if (y > bottom) {
						bottom = y;
					}
				}
			}
		}

		if (right < left || bottom < top) {
			return null;
		}
		// Bounds are inclusive, hence the +1: opaque pixels only at x = 3..5 give left 3, right 5
		// and width 3.
		return Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom
				- top + 1);
	}

	public void saveImage() {
		File myDir = new File(Environment.getExternalStorageDirectory()
				.toString() + "/" + folderName);
		myDir.mkdirs();

		Random generator = new Random();
		// The name is random in 0..9999, drawn again while it names an earlier save.
		int number = generator.nextInt(10000);

		String fname = "Image-" + number + ".jpg";

		File file = new File(myDir, fname);
		while (file.exists()) {
			fname = "Image-" + generator.nextInt(10000) + ".jpg";
			file = new File(myDir, fname);
		}
		try {
			// The previous capture is recycled before a new one is drawn, so the field holds at
			// most one capture between saves.
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			// The drawing cache must be enabled and built before getDrawingCache returns the
			// frame's current rendering; caching is switched off again once the file is written.
			frameLayout.setDrawingCacheEnabled(true);
			frameLayout.refreshDrawableState();
			frameLayout.buildDrawingCache();
			bitmap = Bitmap.createBitmap(frameLayout.getWidth(),
					frameLayout.getHeight(), Bitmap.Config.RGB_565);
			bitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());
			// Trimming to the opaque area keeps transparent margins around the picture out of the
			// saved file.
			bitmap = cropToContent(bitmap);
			FileOutputStream out = new FileOutputStream(file);
			try {
				// Quality 100 is the highest JPEG setting; JPEG stores no alpha channel.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				MediaScannerConnection.scanFile(getApplicationContext(),
						new String[] { file.getAbsolutePath() }, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {
								Log.i("ExternalStorage", "Scanned " + path + ":");
								Log.i("ExternalStorage", "-> uri=" + uri);
							}
						});
				Toast.makeText(getApplicationContext(),
						fname + " is stored in " + folderName + " Folder",
						Toast.LENGTH_LONG).show();
				out.flush();
			} finally {
				// The finally block closes the stream even when compression or the scan request
				// throws; the outer catch then only prints the stack trace.
				out.close();
			}
			frameLayout.setDrawingCacheEnabled(false);

			// The MediaStore insert and the scan broadcast below add to the scan already
			// requested; failures in either are ignored.
			insertIntoMediaStore(file);
			// The dialog is reached only when every earlier step succeeded, because any exception
			// jumps to the outer catch.
			showRateDialog();
			try {
				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(file);
				intent.setData(uri);
				sendBroadcast(intent);
			} catch (Exception e) {

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This sits outside the outer try, so it runs even when the save failed; its exception is
		// ignored.
		try {
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://"
							+ Environment
									.getExternalStorageDirectory()
							+ "/" + folderName)));
		} catch (Exception e) {

		}
	}

	/**
	 * Adds a row with the file path and JPEG MIME type to the external images table; exceptions
	 * are swallowed so a failed insert does not stop the save.
	 */
	private void insertIntoMediaStore(File file) {
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {

		}
	}

	/**
	 * Shows the dialog at once (showAfter(0)), not forced, with a star threshold of 2, and
	 * registers this activity for both the low-rating and the rating callback.
	 */
	private void showRateDialog() {
		RateDialog rateDialog = new RateDialog(
				Save_Share_Img_Activity.this, "feedback@mail.example");
		rateDialog.setMessage("Thank you For Using Our App.")
				.setTitle("Rate Us").setForced(false).setStarThreshold(2)
				.setLowRatingListener(this)
				.setRatingListener(this).showAfter(0);
	}

	@Override
	public void onLowRating(int stars) {
		Toast.makeText(getApplicationContext(), "We Will Try to give best results..", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRating(int stars) {
		// If no activity can open the store link, the exception is swallowed and nothing happens.
		try {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=gami.photoeditor.apps.manphotosuit");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {

		}

	}

	@Override
	public void onBackPressed() {
		// The shared EditorState.returnFlag is reset before Main_App is started, and this activity
		// then finishes.
		EditorState.returnFlag = 0;
		Intent intent = new Intent(this, Main_App.class);

		startActivity(intent);
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fullscreen flags are applied before the content view is inflated.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save__share__img_);
		folderName = getResources().getString(R.string.save_name);
		saveImageView = (ImageView) findViewById(R.id.saveimage);
		galleryButton = (ImageView) findViewById(R.id.savegallery);
		frameLayout = (FrameLayout) findViewById(R.id.frameimage);
		backButton = (ImageView) findViewById(R.id.backmoreedit);

		// The preview shows whatever MoreImageEditActivity.editedBitmap holds when this activity
		// starts.
		saveImageView.setImageBitmap(MoreImageEditActivity.editedBitmap);

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		// Each press saves a new file with a fresh random name.
		galleryButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				saveImage();
			}
		});
	}
}
