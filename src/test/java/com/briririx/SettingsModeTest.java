/*
 * Robolectric tests of act_MainSmartScreen, each starting from a freshly set-up activity that
 * LockScreenTest.pickMode(a, 3) has put in one mode. One test checks that five toggle slots show
 * the image and action text that match the device setting they read, and that a swipe in either
 * direction flips that setting. The other checks which screens three slots open, that slot 9 shows
 * a dialog, and that slot 8's image follows the stored lock-screen flag.
 */
package com.briririx;

import static org.junit.Assert.*;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsModeTest
{
	act_MainSmartScreen a;

	@Before
	public void settingsMode()
	{
		a = Robolectric.buildActivity(act_MainSmartScreen.class).setup().get();
		LockScreenTest.pickMode(a, 3);
	}

	@Test
	public void slotsShowStateAndSwipesToggleIt()
	{
		WifiManager w = (WifiManager) a.getSystemService(Context.WIFI_SERVICE);
		AudioManager m = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		// on[i] reads the setting behind nSlots[i]; the fourth is true in both the silent and
		// vibrate ringer modes, the fifth only in vibrate.
		BooleanSupplier[] on = {w::isWifiEnabled, BluetoothAdapter.getDefaultAdapter()::isEnabled,
				() -> Settings.System.getInt(a.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1,
				() -> m.getRingerMode() != AudioManager.RINGER_MODE_NORMAL, () -> m.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE};
		// Per slot: image and action text when on, then when off.
		String[] s = {"wifi", "Disable Wi-Fi", "wifioff", "Enable Wi-Fi", "bluetoothon", "Disable Bluetooth", "ic_volume_bluetooth_in_call", "Enable Bluetooth",
				"rotateon", "Disable Auto Rotation", "rotateoff", "Enable Auto Rotation", "ic_lock_ringer_off", "Sound On", "ic_lock_ringer_on", "Sound Off",
				"ic_vibrate", "Disable Vibration", "ic_vibrate_off", "Enable Vibration"};
		int[] nSlots = {1, 2, 4, 5, 6};
		for (int i = 0; i < 5; i++)
			for (boolean bClockwise : new boolean[] {true, false})
			{
				// This is read before every swipe, so the counterclockwise pass expects the
				// reverse of the state the clockwise pass left.
				boolean b = on[i].getAsBoolean();
				// Each slot owns two pairs in s, so 4 * i picks the slot and +2 picks its off
				// pair; with rotation off (i = 2), j = 10 gives "rotateoff" and "Enable Auto
				// Rotation".
				int j = 4 * i + (b ? 0 : 2);
				ifAdapter_HandlerAllUIEvents h = a.getCurrentHandler();
				assertTrue(s[j], h.getIndexImage(nSlots[i]).sameAs(a.getImageByTheme(s[j])));
				assertEquals(s[j + 1], h.getActionText(nSlots[i], 1));
				LockScreenTest.swipe(a, nSlots[i], bClockwise);
				// Both directions must flip the setting; the failure message is the action text
				// that was shown.
				assertNotEquals(s[j + 1], b, on[i].getAsBoolean());
			}
	}

	@Test
	public void slotsOpenScreensAndShowLockScreenState()
	{
		String[] sOpened = {Settings.ACTION_LOCATION_SOURCE_SETTINGS, Settings.ACTION_SETTINGS, act_Settings.class.getName()};
		int[] nSlots = {3, 7, 8};
		for (int i = 0; i < 3; i++)
		{
			LockScreenTest.swipe(a, nSlots[i], true);
			android.content.Intent o = LockScreenTest.next(a);
			// Slots 3 and 7 are matched by intent action, slot 8 by the component class name of
			// act_Settings.
			assertEquals(sOpened[i], i < 2 ? o.getAction() : o.getComponent().getClassName());
		}
		LockScreenTest.swipe(a, 9, false);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.buttonAboutUsClose));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(a.getCurrentHandler().getIndexImage(8).sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.icon)));
		cl_DataStorage.SetBooleanProperty(a, CProperties.KEY_LOCKSCREEN_ENABLED, false);
		a.UpdateUI();
		assertTrue(a.getCurrentHandler().getIndexImage(8).sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.iconoff)));
	}
}
