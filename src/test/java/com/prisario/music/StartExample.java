/*
 * Follows the first intent WelcomeActivity starts to whatever screen it names and builds that
 * activity. It then walks the view tree, printing visible text, and renders the decor view to a
 * PNG. Nothing is asserted; the output is meant for reading.
 */
package com.prisario.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.WelcomeActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric is the device. A few songs go into its media library, the launcher starts
 * WelcomeActivity, and what the next screen shows is printed and drawn to target/main-screen.png.
 * Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		TestSupport.addSongs("Morning", "Noon", "Night");
		Intent launch = TestSupport.context().getPackageManager().getLaunchIntentForPackage(TestSupport.context().getPackageName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		// The next screen's class is read from the intent rather than fixed, so the example
		// follows whatever WelcomeActivity chooses.
		Intent next = shadowOf(welcome).getNextStartedActivity();
		Class screen = Class.forName(next.getComponent().getClassName());
		View view = ((Activity) Robolectric.buildActivity(screen, next).setup().get()).getWindow().getDecorView();
		System.out.println("The launcher started WelcomeActivity, which opened " + screen.getSimpleName() + ":");
		print(view);
		// The bitmap takes the decor view's laid-out size; createBitmap throws if the width or
		// height is 0.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The target folder must already exist. The quality argument of 100 has no effect for PNG,
		// which is lossless.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/main-screen.png"));
	}

	/**
	 * Depth-first: a TextView that is shown prints its text, then each child of a ViewGroup is
	 * visited in order. For views that are not groups, the loop condition skips the children.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
