/*
 * Collects a name, email and mobile number and posts them as a subscription request. The send
 * button and the mobile field's editor action both call sendSubScribe. It checks the email, then
 * the mobile, then the name, stopping at the first failing field and marking it with an error.
 * Only when all three pass does it build the parameter map and send it. On a reply whose parsed
 * message is "added", it shows a success message and clears the form.
 */
package com.talbenex.yasernaji.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;
import com.talbenex.yasernaji.utilities.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class SubscribtionFrgmnt extends MyFragment {

	EditText etName, etEmail, etMobile;
	Button btnSend;
	ImageView ivAppIcon;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frgmnt_subscribe, container, false);
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initialize();

	}

	@Override
	public void onResume() {
		super.onResume();
		StaticData.viewPage(getActivity(), String.valueOf(20));
	}

	private void initialize() {

		// Hides the shared progress indicator, since nothing is requested until the user sends.
		MainActivity.progress.setVisibility(View.GONE);
		btnSend = (Button) view.findViewById(R.id.sup_btn_send);
		etName = (EditText) view.findViewById(R.id.sup_et_name);
		etEmail = (EditText) view.findViewById(R.id.sup_et_email);
		etMobile = (EditText) view.findViewById(R.id.sup_et_mobile);
		// The action id is not checked and true is always returned, so any editor action on the
		// mobile field triggers a send attempt.
		etMobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				sendSubScribe();
				return true;
			}
		});
		ivAppIcon = (ImageView) view.findViewById(R.id.sup_iv_appIcon);

		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendSubScribe();
			}
		});
	}

	protected void sendSubScribe() {

		String email = etEmail.getText().toString();

		// An empty email and a malformed one get different messages. A field's error is cleared
		// only once it passes, so a failing field keeps its mark until it is checked again.
		if (TextUtils.isEmpty(email)) {
			etEmail.setError(getResources().getString(R.string.enter_email));
		} else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email)
				.matches()) {
			etEmail.setError(getString(R.string.enter_correct_mail));
		} else {
			etEmail.setError(null);

			if (TextUtils.isEmpty(etMobile.getText().toString())) {
				etMobile.setError(getResources()
						.getString(R.string.enter_mobile));

			} else {
				etMobile.setError(null);
				if (TextUtils.isEmpty(etName.getText().toString())) {
					etName.setError(getResources().getString(
							R.string.enter_name));

				} else {
					etName.setError(null);
					// The action and store keys come from StaticData. The three user fields are
					// sent exactly as typed, without trimming.
					HashMap<String, String> params = new HashMap<String, String>();
					params.put(StaticData.ACTION, "subs");
					params.put(StaticData.STORE_ID, StaticData.STORE_NUMBER);
					params.put("name", etName.getText().toString());
					params.put("email", etEmail.getText().toString());
					params.put("mobile", etMobile.getText().toString());
					Utils.hideSoftKey(getActivity(), etMobile);
					aq.ajax("https://www.storeapp.example/api/services?", params, JSONObject.class,
							new AjaxCallback<JSONObject>() {
								@Override
								public void callback(String url,
										JSONObject object, AjaxStatus status) {
									super.callback(url, object, status);
									// A null object means no usable JSON reply, as on a network
									// failure. Nothing is shown, and the form keeps its input.
									if (object == null) {
										return;
									}
									String message = StaticData
											.parseMessage(object.toString());
									// Any other message is ignored, and the fields stay filled so
									// the user can send again.
									if (message.equalsIgnoreCase("added")) {
										StaticData.viewMessage(aq.getContext(),
												aq.getContext().getString(R.string.suc_msg));
										etEmail.setText("");
										etName.setText("");
										etMobile.setText("");
									}
								}
							});
				}
			}
		}
	}
}
