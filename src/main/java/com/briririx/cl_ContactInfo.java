package com.briririx;

import android.graphics.Bitmap;

import java.util.Calendar;

/*
 *    It holds the contact information, which is extracted from phone contacts. This object is used for transporting the data to other objects.
 */

public class cl_ContactInfo
{
	public int ContactDBId;
	public String ContactName;
	public String ContactLastName;
	public Bitmap ContactImage;
	public String Contact_PhonebookID;
	public String ContactPrimaryNumber;
	public int ContactDBSortOrder;
	public Calendar LogDate;
	
	public boolean bContactImageAssigned = false;
	/**
	 * "Blank" is the placeholder for name, phonebook ID and number; the last name defaults to
	 * empty.
	 */
	public cl_ContactInfo()
	{
		ContactName = "Blank";
		ContactLastName = "";
		Contact_PhonebookID = "Blank";
		ContactPrimaryNumber = "Blank";
	}
	/**
	 * p_ContactLookUpKey is accepted but not stored. ContactImage, LogDate and
	 * bContactImageAssigned keep their defaults.
	 */
	public cl_ContactInfo(int p_ContactDBId, String p_ContactName, String p_ContactLastName, String p_ContactPrimaryNumber, int p_SortOrder,String p_ContactLookUpKey,String p_ContactPhonebookID)
	{
		ContactDBId = p_ContactDBId;
		ContactName = p_ContactName;
		ContactLastName = p_ContactLastName;
		ContactDBSortOrder = p_SortOrder;
		Contact_PhonebookID = p_ContactPhonebookID;
		ContactPrimaryNumber = p_ContactPrimaryNumber;
	}
}
