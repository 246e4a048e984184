/*
 * Presents nine fixed device toggles and shortcuts. Positions 1–9, minus one, map to Wi-Fi,
 * Bluetooth, GPS, auto-rotation, sound, vibration, Android settings, this app's settings and
 * about. Icons and action labels query cl_MngrSetting on every call, so they follow the state at
 * that moment. Both swipe directions run the manager's executeAction with the 0-based slot.
 * Positions outside 1–9 get an empty label and the generic settings icon.
 */
package com.briririx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

public class cl_HandlerSettingsUIEvents extends ifAdapter_HandlerAllUIEvents {

	private cl_MngrSetting mSettingMngr = null;

	public cl_HandlerSettingsUIEvents(View view,act_MainSmartScreen thisAllHelper,Context thisContext) {
		super(thisContext,thisAllHelper);
		mSettingMngr = new cl_MngrSetting(m_Context, m_AllHelper);
	}
		
	@Override
	public Bitmap getIndexZeroImage(){
		return m_AllHelper.getImageByTheme("unlock");		
	}
	
	@Override
	public Bitmap getIndexImage(int nIndex){
		
		Bitmap bmp = null;		
				
		// Slots 0–8 follow the order given in getSelectedIndexFirstLine; for each toggle the icon
		// shows the current state.
		switch (nIndex-1) {
			case 0 :									
				if(mSettingMngr.IsWifiEnabled())
					bmp = m_AllHelper.getImageByTheme("wifi");
				else
					bmp = m_AllHelper.getImageByTheme("wifioff");
				break;
				
			case 1 :	
				if(mSettingMngr.IsBluetoothEnabled())
					bmp = m_AllHelper.getImageByTheme("bluetoothon");					
				else
					bmp = m_AllHelper.getImageByTheme("ic_volume_bluetooth_in_call");
				break;
				
			case 2 :	
				if(mSettingMngr.IsGPSEnabled()) {	
					bmp = m_AllHelper.getImageByTheme("gpson");
				}
				else
					bmp = m_AllHelper.getImageByTheme("gpsoff");
				break;
			
			case 3 :	
				if(mSettingMngr.IsOrientationEnabled()) {	
					bmp = m_AllHelper.getImageByTheme("rotateon");
				}
				else
					bmp = m_AllHelper.getImageByTheme("rotateoff");
				break;
				
			case 4 :	
				if(mSettingMngr.IsSoundOff())
					bmp = m_AllHelper.getImageByTheme("ic_lock_ringer_off");
				else
					bmp = m_AllHelper.getImageByTheme("ic_lock_ringer_on");
				break;
	
			case 5 :
				if(mSettingMngr.IsVibrateEnabled())
					bmp = m_AllHelper.getImageByTheme("ic_vibrate");					
				else
					bmp = m_AllHelper.getImageByTheme("ic_vibrate_off");
				break;
				
			case 6 :	
				bmp = BitmapFactory.decodeResource(m_AllHelper.getResources(), R.drawable.androidsettings);
				break;
				
			case 7 :	
				if(mSettingMngr.IsAppEnabled())
					bmp = BitmapFactory.decodeResource(m_AllHelper.getResources(), R.drawable.icon);
				else
					bmp = BitmapFactory.decodeResource(m_AllHelper.getResources(), R.drawable.iconoff);
				break;
				
			case 8 :	
				bmp = m_AllHelper.getImageByTheme("aboutus");
				break;				
		}
		
		// The fallback covers positions outside 1–9 and any theme lookup that returns null, so
		// those cases still get the Android settings icon.
		if(bmp == null)
			bmp = BitmapFactory.decodeResource(m_AllHelper.getResources(),R.drawable.androidsettings);		
					
		return bmp;
	}
	
	@Override
	public Bitmap getHighQualityIndexImage(int nIndex) {
		return getIndexImage(nIndex);
	}

