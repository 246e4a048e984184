/*
 * Robolectric tests of the background image picker. On start it asks for a cropped image the size
 * of the display, written to a file on external storage. On success it stores that path as the
 * enabled background and turns off the theme background, and the next lock screen draws it.
 * Cancelled picks and missing storage leave preferences empty, and the activity finishes in all
 * three cases.
 */
package com.briririx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Display;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSelectorTest
{
	act_ImageSelector s;
	Intent pick;

	/**
	 * Runs before each test: it mounts external storage and captures the pick intent the activity
	 * sends on start.
	 */
	@Before
	public void open()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		s = Robolectric.buildActivity(act_ImageSelector.class).setup().get();
		pick = shadowOf(s).getNextStartedActivityForResult().intent;
	}

	@Test
	public void croppedPickBecomesBackground() throws Exception
	{
		// The assertion below requires the intent's EXTRA_OUTPUT to be this file's URI.
		File f = new File(Environment.getExternalStorageDirectory(), "SpeedLauncher1");
		Display d = s.getWindowManager().getDefaultDisplay();
		// Aspect and output sizes both equal the display size in pixels. With return-data false,
		// the image comes back through the file rather than the result intent.
		String sSize = d.getWidth() + "x" + d.getHeight();
		assertEquals(Intent.ACTION_GET_CONTENT + " image/* true " + sSize + " " + sSize + " false " + Uri.fromFile(f),
				pick.getAction() + " " + pick.getType() + " " + pick.getStringExtra("crop") + " " + pick.getIntExtra("aspectX", 0) + "x" + pick.getIntExtra("aspectY", 0)
				+ " " + pick.getIntExtra("outputX", 0) + "x" + pick.getIntExtra("outputY", 0) + " " + pick.getBooleanExtra("return-data", true) + " "
				+ pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The picker crops a teal image into the file.
		Bitmap picked = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		picked.eraseColor(Color.rgb(0, 128, 128));
		try (FileOutputStream out = new FileOutputStream(f))
		{
			picked.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result intent carries only an unrelated extra, so the stored path can come from
		// nothing but the file.
		shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent("inline-data").putExtra("x", 1));
		assertEquals(f.toString(), cl_DataStorage.getBackgroundImage(s));
		assertTrue(cl_DataStorage.IsBackgroundImageEnabled(s));
		assertFalse(cl_DataStorage.CanUseThemeBackground(s));
		assertTrue(s.isFinishing());

		// The next lock screen draws it where the background shows, left of the dial.
		act_MainSmartScreen.DialView dial = LockScreenTest.open().m_Dial;
		// The dial is drawn into an off-screen bitmap of its own size so that pixels can be read,
		// which needs native graphics mode.
		Bitmap shot = Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888);
		dial.draw(new Canvas(shot));
		assertEquals(Color.rgb(0, 128, 128), shot.getPixel(1, dial.getHeight() / 2));
	}

	@Test
	public void cancelledPickStoresNothing()
	{
		shadowOf(s).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertTrue(s.isFinishing());
		// Empty default preferences show that nothing at all was stored, not just that the
		// background key is missing.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(s).getAll().isEmpty());
	}

	@Test
	public void withoutExternalStorageAPickStoresNothing()
	{
		// Storage is unmounted before the activity is built, so the pick it sends on start happens
		// without storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		act_ImageSelector u = Robolectric.buildActivity(act_ImageSelector.class).setup().get();
		shadowOf(u).receiveResult(shadowOf(u).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent("inline-data").putExtra("x", 1));
		assertTrue(u.isFinishing());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(u).getAll().isEmpty());
	}
}
