package com.briririx;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Handler for apps mode. UI index 0 is the unlock slot, so UI index n maps to stored app n-1.
 */
public class cl_HandlerAppUIEvents extends ifAdapter_HandlerAllUIEvents
{
	int mIndex;
	boolean mQuickActionBarShown;
	private QuickAction mQuickAction;
	private View mView = null;
	boolean m_bQuickLaunchCreated;
	public cl_HandlerAppUIEvents(View view, act_MainSmartScreen thisAllHelper, Context thisContext)
	{
		super(thisContext, thisAllHelper);
		mView = view;
		m_bQuickLaunchCreated = false;
	}
	
	private void createQuickLaunchBar(Context thisContext)
	{
        //  These are the actions we are listing in the quickaction Bar
		
        final ActionItem launchAction = new ActionItem();
        launchAction.setTitle("Launch");
        launchAction.setIcon(mView.getResources().getDrawable(m_AllHelper.getDrawableIDByTheme("applauncher")));
        final ActionItem editAction = new ActionItem();
        editAction.setTitle("Edit");
        editAction.setIcon(mView.getResources().getDrawable(m_AllHelper.getDrawableIDByTheme("edit")));
        final ActionItem deleteAction = new ActionItem();
        deleteAction.setTitle("Delete");
        deleteAction.setIcon(mView.getResources().getDrawable(m_AllHelper.getDrawableIDByTheme("delete")));
 
        mQuickAction 	= new QuickAction(thisContext);
		mQuickAction.addActionItem(launchAction);
		mQuickAction.addActionItem(editAction);
		mQuickAction.addActionItem(deleteAction);
        
  		 //setup the action item click listener
        mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() 
        {
	        @Override
	        public void onItemClick(int pos) 
	        {
	        	 // pos follows the order items were added: 0 Launch, 1 Edit, 2 Delete.
	        	 if (pos == 0) 
		          { //Launch the app
	        		 // mIndex is already 0-based. Adding 1 restores the UI index, which
	        		 // LaunchClockWiseEvent subtracts again.
	        		 LaunchClockWiseEvent(mIndex+1);
		          } 
		          else if (pos == 1) 
		          { //This is for changing the app.
		        	  cl_MngrApp appMngr = new cl_MngrApp(m_Context,m_AllHelper);
		        	  appMngr.ReplaceExistingApp(mIndex);
		          } 
		          else if (pos == 2) 
		          { //This is for deleting the app.
		        	  cl_MngrApp appMngr = new cl_MngrApp(m_Context,m_AllHelper);
		        	  appMngr.DeleteAppByID(mIndex);
		        	  
		          }
	        }
        });
        
       
        mQuickAction.setOnDismissListener(new PopupWindow.OnDismissListener() 
        {
   			@Override
   			public void onDismiss() 
   			{
   				// Clearing this makes ShowIndexImageInCenter return false again after the bar
   				// closes.
   				mQuickActionBarShown = false;
   				OnQuickLaunchClosed();
   			}
        });
        
	}

	@Override
	public Bitmap getIndexZeroImage()
	{
		//this function just to show the home button
		return m_AllHelper.getImageByTheme("unlock");
	}
	// returns the index image, mView is passed to derive the image resolution
	@Override
	public Bitmap getIndexImage(int nIndex)
	{
		cl_MngrApp appMngr = new cl_MngrApp(m_Context,m_AllHelper);
		// E.g. UI index 1 shows the icon of stored app 0.
		return appMngr.GetAppIcon(mView,nIndex-1);
	}
	
	@Override
	public Bitmap getHighQualityIndexImage(int nIndex)
	{
		// There is no separate high-quality icon; the same bitmap is returned.
		return getIndexImage(nIndex);
	}

	
	// Gets the text for various index.
	@Override
	public String getIndexText(int nIndex)
	{
		return "";
	}
	
	// This is for  showing text on the action tip
	@Override
	public String getActionText(int nIndex, int nDirection)
	{
		return "Launch App";
	}
	
	
	@Override
	public String getSelectedIndexFirstLine(int nIndex)
	{
		cl_MngrApp appMngr = new cl_MngrApp(m_Context,m_AllHelper);
		return appMngr.SelectAppNameByID(nIndex-1);
	}
	
	@Override
	public String getSelectedIndexSecondLine(int nIndex)
	{
		return "";
	}
	
	public Bitmap getClockWiseBitmap()
	{
		return m_AllHelper.getImageByTheme("swipe");
	}
	
	public Bitmap getAntiClockWiseBitmap()
	{
		return getClockWiseBitmap();
	}
	
	@Override
	public void LaunchClockWiseEvent(int nIndex)
	{
		m_AllHelper.vibrateForAction();
		int i = nIndex - 1;
		{
			// When the feature is blocked, the advertise dialog is shown instead of launching.
			// Vibration happens in both cases.
			if (m_AllHelper.IsFeatureBlocked())
			{m_AllHelper.ShowAdvertiseDialog();}
			else
			{
				cl_MngrApp appMngr = new cl_MngrApp(m_Context,m_AllHelper);
				// A false result from LaunchApp prompts the user to choose an app for this slot.
				if (!appMngr.LaunchApp(i)){m_AllHelper.ShowLongToast("Select App for this location");}
			}
		}
	}	
	@Override
	public void LaunchAntiClockWiseEvent(int nIndex)
	{
		// AntiClockWise event also launches the same app.
		LaunchClockWiseEvent(nIndex);
	}

	//Note: When long pressed at any index
	@Override
	public boolean LaunchQuickActionBar(int nIndex)
	{
		// Stored 0-based because Edit and Delete pass it straight to cl_MngrApp.
		mIndex = nIndex - 1;
        //Screen full - so the index image cannot be shown now. Let the quick action bar show it.
		mQuickActionBarShown = true;
		
		if (!m_bQuickLaunchCreated)
			createQuickLaunchBar(m_Context);
		
		mQuickAction.show(mView);
        
		// Returning true reports the long press as handled.
		return true;
	}

	@Override
	public boolean ShowIndexImageInCenter()
	{
		return mQuickActionBarShown;
	}	

	@Override
	public String GetModeText()
	{
		return "Apps";
	}

	// Note: Shows up only on slideStage of Lockscreen etc.
	@Override
	public Bitmap getCenterImageForCurrentMode()
	{
		return m_AllHelper.getImageByTheme("appmode");
	}
}
