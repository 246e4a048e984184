/*
 * Robolectric test of the app picker screen. Two apps are installed and
 * serv_MainSmartScreen.initialize is called with the application. The list activity is then
 * checked to show labels and icons, to narrow its rows as keys are typed, and to return the tapped
 * app's package and label as its result before finishing.
 */
package com.briririx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppListTest
{
	/**
	 * Builds every adapter row anew and reads its title view. The result therefore follows the
	 * adapter's current, possibly filtered, contents rather than what is laid out on screen.
	 */
	List<String> labels(ListView list)
	{
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
		return out;
	}

	@Test
	public void listsFiltersAndReturnsTheClickedApp() throws Exception
	{
		Start.installApp("com.android.browser", "Browser", Color.RED);
		Start.installApp("org.example.notes", "Notes", Color.BLUE);
		serv_MainSmartScreen.initialize(RuntimeEnvironment.getApplication());
		act_ListViewForSelectingApps screen = Robolectric.buildActivity(act_ListViewForSelectingApps.class).setup().get();
		ListView list = screen.getListView();
		List<String> all = labels(list);
		assertTrue(all.contains("Browser"));
		View row = list.getAdapter().getView(all.indexOf("Notes"), null, list);
		assertNotNull(((ImageView) row.findViewById(R.id.img)).getDrawable());

		// Typing filters the list; a click then returns the filtered row's app.
		list.requestFocus();
		// The virtual keyboard map turns "note" into key down and up events. Sending them to the
		// focused list is what the test relies on to filter it by typed text.
		for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("note".toCharArray()))
			list.dispatchKeyEvent(e);
		// Filtering ends asynchronously, so the loop sleeps and drains the main looper until the
		// row count falls. It gives up after 200 rounds of 10 ms, about two seconds.
		for (int i = 0; i < 200 && list.getCount() == all.size(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(List.of("Notes"), labels(list));
		// After filtering, row 0 is Notes, the only row left.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("org.example.notes", result.getStringExtra("SelectedPackageName"));
		assertEquals("Notes", result.getStringExtra("SelectedAppName"));
		assertTrue(screen.isFinishing());
	}
}
