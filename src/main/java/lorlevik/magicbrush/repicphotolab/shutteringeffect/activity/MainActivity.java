/*
 * Lets the user choose any image through the system content picker and opens the editor on the
 * chosen content URI. The pick button starts the picker for a result under PICK_PHOTO, and
 * onActivityResult forwards the returned data URI only when that request code comes back with
 * RESULT_OK.
 */
package lorlevik.magicbrush.repicphotolab.shutteringeffect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import lorlevik.magicbrush.repicphotolab.shutteringeffect.R;

import it.repix.android.RepixActivity;

/**
 * Home screen: picks a photo and hands it to the editor.
 */
public class MainActivity extends Activity {

	private static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(pick, PICK_PHOTO);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or any other request code falls through, so nothing is started.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
			Intent edit = new Intent(this, RepixActivity.class);
			edit.setData(data.getData());
			startActivity(edit);
		}
	}
}
