package com.briririx;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Calendar;

/**
 * The lock screen: a dial whose centre (slot 0) unlocks and whose nine slots hold what the current
 * mode offers. It is also the helper that the managers call back into.
 */
public class act_MainSmartScreen extends Activity implements if_ContactMngrHelper, if_AppMngrHelper
{
	// The trial ends this many days after Installation_time.
	static final long TRIAL_DAYS = 15;
	// Every this many unlocks the rate us screen opens, until the user rated.
	static final int RATE_US_EVERY = 10;
	// Order of the modes in the mode bar at the bottom of the dial.
	static final int[] MODES = {serv_MainSmartScreen.CALL_MODE, serv_MainSmartScreen.APP_MODE, serv_MainSmartScreen.LOG_MODE, serv_MainSmartScreen.SETTING_MODE};

	SparseArray<ifAdapter_HandlerAllUIEvents> m_Handlers = new SparseArray<ifAdapter_HandlerAllUIEvents>();
	int m_nCurrentMode = serv_MainSmartScreen.CALL_MODE;
	DialView m_Dial;
	int m_nBatteryLevel = -1;
	// The background (theme wallpaper or picked image, else null), the dial image, the call log's
	// overlays and the mode bar's icons.
	Bitmap m_Wall, m_DialImage, m_MissedCallImage, m_MessageImage;
	Bitmap[] m_ModeIcons = new Bitmap[MODES.length];
	// The slot and the manager waiting for a picker's result.
	int m_nPickIndex;
	if_AppManagerForReplaceApp m_AppManager;
	if_ContactManagerForReplaceContact m_ContactManager;
	// While the dial shows, the clock's minutes and the battery level redraw it.
	BroadcastReceiver m_TimeAndBatteryReceiver = new BroadcastReceiver(){public void onReceive(Context context, Intent intent){UpdateUI();}};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		serv_MainSmartScreen.initialize(this);
		startService(new Intent(this, serv_MainSmartScreen.class));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.main);
		m_Dial = (DialView) findViewById(R.id.imageView1);
		m_Dial.m_Screen = this;

		if (cl_DataStorage.getBooleanProperty(this, CProperties.KEY_FIRST_RUN, true))
		{
			new cl_MngrAppSettings().RunSetup(this);
			new cl_MngrContact(this, this, this).RunSetup(this, true);
			new cl_MngrApp(this, this).RunSetup(this, true);
			cl_DataStorage.SetBooleanProperty(this, CProperties.KEY_FIRST_RUN, false);
			ShowDialog(R.layout.layout_first_run_dialog, R.id.buttonFirstRunClose).setTitle(R.string.first_run_title);
			isSpeedLaunchEnableDialog.show(this);
		}
		UpdateUI();
	}

	// Back from the settings screen or a launched app: the stored choices may have changed.
	@Override
	protected void onRestart()
	{
		super.onRestart();
		UpdateUI();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(m_TimeAndBatteryReceiver, filter);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		unregisterReceiver(m_TimeAndBatteryReceiver);
	}

	ifAdapter_HandlerAllUIEvents getCurrentHandler()
	{
		return m_Handlers.get(m_nCurrentMode);
	}

	// Rebuilds the handlers from the stored slots and providers, decodes the images that do not
	// change between updates, and redraws the dial.
	public void UpdateUI()
	{
		m_Handlers.put(serv_MainSmartScreen.CALL_MODE, new cl_HandlerCallUIEvents(m_Dial, this, this));
		m_Handlers.put(serv_MainSmartScreen.APP_MODE, new cl_HandlerAppUIEvents(m_Dial, this, this));
		m_Handlers.put(serv_MainSmartScreen.LOG_MODE, new cl_HandlerCallLogUIEvents(m_Dial, this, this));
		m_Handlers.put(serv_MainSmartScreen.SETTING_MODE, new cl_HandlerSettingsUIEvents(m_Dial, this, this));
		Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		m_nBatteryLevel = (battery == null) ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		m_Wall = null;
		if (cl_DataStorage.CanUseThemeBackground(this))
			m_Wall = getImageByTheme("wall");
		else if (cl_DataStorage.IsBackgroundImageEnabled(this))
			m_Wall = BitmapFactory.decodeFile(cl_DataStorage.getBackgroundImage(this));
		m_DialImage = getImageByTheme("dial");
		m_MissedCallImage = getImageByTheme("missedcall");
		m_MessageImage = getImageByTheme("message");
		for (int i = 0; i < MODES.length; i++)
			m_ModeIcons[i] = m_Handlers.get(MODES[i]).getCenterImageForCurrentMode();
		m_Dial.invalidate();
	}

	void Unlock()
	{
		int nUnlocks = cl_DataStorage.getIntProperty(this, CProperties.RATEUSCOUNTER, 0) + 1;
		cl_DataStorage.setIntProperty(this, CProperties.RATEUSCOUNTER, nUnlocks);
		if (nUnlocks % RATE_US_EVERY == 0 && !cl_DataStorage.getBooleanProperty(this, CProperties.USER_RATED_US, false))
		{
			startActivity(new Intent(this, act_RateUs.class));
			cl_DataStorage.setIntProperty(this, CProperties.RATEUSDIALOGCOUNTER, cl_DataStorage.getIntProperty(this, CProperties.RATEUSDIALOGCOUNTER, 0) + 1);
		}
		finish();
	}

	private int getIDByTheme(String sName, String sType)
	{
		int nID = getResources().getIdentifier(cl_DataStorage.getLockscreenTheme(this) + "_" + sName, sType, getPackageName());
		return (nID != 0) ? nID : getResources().getIdentifier(sName, sType, getPackageName());
	}

	public int getDrawableIDByTheme(String sName)
	{
		return getIDByTheme(sName, "drawable");
	}

	public int getColorIDByTheme(String sName)
	{
		return getIDByTheme(sName, "color");
	}

	public Bitmap getImageByTheme(String sImageName)
	{
		return BitmapFactory.decodeResource(getResources(), getDrawableIDByTheme(sImageName));
	}

	// Every theme has one user image, whatever the slot.
	public Bitmap getUserImageByThemeAndIndex(int nIndex)
	{
		return getImageByTheme("user0");
	}

	public void vibrateForAction()
	{
		if (cl_DataStorage.IsActionVibrationEnabled(this))
			((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
	}

	// The trial check: blocked once TRIAL_DAYS have passed since the install time (or when it is unreadable).
	public boolean IsFeatureBlocked()
	{
		try
		{
			long lInstalled = Long.parseLong(cl_DataStorage.getStringProperty(this, CProperties.KEY_INSTALLATION_TIME, ""));
			return System.currentTimeMillis() - lInstalled >= TRIAL_DAYS * 24 * 60 * 60 * 1000;
		}
		catch (NumberFormatException e)
		{
			return true;
		}
	}

	public void ShowAdvertiseDialog()
	{
		final Dialog dialog = ShowDialog(R.layout.layout_advertise_dialog, R.id.buttonAdvertiseClose);
		dialog.findViewById(R.id.BuyPro).setOnClickListener(new View.OnClickListener(){public void onClick(View v){
			dialog.dismiss();
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.ApplicationMarketUri))));
		}});
	}

	// Shows a dialog of the given layout whose given button closes it.
	public Dialog ShowDialog(int nLayoutID, int nCloseButtonID)
	{
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(nLayoutID);
		dialog.findViewById(nCloseButtonID).setOnClickListener(new View.OnClickListener(){public void onClick(View v){dialog.dismiss();}});
		dialog.show();
		return dialog;
	}

	public void ShowToast(String sText)
	{
		Toast.makeText(this, sText, Toast.LENGTH_SHORT).show();
	}

	public void ShowLongToast(String sText)
	{
		Toast.makeText(this, sText, Toast.LENGTH_LONG).show();
	}

	public void LaunchCall(cl_ContactInfo ContactToCall)
	{
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ContactToCall.ContactPrimaryNumber)));
	}

	public void OpenMessage(String sNumber)
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + sNumber)));
	}

	public void LaunchApp(String sPackageName, String sAppName)
	{
		Intent intent = serv_MainSmartScreen.pm.getLaunchIntentForPackage(sPackageName);
		if (intent != null)
			startActivity(intent);
	}

	public void LaunchAppList(if_AppManagerForReplaceApp appManager, int nIndex)
	{
		m_AppManager = appManager;
		m_nPickIndex = nIndex;
		startActivityForResult(new Intent(this, act_ListViewForSelectingApps.class), cl_AllConstants.PICK_APP_REQUEST);
	}

	public void LaunchContactList(Intent intent, if_ContactManagerForReplaceContact contactManager, int nIndex)
	{
		m_ContactManager = contactManager;
		m_nPickIndex = nIndex;
		startActivityForResult(intent, cl_AllConstants.PICK_CONTACT_REQUEST);
	}

	public ContentResolver getAppContentResolver()
	{
		return getContentResolver();
	}

	public Cursor runManagedQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
	}

	// Hands the picked app or contact to the manager that asked for it, for the slot it named.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null)
			return;
		if (requestCode == cl_AllConstants.PICK_APP_REQUEST)
		{
			m_AppManager.ReplaceAppWithID(this, m_nPickIndex, new cl_AppInfo(m_nPickIndex, data.getStringExtra("SelectedAppName"), data.getStringExtra("SelectedPackageName"), "", m_nPickIndex));
		}
		else if (requestCode == cl_AllConstants.PICK_CONTACT_REQUEST && data.getData() != null)
		{
			String sPhonebookID = data.getData().getLastPathSegment();
			String sName = "";
			String sNumber = "";
			Cursor c = runManagedQuery(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME },
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { sPhonebookID }, null);
			if (c != null)
			{
				if (c.moveToFirst())
				{
					sNumber = c.getString(0);
					sName = c.getString(1);
				}
				c.close();
			}
			m_ContactManager.ReplaceContactWithID(this, m_nPickIndex, new cl_ContactInfo(m_nPickIndex, sName, "", sNumber, m_nPickIndex, "", sPhonebookID));
		}
		UpdateUI();
	}

	/**
	 * The dial: slot 0 in the centre, slots 1 to 9 clockwise on a ring from the top, the mode's
	 * texts around it and a bar of the four modes at the bottom. A swipe along the ring from a slot
	 * runs its clockwise or anticlockwise action, a long press its quick action bar, a tap its
	 * LaunchEvent1; a tap on the centre unlocks and a tap on a mode icon changes the mode.
	 */
	public static class DialView extends View
	{
		// A swipe along the ring turns at least this many degrees.
		static final float SWIPE_DEGREES = 15;
		act_MainSmartScreen m_Screen;
		Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int m_nTouched = -1;
		int m_nDirection = cl_AllConstants.OUTSIDE_DIRECTION;
		int m_nQuickActionSlot = -1;
		boolean m_bLongPressed;
		float m_fDownAngle;
		final Runnable m_LongPress = new Runnable(){public void run(){
			m_bLongPressed = true;
			m_nQuickActionSlot = m_nTouched;
			m_Screen.getCurrentHandler().LaunchQuickActionBar(m_nTouched);
			invalidate();
		}};

		public DialView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		float CentreX() { return getWidth() / 2f; }
		float CentreY() { return getHeight() * 0.48f; }
		float RingRadius() { return Math.min(getWidth(), getHeight() * 0.6f) * 0.36f; }
		float SlotRadius() { return RingRadius() * 0.27f; }
		float ModeBarTop() { return getHeight() - getWidth() / 5f; }

		float SlotX(int nSlot) { return nSlot == 0 ? CentreX() : CentreX() + RingRadius() * (float) Math.cos(Math.toRadians(-90 + (nSlot - 1) * 40)); }
		float SlotY(int nSlot) { return nSlot == 0 ? CentreY() : CentreY() + RingRadius() * (float) Math.sin(Math.toRadians(-90 + (nSlot - 1) * 40)); }

		// The slot under a point: 0 the centre, 1 to 9 the ring, -1 none.
		int SlotAt(float x, float y)
		{
			if (Math.hypot(x - CentreX(), y - CentreY()) < RingRadius() * 0.45f)
				return 0;
			for (int nSlot = 1; nSlot <= 9; nSlot++)
				if (Math.hypot(x - SlotX(nSlot), y - SlotY(nSlot)) < SlotRadius() * 1.2f)
					return nSlot;
			return -1;
		}

		float AngleAt(float x, float y)
		{
			return (float) Math.toDegrees(Math.atan2(y - CentreY(), x - CentreX()));
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			float x = event.getX(), y = event.getY();
			ifAdapter_HandlerAllUIEvents handler = m_Screen.getCurrentHandler();
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				m_nTouched = SlotAt(x, y);
				m_nDirection = cl_AllConstants.OUTSIDE_DIRECTION;
				m_bLongPressed = false;
				m_fDownAngle = AngleAt(x, y);
				if (m_nTouched > 0)
					postDelayed(m_LongPress, ViewConfiguration.getLongPressTimeout());
				break;
			case MotionEvent.ACTION_MOVE:
				if (m_nTouched > 0 && !m_bLongPressed)
				{
					// Screen y grows downwards, so a growing angle turns clockwise.
					float fTurn = (AngleAt(x, y) - m_fDownAngle + 540) % 360 - 180;
					if (Math.abs(fTurn) >= SWIPE_DEGREES)
					{
						removeCallbacks(m_LongPress);
						m_nDirection = fTurn > 0 ? cl_AllConstants.CLOCKWISE_DIRECTION : cl_AllConstants.ANTICLOCKWISE_DIRECTION;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				removeCallbacks(m_LongPress);
				if (m_bLongPressed)
					break;
				if (m_nTouched == 0 && SlotAt(x, y) == 0)
					m_Screen.Unlock();
				else if (m_nDirection == cl_AllConstants.CLOCKWISE_DIRECTION)
					handler.LaunchClockWiseEvent(m_nTouched);
				else if (m_nDirection == cl_AllConstants.ANTICLOCKWISE_DIRECTION)
					handler.LaunchAntiClockWiseEvent(m_nTouched);
				else if (m_nTouched > 0 && SlotAt(x, y) == m_nTouched)
					handler.LaunchEvent1(m_nTouched);
				else if (m_nTouched < 0 && y >= ModeBarTop())
					m_Screen.m_nCurrentMode = MODES[Math.min(MODES.length - 1, (int) (x * MODES.length / getWidth()))];
				m_nTouched = -1;
				break;
			}
			invalidate();
			return true;
		}

		void DrawText(Canvas canvas, String sText, float x, float y, String sColorName, int nDimenID)
		{
			DrawText(canvas, sText, x, y, sColorName, nDimenID, Float.MAX_VALUE);
		}

		// A text wider than fMaxWidth is drawn smaller, to fit.
		void DrawText(Canvas canvas, String sText, float x, float y, String sColorName, int nDimenID, float fMaxWidth)
		{
			if (sText == null || sText.length() == 0)
				return;
			m_Paint.setColor(getResources().getColor(m_Screen.getColorIDByTheme(sColorName)));
			m_Paint.setTextSize(getResources().getDimension(nDimenID));
			float fWidth = m_Paint.measureText(sText);
			if (fWidth > fMaxWidth)
				m_Paint.setTextSize(m_Paint.getTextSize() * fMaxWidth / fWidth);
			m_Paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(sText, x, y, m_Paint);
		}

		void DrawImage(Canvas canvas, Bitmap bmp, float x, float y, float fRadius)
		{
			if (bmp != null)
				canvas.drawBitmap(bmp, null, new RectF(x - fRadius, y - fRadius, x + fRadius, y + fRadius), null);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			act_MainSmartScreen screen = m_Screen;
			ifAdapter_HandlerAllUIEvents handler = screen.getCurrentHandler();
			float w = getWidth(), h = getHeight(), cx = CentreX(), cy = CentreY(), r = SlotRadius();
			canvas.drawColor(Color.BLACK);
			if (screen.m_Wall != null)
				canvas.drawBitmap(screen.m_Wall, null, new RectF(0, 0, w, h), null);

			if (cl_DataStorage.CanShowDateTime(screen))
			{
				Calendar now = Calendar.getInstance();
				DrawText(canvas, DateFormat.format("kk:mm", now).toString(), cx, h * 0.08f, "timecolor", R.dimen.time_text);
				DrawText(canvas, DateFormat.format("EEEE, MMMM d", now).toString(), cx, h * 0.12f, "timecolor", R.dimen.date_text);
			}
			if (cl_DataStorage.CanShowBatteryMeter(screen) && screen.m_nBatteryLevel >= 0)
				DrawText(canvas, screen.m_nBatteryLevel + "%", w * 0.88f, h * 0.04f, "batterytextcolor", R.dimen.battery_text);
			// The counts line stays above slot 1 and its overlay, the mode text above the counts line.
			float fCountSize = getResources().getDimension(R.dimen.count_text);
			float fCountsY = Math.min(h * 0.2f, SlotY(1) - r * 1.1f - fCountSize / 4);
			DrawText(canvas, handler.GetModeText(), cx, Math.min(h * 0.17f, fCountsY - fCountSize * 1.2f), "upperroundtextcolor", R.dimen.mode_text);
			if (handler instanceof cl_HandlerCallLogUIEvents)
			{
				cl_HandlerCallLogUIEvents logHandler = (cl_HandlerCallLogUIEvents) handler;
				DrawText(canvas, "Missed calls: " + logHandler.getMissedCallCount() + "   Unread SMS: " + logHandler.getUnreadMessagesCount(), cx, fCountsY, "upperroundtextcolor", R.dimen.count_text);
			}

			DrawImage(canvas, screen.m_DialImage, cx, cy, RingRadius() + r * 1.3f);
			for (int nSlot = 1; nSlot <= 9; nSlot++)
			{
				float x = SlotX(nSlot), y = SlotY(nSlot);
				DrawImage(canvas, handler.getIndexImage(nSlot), x, y, r);
				enum_MissedCallMessageConstants overlay = handler.getOverlayIndexImage(nSlot);
				if (overlay != enum_MissedCallMessageConstants.NoMissedCallMessage)
					DrawImage(canvas, overlay == enum_MissedCallMessageConstants.MissedCall ? screen.m_MissedCallImage : screen.m_MessageImage, x + r * 0.7f, y - r * 0.7f, r * 0.4f);
			}
			// The texts go over all the images, each no wider than the distance between two slots.
			float fSlotGap = (float) Math.hypot(SlotX(2) - SlotX(1), SlotY(2) - SlotY(1)) * 0.9f;
			for (int nSlot = 1; nSlot <= 9; nSlot++)
			{
				float x = SlotX(nSlot), y = SlotY(nSlot);
				DrawText(canvas, handler.getIndexName(nSlot), x, y, "dialtextcolor", R.dimen.index_name, fSlotGap);
				DrawText(canvas, handler.getIndexText(nSlot), x, y + r * 1.3f, "calllogdatecolor", R.dimen.index_text, fSlotGap);
			}

			// The centre: the unlock image, the mode's image while a slot is touched, the slot's own
			// image while its quick action bar is open.
			int nSelected = m_nTouched > 0 ? m_nTouched : -1;
			if (handler.ShowIndexImageInCenter())
			{
				nSelected = m_nQuickActionSlot;
				DrawImage(canvas, handler.getHighQualityIndexImage(nSelected), cx, cy, r * 1.4f);
			}
			else if (nSelected > 0)
				DrawImage(canvas, handler.getCenterImageForCurrentMode(), cx, cy, r * 1.4f);
			else
				DrawImage(canvas, handler.getIndexZeroImage(), cx, cy, r * 1.4f);
			if (nSelected > 0)
			{
				DrawText(canvas, handler.getActionText(nSelected, m_nDirection), cx, cy + r * 1.8f, "bottomtextcolor", R.dimen.circle_text);
				DrawText(canvas, handler.getSelectedIndexFirstLine(nSelected), cx, h * 0.8f, "bottomtextcolor", R.dimen.botton_text);
				DrawText(canvas, handler.getSelectedIndexSecondLine(nSelected), cx, h * 0.84f, "bottomtextcolor", R.dimen.botton_text);
			}

			float fModeRadius = (h - ModeBarTop()) * 0.35f;
			for (int i = 0; i < MODES.length; i++)
			{
				float x = (i + 0.5f) * w / MODES.length, y = (ModeBarTop() + h) / 2;
				if (MODES[i] == screen.m_nCurrentMode)
				{
					m_Paint.setColor(0x55FFFFFF);
					canvas.drawCircle(x, y, fModeRadius * 1.2f, m_Paint);
				}
				DrawImage(canvas, screen.m_ModeIcons[i], x, y, fModeRadius);
			}
		}
	}
}
