/*
 * Drives a contact-and-app mode with nine slots. RenderContactDetails loads each slot's picture,
 * name, number and image flag from cl_MngrContact into static arrays, and the getters read those
 * arrays after turning the 1-based position into index 0–8. LaunchQuickActionBar stores the slot
 * in mIndex and builds a QuickAction popup on mView. The popup holds Call and Message for a
 * contact, or Launch for an app, followed by Edit and Delete. Replacing or deleting a slot through
 * the popup is followed by RenderContactDetails and UpdateUI, so the arrays and the screen pick up
 * the change. Dismissing the popup clears mQuickActionBarShown, which ShowIndexImageInCenter
 * reports.
 */
package com.briririx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

public class cl_HandlerCallUIEvents extends ifAdapter_HandlerAllUIEvents {

	private View mView = null;

	private QuickAction mQuickAction;
	
	/**
	 * These static arrays are shared by every instance; each has 9 entries and is replaced as a
	 * whole by RenderContactDetails.
	 */
	public static String[] ContactNames;
	public static String[]ContactNumber;
	public static Bitmap[] ContactBitmaps;
	public static Boolean[] isContactImageAssigned;
	cl_MngrContact ContactManager;
	
	/**
	 * True from LaunchQuickActionBar until the popup is dismissed.
	 */
	boolean mQuickActionBarShown;
	/**
	 * The 0-based slot the popup acts on; it is -1 until the first popup and is read later by the
	 * click listener, addContact and addApp.
	 */
	int mIndex;
	Bitmap mCallModeIcon;
	/**
	 * Set each time the popup is built; it decides the item layout and shifts positions in the
	 * click listener.
	 */
	boolean mIsContact; 

	public cl_HandlerCallUIEvents(View view,act_MainSmartScreen thisAllHelper,Context thisContext) {
		super(thisContext,thisAllHelper);
		m_Context = thisContext;
		this.mView = view;
		mQuickActionBarShown = false;
		mIndex = -1;
		mCallModeIcon = null;
		mIsContact = true;
		// The arrays are filled during construction, so the getters have data before any gesture.
		RenderContactDetails();		
	}
	
