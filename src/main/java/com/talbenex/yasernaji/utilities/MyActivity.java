/*
 * Base for the app's screens. It hides the window title and creates an AQuery for the activity.
 * Any layout set through setContentView is wrapped inside activity_base, whose title bar shows the
 * title, a wish-list button and the wish count. btnWish and txtWish stay null until a subclass
 * calls setContentView with a layout id.
 */
package com.talbenex.yasernaji.utilities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.views.DotsProgressBar;
import com.talbenex.yasernaji.views.WishListActivity;

/** Base screen: puts its layout under a title bar with the title, the wish-list button and count. */
public class MyActivity extends FragmentActivity {
	public AQuery aq;
	public DotsProgressBar bar;
	public Button btnWish;
	public TextView txtWish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		aq = new AQuery(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The subclass layout goes inside base_content, so a layout passed here never replaces the
		// title bar.
		super.setContentView(R.layout.activity_base);
		getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content));
		txtWish = (TextView) findViewById(R.id.title_txt_wish);
		btnWish = (Button) findViewById(R.id.title_btn_wish);
		btnWish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyActivity.this, WishListActivity.class));
			}
		});
		// The wish count in txtWish is fetched again every time a layout is set.
		StaticData.getWishCount(this, txtWish);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		TextView t = (TextView) findViewById(R.id.title_txt_title);
		// A title change can arrive before setContentView has added the title bar, when the view
		// is still missing.
		if (t != null)
			t.setText(title);
	}
}
