package com.valrevia.easytaxi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mapapi.MapView;
import com.valrevia.easytaxi.activity.EasyTaxiActivity;
import com.valrevia.easytaxi.activity.EntranceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start command (see README): the stand-ins run on this machine, EntranceActivity is
 * launched as the launcher does, and what each screen shows is printed; the main screen is saved
 * as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		AppRun.startServices();
		AppRun.grantPermissions();
		Activity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
		System.out.println("[start] " + AppRun.text(entrance, R.id.progress_text));
		AppRun.locate(AppRun.LAT_E6, AppRun.LON_E6);
		Activity main = AppRun.next(entrance, 30000);
		assertTrue("the main screen opens", main instanceof EasyTaxiActivity);
		System.out.println("[main] hint: " + AppRun.text(main, R.id.hintText));
		AppRun.locate(AppRun.LAT_E6, AppRun.LON_E6);
		AppRun.waitFor(() -> AppConfig.aroundCarCount > 0
				&& AppRun.text(main, R.id.hintText).contains("福中三路"), 20000);
		System.out.println("[main] title: " + AppRun.text(main, R.id.title));
		System.out.println("[main] hint: " + AppRun.text(main, R.id.hintText));
		View root = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[main] screenshot: " + png.getAbsolutePath());
	}
}
