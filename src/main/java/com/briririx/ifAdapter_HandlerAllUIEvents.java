/*
 * Base that each mode handler extends. It keeps the context and the main screen, declares what the
 * dial asks of every slot, and gives do-nothing defaults for the optional parts.
 */
package com.briririx;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Base of the four mode handlers. Slot 0 is the unlock slot; slots 1 to 9 belong to the mode.
 */
public abstract class ifAdapter_HandlerAllUIEvents
{
	protected Context m_Context;
	protected act_MainSmartScreen m_AllHelper;

	public ifAdapter_HandlerAllUIEvents(Context thisContext, act_MainSmartScreen thisAllHelper)
	{
		m_Context = thisContext;
		m_AllHelper = thisAllHelper;
	}

	public abstract Bitmap getIndexZeroImage();
	public abstract Bitmap getIndexImage(int nIndex);
	public abstract Bitmap getHighQualityIndexImage(int nIndex);
	public abstract String getIndexText(int nIndex);
	public abstract String getActionText(int nIndex, int nDirection);
	public abstract String getSelectedIndexFirstLine(int nIndex);
	public abstract void LaunchClockWiseEvent(int nIndex);
	public abstract void LaunchAntiClockWiseEvent(int nIndex);
	public abstract String GetModeText();
	public abstract Bitmap getCenterImageForCurrentMode();

	public enum_MissedCallMessageConstants getOverlayIndexImage(int nIndex)
	{
		// The dial draws no overlay for this value.
		return enum_MissedCallMessageConstants.NoMissedCallMessage;
	}

	public String getIndexName(int nIndex)
	{
		return "";
	}

	public String getSelectedIndexSecondLine(int nIndex)
	{
		return "";
	}

	// A tap on a slot; modes without a tap action ignore it.
	public void LaunchEvent1(int nIndex)
	{
	}

	public boolean LaunchQuickActionBar(int nIndex)
	{
		// The dial does not read this result.
		return false;
	}

	public boolean ShowIndexImageInCenter()
	{
		// While this is true, the dial's centre shows the long-pressed slot's high quality image
		// instead of the mode image or the unlock image.
		return false;
	}

	public void OnQuickLaunchClosed()
	{
		// UpdateUI builds new handlers for all the modes, so this handler is replaced after the
		// call.
		m_AllHelper.UpdateUI();
	}
}
