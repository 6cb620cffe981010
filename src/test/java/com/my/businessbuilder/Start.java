/*
 * Launches the app the way a device does and reports its first screen: it resolves the manifest's
 * launcher activity through the package manager, starts it, then plays through each activity it
 * opens on top, waiting for each one to close itself. The first screen that stays open becomes the
 * one reported, and the activity variable always holds that screen. The visible texts are printed
 * depth-first and the window is drawn into a PNG, which works because native graphics mode draws
 * real pixels.
 */
package com.my.businessbuilder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Starts the app as a device does: the manifest's launcher activity, found through the package
 * manager, with the storage permission allowed. It prints what the screen shows and saves a
 * picture of it as target/start.png. Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Granting storage access up front keeps permission checks during launch from stopping at
		// a prompt.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
		if (found.isEmpty()) {
			throw new AssertionError("The manifest declares no launcher activity");
		}
		// When several activities match, the first one returned is used.
		String name = found.get(0).activityInfo.name;
		launcher.setClassName(app.getPackageName(), name);
		launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Passing the launcher intent lets the activity see it through getIntent, as on a device.
		ActivityController<? extends Activity> home = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup();
		Activity activity = home.get();
		// idleFor moves the paused looper's clock forward two seconds and runs the delayed tasks
		// that fall due in that time.
		idle(Duration.ofSeconds(2));
		System.out.println("Launcher: " + name);

		// What the screen opens on top of itself (the splash) runs too, until it closes itself.
		Intent next;
		// Only launches made by the current screen are followed; when a top screen closes itself,
		// the next launch of that same screen is checked.
		while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity top = Robolectric.buildActivity(cls, next).setup().get();
			long until = System.currentTimeMillis() + 5000;
			// Waits up to five seconds of real time, running due main-thread tasks every 50 ms, so
			// work finishing on other threads can close the screen.
			while (!top.isFinishing() && System.currentTimeMillis() < until) {
				Thread.sleep(50);
				idle(Duration.ZERO);
			}
			System.out.println("Opened on top: " + cls.getSimpleName() + (top.isFinishing() ? " (closed itself)" : " (still open)"));
			if (!top.isFinishing()) {
				activity = top;
				break;
			}
		}
		idle(Duration.ofSeconds(2));

		System.out.println("Title: " + activity.getTitle());
		View decor = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(decor, texts);
		System.out.print(texts);

		// The bitmap takes the decor's laid-out size, set by the 360 by 640 dp qualifier at xhdpi,
		// which is twice the dp values in pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved: " + png.getAbsolutePath());
	}

	private static void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/** The texts of the views that are on the screen (not those of a closed drawer). */
	private static void collect(View view, StringBuilder texts) {
		// A view that is not shown or is clipped fully off screen is skipped along with its whole
		// subtree.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		// Empty texts are skipped, and texts are appended depth-first, in child order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
