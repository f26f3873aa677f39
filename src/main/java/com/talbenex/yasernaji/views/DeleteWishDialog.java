/*
 * Confirmation dialog for removing one product from the wish list. Both buttons share onClick, and
 * only the positive one sends the removal request for productId under this device's key. A
 * non-null answer makes the owning WishListActivity reload through work().
 */
package com.talbenex.yasernaji.views;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.utilities.StaticData;

import org.json.JSONObject;

/** Asks before removing a product from the wish list, then reloads the list. */
public class DeleteWishDialog extends AlertDialog implements DialogInterface.OnClickListener {
	WishListActivity act;
	long productId;

	public DeleteWishDialog(WishListActivity act, long productId) {
		super(act);
		this.act = act;
		this.productId = productId;
		setMessage(act.getString(R.string.wish_remove_q));
		setButton(BUTTON_POSITIVE, act.getString(R.string.wish_yes), this);
		setButton(BUTTON_NEGATIVE, act.getString(R.string.wish_no), this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The negative button does nothing here. AlertDialog buttons close the dialog on either
		// choice.
		if (which != BUTTON_POSITIVE)
			return;
		new AQuery(act).ajax("http://www.shopservice.example/shop/services?action=removewish&stid="
				+ StaticData.STORE_NUMBER + "&clientkey=" + StaticData.getDeviceKey(act) + "&proid=" + productId,
				JSONObject.class, new AjaxCallback<JSONObject>() {
					@Override
					public void callback(String url, JSONObject object, AjaxStatus status) {
						// A failed request gives null, so the list is not reloaded and the item
						// stays shown.
						if (object != null)
							act.work();
					}
				});
	}
}
