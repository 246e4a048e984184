/*
 * Robolectric tests of first-run slot setup in Contact_list. Starred contacts fill up to four
 * contact slots and blanks pad the rest. The six app slots then hold Phone, Browser and four
 * blanks.
 */
package com.briririx;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactSetupTest
{
	/**
	 * Expected text of app slots with IDs 4 to 9: Phone and Browser from the installed apps, then
	 * four Blank entries.
	 */
	static final String APPS = "App Phone com.android.dialer -,App Browser com.android.browser -" + ",App Blank Blank -".repeat(4);

	// Contacts 1..nContacts (all starred but 2), a few apps, then the lock screen's first run; gives the ten slots by ID.
	static String firstRun(int nContacts) throws Exception
	{
		Start.registerProviders();
		for (int i = 1; i <= nContacts; i++)
			Start.addContact(i, "C" + i, i != 2, "55" + i);
		for (String s : new String[] {"com.android.browser", "org.example.notes", "com.android.dialer", "com.android.contacts"})
			Start.installApp(s, s.endsWith("dialer") ? "Phone" : s.endsWith("browser") ? "Browser" : "Other", Color.RED);
		act_MainSmartScreen a = Robolectric.buildActivity(act_MainSmartScreen.class).setup().get();
		JSONArray j = cl_DataStorage.getDataObjects(a, CProperties.KEY_CONTACT_LIST);
		assertEquals(10, j.length());
		// Each slot is written at the index given by its ID, so the joined text follows IDs rather
		// than storage order.
		String[] sSlots = new String[10];
		for (int i = 0; i < 10; i++)
		{
			JSONObject o = j.getJSONObject(i);
			// Contact slots give name, number and phonebook ID. App slots fall back to app name
			// and package, and show "-" for the missing ID.
			sSlots[o.getInt("ID")] = o.getString("type") + " " + o.optString("ContactName", o.optString("AppName")) + " "
					+ o.optString("ContactPhoneNumber", o.optString("PackageName")) + " " + o.optString("ContactPhonebookID", "-");
		}
		return String.join(",", sSlots);
	}

	@Test
	public void firstRunTakesStarredContactsPaddedThenMainApps() throws Exception
	{
		assertEquals("Contact C1 551 1,Contact C3 553 3" + ",Contact Blank Blank Blank".repeat(2) + "," + APPS, firstRun(3));
	}

	@Test
	public void atMostFourStarredContacts() throws Exception
	{
		// Of six contacts, five are starred (all but 2), but only the first four starred ones, 1,
		// 3, 4 and 5, take slots, so 6 is left out.
		assertEquals("Contact C1 551 1,Contact C3 553 3,Contact C4 554 4,Contact C5 555 5," + APPS, firstRun(6));
	}
}
