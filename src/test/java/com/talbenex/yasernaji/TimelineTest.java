/*
 * Checks the timeline tab. Posts must load with the welcome post last. One picture is then
 * uploaded from the camera and one from the gallery, each by answering the activity the app
 * started with a fake result. Each upload must grow the list, and afterwards the service state
 * must hold exactly two posts for this new device key.
 */
package com.talbenex.yasernaji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileInputStream;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

	@Test
	public void listsPostsAndUploadsFromCameraAndGallery() throws Exception {
		String key = AppRunner.newDevice();
		MainActivity main = AppRunner.main();
		Fragment f = AppRunner.tab(main, "Timeline");
		ListView list = (ListView) f.getView().findViewById(R.id.timeline_list);
		// Polls until the adapter exists and keeps its count n as the baseline for the uploads.
		int n = AppRunner.until(() -> list.getAdapter() == null ? null : list.getCount());
		TextView last = (TextView) list.getAdapter().getView(n - 1, null, list).findViewById(R.id.row_txt_title);
		assertEquals("Welcome to our timeline", last.getText().toString());

		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(main.getContentResolver()).registerInputStream(uri, new FileInputStream("stubs/img/blue.png"));
		// The camera result carries a small bitmap in the data extra, and the gallery result
		// carries a content uri whose bytes come from the registered stub image.
		Intent[] results = { new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), new Intent().setData(uri) };
		String[] actions = { MediaStore.ACTION_IMAGE_CAPTURE, Intent.ACTION_PICK }, names = { "Camera", "Gallery" };
		int[] buttons = { R.id.dialog_cameraBtn, R.id.dialog_galleryBtn };
		for (int i = 0; i < 2; i++) {
			f.getView().findViewById(R.id.timeline_imageBtn).performClick();
			Button b = (Button) ShadowAlertDialog.getLatestAlertDialog().findViewById(buttons[i]);
			assertEquals(names[i], b.getText().toString());
			b.performClick();
			// The dialog button must have started an activity for a result with the matching
			// action; that request is answered with RESULT_OK.
			Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
			assertEquals(actions[i], started.getAction());
			shadowOf(main).receiveResult(started, Activity.RESULT_OK, results[i]);
			// had is copied into a final local so the lambda can use it; after upload i the list
			// must hold more than n + i entries.
			int had = n + i;
			AppRunner.until(() -> list.getCount() > had);
		}
		JSONArray posts = AppRunner.state().getJSONArray("posts");
		int mine = 0;
		for (int i = 0; i < posts.length(); i++)
			mine += key.equals(posts.getJSONObject(i).optString("clientkey")) ? 1 : 0;
		assertEquals(2, mine);
	}
}
