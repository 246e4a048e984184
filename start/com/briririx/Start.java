/*
 * Static helpers seed data for Robolectric runs. The add methods insert through the application's
 * content resolver, so registerProviders must come first, and installApp registers packages with
 * the shadow package manager. start() seeds a fixed phone, then walks the boot chain by hand:
 * idling the main looper delivers each broadcast, and any service or activity a broadcast asks for
 * is only recorded. The next started intent is therefore taken from the shadow application and
 * built with Robolectric. save renders the activity's window to a PNG.
 */
package com.briririx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;

import com.briririx.stubs.PhoneProviders;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: plays the phone's part under Robolectric. It fills the stand-in providers, installs a
 * few launcher apps, boots (BOOT_COMPLETED through the manifest's receiver), runs the service it
 * started, turns the screen off and shows the lock screen the service opened. It saves
 * target/lockscreen.png, prints each mode's text and the nine slots' first lines, and saves a
 * picture of each mode (target/lockscreen-call.png, -apps, -log, -settings).
 * Its static methods load the phone's data for the tests too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	/**
	 * One hour in milliseconds; calls and SMS are dated in whole hours before now.
	 */
	static final long HOUR = 3600000L;

	static Application app()
	{
		return RuntimeEnvironment.getApplication();
	}

	public static void registerProviders()
	{
		// The three authorities, split at ';', all resolve to one provider instance and so to one
		// database.
		Robolectric.setupContentProvider(PhoneProviders.class, "com.android.contacts;call_log;sms");
	}

	/**
	 * Inserts a contact row with _id nId and a phone row that ties sNumber to it; reusing an nId
	 * makes the contact insert fail without an exception, while the phone row is still added.
	 */
	public static void addContact(int nId, String sName, boolean bStarred, String sNumber)
	{
		ContentValues contact = new ContentValues();
		contact.put("_id", nId);
		contact.put("display_name", sName);
		contact.put("starred", bStarred ? 1 : 0);
		app().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
		ContentValues phone = new ContentValues();
		phone.put("contact_id", nId);
		phone.put("data1", sNumber);
		app().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
	}

	public static void addCall(String sNumber, long lDate, int nType)
	{
		ContentValues call = new ContentValues();
		call.put("number", sNumber);
		call.put("date", lDate);
		call.put("type", nType);
		// Every call is inserted as new.
		call.put("new", 1);
		app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
	}

	public static void addSms(String sNumber, long lDate, boolean bRead)
	{
		ContentValues sms = new ContentValues();
		sms.put("address", sNumber);
		sms.put("body", "Call me back");
		sms.put("date", lDate);
		sms.put("read", bRead ? 1 : 0);
		app().getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
	}

	// Installs a package with one launcher activity, its label and a solid icon.
	public static void installApp(String sPackage, String sLabel, int nColor)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = sPackage;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = sPackage;
		info.applicationInfo.nonLocalizedLabel = sLabel;
		shadowOf(app().getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(sPackage, sPackage + ".Main");
		// The label and process are set on the ActivityInfo that the shadow keeps for main.
		ActivityInfo activity = shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
		activity.nonLocalizedLabel = sLabel;
		activity.processName = sPackage;
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		// MAIN with LAUNCHER makes main appear in launcher-intent queries.
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, launcher);
		Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		icon.eraseColor(nColor);
		shadowOf(app().getPackageManager()).setApplicationIcon(sPackage, new BitmapDrawable(app().getResources(), icon));
	}

	@Test
	public void start() throws Exception
	{
		// One now is used for all entries: missed calls 1 and 3 hours ago, an incoming call 4
		// hours ago, and unread SMS 2 and 5 hours ago; +15550999 and +15550777 belong to no
		// contact.
		long now = System.currentTimeMillis();
		registerProviders();
		addContact(1, "Alice Moreau", true, "+15550101");
		addContact(2, "Bruno Silva", true, "+15550102");
		addContact(3, "Chen Wei", false, "+15550103");
		addCall("+15550103", now - HOUR, CallLog.Calls.MISSED_TYPE);
		addCall("+15550999", now - 3 * HOUR, CallLog.Calls.MISSED_TYPE);
		addCall("+15550102", now - 4 * HOUR, CallLog.Calls.INCOMING_TYPE);
		addSms("+15550101", now - 2 * HOUR, false);
		addSms("+15550777", now - 5 * HOUR, false);
		installApp("com.android.dialer", "Phone", Color.GREEN);
		installApp("com.android.browser", "Browser", Color.RED);
		installApp("org.example.notes", "Notes", Color.BLUE);
		// The broadcast is sticky, so a receiver registered later still gets 76 of 100, a 76%
		// level.
		app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100));

		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// The boot receiver's startService is only recorded, so the service is built and started
		// here with flags 0 and start id 1.
		Intent service = shadowOf(app()).getNextStartedService();
		System.out.println("BOOT_COMPLETED started " + service.getComponent().getShortClassName());
		Robolectric.buildService(serv_MainSmartScreen.class, service).create().startCommand(0, 1);
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		// The screen-off receiver's activity start is recorded in the same way, and the activity
		// is built from that intent.
		Intent lockScreen = shadowOf(app()).getNextStartedActivity();
		System.out.println("SCREEN_OFF started " + lockScreen.getComponent().getShortClassName());
		act_MainSmartScreen screen = Robolectric.buildActivity(act_MainSmartScreen.class, lockScreen).setup().get();

		save(screen, "target/lockscreen.png");
		String[] sModeFiles = {"call", "apps", "log", "settings"};
		// sModeFiles is indexed with i, so it needs an entry for each mode.
		for (int i = 0; i < act_MainSmartScreen.MODES.length; i++)
		{
			int nMode = act_MainSmartScreen.MODES[i];
			ifAdapter_HandlerAllUIEvents handler = screen.m_Handlers.get(nMode);
			System.out.println("== " + handler.GetModeText());
			for (int nSlot = 1; nSlot <= 9; nSlot++)
				System.out.println("  slot " + nSlot + ": " + handler.getSelectedIndexFirstLine(nSlot) + "  " + handler.getIndexText(nSlot));
			// The current mode is set on the field directly before each picture is taken.
			screen.m_nCurrentMode = nMode;
			save(screen, "target/lockscreen-" + sModeFiles[i] + ".png");
		}
	}

	static void save(act_MainSmartScreen screen, String sFile) throws Exception
	{
		View decor = screen.getWindow().getDecorView();
		// Uses the decor view's laid-out size; a zero width or height makes createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		// The target directory must exist, or the stream fails to open.
		try (FileOutputStream out = new FileOutputStream(sFile))
		{
			// PNG is lossless, so the quality value of 100 is ignored.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + sFile + " (" + shot.getWidth() + "x" + shot.getHeight() + ")");
	}
}
