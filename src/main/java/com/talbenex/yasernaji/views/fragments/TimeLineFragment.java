/*
 * Shows a list of timeline posts and lets the user add a photo post. work() requests the post
 * array, and renderPostes fills the list. The upload button opens a dialog whose camera and
 * gallery buttons route back to the same onClick, which starts the matching picker.
 * onActivityResult turns the returned image into Base64 JPEG text and posts it. On an "added"
 * reply it calls work() again, so the list reloads.
 */
package com.talbenex.yasernaji.views.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.TimelineListAdapter;
import com.talbenex.yasernaji.models.TimelineObject;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeLineFragment extends MyFragment implements View.OnClickListener {
	ListView listPostes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frgmnt_timeline, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listPostes = (ListView) view.findViewById(R.id.timeline_list);
		listPostes.setDividerHeight(15);
		work();
		Button uploadPhotoBtn = (Button) view
				.findViewById(R.id.timeline_imageBtn);
		uploadPhotoBtn.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		StaticData.viewPage(getActivity(), String.valueOf(17));
	}

	public void work() {
		aq.progress(MainActivity.progress).ajax(TimelineObject.TIMELINE_URL, JSONArray.class, this,
				"renderPostes");
	}

	public void renderPostes(String url, JSONArray json, AjaxStatus status) {
		if (json != null) {
			ArrayList<TimelineObject> timelineObjects = CommonFaced
					.parseTimeline(json.toString());
			TimelineListAdapter adapter = new TimelineListAdapter(
					timelineObjects, getActivity());
			listPostes.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		// One handler serves the timeline button and both dialog buttons, told apart by view id.
		// Nothing here dismisses the dialog.
		switch (v.getId()) {
		case R.id.dialog_cameraBtn:
			openCamera();
			break;
		case R.id.dialog_galleryBtn:
			openGallery();
			break;
		case R.id.timeline_imageBtn:
			uploadImageDialog();
			break;

		default:
			break;
		}
	}

	private void openGallery() {
		// Request code 2 marks a gallery pick and 1 a camera capture. onActivityResult checks only
		// for 1, so any other code takes the gallery path.
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
	}

	private void openCamera() {
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a missing result intent ends here, and nothing is uploaded.
		if (resultCode != Activity.RESULT_OK || data == null)
			return;
		try {
			// The camera path reads a bitmap from the "data" extra. The gallery path decodes the
			// returned content Uri through the content resolver, which can throw the IOException
			// caught below.
			Bitmap photo = requestCode == 1 ? (Bitmap) data.getExtras().get("data")
					: MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// NO_WRAP keeps the Base64 text free of line breaks, so it travels as a single form
			// value.
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(StaticData.ACTION, "addpost");
			params.put(StaticData.STORE_ID, StaticData.STORE_NUMBER);
			params.put("clientkey", StaticData.getDeviceKey(getActivity()));
			params.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
			aq.ajax("http://www.storeapp.example/api/services?", params, JSONObject.class,
					new AjaxCallback<JSONObject>() {
				@Override
				public void callback(String url, JSONObject object, AjaxStatus status) {
					super.callback(url, object, status);
					// Only an "added" message triggers a reload; other replies and failures leave
					// the list as it is.
					if (object != null && StaticData.parseMessage(object.toString()).equalsIgnoreCase("added"))
						work();
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void uploadImageDialog() {
		// The throwaway RelativeLayout lets inflate apply the layout's root parameters.
		// attachToRoot false leaves the view free for the dialog to hold.
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_uploadphoto,
				new RelativeLayout(getActivity()), false);
		Button btnCameraBtn = (Button) contentView
				.findViewById(R.id.dialog_cameraBtn);
		btnCameraBtn.setOnClickListener(this);
		Button btnGalleryBtn = (Button) contentView
				.findViewById(R.id.dialog_galleryBtn);
		btnGalleryBtn.setOnClickListener(this);
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setView(contentView);
		dialog.create().show();
	}
}
