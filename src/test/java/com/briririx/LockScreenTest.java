/*
 * Shared helpers and Robolectric tests for the main lock screen; the other test classes import
 * these helpers statically. open sets up fake contacts and apps and runs the first start. touch,
 * tap, pickMode, swipe and hold synthesise gestures on the dial from its slot and centre
 * coordinates. next, started, slot and setTime read what the screen started or stored, or set the
 * install time. The tests cover first-run setup and dialogs, theme lookup, the trial period,
 * contact picking, pick results and the rating prompt.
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
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenTest
{
	/**
	 * Long, so that multiples such as 40 * DAY, about 3.46e9, do not overflow int.
	 */
	static final long DAY = 24 * 3600000L;

	// The phone: Alice starred, Bob not; Phone and Browser installed. Then the first run.
	static act_MainSmartScreen open()
	{
		Start.registerProviders();
		Start.addContact(1, "Alice", true, "+111");
		Start.addContact(2, "Bob", false, "+222");
		Start.installApp("com.android.dialer", "Phone", Color.GREEN);
		Start.installApp("com.android.browser", "Browser", Color.RED);
		// setup() drives the activity through create, start and resume, so first-run setup and its
		// dialogs happen here.
		return Robolectric.buildActivity(act_MainSmartScreen.class).setup().get();
	}

	static void touch(act_MainSmartScreen s, int nAction, float x, float y)
	{
		// Events go straight to the dial's onTouchEvent, skipping view dispatch, with down time,
		// event time and meta state all 0.
		s.m_Dial.onTouchEvent(MotionEvent.obtain(0, 0, nAction, x, y, 0));
	}

	static void tap(act_MainSmartScreen s, float x, float y)
	{
		touch(s, MotionEvent.ACTION_DOWN, x, y);
		// Down and up at one point with no time between them count as a tap, not a hold.
		touch(s, MotionEvent.ACTION_UP, x, y);
	}

	// Taps the i-th icon of the mode bar.
	static void pickMode(act_MainSmartScreen s, int i)
	{
		// The mode bar is the bottom strip, split into four equal cells. x is the centre of cell i
		// and y two pixels above the bottom edge; for i = 1 on a 400-pixel-wide dial, x = 1.5 *
		// 100 = 150.
		tap(s, (i + 0.5f) * s.m_Dial.getWidth() / 4, s.m_Dial.getHeight() - 2);
	}

	// Turns 20 degrees around the centre from slot n, then lifts.
	static void swipe(act_MainSmartScreen s, int n, boolean bClockwise)
	{
		act_MainSmartScreen.DialView d = s.m_Dial;
		// Slots sit 40 degrees apart starting from -90, which is straight up since screen y grows
		// downward. The target is 20 degrees past the slot's own angle: for n = 8, -90 + 280 =
		// 190, so clockwise gives 210.
		double a = Math.toRadians(-90 + (n - 1) * 40 + (bClockwise ? 20 : -20));
		// The radius comes from the slot's actual position, so the move stays on the slot's
		// circle.
		float r = (float) Math.hypot(d.SlotX(n) - d.CentreX(), d.SlotY(n) - d.CentreY());
		float x = d.CentreX() + r * (float) Math.cos(a), y = d.CentreY() + r * (float) Math.sin(a);
		// Down lands on the slot itself. One move then jumps 20 degrees along the circle before
		// the lift.
		touch(s, MotionEvent.ACTION_DOWN, d.SlotX(n), d.SlotY(n));
		touch(s, MotionEvent.ACTION_MOVE, x, y);
		touch(s, MotionEvent.ACTION_UP, x, y);
	}

	// Holds slot n past the long press timeout; gives the quick action bar's rows.
	static ViewGroup hold(act_MainSmartScreen s, int n)
	{
		touch(s, MotionEvent.ACTION_DOWN, s.m_Dial.SlotX(n), s.m_Dial.SlotY(n));
		// Advancing the main looper past the long-press timeout lets delayed long-press work run
		// while the finger is still down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
		touch(s, MotionEvent.ACTION_UP, s.m_Dial.SlotX(n), s.m_Dial.SlotY(n));
		// The quick action bar is a PopupWindow. The latest one the application showed is taken,
		// and it must still be showing.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		return (ViewGroup) p.getContentView().findViewById(R.id.tracks);
	}

	static String titles(ViewGroup rows)
	{
		String s = "";
		// Joins each row's title with spaces, giving for example "Launch Edit Delete" after
		// trimming.
		for (int i = 0; i < rows.getChildCount(); i++)
			s += ((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText() + " ";
		return s.trim();
	}

	static Intent next(Activity a)
	{
		return shadowOf(a).getNextStartedActivity();
	}

	// The next started activity's action and data.
	static String started(Activity a)
	{
		Intent i = next(a);
		// Gives null when nothing started, so callers can assert that nothing launched.
		return i == null ? null : i.getAction() + " " + i.getData();
	}

	/**
	 * Reads the stored JSON list and requires all ten entries. It returns the first entry whose
	 * sIdKey field equals nId, and fails the test if none does.
	 */
	static JSONObject slot(Activity a, String sList, String sIdKey, int nId) throws Exception
	{
		JSONArray list = cl_DataStorage.getDataObjects(a, sList);
		assertEquals(10, list.length());
		for (int i = 0; i < list.length(); i++)
			if (list.getJSONObject(i).getInt(sIdKey) == nId)
				return list.getJSONObject(i);
		throw new AssertionError(sList + " has no " + nId);
	}

	static void setTime(Activity a, long lMillis)
	{
		cl_DataStorage.setStringProperty(a, CProperties.KEY_INSTALLATION_TIME, "" + lMillis);
	}

	@Test
	public void firstRunSetupThenDialDrawsUnlocksAndChangesMode() throws Exception
	{
		act_MainSmartScreen s = open();
		long lInstalled = Long.parseLong(cl_DataStorage.getStringProperty(s, CProperties.KEY_INSTALLATION_TIME, ""));
		// An install time within a minute of now shows that this first run wrote it.
		assertTrue(Math.abs(System.currentTimeMillis() - lInstalled) < 60000);
		// Contact_list holds contact IDs 0 to 3 and app IDs 4 to 9. App_list keeps its own ten
		// entries with AppID counted from 0.
		JSONObject c = slot(s, "Contact_list", "ID", 0);
		assertEquals("Contact Alice +111 1", c.getString("type") + " " + c.getString("ContactName") + " " + c.getString("ContactPhoneNumber") + " " + c.getString("ContactPhonebookID"));
		assertEquals("Blank", slot(s, "Contact_list", "ID", 3).getString("ContactPhonebookID"));
		assertEquals("com.android.dialer", slot(s, "Contact_list", "ID", 4).getString("PackageName"));
		assertEquals("com.android.browser", slot(s, "Contact_list", "ID", 5).getString("PackageName"));
		assertEquals("Blank", slot(s, "Contact_list", "ID", 6).getString("PackageName"));
		assertEquals("com.android.dialer", slot(s, "App_list", "AppID", 0).getString("PackageName"));
		assertEquals("com.android.browser", slot(s, "App_list", "AppID", 1).getString("PackageName"));
		assertEquals("Blank", slot(s, "App_list", "AppID", 2).getString("PackageName"));
		// Two dialogs are shown: the first-run notice and then the enable prompt, which is shown
		// last.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertNotNull(ShadowDialog.getShownDialogs().get(0).findViewById(R.id.buttonFirstRunClose));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Would you like to set BririRix as your Lock Screen?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// A second start with a stored time keeps that time and shows no new dialog, so the count
		// stays at two.
		setTime(s, 123);
		act_MainSmartScreen again = Robolectric.buildActivity(act_MainSmartScreen.class).setup().get();
		assertEquals("123", cl_DataStorage.getStringProperty(again, CProperties.KEY_INSTALLATION_TIME, ""));
		assertEquals(2, ShadowDialog.getShownDialogs().size());

		act_MainSmartScreen.DialView d = s.m_Dial;
		// Mode icons 0 to 3 select MODES[i], and the dial is drawn in each mode.
		for (int i = 0; i < 4; i++)
		{
			pickMode(s, i);
			assertEquals(act_MainSmartScreen.MODES[i], s.m_nCurrentMode);
			d.draw(new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
		}
		// Level 15 at scale 100 reaches the screen once the looper runs, and is kept as 15.
		Start.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(15, s.m_nBatteryLevel);
		assertFalse(s.isFinishing());
		// A tap on the centre unlocks, which finishes the activity.
		tap(s, d.CentreX(), d.CentreY());
		assertTrue(s.isFinishing());
	}

	@Test
	public void themeResourcesFallBackToUnprefixedNames()
	{
		act_MainSmartScreen s = open();
		// Each case is a theme with its expected drawable and colour IDs. theme5 has prefixed
		// versions of both, theme1 has neither and falls back to the unprefixed names, and theme7
		// has only the prefixed colour. batterytextcolor resolves to the unprefixed colour in all
		// three.
		String[][] cases = { { "theme5", "" + R.drawable.theme5_adduser, "" + R.color.theme5_timecolor },
				{ "theme1", "" + R.drawable.adduser, "" + R.color.timecolor },
				{ "theme7", "" + R.drawable.adduser, "" + R.color.theme7_timecolor } };
		for (String[] t : cases)
		{
			cl_DataStorage.setStringProperty(s, CProperties.KEY_LOCKSCREEN_THEME, t[0]);
			assertEquals(t[0], t[1], "" + s.getDrawableIDByTheme("adduser"));
			assertEquals(t[0], t[2], "" + s.getColorIDByTheme("timecolor"));
			assertEquals(R.color.batterytextcolor, s.getColorIDByTheme("batterytextcolor"));
		}
	}

	@Test
	public void trialEndsFifteenDaysAfterInstallOrWhenTheTimeIsUnknown()
	{
		act_MainSmartScreen s = open();
		long now = System.currentTimeMillis();
		// A minute short of 15 days is still inside the trial, while exactly 15 days is blocked,
		// so the limit is inclusive.
		setTime(s, now - 15 * DAY + 60000);
		assertFalse(s.IsFeatureBlocked());
		setTime(s, now - 15 * DAY);
		assertTrue(s.IsFeatureBlocked());
		setTime(s, now - 40 * DAY);
		assertTrue(s.IsFeatureBlocked());
		// An unparsable install time, or a missing one, counts as blocked.
		cl_DataStorage.setStringProperty(s, CProperties.KEY_INSTALLATION_TIME, "soon");
		assertTrue(s.IsFeatureBlocked());
		android.preference.PreferenceManager.getDefaultSharedPreferences(s).edit().remove(CProperties.KEY_INSTALLATION_TIME).commit();
		assertTrue(s.IsFeatureBlocked());
	}

	@Test
	public void tapPicksAContactForTheSlotAndSwipeDirectionChoosesCallOrMessage() throws Exception
	{
		act_MainSmartScreen s = open();
		// Slot 8 sits across the +-180 degree line; a tap there asks for a contact.
		tap(s, s.m_Dial.SlotX(8), s.m_Dial.SlotY(8));
		Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picker returns contact 2, Bob, and the entry with ID 7, one below the slot number,
		// is filled.
		shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/2")));
		JSONObject c = slot(s, "Contact_list", "ID", 7);
		assertEquals("Contact Bob +222 2", c.getString("type") + " " + c.getString("ContactName") + " " + c.getString("ContactPhoneNumber") + " " + c.getString("ContactPhonebookID"));
		// Counter-clockwise messages and clockwise calls even at slot 8, where the target angles
		// lie on both sides of 180.
		swipe(s, 8, false);
		assertEquals(Intent.ACTION_VIEW + " sms:+222", started(s));
		swipe(s, 8, true);
		assertEquals(Intent.ACTION_CALL + " tel:+222", started(s));
	}

	@Test
	public void pickResultsFillTheAskingSlotUnlessCancelled() throws Exception
	{
		act_MainSmartScreen s = open();
		// Index 2 is the zero-based ID of app slot 3, as the two checks below show.
		s.LaunchAppList(new cl_MngrApp(s, s), 2);
		Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
		assertEquals(act_ListViewForSelectingApps.class.getName(), pick.getComponent().getClassName());
		shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("SelectedPackageName", "com.android.browser").putExtra("SelectedAppName", "Browser"));
		assertEquals("Browser", s.m_Handlers.get(serv_MainSmartScreen.APP_MODE).getSelectedIndexFirstLine(3));
		assertEquals("com.android.browser", slot(s, "App_list", "AppID", 2).getString("PackageName"));

		// Snapshots taken so the test can show that cancelled results change nothing, even when
		// their intents carry data.
		String sApps = cl_DataStorage.getStringProperty(s, "App_list", ""), sContacts = cl_DataStorage.getStringProperty(s, "Contact_list", "");
		s.LaunchAppList(new cl_MngrApp(s, s), 3);
		pick = shadowOf(s).getNextStartedActivityForResult().intent;
		shadowOf(s).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().putExtra("SelectedPackageName", "com.android.dialer"));
		s.LaunchContactList(new Intent(Intent.ACTION_PICK), new cl_MngrContact(s, s, s), 1);
		pick = shadowOf(s).getNextStartedActivityForResult().intent;
		shadowOf(s).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/2")));
		assertEquals(sApps, cl_DataStorage.getStringProperty(s, "App_list", ""));
		assertEquals(sContacts, cl_DataStorage.getStringProperty(s, "Contact_list", ""));
	}

	@Test
	public void everyTenthUnlockAsksForARatingUntilRated()
	{
		act_MainSmartScreen s = open();
		// The rated flag is set before the 21st unlock, so over thirty unlocks the prompt appears
		// at unlocks 10 and 20 only.
		for (int i = 1; i <= 30; i++)
		{
			if (i == 21)
				cl_DataStorage.SetBooleanProperty(s, CProperties.USER_RATED_US, true);
			tap(s, s.m_Dial.CentreX(), s.m_Dial.CentreY());
			Intent n = next(s);
			assertEquals("unlock " + i, i % 10 == 0 && i <= 20, n != null && n.getComponent().getClassName().equals(act_RateUs.class.getName()));
		}
		// The unlock counter keeps counting after rating, while the prompt counter stops at two.
		assertEquals(30, cl_DataStorage.getIntProperty(s, CProperties.RATEUSCOUNTER, 0));
		assertEquals(2, cl_DataStorage.getIntProperty(s, CProperties.RATEUSDIALOGCOUNTER, 0));
	}
}
