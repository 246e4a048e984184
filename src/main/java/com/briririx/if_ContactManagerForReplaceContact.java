package com.briririx;

import android.content.Context;

// Receives the contact picked for a slot.
public interface if_ContactManagerForReplaceContact
{
	public boolean ReplaceContactWithID(Context context, int OldContactID, cl_ContactInfo NewContact);
}
