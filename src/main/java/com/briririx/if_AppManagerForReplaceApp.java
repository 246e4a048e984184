package com.briririx;

import android.content.Context;

// Receives the app picked for a slot.
public interface if_AppManagerForReplaceApp
{
	public boolean ReplaceAppWithID(Context context, int OldAppID, cl_AppInfo NewApp);
}