	/**
	 * Create quick launch action bar
	 * @param thisContext : Current context
	 */
	private void createQuickLaunchForCallUI(Context thisContext){		
		/**
		 * Create Quick action bar here
		 */		
		
		mQuickAction = new QuickAction(thisContext);
		
		
		cl_MngrContact ContactMngr = new cl_MngrContact(m_Context,m_AllHelper,m_AllHelper);

		// Checked for the selected slot on every build, so the popup follows the slot's current
		// type.
		mIsContact= ContactMngr.IsContact(m_Context, mIndex);

		if(mIsContact){
			ActionItem callAction = new ActionItem();	
			callAction.setTitle("Call");	
			callAction.setIcon(mView.getResources().getDrawable(R.drawable.call));
			
			ActionItem messageAction = new ActionItem();	
			messageAction.setTitle("Message");	
			messageAction.setIcon(mView.getResources().getDrawable(R.drawable.message));
			
			mQuickAction.addActionItem(callAction);
			mQuickAction.addActionItem(messageAction);
		}
		else{
			ActionItem launchAction = new ActionItem();	
			launchAction.setTitle("Launch");	
			launchAction.setIcon(mView.getResources().getDrawable(m_AllHelper.getDrawableIDByTheme("applauncher"))); 
			mQuickAction.addActionItem(launchAction);
		}

		ActionItem editAction = new ActionItem();	
		editAction.setTitle("Edit");	
		editAction.setIcon(mView.getResources().getDrawable(m_AllHelper.getDrawableIDByTheme("edit")));
		
		ActionItem deleteAction = new ActionItem();	
		deleteAction.setTitle("Delete");	
		deleteAction.setIcon(mView.getResources().getDrawable(m_AllHelper.getDrawableIDByTheme("delete")));
		

		// Edit and Delete are appended last, so they sit at positions 2 and 3 for a contact and at
		// 1 and 2 for an app.
		mQuickAction.addActionItem(editAction);
		mQuickAction.addActionItem(deleteAction);		
		
		/* Add listeners for click and dismiss events */

		mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(int pos) {

				// Apps have no "Message" item, so shift positions to match the contact layout
				if(!mIsContact)
					pos++;
				
				// After the shift, positions match the contact layout. For an app, Edit (1)
				// becomes 2 and opens the dialog, and Launch (0) becomes 1 and calls
				// LaunchAntiClockWiseEvent. mIndex + 1 is passed because the gesture handlers take
				// 1-based positions.
				if (pos == 0) 
					LaunchClockWiseEvent(mIndex + 1);
				else if (pos == 1) 
					LaunchAntiClockWiseEvent(mIndex + 1);
				else if (pos == 2) {
					openEditOption();
				}
				else if (pos == 3) {
					// After deleting, the arrays are reloaded and the UI is refreshed so the slot
					// no longer shows the old data.
					cl_MngrContact ContactMngr = new cl_MngrContact(m_Context,m_AllHelper,m_AllHelper);
					ContactMngr.DeleteContactById(m_Context, mIndex);
					RenderContactDetails();					
					m_AllHelper.UpdateUI();
				}
			}
		});
		
		mQuickAction.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

				// Cleared before the close callback, so ShowIndexImageInCenter already returns
				// false while it runs.
				mQuickActionBarShown = false;
				OnQuickLaunchClosed();
			}
		});			
		
	}
	
	private void openEditOption(){		
		
		final CharSequence[] items = {"Contact","App"};

		AlertDialog.Builder TypeSelection = new AlertDialog.Builder(m_AllHelper);
		TypeSelection.setTitle("Select Type");
		// Item 0 is preselected, and a tap dismisses the dialog at once. Item 0 replaces the slot
		// with a contact and item 1 with an app.
		TypeSelection.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		        Toast.makeText(m_Context, items[item], Toast.LENGTH_SHORT).show();  
		        dialog.dismiss();
		        
		        if (item == 0) {
					addContact();
				} else if (item == 1) {
					addApp();			
				} 
		    }
		});
		
		AlertDialog alert = TypeSelection.create();
		alert.show();		
		
	}
	
	private void addContact(){
		Toast.makeText(m_Context, "Adding Contact", Toast.LENGTH_SHORT).show();

		cl_MngrContact ContactMngr = new cl_MngrContact(m_Context,m_AllHelper,m_AllHelper);
		// mIndex still holds the slot chosen when the popup opened, so the edit applies to that
		// slot.
		ContactMngr.ReplaceExistingContact(mIndex);
		RenderContactDetails();				
		m_AllHelper.UpdateUI();				
	}
	
	private void addApp(){
		
		Toast.makeText(m_Context, "Adding App", Toast.LENGTH_SHORT).show();
		cl_MngrContact ContactMngr = new cl_MngrContact(m_Context,m_AllHelper,m_AllHelper);
		ContactMngr.ReplaceExistingWithApp(mIndex);
		RenderContactDetails();				
		m_AllHelper.UpdateUI();				
		
	}
	
	@Override
	public Bitmap getIndexZeroImage(){
		return m_AllHelper.getImageByTheme("unlock");
	}

	
	@Override
	public Bitmap getIndexImage(int nIndex){
		nIndex = nIndex - 1;		
		Bitmap bmp = null;
		
		// Positions outside 1–9, or arrays not yet created, return null.
		if (nIndex >= 0 && nIndex < 9) 
			if (ContactBitmaps != null){
				bmp = ContactBitmaps[nIndex];							
			}			
		return bmp;
	}
	
	@Override
	public Bitmap getHighQualityIndexImage(int nIndex) {
		return getIndexImage(nIndex);
	}
	

	@Override
	public enum_MissedCallMessageConstants getOverlayIndexImage(int nIndex) {
		return enum_MissedCallMessageConstants.NoMissedCallMessage;	
	}
	
	@Override
	public String getIndexText(int nIndex) {				
		return "";
	}
	
	@Override
	public String getIndexName(int index) {
		int i = index - 1;		
		if (i >= 0 && i < 9) {		
			String nIndexName = "";	
			
			// Comparing a null Boolean with false unboxes it and throws; the catch turns that case
			// into an empty name.
			try{
				// A name is shown only for a slot that has a bitmap and no assigned image, so an
				// assigned photo appears without text.
				if (ContactBitmaps != null) {
					if (ContactBitmaps[i] != null) {
						if (isContactImageAssigned[i] == false) {
							nIndexName = ContactNames[i];
						}
					}
				}
			}
			catch(Exception e){}
			
			return nIndexName;
		}
		else{
			return "";
		}
	}
	
	@Override
	public String getActionText(int nIndex, int nDirection) {
		int i = nIndex - 1;		
		
		ApplicationDebug.LogInfo("GetActionText");
		
		// An in-range app slot reports "Launch" whatever the direction; positions out of range
		// skip the check and fall through to the direction labels.
		if (i >= 0 && i < 9) {
			cl_MngrContact contactMngr = new cl_MngrContact(m_Context, m_AllHelper, m_AllHelper);
			if(!contactMngr.IsContact(m_Context, i))
				return "Launch";
		}
		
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
		
		if (nIndex >= 0 && nIndex < 9) {
			if (ContactNames != null)
				nIndexName = ContactNames[nIndex];
		}								

		return nIndexName;	
	}
	
	@Override
	public String getSelectedIndexSecondLine(int nIndex) {		
		nIndex = nIndex - 1;
							
		String nIndexNumber = "";
		
		if (nIndex >= 0 && nIndex < 9) 
			if (ContactNames != null)
				nIndexNumber = ContactNumber[nIndex];		

		return nIndexNumber;	
	}
	
	@Override
	public void LaunchClockWiseEvent(int nIndex) {	
		
		m_AllHelper.vibrateForAction();
		
		nIndex = nIndex - 1;										
		if (nIndex >= 0 && nIndex < 9) {		
			cl_MngrContact contactMngr = new cl_MngrContact(m_Context, m_AllHelper,m_AllHelper);
			// The manager decides what the slot does; out-of-range positions still vibrate but do
			// nothing more.
			contactMngr.LaunchClockwiseAction(m_Context, nIndex);
		}
	}

	@Override
	public void LaunchAntiClockWiseEvent(int nIndex) {
		
		m_AllHelper.vibrateForAction();

		nIndex = nIndex - 1;										
		if (nIndex >= 0 && nIndex < 9) {		
			cl_MngrContact contactMngr = new cl_MngrContact(m_Context, m_AllHelper,m_AllHelper);
			contactMngr.LaunchAntiClockwiseAction(m_Context, nIndex);
		}
	}	
	
	@Override
	public void LaunchEvent1(final int nIndex) {		
		
		int i = nIndex - 1;
		if (i >= 0 && i < 9) {		
			cl_MngrContact contactMngr = new cl_MngrContact(m_Context, m_AllHelper,m_AllHelper);
			// Replaces the slot's contact directly, without the type dialog or a re-render here.
			contactMngr.ReplaceExistingContact(i);
		}
	}
	
	
	@Override
	public boolean LaunchQuickActionBar(int nIndex) {
				
		// mIndex must be set before the popup is built, because the build and its listener both
		// read it.
		mIndex = nIndex - 1;		
		mQuickActionBarShown = true;
		
		createQuickLaunchForCallUI(m_Context);				
		// A new QuickAction is built on every call and shown anchored to mView.
		mQuickAction.show(mView);		
		
		return true;		
	}	
	
	@Override
	public boolean ShowIndexImageInCenter() {		
		return mQuickActionBarShown;
	}	
	
	@Override
	public String GetModeText() {
		return "Call / Message";		
	}

	@Override
	public Bitmap getCenterImageForCurrentMode() {
				
		// The image is loaded once, cached in mCallModeIcon, and reused afterwards.
		if(mCallModeIcon == null) {
			mCallModeIcon = m_AllHelper.getImageByTheme("callmode");
		}
		
		return mCallModeIcon;
	}
	
	public void RenderContactDetails() {
		// New arrays are assigned before filling; for each slot 0–8 they take the ContactInfo that
		// getContactIconByContactIndex returns.
		ContactBitmaps=new Bitmap[9];
		ContactNames=new String[9];
		ContactNumber=new String[9];
		isContactImageAssigned = new Boolean[9];
		
		ContactManager = new cl_MngrContact(m_Context,m_AllHelper,m_AllHelper);
				
		for(int i=0;i<9;i++){
			ApplicationDebug.LogInfo("RenderContactDetailsInService 4 "+i);				
			cl_ContactInfo thisContact = ContactManager.getContactIconByContactIndex(m_Context, i, m_Context.getResources());
			ContactBitmaps[i]= thisContact.ContactImage;
			ContactNames[i]= thisContact.ContactName;		
			ContactNumber[i]= thisContact.ContactPrimaryNumber;
			isContactImageAssigned[i] = thisContact.bContactImageAssigned;
		}
	}	
}
