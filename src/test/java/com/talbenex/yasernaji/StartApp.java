/*
 * Builds the splash from a launcher intent, follows its next intent into the main screen, and
 * records the home tab. It then opens the side menu and records it as well. Each record is the
 * window's visible text, printed depth-first, plus a PNG written under target. Native graphics
 * mode makes drawing the decor view produce real pixels in the saved file.
 */
package com.talbenex.yasernaji;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbenex.yasernaji.views.SplashAct;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command: launches the app as the launcher would, prints the main screen and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SplashAct splash = Robolectric.buildActivity(SplashAct.class, launch).setup().get();
		Intent next = AppRunner.forStart(splash);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Three seconds of idle time let loaded content settle before the first capture.
		AppRunner.idle(3000);
		System.out.println("== the home tab");
		shoot(main, "target/main-screen.png");
		main.findViewById(R.id.title_btn_menu).performClick();
		AppRunner.idle(500);
		System.out.println("== the side menu");
		shoot(main, "target/main-menu.png");
	}

	private static void shoot(MainActivity main, String file) throws Exception {
		View root = main.getWindow().getDecorView();
		print(root);
		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}

	/**
	 * Skips any view that is not VISIBLE together with its whole subtree, prints non-empty
	 * TextView text, and visits children in layout order.
	 */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
