/*
 * Robolectric tests for the dial's app mode, built on the LockScreenTest helpers. They cover
 * swipes on filled and empty slots, and the long-press quick bar's Launch, Edit and Delete
 * actions. They also check the pro-version advert shown once the trial has run out, and the
 * drawing of adaptive launcher icons. Native graphics mode lets bitmap pixels be read back.
 */
package com.briririx;

import static com.briririx.LockScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppModeTest
{
	// App slots: 1 Phone, 2 Browser, 3 to 9 empty.
	@Test
	public void slotsLaunchTheirAppsAndTheQuickBarLaunchesEditsAndDeletes()
	{
		act_MainSmartScreen s = open();
		// The later getCurrentHandler calls rely on this field alone to reach the app handler,
		// without tapping the mode bar.
		s.m_nCurrentMode = serv_MainSmartScreen.APP_MODE;
		swipe(s, 1, true);
		assertEquals("com.android.dialer", next(s).getComponent().getPackageName());
		// Slot 3 is empty, so nothing starts and a toast asks for an app instead.
		swipe(s, 3, false);
		assertNull(next(s));
		assertEquals("Select App for this location", ShadowToast.getTextOfLatestToast());

		ViewGroup bar = hold(s, 2);
		assertEquals("Launch Edit Delete", titles(bar));
		bar.getChildAt(0).performClick();
		assertEquals("com.android.browser", next(s).getComponent().getPackageName());
		hold(s, 2).getChildAt(1).performClick();
		IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
		// Joins class name, request code 4 and the stored pick index into one string. Slot 2
		// stores index 1, one less than the slot number.
		assertEquals(act_ListViewForSelectingApps.class.getName() + " 4 1", pick.intent.getComponent().getClassName() + " " + pick.requestCode + " " + s.m_nPickIndex);
		// Edit only opens the picker, so the slot keeps Browser until a result arrives.
		assertEquals("Browser", s.getCurrentHandler().getSelectedIndexFirstLine(2));
		hold(s, 2).getChildAt(2).performClick();
		assertEquals("No App Assigned", s.getCurrentHandler().getSelectedIndexFirstLine(2));
	}

	@Test
	public void afterTheTrialLaunchingAdvertisesTheProVersionInstead()
	{
		act_MainSmartScreen s = open();
		s.m_nCurrentMode = serv_MainSmartScreen.APP_MODE;
		// An install time 15 days and one second ago is past the trial boundary, so the swipe
		// launches nothing and the advert shows.
		setTime(s, System.currentTimeMillis() - 15 * DAY - 1000);
		swipe(s, 1, true);
		assertNull(next(s));
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertNotNull(ad.findViewById(R.id.buttonAdvertiseClose));
		ad.findViewById(R.id.BuyPro).performClick();
		// Buy Pro opens the market page for the package and closes the advert.
		assertEquals(Intent.ACTION_VIEW + " market://details?id=com.briririx", started(s));
		assertFalse(ad.isShowing());
	}

	// An adaptive launcher icon is no BitmapDrawable; the lock screen still builds and draws it in its slot.
	@Test
	public void adaptiveIconsShowInTheirSlots()
	{
		act_MainSmartScreen s = open();
		GradientDrawable foreground = new GradientDrawable();
		foreground.setColor(Color.MAGENTA);
		foreground.setSize(108, 108);
		// Both layers are magenta and the gradient is 108 pixels square, so whatever scaling or
		// masking is applied, the centre pixel stays magenta.
		shadowOf(s.getPackageManager()).setApplicationIcon("com.android.browser", new AdaptiveIconDrawable(new ColorDrawable(Color.MAGENTA), foreground));
		// UpdateUI runs after the icon is swapped, so the slots are rebuilt from the new drawable.
		s.UpdateUI();
		s.m_nCurrentMode = serv_MainSmartScreen.APP_MODE;
		// Slot 2 in app mode holds Browser, whose icon was replaced above.
		Bitmap icon = s.getCurrentHandler().getIndexImage(2);
		assertEquals(Color.MAGENTA, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
	}
}
