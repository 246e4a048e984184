/*
 * Robolectric tests of the log mode, which fills nine slots with missed calls and unread messages,
 * newest first, and pads the rest with placeholder rows. Fake providers are filled through Start
 * and the lock screen is opened. The handler's slot texts, counts, photos and swipe actions are
 * then checked, along with the case where no provider is registered.
 */
package com.briririx;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.CallLog;
import android.provider.ContactsContract;

import java.io.ByteArrayOutputStream;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallLogModeTest
{
	/**
	 * H is one hour in milliseconds. The row times asserted below are month/day hour:minute
	 * without zero padding. Months print from 1 although GregorianCalendar counts them from 0, and
	 * two hours before T shows as hour 7.
	 */
	static final long T = new GregorianCalendar(2024, 2, 7, 9, 5).getTimeInMillis(), H = 3600000;
	static final int MISSED = CallLog.Calls.MISSED_TYPE;

	/**
	 * Takes the log handler from the activity's handler map whatever mode is showing, so the log
	 * can be checked without switching modes.
	 */
	static cl_HandlerCallLogUIEvents handler(act_MainSmartScreen a)
	{
		return (cl_HandlerCallLogUIEvents) a.m_Handlers.get(serv_MainSmartScreen.LOG_MODE);
	}

	@Test
	public void logModeListsNewestAndSwipesCallOrMessage()
	{
		Start.registerProviders();
		Start.addContact(1, "Alice", false, "111");
		Start.addCall("222", T - 2 * H, MISSED);
		Start.addSms("333", T - H, false);
		Start.addCall("111", T, MISSED);
		act_MainSmartScreen a = Robolectric.buildActivity(act_MainSmartScreen.class).setup().get();
		LockScreenTest.pickMode(a, 2);
		cl_HandlerCallLogUIEvents h = (cl_HandlerCallLogUIEvents) a.getCurrentHandler();
		// Each row is name, number, time text and overlay image name. Alice's number resolves to
		// her name, unknown numbers repeat as the name, and slot 4 is a placeholder with empty
		// texts.
		String[] sRows = {"Alice 111 3/7 9:5 MissedCall", "333 333 3/7 8:5 Message", "222 222 3/7 7:5 MissedCall", "No Log Entry   NoMissedCallMessage"};
		for (int n = 1; n <= 4; n++)
			assertEquals(sRows[n - 1], h.getSelectedIndexFirstLine(n) + " " + h.getSelectedIndexSecondLine(n) + " " + h.getIndexText(n) + " " + h.getOverlayIndexImage(n));
		// There are two missed calls, from 111 and 222, and one unread SMS, from 333.
		assertEquals(2, h.getMissedCallCount());
		assertEquals(1, h.getUnreadMessagesCount());
		LockScreenTest.swipe(a, 1, true);
		assertEquals(Intent.ACTION_CALL + " tel:111", LockScreenTest.started(a));
		LockScreenTest.swipe(a, 2, false);
		assertEquals(Intent.ACTION_VIEW + " sms:333", LockScreenTest.started(a));
		// Slot 5 is padding, so the swipe shows a toast and starts nothing.
		LockScreenTest.swipe(a, 5, true);
		assertEquals("No Log exist for this location", ShadowToast.getTextOfLatestToast());
		assertNull(LockScreenTest.started(a));
	}

	@Test
	public void logKeepsNineNewestMissedOrUnreadWithPhotos()
	{
		Start.registerProviders();
		// These incoming, outgoing and read entries are newer than all the others, yet the
		// expected list leaves them out.
		Start.addCall("900", T + H, CallLog.Calls.INCOMING_TYPE);
		Start.addCall("901", T + H, CallLog.Calls.OUTGOING_TYPE);
		Start.addSms("902", T + H, true);
		// The seven missed calls are an hour apart, and each unread SMS is 1 ms older than the
		// call of its hour. They therefore interleave as 100, 200, 101, 201 and so on, and the
		// list stops at nine with 104.
		for (int i = 0; i < 7; i++)
			Start.addCall("10" + i, T - i * H, MISSED);
		for (int i = 0; i < 4; i++)
			Start.addSms("20" + i, T - i * H - 1, false);
		Start.addContact(6, "Sam", false, "101");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Pat, contact 5 with number 100, is written straight into the provider so that the
		// contact carries a 3x3 PNG photo in data15.
		ContentValues v = new ContentValues();
		v.put("_id", 5);
		v.put("display_name", "Pat");
		v.put("data15", png.toByteArray());
		ContentResolver r = Start.app().getContentResolver();
		r.insert(ContactsContract.Contacts.CONTENT_URI, v);
		v = new ContentValues();
		v.put("contact_id", 5);
		v.put("data1", "100");
		r.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);
		act_MainSmartScreen a = Robolectric.buildActivity(act_MainSmartScreen.class).setup().get();
		cl_HandlerCallLogUIEvents h = handler(a);
		cl_MngrLog m = h.CallManager;
		String sNumbers = "";
		for (cl_LogInfo l : m.CurrentLog)
			sNumbers += l.ContactNumber + " ";
		assertEquals("100 200 101 201 102 202 103 203 104 ", sNumbers);
		assertEquals(7, h.getMissedCallCount());
		assertEquals(4, h.getUnreadMessagesCount());
		// The newest row, number 100, is Pat's and has the photo; its icon is that 3-pixel bitmap.
		assertTrue(m.CurrentLog.get(0).isImageAssigned);
		assertEquals("", h.getIndexName(1));
		assertEquals(3, m.getContactIcon(null, 0).getWidth());
		// Row 3, number 101, is Sam, who has no photo, so its icon is the themed unknownperson
		// image.
		assertFalse(m.CurrentLog.get(2).isImageAssigned);
		assertEquals("Sam", h.getIndexName(3));
		assertTrue(m.getContactIcon(null, 2).sameAs(a.getImageByTheme("unknownperson")));
	}

	@Test
	public void noProviderGivesNinePaddingRowsAndNoCounts()
	{
		// No providers are registered here, so all nine rows are padding and both counts are zero.
		cl_HandlerCallLogUIEvents h = handler(Robolectric.buildActivity(act_MainSmartScreen.class).setup().get());
		assertEquals(9, h.CallManager.CurrentLog.size());
		for (cl_LogInfo l : h.CallManager.CurrentLog)
			assertEquals("No Log Entry", l.ContactName + l.ContactNumber);
		assertEquals(0, h.getMissedCallCount() + h.getUnreadMessagesCount());
	}
}
