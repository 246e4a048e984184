/*
 * Supplies the images, labels and gesture actions for a call-log mode with nine numbered positions
 * around an unlock centre. It reads entries from the CurrentLog list of a cl_MngrLog created in
 * the constructor. Every index-based method takes a 1-based position and subtracts one before
 * reading the log, so position 1 shows entry 0. A clockwise gesture calls the entry's number and
 * an anticlockwise one opens a message, each after a vibration. A placeholder entry named "No Log
 * Entry" with an empty number gets a toast instead. Icon, overlay and date lookups catch
 * exceptions and fall back to null, no-overlay or empty text.
 */
package com.briririx;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.Calendar;

public class cl_HandlerCallLogUIEvents extends ifAdapter_HandlerAllUIEvents {

	private View mView = null;

	/**
	 * Public, and its CurrentLog list is read directly by the methods below, so the list's order
	 * decides which entry each position shows.
	 */
	public cl_MngrLog CallManager;
	
	
	public cl_HandlerCallLogUIEvents(View view,act_MainSmartScreen thisAllHelper,Context thisContext) {
		super(thisContext,thisAllHelper);
		this.mView = view;
		CallManager = new cl_MngrLog(thisAllHelper);
	}

	
	@Override
	public Bitmap getIndexZeroImage(){
		return m_AllHelper.getImageByTheme("unlock");
	}

	
	@Override
	public Bitmap getIndexImage(int nIndex){
		// Any exception from getContactIcon, for example a position with no matching entry, is
		// swallowed and leaves the result null.
		nIndex = nIndex - 1;
		
		Bitmap bmp = null;
		
		try {
			bmp = CallManager.getContactIcon(this.mView,nIndex);
							
		} catch (Exception e) {					
			
		}		
		
		return bmp;
	}
	
	@Override
	public Bitmap getHighQualityIndexImage(int nIndex) {
		return getIndexImage(nIndex);
	}

		
	@Override
	public enum_MissedCallMessageConstants getOverlayIndexImage(int nIndex) {
		nIndex = nIndex - 1;
		
		enum_MissedCallMessageConstants objMessageType;
	
		// A missing entry or any other failure reports NoMissedCallMessage, so the position is
		// drawn without an overlay.
		try {
			objMessageType =  CallManager.CurrentLog.get(nIndex).MissedCallMessageInfo;			
			
		} catch (Exception e) {
			objMessageType =  enum_MissedCallMessageConstants .NoMissedCallMessage;
		}		
		
		return objMessageType;		
	}
	
	@Override
	public String getIndexName(int nIndex) {
		nIndex = nIndex - 1;
		
		String nIndexName = "";
			
		// The name is returned only when the entry has no image assigned; otherwise the result
		// stays empty and the picture appears without text.
		if (CallManager.CurrentLog.get(nIndex).isImageAssigned == false)
			nIndexName = CallManager.CurrentLog.get(nIndex).ContactName;

		return nIndexName;
	}	
	
	@Override
	public String getIndexText(int nIndex) {
		nIndex = nIndex - 1;
		String strName = "";

		try {
			Calendar dt = Calendar.getInstance();
			dt.setTimeInMillis(CallManager.CurrentLog.get(nIndex).LogDate.getTimeInMillis());

			// Calendar months are zero-based, hence the +1, and no field is zero-padded; for
			// example 5 March at 14:07 gives "3/5 14:7".
			strName = "" + (dt.get(Calendar.MONTH) + 1) + "/"+ dt.get(Calendar.DAY_OF_MONTH) + " " + dt.get(Calendar.HOUR_OF_DAY) + ":" + dt.get(Calendar.MINUTE);
		} catch (Exception e) {
			
		}	
		return strName;
	}

	@Override
	public String getActionText(int nIndex, int nDirection) {
		nIndex = nIndex - 1;
		
		// Anticlockwise means message; clockwise and outside both mean call. Any other value gives
		// an empty label.
		if (nDirection == cl_AllConstants.ANTICLOCKWISE_DIRECTION) {
			return "Message";						
		}
		else if (nDirection == cl_AllConstants.CLOCKWISE_DIRECTION) {
			return "Call";
		}
		else if (nDirection == cl_AllConstants.OUTSIDE_DIRECTION) {
			return "Call";
		}
		return "";
	}

	@Override
	public String getSelectedIndexFirstLine(int nIndex) {
		nIndex = nIndex - 1;
		
		String nIndexName = "";
		
		// Only positions 1 to 9 read the log; every other position gives an empty string.
		if (nIndex >= 0 && nIndex < 9) 
			nIndexName = CallManager.CurrentLog.get(nIndex).ContactName;
		
		
		return nIndexName;	
	}

	@Override
	public String getSelectedIndexSecondLine(int nIndex) {		
		nIndex = nIndex - 1;
							
		String nIndexNumber = "";
		
		if (nIndex >= 0 && nIndex < 9) 
			nIndexNumber = CallManager.CurrentLog.get(nIndex).ContactNumber;		

		return nIndexNumber;	
	}
	
	@Override
	public void LaunchClockWiseEvent(int nIndex) {
		
		m_AllHelper.vibrateForAction();
		
		cl_ContactInfo ContactToCall = new cl_ContactInfo();
		
		// The 1-based position is converted here; there is no range check before the lookup.
		cl_LogInfo ContactLogInfo = CallManager.CurrentLog.get(nIndex - 1);
		
		// An entry counts as a placeholder only when both tests hold: the name matches
		// case-insensitively and the number is exactly empty.
		if (ContactLogInfo.ContactName.equalsIgnoreCase("No Log Entry") && ContactLogInfo.ContactNumber.equals("")){
			m_AllHelper.ShowToast("No Log exist for this location");
		}
		else{							
			ContactToCall.ContactPrimaryNumber = ContactLogInfo.ContactNumber;
			m_AllHelper.LaunchCall(ContactToCall);
		}
		
		
	}

	@Override
	public void LaunchAntiClockWiseEvent(int nIndex) {
		
		m_AllHelper.vibrateForAction();
		
		cl_LogInfo ContactLogInfo = CallManager.CurrentLog.get(nIndex - 1);
		
		if (ContactLogInfo.ContactName.equalsIgnoreCase("No Log Entry") && ContactLogInfo.ContactNumber.equals("")){
			m_AllHelper.ShowToast("No Log exist for this location");
		}
		else{				
			m_AllHelper.OpenMessage (ContactLogInfo.ContactNumber);
		}
		
	}
	
	@Override
	public String GetModeText() {
		return "Missed Calls / Messages";		
	}


	@Override
	public Bitmap getCenterImageForCurrentMode() {
			
		return m_AllHelper.getImageByTheme("calllogmode");
	}
	
	/**
	 * Both counts come straight from the log manager and are not cached here.
	 */
	public int getUnreadMessagesCount(){
		return CallManager.getNumberOfUnreadSMS();
	}
	
	public int getMissedCallCount(){
		return CallManager.getNumberOfMissedcalls();
	}
}
