package com.briririx;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Call log mode's data: the nine newest missed calls and unread inbox SMS, newest first, padded
 * to nine with "No Log Entry" rows.
 */
public class cl_MngrLog {

	public List<cl_LogInfo> CurrentLog = new ArrayList<cl_LogInfo>();
	private act_MainSmartScreen m_Helper;
	// Image of each CurrentLog row: the contact's photo, else the unknown person or blank image.
	private Bitmap[] m_Photos = new Bitmap[9];
	// All the missed calls and unread SMS, counted when the rows are read.
	private int m_nMissedCalls;
	private int m_nUnreadSMS;

	public cl_MngrLog(act_MainSmartScreen helper) {
		m_Helper = helper;

		m_nMissedCalls = AddRows(MissedCalls(), enum_MissedCallMessageConstants.MissedCall);
		m_nUnreadSMS = AddRows(UnreadSMS(), enum_MissedCallMessageConstants.Message);
		Collections.sort(CurrentLog, new Comparator<cl_LogInfo>(){public int compare(cl_LogInfo a, cl_LogInfo b){return b.LogDate.compareTo(a.LogDate);}});

		while (CurrentLog.size() > 9)
			CurrentLog.remove(9);
		for (int i = 0; i < CurrentLog.size(); i++)
			FindContact(i);

		while (CurrentLog.size() < 9) {
			cl_LogInfo blank = new cl_LogInfo();
			blank.ContactName = "No Log Entry";
			blank.ContactNumber = "";
			blank.MissedCallMessageInfo = enum_MissedCallMessageConstants.NoMissedCallMessage;
			CurrentLog.add(blank);
		}
		Bitmap blank = m_Helper.getImageByTheme("blankicon"), unknown = m_Helper.getImageByTheme("unknownperson");
		for (int i = 0; i < 9; i++)
			if (m_Photos[i] == null)
				m_Photos[i] = CurrentLog.get(i).MissedCallMessageInfo == enum_MissedCallMessageConstants.NoMissedCallMessage ? blank : unknown;
	}

	// Both queries give the number in column 0 and the date in column 1.
	private Cursor MissedCalls() {
		return m_Helper.runManagedQuery(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.NUMBER, CallLog.Calls.DATE },
				CallLog.Calls.TYPE + "=?", new String[] { "" + CallLog.Calls.MISSED_TYPE }, CallLog.Calls.DATE + " DESC");
	}

	private Cursor UnreadSMS() {
		return m_Helper.runManagedQuery(Uri.parse("content://sms/inbox"), new String[] { "address", "date" },
				"read=?", new String[] { "0" }, "date DESC");
	}

	// Adds the cursor's first nine rows; gives its count of rows.
	private int AddRows(Cursor c, enum_MissedCallMessageConstants type) {
		if (c == null)
			return 0;
		for (int n = 0; n < 9 && c.moveToNext(); n++) {
			cl_LogInfo log = new cl_LogInfo();
			log.ContactNumber = c.getString(0);
			log.LogDate = Calendar.getInstance();
			log.LogDate.setTimeInMillis(c.getLong(1));
			log.MissedCallMessageInfo = type;
			CurrentLog.add(log);
		}
		int n = c.getCount();
		c.close();
		return n;
	}

	// Name and photo of the contact having this row's number; the name is the number if none has it.
	private void FindContact(int i) {
		cl_LogInfo log = CurrentLog.get(i);
		log.ContactName = log.ContactNumber;
		try {
			Cursor c = m_Helper.runManagedQuery(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(log.ContactNumber)),
					new String[] { PhoneLookup._ID, PhoneLookup.DISPLAY_NAME }, null, null, null);
			if (c == null)
				return;
			if (c.moveToFirst()) {
				log.ContactName = c.getString(1);
				InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(m_Helper.getAppContentResolver(),
						ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, c.getLong(0)));
				if (input != null) {
					m_Photos[i] = BitmapFactory.decodeStream(input);
					input.close();
				}
				log.isImageAssigned = m_Photos[i] != null;
			}
			c.close();
		} catch (Exception e) {

		}
	}

	public Bitmap getContactIcon(View v, int index) {
		return m_Photos[index];
	}

	public int getNumberOfMissedcalls() {
		return m_nMissedCalls;
	}

	public int getNumberOfUnreadSMS() {
		return m_nUnreadSMS;
	}
}
