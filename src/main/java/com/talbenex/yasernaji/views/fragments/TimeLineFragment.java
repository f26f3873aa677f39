package com.talbenex.yasernaji.views.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.TimelineListAdapter;
import com.talbenex.yasernaji.models.TimelineObject;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;

import java.util.ArrayList;

import org.json.JSONArray;

public class TimeLineFragment extends MyFragment implements View.OnClickListener {
	ListView listPostes;
	private TimeLineFragment frg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frgmnt_timeline, container, false);
		frg = this;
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
		String url = TimelineObject.TIMELINE_URL;
		aq.progress(MainActivity.progress).ajax(url, JSONArray.class, this,
				"renderPostes");
	}

	public void renderPostes(String url, JSONArray json, AjaxStatus status) {
		if (json != null) {
			ArrayList<TimelineObject> timelineObjects = CommonFaced
					.parseTimeline(json.toString());
			TimelineListAdapter adapter = new TimelineListAdapter(
					timelineObjects, frg.getActivity());
			listPostes.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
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
	}

	private void openCamera() {
	}

	private void uploadImageDialog() {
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
