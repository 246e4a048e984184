/*
 * Runs as a sticky background service that opens act_MainSmartScreen when the screen turns off. It
 * opens it only if no call is ringing or active and the stored lock screen setting is on. A
 * phone-state listener updates the static mCanShowActivity flag, and a screen-off receiver reads
 * it. Both are registered in onCreate and unregistered in onDestroy. Clients in the same process
 * can bind to reach the instance.
 */
package com.briririx;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class serv_MainSmartScreen extends Service {
	/**
	 * Static and refreshed from the service context on every onCreate through initialize.
	 */
	public static PackageManager pm;
	public static final int CALL_MODE = 1;
	public static final int APP_MODE = 2;
	public static final int LOG_MODE = 3;
	public static final int MUSIC_MODE = 4;
	public static final int SETTING_MODE = 5;
	/**
	 * Reset to zero on every onCreate.
	 */
	public static int sIntThreadIndex;
	private final IBinder mBinder = new LocalBinder();
	/**
	 * Static and shared by the call listener and the screen receiver. It starts true on create, so
	 * screen-offs qualify until a call is reported.
	 */
	public static boolean mCanShowActivity;
	private TelephonyManager mTelephonyManager;
	private PhoneStateListener mPhonelistener;
	BroadcastReceiver mIntentReceiver;

	public static void setContactManager(final Context context,
			if_ContactMngrHelper Helper) {

	}

	public synchronized static void initialize(Context context) {
		pm = context.getPackageManager();
	}

	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Bound callers in the same process use getService to get the running instance directly.
	 */
	public class LocalBinder extends Binder {
		serv_MainSmartScreen getService() {
			return serv_MainSmartScreen.this;
		}
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system recreates the service after killing it. The intent is ignored, so a null
		// redelivery does no harm.
		return START_STICKY;
	}

	public void onCreate() {
		initialize(this);
		mCanShowActivity = true;
		mIntentReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)
						|| intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
					if (mCanShowActivity) {
						ApplicationDebug.LogInfo("TestLockService",
								"OnCreate screen off" + intent.getAction());
						if (cl_DataStorage.IsLockScreenEnabled(context)) {
							Intent intentAct = new Intent(getBaseContext(),
									act_MainSmartScreen.class);
							// NEW_TASK is required to start an activity from a service context.
							// SINGLE_TOP reuses an instance already on top instead of stacking
							// another one.
							intentAct
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intentAct);
						}
					}
				}
			}
		};
		mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mPhonelistener = new PhoneStateListener() {
			// While ringing or in a call, screen events never open the lock screen.
			public void onCallStateChanged(int state, String incomingNumber) {
				switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:
					mCanShowActivity = true;
					break;
				case TelephonyManager.CALL_STATE_RINGING:
				case TelephonyManager.CALL_STATE_OFFHOOK:
					mCanShowActivity = false;
					break;
				}
			}
		};
		// If there is no telephony service, the flag is never cleared, so every screen-off is
		// gated only by the stored setting.
		if (mTelephonyManager != null)
			mTelephonyManager.listen(mPhonelistener,
					PhoneStateListener.LISTEN_CALL_STATE);

		IntentFilter filter = new IntentFilter();
		// Only screen-off is registered, so screen-on broadcasts never reach the receiver.
		filter.addAction(Intent.ACTION_SCREEN_OFF);

		registerReceiver(mIntentReceiver, filter);
		sIntThreadIndex = 0;
	}

	public void onRebind(Intent intent) {

	}

	public void onDestroy() {

		// Undoes both registrations from onCreate. The static flag keeps its last value.
		unregisterReceiver(mIntentReceiver);
		if (mTelephonyManager != null)
			mTelephonyManager.listen(mPhonelistener, PhoneStateListener.LISTEN_NONE);
	}
}
