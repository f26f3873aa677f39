/*
 * Collects a sender's email, name, mobile, subject and message, checks them in that order, and
 * posts them as a feedback request. onCreateView inflates the layout into the inherited view
 * field, and widgets are only looked up later in onActivityCreated, once it is set. Both the send
 * button and any editor action on the message field lead to sendFeedBack. It builds the parameter
 * map and, when the response message reads "added", shows a success message and empties every
 * field.
 */
package com.talbenex.yasernaji.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;
import com.talbenex.yasernaji.utilities.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**Feedback fragment.
 */
public class FeedbackFragment extends MyFragment implements View.OnClickListener{
	

	/***feedback fields**/
	EditText etName,etEmail,etSubject,etFeedbackMessage,etMobile;
	Button btnSend;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frgmnt_feedback, container, false);
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initialize();
	}

	/**initialize widgets
	 */
	private void initialize(){
		

		// Hides the progress indicator shared through MainActivity, because nothing is loading
		// when this form opens.
		MainActivity.progress.setVisibility(View.GONE);
		StaticData.viewPage(getActivity(),String.valueOf(11));
		

		
		/***initialize feedback fields**/
		etName = (EditText) view.findViewById(R.id.feed_et_name);
		etEmail = (EditText) view.findViewById(R.id.feed_et_email);
		etMobile = (EditText) view.findViewById(R.id.feed_et_mobile);

		etSubject = (EditText) view.findViewById(R.id.feed_et_subject);
		etFeedbackMessage = (EditText) view.findViewById(R.id.feed_et_feedbac);
		// Any editor action on the message field, such as the keyboard's action key, runs the same
		// validation and send as the button. Returning false leaves the event to its default
		// handling.
		etFeedbackMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				sendFeedBack();
				return false;
			}
		});
		btnSend = (Button) view.findViewById(R.id.feed_btn_send);
		btnSend.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		

		case R.id.feed_btn_send:
			sendFeedBack();
			
			break;
		default:
			break;
		}
		
	}

	
	/**validate and send feedback with 
	 * -mail
	 * -name
	 * -mobile
	 * -subject
	 * -multi-line message
	 */
	private void sendFeedBack() {
		// Checks run one field at a time, and the first field that fails gets an error while the
		// rest are not examined. With a valid email and an empty name, only the name shows an
		// error, and subject and message keep whatever error they showed before.
		if (!StaticData.isEmailValid(etEmail.getText().toString())) {
			etEmail.setError(getString(R.string.enter_email));

		} else {
			// Passing null removes an error left from an earlier failed attempt once this field is
			// valid.
			etEmail.setError(null);
			if (TextUtils.isEmpty(etName.getText().toString())) {
				etName.setError(getString(R.string.enter_name));

			} else {
				etName.setError(null);
				if (TextUtils.isEmpty(etMobile.getText().toString())) {
					etMobile.setError(getString(R.string.enter_mobile));

				} else {
					etMobile.setError(null);
					if (TextUtils.isEmpty(etSubject.getText().toString())) {
						etSubject.setError(getString(R.string.enter_subject));
					} else {
						etSubject.setError(null);
						if (TextUtils.isEmpty(etFeedbackMessage.getText().toString())) {
							etFeedbackMessage.setError(getString(R.string.enter_feed));
						} else {
							etFeedbackMessage.setError(null);
							//=============send feedback==========
							final Map<String, String> map = new HashMap<String, String>();
							map.put(StaticData.ACTION, "feedback");
							map.put(StaticData.STORE_ID, StaticData.STORE_NUMBER);
							map.put("name", etName.getText().toString());
							map.put("email", etEmail.getText().toString());
							map.put("mobile", etMobile.getText().toString());
							map.put("subject", etSubject.getText().toString());
							map.put("feedback", etFeedbackMessage.getText().toString());
							// Closes the soft keyboard, anchored on the mobile field, before the
							// request goes out.
							Utils.hideSoftKey(getActivity(), etMobile);
							aq.ajax("https://www.shop-backend.example/store/services?", map, JSONObject.class,
									new AjaxCallback<JSONObject>(){
								@Override
								public void callback(String url, JSONObject object,
										AjaxStatus status) {
									super.callback(url, object, status);
									// A null object, as when the request fails, or any message
									// other than "added" in any letter case, leaves the form
									// untouched and shows nothing.
									if (object != null && StaticData.parseMessage(object.toString()).equalsIgnoreCase("added")) {
										
										StaticData.viewMessage(aq.getContext(), aq.getContext().getString(R.string.succ_feedback));
										// Fields are cleared only after a confirmed add, so a send
										// that does not succeed keeps the user's text for another
										// try.
										etEmail.setText("");
										etName.setText("");
										etMobile.setText("");
										etSubject.setText("");
										etFeedbackMessage.setText("");
									}
								
								}
								
							});

						}
					}
				}
			}

		}
	}
	
}
