/*
 * Holds one call-log entry's contact, number, time, missed-call/message status and image flag.
 */
package com.briririx;

import java.util.Calendar;

public class cl_LogInfo {
	
	public String ContactName;
	public String ContactNumber;
	public Calendar LogDate;
	public enum_MissedCallMessageConstants MissedCallMessageInfo; 
	public boolean isImageAssigned;
	

}
