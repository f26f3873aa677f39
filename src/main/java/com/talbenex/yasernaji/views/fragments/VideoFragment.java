/*
 * Lists videos in a grid and opens one externally when tapped. work() builds a query URL from
 * StaticData's action and store keys. AQuery passes the JSON array to renderVideos by name.
 * renderVideos parses the array, sets the adapter, and only then attaches the click listener.
 */
package com.talbenex.yasernaji.views.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.VideoAdapter;
import com.talbenex.yasernaji.models.VideoIObject;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;
import com.talbenex.yasernaji.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

public class VideoFragment extends MyFragment {
	VideoAdapter adapter;
	GridView lvVideos;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frgmnt_videos, container, false);
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		StaticData.viewPage(getActivity(), String.valueOf(13));

		lvVideos = (GridView) view.findViewById(R.id.videowFragment_list);

		work();
	}

	public void work() {
		// Produces a query of the form ACTION=videos&STORE_ID=STORE_NUMBER, with each name
		// replaced by its constant's value.
		String url = "http://www.storeapp.example/api/services?" + StaticData.ACTION + "=videos&"
				+ StaticData.STORE_ID + "=" + StaticData.STORE_NUMBER;
		aq.progress(MainActivity.progress).ajax(url, JSONArray.class, this,
				"renderVideos");
	}

	public void renderVideos(String url, JSONArray json, AjaxStatus status) {
		if (json != null) {
			CommonFaced commonFaced = new CommonFaced();
			// Final so the click listener below can read this same list. A tap position indexes it
			// directly because the adapter is built from it.
			final ArrayList<VideoIObject> videos = commonFaced
					.getAllVideos(json.toString());
			adapter = new VideoAdapter(videos, getActivity());
			lvVideos.setAdapter(adapter);
			lvVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The stored link is reduced to its YouTube id and wrapped in an embed URL
					// with autoplay and small quality set. ACTION_VIEW then passes it to whichever
					// app handles that URL.
					String url = "http://www.youtube.com/embed/"
							+ Utils.extractYoutubeId(videos.get(position)
									.getLink()) + "?autoplay=1&vq=small";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);

				}
			});

		}
	}
}
