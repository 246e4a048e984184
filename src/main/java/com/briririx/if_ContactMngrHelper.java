/*
 * Declares what a contact manager needs from the screen that hosts it: contact reads through a
 * content resolver or a managed query, call and message starts, themed and per-slot images, and a
 * contact picker opened for one slot index.
 */
package com.briririx;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

// What the contact manager needs from the screen that hosts it.
public interface if_ContactMngrHelper
{
	public ContentResolver getAppContentResolver();
	public void LaunchCall(cl_ContactInfo ContactToCall);
	public void OpenMessage(String sNumber);
	public Bitmap getImageByTheme(String sImageName);
	public Bitmap getUserImageByThemeAndIndex(int nIndex);
	public Cursor runManagedQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);
	public void LaunchContactList(Intent intent, if_ContactManagerForReplaceContact contactManager, int nIndex);
}
