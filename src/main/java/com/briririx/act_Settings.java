package com.briririx;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * The user's settings, stored in the default shared preferences. Switching the background image
 * on opens the image picker, which stores it on a successful pick.
 */
public class act_Settings extends PreferenceActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		findPreference(CProperties.KEY_BACKGROUND_IMAGE_ENABLED).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){public boolean onPreferenceChange(Preference p, Object value){
			if ((Boolean) value)
				startActivity(new Intent(act_Settings.this, act_ImageSelector.class));
			return !(Boolean) value;
		}});
	}

	// Back from the picker: the boxes show what is stored.
	@Override
	protected void onResume()
	{
		super.onResume();
		((CheckBoxPreference) findPreference(CProperties.KEY_BACKGROUND_IMAGE_ENABLED)).setChecked(cl_DataStorage.IsBackgroundImageEnabled(this));
		((CheckBoxPreference) findPreference(CProperties.USE_THEME_BACKGROUND)).setChecked(cl_DataStorage.CanUseThemeBackground(this));
	}
}
