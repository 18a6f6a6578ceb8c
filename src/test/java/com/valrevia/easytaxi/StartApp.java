/*
 * Runs the app once and prints what it shows, with no assertions. ShadowLog writes to standard
 * output, AppRun prints each step, and the phone comes from the system property "phone", so
 * leaving that property out starts logged out. After the main screen is up, it waits up to 10 s
 * for taxis nearby, then draws the window's decor view into a bitmap and writes it out as a PNG.
 */
package com.valrevia.easytaxi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valrevia.easytaxi.activity.EasyTaxiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start command (see README): the stand-ins run on this machine, EntranceActivity is
 * launched as the launcher does, the app's log and what each screen shows are printed, and the
 * main screen is saved as target/main-screen.png. Not one of the tests: surefire's names leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		AppRun.verbose = true;
		EasyTaxiActivity main = AppRun.startToMain(System.getProperty("phone"));
		AppRun.waitFor(() -> AppConfig.aroundCarCount > 0, 10000);
		AppRun.show("main", "taxis around: " + AppConfig.aroundCarCount);
		View root = main.getWindow().getDecorView();
		// With native graphics mode, the real drawing code renders into this bitmap, sized to the
		// decor view as it was laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		// The target directory must already exist, or FileOutputStream throws; try-with-resources
		// closes the stream either way.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[main] screenshot: " + png.getAbsolutePath());
	}
}
