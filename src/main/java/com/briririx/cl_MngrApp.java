/*
 * Keeps a fixed dock of app slots stored as JSON objects under CProperties.KEY_APP_LIST in
 * cl_DataStorage, and launches, edits, clears and draws icons for those slots. RunSetup seeds the
 * list with installed default packages and "Blank" fillers. SelectAppByID and SelectAppNameByID
 * read it back by scanning the stored array for a matching AppID. Edits change matching entries in
 * place and rewrite the whole array, and a deleted slot is overwritten with "Blank" values so its
 * ID stays. Package checks use the shared PackageManager on serv_MainSmartScreen, while launching,
 * the replacement list and theme images go through the if_AppMngrHelper.
 */
package com.briririx;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class cl_MngrApp implements if_AppManagerForReplaceApp 
{
	/**
	 * Context used where none is passed in: RunSetup's resource lookup, SelectAppByID,
	 * SelectAppNameByID and DeleteAppByID.
	 */
	public Context m_Context;
	private if_AppMngrHelper m_appMngrHelper;

	public cl_MngrApp(Context context, if_AppMngrHelper appMngrHelper)	
	{
		m_Context = context;
		m_appMngrHelper = appMngrHelper;
	}
	
	/**
	 * Appends one slot record with the app's ID, name, package, class and sort order; returns
	 * false if building or storing the record throws.
	 */
	public boolean AddNewApp(Context context, cl_AppInfo p_appToAdd)
	{
		boolean result = false;
		try
		{		
			JSONObject jsonObjApp = new JSONObject();
			jsonObjApp.put("type", "App");
			jsonObjApp.put("AppID", p_appToAdd.AppDBId);
			jsonObjApp.put("AppName", p_appToAdd.AppName);
			jsonObjApp.put("PackageName", p_appToAdd.AppPackageName);
			jsonObjApp.put("AppClassName", p_appToAdd.AppClassName);
			jsonObjApp.put("AppDBSortOrder", p_appToAdd.AppDBSortOrder);	
			cl_DataStorage.addDataObjToStorage(context, jsonObjApp, CProperties.KEY_APP_LIST, 9);	
			result = true;
		}
		catch (Exception ex) {
		
		}
		return result;
	}
	// Check if App is Installed
	private boolean isAppInstalled(String uri)
	  {
	    boolean app_installed = false;     
	    try
	    {
	    	serv_MainSmartScreen.pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
	    	app_installed = true;
	    }
	    catch (PackageManager.NameNotFoundException e)
	    {
	    	app_installed = false;
	    }
	    return app_installed ;
	  }
	// App Launching Stuff
	public boolean LaunchApp(int AppIndex)
	{
		boolean result = false;
		try
		{
			cl_AppInfo AppToLaunch = SelectAppByID(AppIndex);
			ApplicationDebug.LogInfo("cl_MngrApp: Launching " + AppToLaunch.AppClassName);
			
			result = LaunchApp(AppToLaunch.AppPackageName,AppToLaunch.AppName);
					
		}
		catch(Exception ex)
		{
			ApplicationDebug.LogInfo("cl_MngrApp: Exceptiom LaunchApp(int AppIndex): " +  ex.getMessage());
		}
		return result;
	}
	
	/**
	 * strAppName is checked with isAppInstalled, so it must hold a package name; the display name
	 * only goes to the helper. Returns true only when the package is installed and the helper call
	 * does not throw.
	 */
	public boolean LaunchApp(String  strAppName,String sAppDispName)
	{
		boolean result = false;
		try
		{
			ApplicationDebug.LogInfo("cl_MngrApp: LaunchApp(int AppIndex): " + strAppName);
				
			if (isAppInstalled(strAppName)==true)
			{
				m_appMngrHelper.LaunchApp(strAppName,sAppDispName);
				ApplicationDebug.LogInfo("cl_MngrApp: LaunchApp(int AppIndex): launched " + strAppName);
				result = true;
			}
			else
			{
				ApplicationDebug.LogInfo("cl_MngrApp: LaunchApp(int AppIndex): NOT launched " + strAppName);
			}
					
		}
		catch(Exception ex)
		{
			ApplicationDebug.LogInfo("cl_MngrApp: exception LaunchApp(int AppIndex): " +  ex.getMessage());
		}
		return result;
	}
	
	// Edit/Modify App Details
	public boolean ReplaceApp(Context context, cl_AppInfo OldApp, cl_AppInfo NewApp)
	{
		boolean result = false;
		try
		{
			// Only OldApp's AppDBId is used to find the entry to change.
			result = ReplaceApp(context, OldApp.AppDBId, NewApp);
		}
		catch (Exception ex) {
		
		}
		return result;
	}
	/**
	 * Overwrites name, package, class and sort order on every entry whose AppID matches, keeping
	 * the ID, then saves the whole array back. Returns true even when no entry matched, and false
	 * only when nothing is stored or a step throws.
	 */
	public boolean ReplaceApp(Context context, int AppID, cl_AppInfo NewApp)
	{
		boolean result = false;
		try
		{
			JSONArray jArray = cl_DataStorage.getDataObjects(context, CProperties.KEY_APP_LIST);
			if (jArray == null) 
			{
				return false;
				
			}
		 	
			for (int i = 0; i < jArray.length(); i++) 
			{
				JSONObject jObj = jArray.getJSONObject(i);
				if (jObj != null && jObj.getInt("AppID") == AppID) 
				{
					jObj.put("AppName", NewApp.AppName);
					jObj.put("PackageName", NewApp.AppPackageName);
					jObj.put("AppClassName", NewApp.AppClassName);
					jObj.put("AppDBSortOrder", NewApp.AppDBSortOrder);
				}
				
			}
			// The edits were made on the loaded objects, so they persist only once the array is
			// written back here.
			cl_DataStorage.setStringProperty(context, CProperties.KEY_APP_LIST, jArray.toString());
			
			result = true;
		}
		catch (Exception ex) {
		
		}
		return result;
	}
	// Set up App Dock with the default apps
	public boolean RunSetup(Context context, boolean isFirstRun)
	{
		boolean result = false;
		try
		{
			int appIndexCounter = 0;
			List<cl_AppInfo> defaultAppList = new ArrayList<cl_AppInfo>();
			Intent thisIntent = new Intent(Intent.ACTION_MAIN, null);
			thisIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			String[] allDefinedDefaultApps = m_Context.getResources().getStringArray(R.array.app_package_name);
			
			// Stops at ten installed apps even if more defaults are listed; uninstalled entries
			// use no index.
			for(int i=0; appIndexCounter < 10 && i < allDefinedDefaultApps.length; i++)
			{
			
				cl_AppInfo thisAppToAdd;	
				try
				{
					thisAppToAdd = new cl_AppInfo();
					thisAppToAdd.AppPackageName = allDefinedDefaultApps[i];
				
					if (isAppInstalled(thisAppToAdd.AppPackageName) == true)
					{
						
						thisIntent.setPackage(thisAppToAdd.AppPackageName); 

						// Limits the launcher query to this package and takes the first matching
						// activity for the label; an empty result throws, and the inner catch
						// skips the app.
						ResolveInfo info = serv_MainSmartScreen.pm.queryIntentActivities(thisIntent,0).get(0);
						thisAppToAdd.AppName = info.loadLabel(serv_MainSmartScreen.pm).toString();	
						
						// Load defaults
						thisAppToAdd.AppDBId = appIndexCounter;
						thisAppToAdd.AppDBSortOrder = appIndexCounter;
					    // A missing class name is stored as an empty string.
					    if (info.activityInfo.applicationInfo.className !=null)
					    {
					    	thisAppToAdd.AppClassName = info.activityInfo.applicationInfo.className;
					    }
					    else
					    {
					    	thisAppToAdd.AppClassName = "";
					    }
					    
					    ApplicationDebug.LogInfo("AppClassname: " + info.activityInfo.applicationInfo.className);					    
						defaultAppList.add(thisAppToAdd);
						
						// add the app to storage
						AddNewApp(context,thisAppToAdd);
						
						appIndexCounter++;
						
					}
														
				}
				catch (Exception ex) 
				{
					// skip this App
				
				}
			}
			
			// Fills the remaining slots up to ten with "Blank" records that keep consecutive IDs.
			if (appIndexCounter < 10)
			{
				// Put blank Apps to fill up App Dock
				for(int i=appIndexCounter; i < 10; i++)
				{
					cl_AppInfo thisAppToAdd;
					thisAppToAdd = new cl_AppInfo();
					thisAppToAdd.AppDBId = i;
					thisAppToAdd.AppName = "Blank";
					thisAppToAdd.AppDBSortOrder = i;
					thisAppToAdd.AppClassName = "Blank";
					thisAppToAdd.AppPackageName = "Blank";
					defaultAppList.add(thisAppToAdd);
					
					// The list already holds appIndexCounter entries, so the entry just added sits
					// at index i.
					AddNewApp(context,defaultAppList.get(i));
				}
			}
			
			result = true;
										
		}
		catch (Exception ex) 
		{
		
		}
		return result;
	}
		
	
	// return app object
	public cl_AppInfo SelectAppByID(int AppIndexID)
	{
		cl_AppInfo thisAppToSelect = null;
		try
		{
			JSONArray jArray = cl_DataStorage.getDataObjects(m_Context, CProperties.KEY_APP_LIST);
			if (jArray == null) 
			{
				return null;
				
			}
		 	
			thisAppToSelect = new cl_AppInfo();
			for (int i = 0; i < jArray.length(); i++) 
			{
				JSONObject jObj = jArray.getJSONObject(i);
				if (jObj != null && jObj.getInt("AppID") == AppIndexID) 
				{
					thisAppToSelect.AppDBId =  AppIndexID;
					thisAppToSelect.AppPackageName =  jObj.getString("PackageName");
					thisAppToSelect.AppClassName =  jObj.getString("AppClassName");
					// The sort order is read as a string and parsed, so both numeric and
					// numeric-string values work.
					thisAppToSelect.AppDBSortOrder = Integer.parseInt(jObj.getString("AppDBSortOrder"));
					thisAppToSelect.AppName = jObj.getString("AppName");
					
				}
				
			}
		}
		catch (Exception e) {
			
			 ApplicationDebug.LogInfo("cl_MngrApp: SelectAppByID: " + e.getMessage());
	         return null;
		}
		return thisAppToSelect;
	}
	
	/**
	 * Returns the first matching name, with "Blank" shown as "No App Assigned"; "" when nothing
	 * matches or reading fails, null when nothing is stored.
	 */
	public String SelectAppNameByID(int AppIndexID)
	{
		String AppName = "";
		
		try
		{
				
			JSONArray jArray = cl_DataStorage.getDataObjects(m_Context, CProperties.KEY_APP_LIST);
			if (jArray == null) 
			{
				return null;
				
			}
		 	
			for (int i = 0; i < jArray.length(); i++) 
			{
				JSONObject jObj = jArray.getJSONObject(i);
				if (jObj != null && jObj.getInt("AppID") == AppIndexID) 
				{
					
					AppName = jObj.getString("AppName");
					
					if (AppName.equals("Blank")==true)
					{
						AppName = "No App Assigned";
					}
					
					return AppName;
				}
				
			}
		}
		catch (Exception ex) {
			AppName = "";
		}
		return AppName;
	}
	// Delete App
	public boolean DeleteAppByID(int AppIndexID)
	{
		boolean result = false;
		try
		{
			
			cl_AppInfo objToDelete = new cl_AppInfo();
			objToDelete.AppDBId = AppIndexID;
			objToDelete.AppName = "Blank";
			objToDelete.AppPackageName = "Blank";
			objToDelete.AppClassName = "Blank";
			objToDelete.AppDBSortOrder = -1;
			result = ReplaceApp(m_Context,AppIndexID,objToDelete);
			
		}
		
		catch (Exception ex) {
		
		}
		return result;
	}
	
	
	// Replace
	public boolean ReplaceExistingApp(int appIndex)	
	{
		boolean result = false;
		try
		{
			// Passes this manager and the slot index to the helper; true means only that the call
			// did not throw.
			m_appMngrHelper.LaunchAppList(this,appIndex);
			result = true;
		}
		catch(Exception ex)
		{
			
		}
		return result;
	}

	public Bitmap GetAppIcon(View thisViewForResource, int appIndex)
	{
		// If reading storage fails, thisApp is null and the next line throws to the caller;
		// thisViewForResource is not used.
		cl_AppInfo thisApp = SelectAppByID(appIndex);
		
		return  GetAppIcon( thisApp.AppPackageName);
	}



	@Override
	public boolean ReplaceAppWithID(Context context, int OldAppID,
			cl_AppInfo NewApp) 
			{
		boolean result = false;
		try
		{
		 // Same as ReplaceApp by ID, with any exception mapped to false.
		 result = ReplaceApp(context, OldAppID, NewApp);
		}
		catch (Exception ex){
			
		}
		return result;
	}
	
	
	public Bitmap GetAppIcon(String sPackageName)
	{
		Bitmap bitmap = null;
		
		try
		{
			   // The icon lookup runs before the "Blank" test, so "Blank" reaches the theme
			   // "appadd" image either through the else branch or through the catch if the lookup
			   // throws.
			   Drawable drawableAppLaunchIcon = serv_MainSmartScreen.pm.getApplicationIcon(sPackageName);
			   ApplicationDebug.LogInfo(sPackageName);
			   
				if (!sPackageName.equalsIgnoreCase("Blank")) 
				{
					ApplicationDebug.LogInfo("Blank not found");
					// Any other Drawable, such as an adaptive or vector icon, is drawn into a bitmap
					// of its own size.
					if (drawableAppLaunchIcon instanceof BitmapDrawable)
						bitmap = ((BitmapDrawable) drawableAppLaunchIcon).getBitmap();
					else
					{
						bitmap = Bitmap.createBitmap(drawableAppLaunchIcon.getIntrinsicWidth(), drawableAppLaunchIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
						drawableAppLaunchIcon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
						drawableAppLaunchIcon.draw(new Canvas(bitmap));
					}
				}
				else if(sPackageName.equalsIgnoreCase("Blank"))
				{
					ApplicationDebug.LogInfo("Blank found");	
					bitmap = m_appMngrHelper.getImageByTheme("appadd");
				}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			ApplicationDebug.LogInfo("App icon exeption for " + sPackageName);
			// An unknown package also shows the "appadd" image.
			bitmap = m_appMngrHelper.getImageByTheme("appadd");
		}
		
        return bitmap;
	}
}
