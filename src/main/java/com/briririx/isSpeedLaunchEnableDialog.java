/*
 * Shows a cancelable yes/no dialog over the given activity and saves the user's choice as a
 * boolean lock screen setting through cl_DataStorage. The positive button stores true and the
 * negative button stores false.
 */
package com.briririx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks whether to use BririRix as the lock screen. Either button stores the answer under
 * "lockscreen_enabled".
 */
public class isSpeedLaunchEnableDialog {
	static void show(final Activity mainActivity) {
		AlertDialog.Builder BririRixEnableDialog = new AlertDialog.Builder(
				mainActivity);
		BririRixEnableDialog.setTitle("Enable BririRix?");

		// Dismissing with back or a tap outside closes the dialog without calling either listener,
		// so the stored setting keeps its previous value.
		BririRixEnableDialog.setCancelable(true);
		BririRixEnableDialog.setPositiveButton(R.string.enable_btn,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						cl_DataStorage.SetBooleanProperty(mainActivity,
								CProperties.KEY_LOCKSCREEN_ENABLED, true);
					}
				});
		BririRixEnableDialog.setNegativeButton(R.string.no_thanks_btn,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						cl_DataStorage.SetBooleanProperty(mainActivity,
								CProperties.KEY_LOCKSCREEN_ENABLED, false);
					}
				});
		BririRixEnableDialog
				.setMessage("Would you like to set BririRix as your Lock Screen?");
		// The dialog is built and shown in one step, and no reference is kept, so nothing here can
		// dismiss it later.
		BririRixEnableDialog.create().show();
	}
}
