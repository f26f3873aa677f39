/*
 * Static loading indicator: three circles of radius height/4, with centres 3r apart around the
 * middle. For example, a height of 40 gives r 10, centres 30 apart and a gap of 10 between dots.
 */
package com.talbenex.yasernaji.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Loading indicator: three dots. */
public class DotsProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DotsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF37474F);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = getHeight() / 4f;
		for (int i = -1; i < 2; i++)
			canvas.drawCircle(getWidth() / 2f + i * 3 * r, getHeight() / 2f, r, paint);
	}
}
