/*
 * Shows a list of form inputs supplied by FormAdapter and, when the submit button is tapped, sends
 * the adapter's collected values with the form action and store id. The list and adapter are set
 * up in onActivityCreated, after onCreateView has inflated the layout into the inherited view
 * field.
 */
package com.talbenex.yasernaji.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.FormAdapter;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**contact form fragment */
public class FormFragment extends MyFragment implements View.OnClickListener{
	
	ListView formList;
	FormAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.frgmnt_form, container,false);
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		formList=(ListView)view.findViewById(R.id.form_list);
		formList.setDividerHeight(15);
		// Lets focusable children inside rows take focus, so inputs placed in list items can be
		// edited.
		formList.setItemsCanFocus(true);
		Button submitBtn=(Button)view.findViewById(R.id.form_submit);
		submitBtn.setOnClickListener(this);
		adapter=new FormAdapter(getActivity());
		formList.setAdapter(adapter);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		StaticData.viewPage(getActivity(),String.valueOf(17));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.form_submit:
				// The adapter's values are copied into a new map, so adding the action and store
				// id leaves the adapter's own map unchanged. An adapter key equal to either of
				// those names is overwritten here.
				Map<String, Object> map = new HashMap<String, Object>(adapter.getValues());
				map.put(StaticData.ACTION, "form");
				map.put(StaticData.STORE_ID, StaticData.STORE_NUMBER);
				aq.ajax("http://www.storeapp.example/api/services?", map, JSONObject.class,
						new AjaxCallback<JSONObject>() {
					@Override
					public void callback(String url, JSONObject object, AjaxStatus status) {
						super.callback(url, object, status);
						// Only a non-null response whose message equals "added", ignoring case,
						// shows the success text; any other outcome is silent.
						if (object != null && StaticData.parseMessage(object.toString()).equalsIgnoreCase("added"))
							StaticData.viewMessage(aq.getContext(), aq.getContext().getString(R.string.suc_msg));
					}
				});
				break;

			default:
				break;
		}
	}
}
