/*
 * Backs the contact form. Each label in R.array.form_fields becomes one EditText row with the
 * label as its hint. Typed text is kept in values by position, so it survives row recycling.
 * getValues pairs each label with its text in label order.
 */
package com.talbenex.yasernaji.adapters;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.talbenex.yasernaji.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The contact form: one EditText per label of R.array.form_fields, keeping what is typed. */
public class FormAdapter extends RowAdapter<String> {
	private String[] values;

	public FormAdapter(Activity act) {
		super(act, new ArrayList<String>(Arrays.asList(act.getResources().getStringArray(R.array.form_fields))), R.layout.row_form);
		// One slot per label, filled with "" so that an untouched field reads as empty rather than
		// null.
		values = new String[list.size()];
		Arrays.fill(values, "");
	}

	@Override
	protected void bind(View v, String label, int position) {
		final EditText et = (EditText) v;
		// A view with no tag is new, so the watcher is added only once. The tag, reset on every
		// bind, then tells that watcher which slot to write when the view is reused for another
		// position.
		if (et.getTag() == null)
			et.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					values[(Integer) et.getTag()] = s.toString();
				}
			});
		et.setTag(position);
		et.setHint(label);
		// setText is skipped when the text already matches, since setting it would fire the
		// watcher again with the same value.
		if (!et.getText().toString().equals(values[position]))
			et.setText(values[position]);
	}

	/**
	 * LinkedHashMap keeps the form's label order; two identical labels would collapse into one
	 * key, with the later value kept.
	 */
	public Map<String, String> getValues() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < values.length; i++)
			map.put(list.get(i), values[i]);
		return map;
	}
}
