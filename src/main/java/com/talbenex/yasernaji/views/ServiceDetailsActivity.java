/*
 * Shows one service fetched from the store API by the id passed in the launching intent, with a
 * Details panel and an optional "ask our team" form. onCreate stores the activity in context and
 * then runs initialize, which wires the views and buttons, applies the saved ask-visibility
 * setting and ends by calling work. work requests the service JSON, and the request is routed by
 * name to renderService, which fills the description, title and image. sendQuestion validates the
 * form and posts it, clearing the fields only when the server confirms.
 */
package com.talbenex.yasernaji.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.App;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.models.Services;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyActivity;
import com.talbenex.yasernaji.utilities.StaticData;
import com.talbenex.yasernaji.utilities.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class ServiceDetailsActivity extends MyActivity implements
		View.OnClickListener {
	/**
	 * Service id read from the "id" extra; it keys the details request, the question, the share
	 * link and the call dialog.
	 */
	long id;
	Button btnCall, btnDetails, btnAsk, btnSend, btnShare;
	ImageView ivSerImage;
	EditText etName, etEmail, etQuestion;
	private ProgressBar imgbar;
	LinearLayout linDetails, linAsk;
	protected Activity context;
	TextView txtDesc;
	Services services;
	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_details);
		// Set before initialize because the question callback reports success through context.
		context = this;
		initialize();

	}

	private void initialize() {
		// getExtras() must not be null and must carry "id". "title" may be missing, and
		// renderService then takes the title from the service itself.
		id = getIntent().getExtras().getLong("id");
		title = getIntent().getExtras().getString("title");
		btnCall = (Button) findViewById(R.id.serDetails_btn_call);
		btnDetails = (Button) findViewById(R.id.proDetails_btn_details);
		btnAsk = (Button) findViewById(R.id.proDetails_btn_askOurTeam);
		btnSend = (Button) findViewById(R.id.proDetails_btn_send);
		txtDesc = (TextView) findViewById(R.id.proDetails_txt_detDesc);
		// bar is the progress view that work passes to aq.progress, so it must be assigned before
		// work runs.
		bar = (DotsProgressBar) findViewById(R.id.view_activity_progress);
		imgbar = (ProgressBar) findViewById(R.id.view_img_pbar);
		btnShare = (Button) findViewById(R.id.serDetails_btn_share);
		etName = (EditText) findViewById(R.id.proDetails_et_name);
		etEmail = (EditText) findViewById(R.id.proDetails_et_email);
		etQuestion = (EditText) findViewById(R.id.proDetails_et_question);
		// Any editor action on the name field submits the form, whatever actionId is, and
		// returning true consumes the action.
		etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				sendQuestion();
				return true;
			}
		});
		linAsk = (LinearLayout) findViewById(R.id.proDetails_lin_askOurTeam);
		linDetails = (LinearLayout) findViewById(R.id.proDetails_lin_details);
		ivSerImage = (ImageView) findViewById(R.id.view_detail_iv);

		SharedPreferences settings = getSharedPreferences(
				"settings_pref", Context.MODE_PRIVATE);

		// The setting defaults to true, so the ask tab shows unless it has been turned off
		// explicitly.
		boolean ask_visible = settings.getBoolean("is_ask_visible",
				true);

		if (!ask_visible) {

			linAsk.setVisibility(View.GONE);
			btnAsk.setVisibility(View.GONE);
		}

		btnCall.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnDetails.setOnClickListener(this);
		btnAsk.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		// The ask panel always starts hidden, so Details is the first view; when the setting is
		// true, btnAsk stays visible to open it.
		linAsk.setVisibility(View.GONE);
		super.setTitle(title);
		StaticData.viewItem(this, "viewser", "serid", String.valueOf(id));
		// Runs last, once every view the response touches has been looked up.
		work();

	}

	/**
	 * Fields are checked in order question, email, name, and the first failure sets its error and
	 * returns, so only one error shows at a time. For example, with a question filled in and an
	 * empty email and name, only the email error appears.
	 */
	protected void sendQuestion() {

		if (TextUtils.isEmpty(etQuestion.getText().toString())) {
			etQuestion.setError(getResources().getString(
					R.string.enter_question));
			return;
		} else
			etQuestion.setError(null);

		String email = etEmail.getText().toString();
		if (TextUtils.isEmpty(email)) {
			etEmail.setError(getResources().getString(R.string.enter_email));
			return;
		} else {

			if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
				etEmail.setError(getString(R.string.enter_correct_mail));
				return;
			}
			etEmail.setError(null);
		}

		if (TextUtils.isEmpty(etName.getText().toString())) {
			etName.setError(getString(R.string.enter_name));
			return;
		} else
			etName.setError(null);

		// sending all data to api for 'ask' request
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(StaticData.ACTION, "askhelp");
		params.put(StaticData.STORE_ID, StaticData.STORE_NUMBER);
		params.put("serid", String.valueOf(id));
		params.put("name", etName.getText().toString());
		params.put("email", etEmail.getText().toString());
		params.put("ques", etQuestion.getText().toString());

		Utils.hideSoftKey(this, etName);
		// The form is posted with the action "askhelp" and the store, service and field values.
		aq.ajax("http://www.storeapi.example/api/services?", params, JSONObject.class,
				new AjaxCallback<JSONObject>() {
					@Override
					public void callback(String url, JSONObject object,
							AjaxStatus status) {

						super.callback(url, object, status);

						// Success is accepted only when the parsed message equals "added",
						// ignoring case. Any other reply, or a null response, shows nothing and
						// leaves the fields filled so the user can resend.
						if (object != null
								&& StaticData.parseMessage(object.toString())
										.equalsIgnoreCase("added")) {
							StaticData.viewMessage(context,
									getString(R.string.suc_qus));
							etEmail.setText("");
							etName.setText("");
							etQuestion.setText("");
						}

					}
				});

	}

	public void work() {

		String url = "http://www.storeapi.example/api/services?action=serdetails&serid=" + id
				+ "&stid=" + StaticData.STORE_NUMBER;
		// The response is delivered by reflection to the public method named "renderService", so
		// renaming that method or changing its signature breaks this callback silently.
		aq.progress(bar).ajax(url, JSONObject.class, this,
				"renderService");

	}

	public void renderService(String url, JSONObject json, AjaxStatus status) {

		// On a null response nothing is rendered and the image click listener is never attached.
		if (json != null) {

			CommonFaced commonFaced = new CommonFaced();
			services = commonFaced.findServiceDetails(json.toString());
			bar.setVisibility(View.GONE);

			// The title from the intent wins, and the service title is used only when the intent
			// title is null or empty.
			if (title == null || title.equals(""))
				super.setTitle(services.getTitle());
			txtDesc.setText(services.getFullDesc());

			App.loadImg(this, services.getImage(), imgbar, ivSerImage);
			// The listener is set only after data arrives, so tapping the image earlier does
			// nothing. It opens the zoom screen with the image of this service.
			ivSerImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ServiceDetailsActivity.this,
							ZoomWvActivity.class);
					intent.putExtra(StaticData.IMAGEZOOM, services.getImage());
					startActivity(intent);
				}
			});

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.serDetails_btn_call:

			StaticData.openPhoneDialog(this, 4, id);

			break;
		case R.id.serDetails_btn_share:

			// The shared link is the service-link constant followed by the id; the share is then
			// reported with key "sershare".
			Utils.share(this, "", StaticData.SHARE_LINK_SERVICE
					+ id);
			StaticData.viewItem(this, "sershare", "serid", String.valueOf(id));
			break;

		case R.id.proDetails_btn_details:

			// The Details and Ask buttons toggle as a pair, swapping active and inactive
			// backgrounds so that exactly one panel is visible.
			btnAsk.setBackgroundResource(R.drawable.item_inac);
			btnDetails.setBackgroundResource(R.drawable.item_ac);
			linAsk.setVisibility(View.GONE);
			linDetails.setVisibility(View.VISIBLE);
			break;

		case R.id.proDetails_btn_askOurTeam:

			btnDetails.setBackgroundResource(R.drawable.item_inac);
			btnAsk.setBackgroundResource(R.drawable.item_ac);
			linAsk.setVisibility(View.VISIBLE);
			linDetails.setVisibility(View.GONE);
			break;

		case R.id.proDetails_btn_send:

			sendQuestion();
			break;
		}
	}
}
