package com.briririx;

// Keys of the values stored in the default shared preferences.
public class CProperties 
{
	/**
	 * Keys into the default shared preferences. Renaming one orphans values already stored under
	 * the old key.
	 */
	public final static String KEY_APP_LIST = "App_list";    //contains JsonArray string of Apps
	public final static String KEY_CONTACT_LIST = "Contact_list";
	public final static String KEY_INSTALLATION_TIME = "Installation_time";
	public final static String KEY_FIRST_RUN ="First_run";
	public final static String USER_RATED_US = "user_rated_us";
	public final static String RATEUSDIALOGCOUNTER = "rate_us_dialog_counter";
	public final static String RATEUSCOUNTER = "rate_us_counter";			
	public final static String USE_THEME_BACKGROUND = "use_theme_background";
	
	// Property Values are exposed here which can changed by user from application
	public final static String KEY_LOCKSCREEN_ENABLED = "lockscreen_enabled";
	/**
	 * Read through cl_DataStorage getters, which supply the default when a key has never been
	 * written.
	 */
	public final static String KEY_ACTION_VIBRATION_ENABLED = "action_vibration_enabled";
	public final static String KEY_VIBRATION_ENABLED = "vibration_enabled";
	public final static String KEY_LOCKSCREEN_THEME = "lockscreen_theme";
	public final static String KEY_DATETIME_ENABLED = "datetime_enabled";
	public final static String KEY_BATTERY_ENABLED = "battery_enabled";
	public final static String KEY_BACKGROUND_IMAGE_ENABLED  = "background_image_enabled";
	public final static String KEY_BACKGROUND_IMAGE = "background_image";
}
