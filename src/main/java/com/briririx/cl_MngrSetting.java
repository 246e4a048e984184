/*
 * Reads and toggles the phone settings behind the settings mode's slots. Each Is method asks its
 * system service or setting again on every call, so nothing is cached. executeAction maps a slot
 * to an action. A toggle reads the current state, writes its opposite and then has the helper
 * rebuild and redraw the dial. The cases that open a screen or a dialog return without redrawing.
 */
package com.briririx;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * Reads and toggles the phone settings behind the settings mode's slots 0 to 8.
 */
public class cl_MngrSetting
{
	private Context m_Context;
	private act_MainSmartScreen m_Helper;

	public cl_MngrSetting(Context context, act_MainSmartScreen helper)
	{
		m_Context = context;
		m_Helper = helper;
	}

	private WifiManager Wifi()
	{
		return (WifiManager) m_Context.getSystemService(Context.WIFI_SERVICE);
	}

	private AudioManager Audio()
	{
		return (AudioManager) m_Context.getSystemService(Context.AUDIO_SERVICE);
	}

	public boolean IsWifiEnabled()
	{
		return Wifi().isWifiEnabled();
	}

	public boolean IsBluetoothEnabled()
	{
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		// A device without Bluetooth reports it as off.
		return bt != null && bt.isEnabled();
	}

	public boolean IsGPSEnabled()
	{
		return ((LocationManager) m_Context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public boolean IsOrientationEnabled()
	{
		return Settings.System.getInt(m_Context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

	public boolean IsSoundOff()
	{
		// Vibrate and silent both count as sound off.
		return Audio().getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
	}

	public boolean IsVibrateEnabled()
	{
		return Audio().getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
	}

	public boolean IsAppEnabled()
	{
		return cl_DataStorage.IsLockScreenEnabled(m_Context);
	}

	// Toggles redraw the dial; the cases that open a screen return first.
	public void executeAction(int i)
	{
		switch (i) {
			case 0 :
				Wifi().setWifiEnabled(!IsWifiEnabled());
				break;

			case 1 :
				BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
				// Without an adapter there is nothing to toggle, so the dial is not redrawn.
				if (bt == null)
					return;
				if (bt.isEnabled())
					bt.disable();
				else
					bt.enable();
				break;

			case 2 :
				m_Helper.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				return;

			case 3 :
				Settings.System.putInt(m_Context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, IsOrientationEnabled() ? 0 : 1);
				break;

			case 4 :
				// From normal this goes to silent; from silent or vibrate it goes back to normal.
				Audio().setRingerMode(IsSoundOff() ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT);
				break;

			case 5 :
				// From vibrate this goes to normal; from normal or silent it goes to vibrate.
				Audio().setRingerMode(IsVibrateEnabled() ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_VIBRATE);
				break;

			case 6 :
				m_Helper.startActivity(new Intent(Settings.ACTION_SETTINGS));
				return;

			case 7 :
				m_Helper.startActivity(new Intent(m_Helper, act_Settings.class));
				return;

			case 8 :
				m_Helper.ShowDialog(R.layout.layout_about_us_dialog, R.id.buttonAboutUsClose);
				return;
		}
		// A slot outside 0 to 8 also reaches this line, so it changes nothing but still redraws.
		m_Helper.UpdateUI();
	}
}