	@Override
	public String getSelectedIndexFirstLine(int nIndex) {
		
		String selectedObject = "";
		
		// Unlike the icons, this text is fixed per slot and does not query state; for example,
		// position 5 gives "Enable/Disable Sound".
		switch (nIndex-1) {
		case 0 :
			selectedObject = "Enable/Disable Wi-fi";
			break;
			
		case 1 :
			selectedObject = "Enable/Disable Bluetooth";
			break;
			
		case 2 :
			selectedObject = "Launch GPS Settings";
			break;
		
		case 3 :
			selectedObject = "Enable/Disable Auto Rotation";
			break;
			
		case 4 :
			selectedObject = "Enable/Disable Sound";				
			break;

		case 5 :
			selectedObject = "Enable/Disable Vibration";
			break;
			
		case 6 :
			selectedObject = "Launch Android settings";
			break;
			
		case 7 :
			selectedObject = "BririRix Settings";
			break;
			
		case 8 :
			selectedObject = "About Us";
			break;			
		}
		
		return selectedObject;
	}
	
	@Override
	public String getActionText(int nIndex, int nDirection) {
		
		String objActionText = "";
		
		// Each label names what a swipe would do, the opposite of the current state: Wi-Fi on
		// gives "Disable Wi-Fi". Sound is tested with IsSoundOff, so sound off gives "Sound On".
		switch (nIndex-1) {
			case 0 :
				if(mSettingMngr.IsWifiEnabled())
					objActionText = "Disable Wi-Fi";
				else
					objActionText = "Enable Wi-Fi";
				break;
				
			case 1 :
				if(mSettingMngr.IsBluetoothEnabled())
					objActionText = "Disable Bluetooth";
				else
					objActionText = "Enable Bluetooth";
				break;
				
			case 2 :
				objActionText = "Launch GPS Settings";
				break;
			case 3 :
				if(mSettingMngr.IsOrientationEnabled())
					objActionText = "Disable Auto Rotation";
				else
					objActionText = "Enable Auto Rotation";
				break;
			case 4 :
				if(mSettingMngr.IsSoundOff())
					objActionText = "Sound On";
				else
					objActionText = "Sound Off";
				break;
			case 5 :
				if(mSettingMngr.IsVibrateEnabled())
					objActionText = "Disable Vibration";
				else
					objActionText = "Enable Vibration";
				break;						
			
			case 6 :
				objActionText = "Android Settings";
				break;
				
			case 7 :
				objActionText = "Settings";
				break;
				
			case 8 :
				objActionText = "About us";
				break;		
		}
		
		return objActionText;
	}	
	
	
	public Bitmap getClockWiseBitmap() {		
		return m_AllHelper.getImageByTheme("swipe");
	}
	
	public Bitmap getAntiClockWiseBitmap() {
		// Both directions use the same swipe image.
		return getClockWiseBitmap();
	}
	
	@Override
	public void LaunchClockWiseEvent(int nIndex) {
		
		m_AllHelper.vibrateForAction();
		
		// Only the 0-based slot is passed; what each slot does is decided inside cl_MngrSetting.
		mSettingMngr.executeAction(nIndex-1);		
					
	}	
		
	@Override
	public void LaunchAntiClockWiseEvent(int nIndex) {		
		
		// Anticlockwise behaves exactly like clockwise, vibration included.
		LaunchClockWiseEvent(nIndex);
	}
		
	@Override
	public String getIndexText(int nIndex) {			
		return "";
	}	
	
	/**
	 * Height is taken first and handed to createScaledBitmap as width then height, with filtering
	 * turned on.
	 */
	public static Bitmap enlargeBitmap(Bitmap bitmap, int newHeight, int newWidth) {
		return Bitmap.createScaledBitmap(bitmap, newWidth,
		newHeight, true);
	}
	
	@Override
	public String GetModeText() {
		return "Settings";		
	}

	@Override
	public Bitmap getCenterImageForCurrentMode() {
			
		return m_AllHelper.getImageByTheme("settingsmode");
	}
}
