package com.briririx;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers over the default shared preferences. Every setter uses commit(), which writes
 * synchronously, so the value is on disk when the setter returns.
 */
public class cl_DataStorage 
{
	public static void setStringProperty(Context context, String sKey, String sValue)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putString(sKey, sValue);
	    editor.commit();

	}

	public static String getStringProperty(Context context, String sKey, String sDefault)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
	    return settings.getString(sKey, sDefault);
	
	}

	public static boolean getBooleanProperty(Context context, String sKey, boolean bDefault)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
	    return settings.getBoolean(sKey, bDefault);
	
	}
	
	public static int getIntProperty(Context context, String sKey, int nDefault)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
	    return settings.getInt(sKey, nDefault);
	
	}
	
	
	public static void setIntProperty(Context context, String sKey, int nValue)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putInt(sKey, nValue);
	    editor.commit();
	}

	public static void SetBooleanProperty(Context context, String sKey, boolean bValue)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putBoolean(sKey, bValue);
	    editor.commit();
	}
	
	//Function to add the data object to the storage, this method keeps the last nth inserted values and removes the others.
	public static void addDataObjToStorage(Context context, JSONObject jObj, String sKey, int maxObjects)
	{
		// An unset key reads as empty and starts a new list.
		String sJsonstr = getStringProperty(context, sKey, "");
		try
		{
			JSONArray jsonNewArray =  new JSONArray();
			JSONArray jsonArray;

			if (sJsonstr.length() == 0)
				jsonArray =  new JSONArray();
			else
				jsonArray = new JSONArray(sJsonstr);

			// Add new object to top of array.
			jsonNewArray.put(jObj);
			
			// The new object goes first, then up to maxObjects older ones, so at most maxObjects+1
			// are kept. E.g. stored [a,b,c,d], maxObjects 3, new x gives [x,a,b,c].
			int i=0;
			// copy the older values.
			for (i =0; (i< jsonArray.length() && i< maxObjects) ; i++)
			{
				// Throws if a stored element is not a JSON object; in that case nothing is saved.
				jsonNewArray.put(jsonArray.getJSONObject(i));
			}
			
			String jsonOut = jsonNewArray.toString();
        	setStringProperty(context, sKey, jsonOut);

		}
		catch (JSONException e) 
		{
			// On any JSON error the stored value is left unchanged.
			e.printStackTrace();
		}
	}
	
	//Function to return the storage objects coming from AddDataObjToSToage, 
	
	public static JSONArray getDataObjects(Context context, String sKEY)
	{
		// Returns null, not an empty array, when the key is unset or empty or the text fails to
		// parse; callers must check for null.
		JSONArray jObjArray = null;
		String sJsonstr = getStringProperty(context, sKEY, "");

		if (sJsonstr.length() != 0)
			try 
			{
				jObjArray = new JSONArray(sJsonstr);
			} catch (JSONException e) { e.printStackTrace(); }
		
		return jObjArray;
	}
	
	// LockScreen feature - whether enabled by user?
	public static boolean IsLockScreenEnabled( Context context)
	{
		// The defaults are on for lock screen, vibrations, date/time, battery meter and theme
		// background. The background image defaults off, and the theme defaults to "theme5".
		return getBooleanProperty(context, CProperties.KEY_LOCKSCREEN_ENABLED, true);
	}
	// Action Vibration - whether enabled by user?
	public static boolean IsActionVibrationEnabled( Context context)
	{
		return getBooleanProperty(context, CProperties.KEY_ACTION_VIBRATION_ENABLED, true);
	}

	// Vibration - whether enabled by user
	public static boolean IsVibrationEnabled( Context context)
	{
		return getBooleanProperty(context, CProperties.KEY_VIBRATION_ENABLED, true);
	}

	// What theme is configured for the lockscreen? 
	public static String getLockscreenTheme( Context context)
	{
		return getStringProperty(context, CProperties.KEY_LOCKSCREEN_THEME, "theme5");
	}

	// Whether to show Date & Time on the Lockscreen? 
	public static boolean CanShowDateTime( Context context)
	{
		return getBooleanProperty(context, CProperties.KEY_DATETIME_ENABLED, true);
	}

	// Whether to show battery status on Lockscreen?
	public static boolean CanShowBatteryMeter( Context context)
	{
		return getBooleanProperty(context, CProperties.KEY_BATTERY_ENABLED, true);
	}

	// Background image feature - whether enabled by user?
	public static boolean IsBackgroundImageEnabled( Context context)
	{
		return getBooleanProperty(context, CProperties.KEY_BACKGROUND_IMAGE_ENABLED, false);
	}
	
	// Which image is configured for the Background. Only the path to the image is stored here.
	public static String getBackgroundImage( Context context)
	{
		return getStringProperty(context, CProperties.KEY_BACKGROUND_IMAGE, "");
	}

	// Should User selected theme background be used for lockscreen
	public static boolean CanUseThemeBackground( Context context)
	{
		return getBooleanProperty(context, CProperties.USE_THEME_BACKGROUND, true);
	}

	// user has selected a new Background - disable theme background.
	public static void DisableThemeBackground( Context context)
	{
		// Called after a background image is picked, so the picked image takes over from the theme
		// background.
		SetBooleanProperty( context, CProperties.USE_THEME_BACKGROUND, false );
	}

}
