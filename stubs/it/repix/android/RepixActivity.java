/*
 * Stand-in for the Repix photo editor, outside code that cannot be had here. It applies no effect:
 * it only does the editor's hand-over, decoding the photo it was started with into processedPhoto,
 * saving it as a PNG file in the app's external files folder, whose path goes in urlForShareImage,
 * and opening the share screen.
 */
package it.repix.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import lorlevik.magicbrush.repicphotolab.shutteringeffect.activity.ShareActivity;

public class RepixActivity extends Activity {

	public static Bitmap processedPhoto;
	public static String urlForShareImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			InputStream in = getContentResolver().openInputStream(getIntent().getData());
			processedPhoto = BitmapFactory.decodeStream(in);
			in.close();
			File saved = new File(getExternalFilesDir(null), "photo_" + System.currentTimeMillis() + ".png");
			FileOutputStream out = new FileOutputStream(saved);
			processedPhoto.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			urlForShareImage = saved.getAbsolutePath();
			startActivity(new Intent(this, ShareActivity.class));
		} catch (IOException e) {
			Log.e("RepixActivity", "the photo could not be saved", e);
		}
		finish();
	}
}
