package com.briririx;

import android.graphics.Bitmap;

// What the app managers need from the screen that hosts them.
public interface if_AppMngrHelper
{
	public void LaunchApp(String sPackageName, String sAppName);
	public void LaunchAppList(if_AppManagerForReplaceApp appManager, int nIndex);
	public Bitmap getImageByTheme(String sImageName);
}
