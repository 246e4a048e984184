/*
 * Robolectric tests of the default call mode, where the dial mixes contact slots and app slots.
 * Swipes call, message or launch, and the long-press quick bar offers actions that depend on the
 * slot type. Edit asks through a dialog whether to pick a contact or an app, and Delete blanks a
 * contact slot back to the add-user image.
 */
package com.briririx;

import static com.briririx.LockScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallModeTest
{
	// Slot 1 holds starred Alice, slot 5 the Phone app (the first default app after four contact slots).
	@Test
	public void contactSlotsCallOrMessageAppSlotsLaunchAndTheQuickBarEditsAndDeletes() throws Exception
	{
		act_MainSmartScreen s = open();
		// Clockwise on a contact slot calls; counter-clockwise opens an SMS view.
		swipe(s, 1, true);
		assertEquals(Intent.ACTION_CALL + " tel:+111", started(s));
		swipe(s, 1, false);
		assertEquals(Intent.ACTION_VIEW + " sms:+111", started(s));
		swipe(s, 5, false);
		assertEquals("com.android.dialer", next(s).getComponent().getPackageName());

		ViewGroup bar = hold(s, 1);
		assertEquals("Call Message Edit Delete", titles(bar));
		bar.getChildAt(1).performClick();
		assertEquals(Intent.ACTION_VIEW + " sms:+111", started(s));
		bar = hold(s, 5);
		assertEquals("Launch Edit Delete", titles(bar));
		bar.getChildAt(0).performClick();
		assertEquals("com.android.dialer", next(s).getComponent().getPackageName());

		// The third row on contact slot 2 is Edit. The dialog's first item opens the contacts
		// picker with request code 3 and pick index 1.
		hold(s, 2).getChildAt(2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK + " " + ContactsContract.Contacts.CONTENT_URI + " 3 1", pick.intent.getAction() + " " + pick.intent.getData() + " " + pick.requestCode + " " + s.m_nPickIndex);
		// On the app slot, Edit is the second row, and the dialog's second item opens the app list
		// with request code 4.
		hold(s, 5).getChildAt(1).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		pick = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(act_ListViewForSelectingApps.class.getName() + " 4 4", pick.intent.getComponent().getClassName() + " " + pick.requestCode + " " + s.m_nPickIndex);

		// Before the delete, slot 1 shows Alice's image, not the add-user icon.
		assertFalse(s.getImageByTheme("adduser").sameAs(s.getCurrentHandler().getIndexImage(1)));
		hold(s, 1).getChildAt(3).performClick();
		// Delete resets the stored entry with ID 0, which belongs to slot 1, to Blank.
		assertEquals("Blank", slot(s, "Contact_list", "ID", 0).getString("ContactPhonebookID"));
		assertTrue(s.getImageByTheme("adduser").sameAs(s.getCurrentHandler().getIndexImage(1)));
		assertEquals("", s.getCurrentHandler().getSelectedIndexSecondLine(1));
	}

	// A manager that has read the slots then replaces slot 2 with an app: its next swipe launches the app.
	@Test
	public void aSlotReplacedWithAnAppLaunchesIt()
	{
		act_MainSmartScreen s = open();
		cl_MngrContact m = new cl_MngrContact(s, s, s);
		assertTrue(m.IsContact(s, 1));
		// Both this call and the launch below use the zero-based index 1, the second slot, which
		// held a blank contact until now.
		assertTrue(m.ReplaceAppWithID(s, 1, new cl_AppInfo(1, "Browser", "com.android.browser", "", 1)));
		m.LaunchClockwiseAction(s, 1);
		assertEquals("com.android.browser", next(s).getComponent().getPackageName());
	}
}
