/*
 * Keeps a ten-slot grid of contact and app shortcuts as JSON objects in one array, stored through
 * cl_DataStorage under CProperties.KEY_CONTACT_LIST and told apart by their "type" and "ID" keys.
 * RunSetup seeds the slots: starred phonebook contacts or blank contacts fill IDs 0 to 3, then
 * installed default apps or blank apps fill up to ID 9. Reads go through the cached m_jArray,
 * which every writer except the static ReplaceContact resets to null so the next read reloads from
 * storage. The rotation actions and getContactIconByContactIndex check each slot's type and then
 * call, message or launch an app, or build its icon. The replace flows open a picker through the
 * helpers, passing this object as the replace interface it implements.
 */
package com.briririx;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class cl_MngrContact  implements if_ContactManagerForReplaceContact, if_AppManagerForReplaceApp {

	/**
	 * Taken from the contact helper in the constructor and used only to open phonebook contact
	 * photos.
	 */
	private ContentResolver m_AppContentResolver;
	private if_ContactMngrHelper m_ContactMngrHelper;
	/**
	 * Passed to each cl_MngrApp built here, and used to open the app picker.
	 */
	private if_AppMngrHelper m_appMgrHelper;
	/**
	 * Cached copy of the stored "Contact_list", read by selectContactId, selectAppInfo and
	 * IsContact. AddNewContact, AddNewApp, ReplaceApp, DeleteContactById and ReplaceContactWithID
	 * reset it to null so the next read reloads from storage.
	 */
	private JSONArray m_jArray;
	
	public cl_MngrContact(Context context, if_ContactMngrHelper p_ContactMngrHelper, if_AppMngrHelper p_appMgrHelper)
	{
			
		this.m_ContactMngrHelper = p_ContactMngrHelper;
		// The resolver comes from p_ContactMngrHelper, so the helper must be non-null when this
		// object is built.
		this.m_AppContentResolver = this.m_ContactMngrHelper.getAppContentResolver();
		this.m_appMgrHelper = p_appMgrHelper;
		m_jArray = null;
	}

	/**
	 * Does not remove the entry. It overwrites every entry with this ID with "Blank" fields and
	 * keeps the ID, so the slot still exists. Its phonebook ID "Blank" is what
	 * getContactIconByContactIndex takes as an empty slot.
	 */
	public boolean DeleteContactById(Context context, int ContactIndexID) {
		boolean bReturnValue = false;
		try {

			
			cl_ContactInfo ContactToDelete = new cl_ContactInfo();
			ContactToDelete.ContactDBId = ContactIndexID;
			ContactToDelete.Contact_PhonebookID = "Blank";
			ContactToDelete.ContactDBSortOrder = ContactIndexID;
			ContactToDelete.ContactName = "Blank";
			ContactToDelete.ContactPrimaryNumber = "Blank";

			// ReplaceContact is static and cannot clear the cache itself, so the reset below is
			// needed.
			bReturnValue = this.ReplaceContact(context,ContactIndexID, ContactToDelete);
			
			//Invalidate the m_jArray value
			m_jArray = null;
		} catch (Exception ex) {

		}

		return bReturnValue;
	}

	/**
	 * Appends a new entry without checking for one with the same ID. Readers take the first match
	 * in array order, so an existing slot should be changed through ReplaceContact. Returns true
	 * only if building and storing the object threw nothing.
	 */
	public boolean AddNewContact(Context context, cl_ContactInfo p_contactToAdd) {
		boolean bReturnValue = false;
		try {

			JSONObject jsonObjApp = new JSONObject();

			// These exact key names are read back by selectContactId and ReplaceContact. A
			// contact's sort key is "SortOrder", while an app's is "AppDBSortOrder".
			jsonObjApp.put("type", "Contact");
			jsonObjApp.put("ID", p_contactToAdd.ContactDBId);
			jsonObjApp.put("ContactLookUpKey", "Blank");
			jsonObjApp.put("ContactPhonebookID", p_contactToAdd.Contact_PhonebookID);
			jsonObjApp.put("SortOrder", p_contactToAdd.ContactDBSortOrder);
			jsonObjApp.put("ContactName", p_contactToAdd.ContactName);
			jsonObjApp.put("ContactPhoneNumber", p_contactToAdd.ContactPrimaryNumber);
			ApplicationDebug.LogInfo("Adding " + p_contactToAdd.ContactName);

			cl_DataStorage.addDataObjToStorage(context, jsonObjApp,
					CProperties.KEY_CONTACT_LIST,
					9);
			
			//Invalidate the m_jArray value
			m_jArray = null;

			bReturnValue = true;
		} catch (Exception e) {

		}
		return bReturnValue;
	}
	/**
	 * Appends an app entry under the same storage key as contacts. It keeps the same first-match
	 * rule for duplicate IDs and the same true-only-on-no-exception result as AddNewContact.
	 */
	public boolean AddNewApp(Context context, cl_AppInfo p_appToAdd) {
		boolean bReturnValue = false;
		try {
			
			ApplicationDebug.LogInfo("cl_MngrContact: AddNewApp: Updated");
			JSONObject jsonObjApp = new JSONObject();

			jsonObjApp.put("ID", p_appToAdd.AppDBId);
			jsonObjApp.put("type", "App");
			jsonObjApp.put("AppName", p_appToAdd.AppName);
			jsonObjApp.put("PackageName", p_appToAdd.AppPackageName);
			jsonObjApp.put("AppClassName", p_appToAdd.AppClassName);
			jsonObjApp.put("AppDBSortOrder", p_appToAdd.AppDBSortOrder);
			
			ApplicationDebug.LogInfo("Adding app: " + p_appToAdd.AppName);

			cl_DataStorage.addDataObjToStorage(context, jsonObjApp,
					CProperties.KEY_CONTACT_LIST,
					9);

			//Invalidate the m_jArray value
			m_jArray = null;
			
			bReturnValue = true;
		} catch (Exception e) {

		}

		return bReturnValue;
	}
		
	/**
	 * Loads the stored array fresh, rewrites in place every entry whose "ID" equals oldContactID,
	 * then saves the whole array back as a string. The loop does not stop at the first match, and
	 * it ignores "type", so an app entry with that ID becomes a Contact and its app keys stay in
	 * the object. Returns false if nothing is stored or on any exception.
	 */
	public static boolean ReplaceContact(Context context, int oldContactID, cl_ContactInfo newContact) {
		JSONArray jArray;
		JSONObject jObj;
		try {

			jArray = cl_DataStorage.getDataObjects(context,
					CProperties.KEY_CONTACT_LIST);

			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					jObj = jArray.getJSONObject(i);

					if (jObj != null) {
						if (jObj.getInt("ID") == oldContactID) {

							jObj.put("type", "Contact");
							// The ID is set from newContact, so a caller can move the entry to a
							// different slot ID here.
							jObj.put("ID", newContact.ContactDBId);
							jObj.put("ContactLookUpKey", "Blank");
							jObj.put("ContactPhonebookID",newContact.Contact_PhonebookID);
							jObj.put("SortOrder", newContact.ContactDBSortOrder);
							jObj.put("ContactName", newContact.ContactName);
							jObj.put("ContactPhoneNumber", newContact.ContactPrimaryNumber);

						}
					}
				}
			} else
				return false;

			// Saved even when no entry matched, so the result is true whether or not anything
			// changed.
			cl_DataStorage.setStringProperty(context,CProperties.KEY_CONTACT_LIST, jArray.toString());
			return true;

		} catch (Exception ex) {
		}
		return false;

	}
	
	/**
	 * Works like ReplaceContact, but marks matches as "App" and writes only the app keys. The
	 * entry's "ID" is left as it was.
	 */
	public boolean ReplaceApp(Context context, int AppID, cl_AppInfo NewApp) {
		
		boolean bReturnValue = false;
		JSONArray jArray;
		JSONObject jObj;
		try {
			
			ApplicationDebug.LogInfo("cl_MngrContact: ReplaceApp: ");

			jArray = cl_DataStorage.getDataObjects(context,
					CProperties.KEY_CONTACT_LIST);

			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					jObj = jArray.getJSONObject(i);

					if (jObj != null) {
						if (jObj.getInt("ID") == AppID) {
							

							jObj.put("type", "App");
							ApplicationDebug.LogInfo("cl_MngrContact: ReplaceApp: Updated");
							jObj.put("AppName", NewApp.AppName);
							jObj.put("PackageName", NewApp.AppPackageName);
							jObj.put("AppClassName", NewApp.AppClassName);
							jObj.put("AppDBSortOrder", NewApp.AppDBSortOrder);

						}
					}
				}
			} else
				return false;

			cl_DataStorage.setStringProperty(context,CProperties.KEY_CONTACT_LIST, jArray.toString());
			//Invalidate the m_jArray value
			m_jArray = null;
			
			bReturnValue = true;

		} catch (Exception ex) {
		}
		return bReturnValue;
	}
	
	/**
	 * Contact slots are IDs 0 to 3, and apps take the rest up to ID 9. For example, with two
	 * starred contacts, IDs 0 and 1 get those contacts, 2 and 3 get blank contacts, and apps start
	 * at ID 4. If three of the listed default packages are installed, they take 4 to 6 and blank
	 * apps fill 7 to 9.
	 */
	public boolean RunSetup(Context context, boolean isFirstRun) {
		int contactIndex = 0;
		cl_ContactInfo contactToAdd;

		List<cl_ContactInfo> lstFavoriteContacts = this.GetFavoritesContacts();

		// Stops at four even when more contacts are starred, because only slots 0 to 3 are for
		// contacts.
		for (contactIndex = 0; contactIndex < lstFavoriteContacts.size()
				&& contactIndex < 4; contactIndex++) {
			String ContactPhonebookID = lstFavoriteContacts.get(contactIndex).Contact_PhonebookID;

			contactToAdd = new cl_ContactInfo(contactIndex, lstFavoriteContacts
					.get(contactIndex).ContactName, "", lstFavoriteContacts
					.get(contactIndex).ContactPrimaryNumber, contactIndex, "",
					ContactPhonebookID);
			this.AddNewContact(context, contactToAdd);
		}

		if (contactIndex < 4) {
			for (; contactIndex < 4; contactIndex++) {
				cl_ContactInfo blankContactToAdd = new cl_ContactInfo(
						contactIndex, "Blank", "Blank", "Blank", contactIndex,
						"Blank", "Blank");
				this.AddNewContact(context, blankContactToAdd);
			}
		}

		// add the installed default applications after the contacts
		try {

			List<cl_AppInfo> defaultAppList = new ArrayList<cl_AppInfo>();

			// App IDs continue from where the contact loop stopped, which is always 4 at this
			// point.
			int appIndex = contactIndex;
			int defaultAppIndex = 0;

			cl_AppInfo thisAppToAdd = null;

			String[] allDefinedDefaultApps = context.getResources()
					.getStringArray(R.array.app_package_name_main);
			Intent thisIntent = new Intent("android.intent.action.MAIN", null);
			thisIntent.addCategory("android.intent.category.LAUNCHER");
			List<ResolveInfo> lstIntent = null;
			ResolveInfo info;

			// appIndex must stay less than 10, the number of app/contact slots
			while (appIndex < 10 && defaultAppIndex < allDefinedDefaultApps.length) {
				try {

					thisAppToAdd = new cl_AppInfo();
					thisAppToAdd.AppPackageName = allDefinedDefaultApps[defaultAppIndex];

					// check if the application exists
					if ((this.isAppInstalled(thisAppToAdd.AppPackageName))) {

						// collect application details
						thisIntent.setPackage(thisAppToAdd.AppPackageName);
						// Asks for launcher activities in this package only, because the intent's
						// package was set just above. If none exist, get(0) throws, and the catch
						// below skips the package.
						lstIntent = serv_MainSmartScreen.pm.queryIntentActivities(
								thisIntent, 0);
						info = lstIntent.get(0);
						thisAppToAdd.AppName = info.loadLabel(
								serv_MainSmartScreen.pm).toString();
						thisAppToAdd.AppDBId = appIndex;
						thisAppToAdd.AppDBSortOrder = appIndex;

						// This is the application's class name from ApplicationInfo, not the name
						// of the launcher activity.
						if (info.activityInfo.applicationInfo.className != null)
							thisAppToAdd.AppClassName = info.activityInfo.applicationInfo.className;
						else
							thisAppToAdd.AppClassName = "";

						ApplicationDebug.LogInfo("AppClassname: "
								+ info.activityInfo.applicationInfo.className);

						// add the application to list

						defaultAppList.add(thisAppToAdd);

						this.AddNewApp(context, thisAppToAdd);

						defaultAppIndex++;
						appIndex++;
					}

					else {
						defaultAppIndex++;
						continue;
					}
				} catch (Exception ex) {
					// Advancing here is what lets the loop end when a package keeps failing.
					defaultAppIndex++;
					continue;
				}
			}

			// fill the remaining slots with blank apps
			for (; appIndex < 10; appIndex++) {

				thisAppToAdd = new cl_AppInfo();
				thisAppToAdd.AppDBId = appIndex;
				thisAppToAdd.AppName = "Blank";
				thisAppToAdd.AppDBSortOrder = appIndex;
				thisAppToAdd.AppClassName = "Blank";
				thisAppToAdd.AppPackageName = "Blank";

				defaultAppList.add(thisAppToAdd);
				this.AddNewApp(context, thisAppToAdd);
			}
			return true;
		} catch (Exception ex) {

		}
		return false;
	}

	/**
	 * Relies on getPackageInfo throwing NameNotFoundException for an absent package. Other
	 * exceptions are not caught here and reach RunSetup's per-app catch.
	 */
	private boolean isAppInstalled(String uri) {
		boolean app_installed = false;
		try {

			serv_MainSmartScreen.pm.getPackageInfo(uri,
					PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}

		return app_installed;
	}

	public boolean LaunchCall(cl_ContactInfo ContactToCall) {
		m_ContactMngrHelper.LaunchCall(ContactToCall);

		return true;
	}
	
	/**
	 * Looks up the slot and hands the result to the helper, which is called even when
	 * selectContactId found nothing.
	 */
	public boolean LaunchCall(Context context,int ContactIndex){
		
		cl_ContactInfo ContactToCall = selectContactId(context, ContactIndex);
		
		m_ContactMngrHelper.LaunchCall(ContactToCall);
		
		return true;
	}

	/**
	 * Returns a new object for the first entry whose ID matches and whose type is "Contact",
	 * ignoring case. Returns null if there is no such entry, nothing is stored, or reading a field
	 * throws. It reads from m_jArray, which is loaded on first use and kept until a writer resets
	 * it.
	 */
	public cl_ContactInfo selectContactId(Context context, int contactIndex) {
		cl_ContactInfo selectedContact = new cl_ContactInfo();
		JSONObject jObj;
		boolean ContactFound = false;
		try {
		if(m_jArray == null){			
			m_jArray = cl_DataStorage.getDataObjects(context, CProperties.KEY_CONTACT_LIST);
			
			if(m_jArray == null)
				return null;
		}

			for (int i = 0; i < m_jArray.length(); i++) {
				jObj = m_jArray.getJSONObject(i);

				if (jObj != null) {
					int nID = jObj.getInt("ID");
					String sType = jObj.getString("type");
					
					if ((nID == contactIndex) && (sType.equalsIgnoreCase("Contact") == true)) {
						selectedContact.ContactDBId = contactIndex;	
						selectedContact.Contact_PhonebookID = jObj.getString("ContactPhonebookID");
						selectedContact.ContactPrimaryNumber = jObj.getString("ContactPhoneNumber");
						selectedContact.ContactName = jObj.getString("ContactName");
						// The sort order is stored as an int. getString turns it into text, which
						// is then parsed back.
						selectedContact.ContactDBSortOrder = Integer.parseInt(jObj.getString("SortOrder"));
					
						ContactFound = true;
						return selectedContact;
					}
				}
			}
		} catch (Exception ex) {
			ApplicationDebug.LogInfo("selectContactId 2.25 Exception "+ex.getMessage());
		}
		
		if(!ContactFound){
		return null;
		}
		return selectedContact;
	}
	
	/**
	 * Works like selectContactId, but matches "App" entries and fills the app fields.
	 */
	public cl_AppInfo selectAppInfo(Context context, int contactIndex) {
		cl_AppInfo appInfo= new cl_AppInfo();
		JSONObject jObj;
		boolean AppFound = false;
		try {
		
			if(m_jArray == null)
			{
				m_jArray = cl_DataStorage.getDataObjects(context, CProperties.KEY_CONTACT_LIST);
				
				if(m_jArray == null)
					return null;
			}
			
			for (int i = 0; i < m_jArray.length(); i++) {
				jObj = m_jArray.getJSONObject(i);

				if (jObj != null) {
					int nID = jObj.getInt("ID");
					String sType = jObj.getString("type");
					
					if ((nID == contactIndex) && (sType.equalsIgnoreCase("App") == true)) {
					
						appInfo.AppDBId = contactIndex;							
						appInfo.AppPackageName = jObj.getString("PackageName");
						appInfo.AppClassName = jObj.getString("AppClassName");
						appInfo.AppDBSortOrder = Integer.parseInt(jObj.getString("AppDBSortOrder"));
						appInfo.AppName = jObj.getString("AppName");
						
						AppFound = true;
						return appInfo;
					}
				}
			}
			} catch (Exception ex) {
				ApplicationDebug.LogInfo("selectContactId 2.25 Exception "+ex.getMessage());
			}
		
		if(!AppFound){
			return null;
		}
		return appInfo;
	}
	
	
	/**
	 * Returns display data for slot 0 to 9, or null outside that range. A contact slot gets its
	 * phonebook photo or a theme fallback. An app slot gets a new object with the app name as both
	 * name and number and the app icon as image. A blank contact slot gets empty text and the
	 * "adduser" theme image. bContactImageAssigned is true only for a decoded photo or an app
	 * icon.
	 */
	public cl_ContactInfo getContactIconByContactIndex(Context context, int ContactIndex, Resources allResources) {
		cl_ContactInfo thisContact = null;
			
		if (ContactIndex < 0 || ContactIndex > 9)
			return null;

		thisContact = this.selectContactId(context, ContactIndex);
		
		if(thisContact == null ){
			// Here selectContactId has given null, yet a Contact entry with this ID exists. This
			// happens when reading one of its fields threw, and such a slot returns null rather
			// than being treated as an app.
			if(this.IsContact(context, ContactIndex)){
				return null;
			}
			cl_ContactInfo ContactInfo = new cl_ContactInfo();
			cl_AppInfo appInfo = this.selectAppInfo(context, ContactIndex);
			
			if(appInfo != null){
			
				cl_MngrApp appMngr = new cl_MngrApp(context, m_appMgrHelper);
				
				Bitmap appLaunchIcon = appMngr.GetAppIcon(appInfo.AppPackageName);
				ContactInfo.ContactName = appInfo.AppName;
				ContactInfo.ContactPrimaryNumber = appInfo.AppName;			
				ContactInfo.ContactImage = appLaunchIcon;
				ContactInfo.bContactImageAssigned = true;
				return ContactInfo;
	
			}
			return null;
		}
		
		else
		{
			thisContact.bContactImageAssigned = false;
		}
			// check if this index is a blank index
		if(thisContact.Contact_PhonebookID.equalsIgnoreCase("Blank")){
			
		
			thisContact.ContactName = "";
			thisContact.ContactPrimaryNumber = "";
			thisContact.ContactImage = this.m_ContactMngrHelper.getImageByTheme("adduser");
			
			return thisContact;
		}
			// load the contact's photo from the phonebook, falling back to the theme image
			
				try {
					
					Uri photoUri = null;
					// Long.parseLong throws for a non-numeric ID. The outer catch then returns the
					// contact without any image set.
					photoUri = ContentUris.withAppendedId(
							ContactsContract.Contacts.CONTENT_URI,
							Long.parseLong(thisContact.Contact_PhonebookID));
				
					if (photoUri != null) {
						try {
							
		
							InputStream input = ContactsContract.Contacts
									.openContactPhotoInputStream(
											this.m_AppContentResolver, photoUri);
		
							if (input != null) {
								
								// The decoded photo is used only if decoding succeeds. Otherwise,
								// or when there is no photo stream, the theme image for this slot
								// index is used.
								Bitmap tempBmp = BitmapFactory.decodeStream(input);
								 if (tempBmp != null) {
									thisContact.ContactImage = tempBmp;
									thisContact.bContactImageAssigned = true;
								
								}
							else
									thisContact.ContactImage = this.m_ContactMngrHelper.getUserImageByThemeAndIndex(ContactIndex);
		
								input.close();
							} else
								thisContact.ContactImage = this.m_ContactMngrHelper.getUserImageByThemeAndIndex(ContactIndex);
		
						} catch (Exception ex) {
							ApplicationDebug.LogInfo("cl_MngrApp: getContactIconByContactIndex: 9 " + ContactIndex);
						}
		
					}
				} catch (Exception ex) {
					ApplicationDebug.LogInfo("cl_MngrApp: getContactIconByContactIndex: "+ex.getMessage());
		
				}
	
		return thisContact;
	}

	/**
	 * Works in two steps: one query collects the _ID of every starred contact, then a phone query
	 * per ID fills in the number and display name from its first phone row. If any query throws,
	 * the contacts collected so far are returned, and a contact with no phone rows is returned
	 * with only its phonebook ID set.
	 */
	private List<cl_ContactInfo> GetFavoritesContacts() {

		List<cl_ContactInfo> favoritesContact = new ArrayList<cl_ContactInfo>();
		cl_ContactInfo thisContactInfo;
		try {
			

			String[] projection = new String[] { ContactsContract.Contacts._ID };

			Cursor c = m_ContactMngrHelper.runManagedQuery(ContactsContract.Contacts.CONTENT_URI,
					projection, ContactsContract.Contacts.STARRED + "=?",
					new String[] { "1" }, null);
			
			// moveToFirst is only safe on a non-empty cursor, which is why the null, closed and
			// count checks come first.
			if (!(c == null) && !(c.isClosed()) && !(c.getCount() <= 0))  // Only execute if valid cursor returned AND
											// the cursor isn't empty
			{

				c.moveToFirst();
				// Note that the cursor is at a valid row before reading or starting a while loop
		
				// looping over results
				while (!(c.isAfterLast())) {

					// Reset our holder for information on this contact
					thisContactInfo = new cl_ContactInfo();
					
					thisContactInfo.Contact_PhonebookID = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
					
					// Add this contact to the list of favorites
					
					
					favoritesContact.add(thisContactInfo);
					c.moveToNext();
				}
				c.close();
			}
			

				// One phone query per starred contact, using that contact's ID as the CONTACT_ID
				// argument.
				for(int i=0; i < favoritesContact.size() ;i++)
			{
		
				Cursor phoneInfo = m_ContactMngrHelper
						.runManagedQuery(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						
								new String[] {
										ContactsContract.CommonDataKinds.Phone.NUMBER,
										ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME }, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
								new String[] { favoritesContact.get(i).Contact_PhonebookID }, 
								null);
				
				if (!(phoneInfo == null) )
			{
						
					if (!(phoneInfo.isClosed()) && !(phoneInfo.getCount() <= 0)) {
						phoneInfo.moveToFirst();
						favoritesContact.get(i).ContactPrimaryNumber = phoneInfo.getString(phoneInfo
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						favoritesContact.get(i).ContactName = phoneInfo
								.getString(
										phoneInfo
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

					}
	
					phoneInfo.close();
				}
			}
				// Return our list of favorites after looping through all possible contacts

		} catch (Exception ex) {

		}

		return favoritesContact;
	}

	
	

	/**
	 * Opens the contact picker through the helper, passing this object and the slot index. Returns
	 * false only if starting it throws.
	 */
	public boolean ReplaceExistingContact(int contactIndex) {

		boolean bReturnValue = false;

		try {

			Intent i = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			m_ContactMngrHelper.LaunchContactList(i,this,contactIndex);
			bReturnValue = true;
		} catch (Exception ex) {
			ApplicationDebug.LogInfo("cl_MngrContact: LaunchContactListForReplace: " + ex.getMessage());
			bReturnValue = false;
		}

		return bReturnValue;

	}
	
	/**
	 * Opens the app picker through the app helper, passing this object and the slot index.
	 */
	public boolean ReplaceExistingWithApp(int contactIndex) {

				boolean bReturnValue = false;

				try {
					m_appMgrHelper.LaunchAppList(this, contactIndex);
					bReturnValue = true;
				} catch (Exception ex) {
					ApplicationDebug.LogInfo("cl_MngrContact: ReplaceExistingWithApp: " + ex.getMessage());
					bReturnValue = false;
				}

				return bReturnValue;

	}

	/**
	 * Returns what ReplaceApp returns.
	 */
	@Override
	public boolean ReplaceAppWithID(Context context,int OldAppID, cl_AppInfo NewApp) {
		boolean bReturnValue = false;
		try {
			// ReplaceApp already resets m_jArray, so no extra cache reset is needed here.
			bReturnValue = this.ReplaceApp(context,OldAppID, NewApp);
			ApplicationDebug.LogInfo("cl_MngrApp: ReplaceAppWithID:"+NewApp.AppName);
		} catch (Exception ex) {
			bReturnValue = false;
		}

		return bReturnValue;
	}

	/**
	 * Builds the same contact picker intent and helper call as ReplaceExistingContact.
	 */
	public boolean ReplaceExistingWithSettings(int contactIndex) {

			boolean bReturnValue = false;

			try {
				
				Intent i = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				m_ContactMngrHelper.LaunchContactList(i,this,contactIndex);
				bReturnValue = true;
			} catch (Exception ex) {
				ApplicationDebug.LogInfo("cl_MngrContact: LaunchContactListForReplace: " + ex.getMessage());
				bReturnValue = false;
			}

			return bReturnValue;
		
		
	}
	

	/**
	 * ReplaceContact is static and leaves m_jArray alone, so the cache is reset here after the
	 * stored array is rewritten.
	 */
	@Override
	public boolean ReplaceContactWithID(Context context,int OldContactID, cl_ContactInfo NewContact) {
		boolean bReturnValue = false;
		try {
			bReturnValue = this.ReplaceContact(context,OldContactID, NewContact);
			//Invalidate the m_jArray value
			m_jArray = null;
		} catch (Exception ex) {
			bReturnValue = false;
		}

		return bReturnValue;
		
		
	}

	/**
	 * Passes the slot's primary number to the helper. Returns false when the slot has no readable
	 * Contact entry or the helper throws.
	 */
	public boolean OpenMessageThread(Context context,int ContactIndex) {
	
	try{
		cl_ContactInfo ContactToMessage = selectContactId(context, ContactIndex);
		if(ContactToMessage != null){
		m_ContactMngrHelper.OpenMessage(ContactToMessage.ContactPrimaryNumber);
		return true;
		}
			
	}		catch(Exception e){
	}
		return false;
	}

	/**
	 * A Contact slot places a call. Any other slot is launched as an app, which does nothing if it
	 * has no readable App entry either.
	 */
	public void LaunchClockwiseAction(Context context, int ContactIndex) {
		
		if(IsContact(context, ContactIndex)){
			
			LaunchCall(context, ContactIndex);
			
		}
		
		else{
			LaunchApp(context, ContactIndex);
		}
	}
	
	/**
	 * Same dispatch as LaunchClockwiseAction, except that a Contact slot opens its message thread
	 * instead of calling.
	 */
	public void LaunchAntiClockwiseAction(Context context, int ContactIndex) {
		
		if(IsContact(context, ContactIndex)){
			this.OpenMessageThread(context, ContactIndex);
		}
		
		else{
			LaunchApp(context, ContactIndex);
		}
	}
	
	/**
	 * True only when some entry has this ID and type "Contact", ignoring case. If nothing is
	 * stored or reading throws, the result is false.
	 */
	public boolean IsContact(Context context, int ContactIndex) {
		JSONObject jObj;
		
		try {
			
			if (m_jArray == null) {
				m_jArray = cl_DataStorage.getDataObjects(context, CProperties.KEY_CONTACT_LIST);
				
				if(m_jArray == null)
					return false;
			}

			for (int i = 0; i < m_jArray.length(); i++) {
				jObj = m_jArray.getJSONObject(i);

				if (jObj != null) {
					int idx = jObj.getInt("ID");
					String type = jObj.getString("type");

					
					if (idx == ContactIndex && type.equalsIgnoreCase("Contact")) {
						return true;
					}
				}
			}
			
		}
		catch(Exception ex) {
			ApplicationDebug.LogInfo("selectContactId 2.25 Exception " + ex.getMessage());
		}
		return false;
	}
	
	/**
	 * Looks up the slot's App entry and, if one exists, launches it by package and name through a
	 * new cl_MngrApp.
	 */
	private void LaunchApp(Context context, int ContactIndex)
	{
		cl_AppInfo appInfo = selectAppInfo(context,ContactIndex);
		if(appInfo != null){

			cl_MngrApp appMngr = new cl_MngrApp(context, m_appMgrHelper);
			appMngr.LaunchApp(appInfo.AppPackageName, appInfo.AppName);
		}
	}
	
	

}
