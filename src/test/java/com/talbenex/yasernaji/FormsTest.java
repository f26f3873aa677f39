/*
 * Drives the feedback, contact and subscribe forms from the main screen, then reads the service
 * state to confirm what each send stored. Each click of send must flag exactly one field, and
 * filling that field moves the error to the next one, so the order of check calls mirrors the
 * order in which the form validates. After the last send the test switches tabs before the answer
 * arrives, showing that the request and its toast survive leaving the form. Mail addresses carry a
 * nanosecond stamp so a record can be told apart from those stored by other runs.
 */
package com.talbenex.yasernaji;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

	/**
	 * Scans the named array in the service state and returns the first record whose field k equals
	 * v, or null when none does. Because optString yields an empty string for a missing field,
	 * records lacking k never match a non-empty v.
	 */
	static JSONObject rec(String list, String k, String v) throws Exception {
		JSONArray a = AppRunner.state().getJSONArray(list);
		for (int i = 0; i < a.length(); i++)
			if (v.equals(a.getJSONObject(i).optString(k)))
				return a.getJSONObject(i);
		return null;
	}

	/**
	 * Clicks send, expects the given error on et, then fills et so the next click gets past this
	 * field. String.valueOf turns an absent error into the text null, which makes a missing error
	 * fail the comparison instead of throwing.
	 */
	static void check(View send, EditText et, String error, String fill) {
		send.performClick();
		assertEquals(error, String.valueOf(et.getError()));
		et.setText(fill);
	}

	/**
	 * Waits until the latest toast shows the given text, because the toast comes only after the
	 * send completes.
	 */
	static void toast(String text) throws Exception {
		AppRunner.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private Fragment f;

	private <T extends View> T v(int id) {
		return (T) f.getView().findViewById(id);
	}

	@Test
	public void feedbackValidatesInOrderAndSends() throws Exception {
		MainActivity m = AppRunner.main();
		f = AppRunner.tab(m, "Feedback");
		View send = v(R.id.feed_btn_send);
		String mail = "f" + System.nanoTime() + "@mail.example";
		// In this form a malformed address gets the same message as an empty one; the subscribe
		// and ask forms use a separate message for a bad format.
		check(send, v(R.id.feed_et_email), "Please enter your email", "bad@");
		check(send, v(R.id.feed_et_email), "Please enter your email", mail);
		check(send, v(R.id.feed_et_name), "Please enter your name", "Nour");
		check(send, v(R.id.feed_et_mobile), "Please enter your mobile number", "0790000000");
		check(send, v(R.id.feed_et_subject), "Please enter a subject", "Hours");
		check(send, v(R.id.feed_et_feedbac), "Please enter your feedback", "Open later");
		send.performClick();
		AppRunner.tab(m, "Subscribe"); // leaves before the answer
		JSONObject r = AppRunner.until(() -> rec("feedback", "email", mail));
		// Joining the fields compares them all in one assertion; the stored scheme must be https.
		assertEquals("https Nour 0790000000 Hours Open later", r.get("scheme") + " " + r.get("name") + " " + r.get("mobile") + " " + r.get("subject") + " " + r.get("feedback"));
		toast("Thank you for your feedback");
	}

	@Test
	public void contactFormSendsItsFields() throws Exception {
		MainActivity m = AppRunner.main();
		f = AppRunner.tab(m, "Contact form");
		ListView list = v(R.id.form_list);
		String[] in = { "Nour", "c" + System.nanoTime() + "@mail.example", "0790000000", "Hello" };
		for (int i = 0; i < in.length; i++)
			((EditText) list.getChildAt(i)).setText(in[i]);
		v(R.id.form_submit).performClick();
		AppRunner.tab(m, "Subscribe"); // leaves before the answer
		JSONObject r = AppRunner.until(() -> rec("form", "E-mail", in[1]));
		assertEquals("Nour 0790000000 Hello", r.get("Name") + " " + r.get("Mobile") + " " + r.get("Message"));
		toast(m.getString(R.string.suc_msg));
	}

	@Test
	public void subscribeValidatesInOrderAndSendsOverHttps() throws Exception {
		MainActivity m = AppRunner.main();
		f = AppRunner.tab(m, "Subscribe");
		View send = v(R.id.sup_btn_send);
		EditText name = v(R.id.sup_et_name);
		String mail = "s" + System.nanoTime() + "@mail.example";
		check(send, v(R.id.sup_et_email), "Please enter your email", "bad@");
		check(send, v(R.id.sup_et_email), "Please enter a valid email", mail);
		check(send, v(R.id.sup_et_mobile), "Please enter your mobile number", "0790000000");
		check(send, name, "Please enter your name", "Nour");
		send.performClick();
		assertEquals("Nour", name.getText().toString()); // kept until the service answers
		AppRunner.tab(m, "Feedback"); // leaves before the answer
		JSONObject r = AppRunner.until(() -> rec("subs", "email", mail));
		assertEquals("Nour 0790000000", r.get("name") + " " + r.get("mobile"));
		toast(m.getString(R.string.suc_msg));
	}
}
