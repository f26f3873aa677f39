/*
 * Checks the service detail screen for service id 2: its loaded text and title, image zoom, a
 * confirmed call that dials the stored phone and records a call request, sharing, the switch
 * between the details and ask panels, and the validated question form. open writes the settings
 * before building the activity, because the screen reads the ask flag and phone number from them.
 * It then waits for the description, so the assertions see loaded content.
 */
package com.talbenex.yasernaji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talbenex.yasernaji.utilities.StaticData;
import com.talbenex.yasernaji.views.ServiceDetailsActivity;
import com.talbenex.yasernaji.views.ZoomWvActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ServiceDetailsTest {
	private ServiceDetailsActivity a;

	private String text(int id) {
		return ((TextView) v(id)).getText().toString();
	}

	private <T extends View> T v(int id) {
		return (T) a.findViewById(id);
	}

	/**
	 * ask controls whether the ask-our-team button shows, and the phone stored here is the one the
	 * call dialog shows and dials. The empty title extra must be replaced by the service's title
	 * once the details load.
	 */
	private void open(boolean ask) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("settings_pref", 0).edit()
				.putBoolean("is_ask_visible", ask).putString("phone", "+96265550100").commit();
		a = Robolectric.buildActivity(ServiceDetailsActivity.class, new Intent().putExtra("id", 2L).putExtra("title", "")).setup().get();
		AppRunner.until(() -> text(R.id.proDetails_txt_detDesc).length() > 0);
	}

	@Test
	public void showsServiceZoomsCallsAndShares() throws Exception {
		// A fresh device key lets this test's call request be found among records left by other
		// tests.
		String key = AppRunner.newDevice();
		open(true);
		assertEquals("Our technicians replace screens and batteries of most phones within one hour.", text(R.id.proDetails_txt_detDesc));
		assertEquals("Phone repair", text(R.id.title_txt_title));

		v(R.id.view_detail_iv).performClick();
		Intent zoom = shadowOf(a).getNextStartedActivity();
		assertEquals(ZoomWvActivity.class.getName(), zoom.getComponent().getClassName());
		assertEquals("http://www.storeapp.example/img/red.png", zoom.getStringExtra(StaticData.IMAGEZOOM));

		v(R.id.serDetails_btn_call).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("+96265550100", shadowOf(d).getMessage().toString());
		// Confirming the dialog is what starts the call; the call request is recorded under this
		// device's key.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent call = AppRunner.forStart(a);
		assertEquals(Intent.ACTION_CALL + " tel:+96265550100", call.getAction() + " " + call.getDataString());
		JSONObject r = AppRunner.until(() -> FormsTest.rec("callrequests", "clientkey", key));
		// The record must carry type 4 and the service id 2.
		assertEquals("4 2", r.get("type") + " " + r.get("id"));

		v(R.id.serDetails_btn_share).performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is the service share link followed by the id, wrapped in a chooser
		// intent.
		assertEquals(StaticData.SHARE_LINK_SERVICE + 2, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void tabsSwapPanelsAndAskValidatesThenSends() throws Exception {
		open(true);
		View details = v(R.id.proDetails_lin_details), ask = v(R.id.proDetails_lin_askOurTeam);
		v(R.id.proDetails_btn_askOurTeam).performClick();
		// Joining the two visibilities checks both panels at once: the ask tab shows its panel and
		// hides the details, and the details tab reverses that.
		assertEquals(View.VISIBLE + " " + View.GONE, ask.getVisibility() + " " + details.getVisibility());
		v(R.id.proDetails_btn_details).performClick();
		assertEquals(View.GONE + " " + View.VISIBLE, ask.getVisibility() + " " + details.getVisibility());

		View send = v(R.id.proDetails_btn_send);
		String mail = "a" + System.nanoTime() + "@mail.example";
		// The ask form checks the question first, then whether an email is present, then the email
		// format, then the name; each click must fail on exactly that field.
		FormsTest.check(send, v(R.id.proDetails_et_question), "Please enter your question", "In an hour?");
		FormsTest.check(send, v(R.id.proDetails_et_email), "Please enter your email", "bad@");
		FormsTest.check(send, v(R.id.proDetails_et_email), "Please enter a valid email", mail);
		FormsTest.check(send, v(R.id.proDetails_et_name), "Please enter your name", "Nour");
		send.performClick();
		assertEquals("Nour", text(R.id.proDetails_et_name)); // kept until the service answers
		JSONObject r = AppRunner.until(() -> FormsTest.rec("askhelp", "email", mail));
		assertEquals("2 Nour In an hour?", r.get("serid") + " " + r.get("name") + " " + r.get("ques"));
		FormsTest.toast("Your question has been sent");
		// After the service answers and the toast shows, all three fields are cleared, whereas
		// right after send the name is still filled.
		assertEquals("", text(R.id.proDetails_et_question) + text(R.id.proDetails_et_email) + text(R.id.proDetails_et_name));
	}

	@Test
	public void sharesBeforeTheDetailsArrive() {
		// Only create runs here, so no details have loaded, yet sharing still builds the link from
		// the intent's id alone.
		a = Robolectric.buildActivity(ServiceDetailsActivity.class, new Intent().putExtra("id", 2L)).create().get();
		v(R.id.serDetails_btn_share).performClick();
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(StaticData.SHARE_LINK_SERVICE + 2, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void askHiddenBySettings() throws Exception {
		// With the flag off, the ask button is hidden entirely.
		open(false);
		assertEquals(View.GONE, v(R.id.proDetails_btn_askOurTeam).getVisibility());
	}
}
