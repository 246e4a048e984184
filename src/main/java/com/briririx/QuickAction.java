/*
 * Shows ActionItems as rows in a focusable popup that a touch outside dismisses. Each row is
 * inflated into the tracks container and keeps the position it had when added. A click on a row
 * reports that position to the listener and then dismisses the popup. The listener has to be set
 * before the popup is shown, because the click handler calls it directly.
 */
package com.briririx;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Popup bar of ActionItems, one row each, reported to the listener by add order.
 */
public class QuickAction extends PopupWindow {

	public interface OnActionItemClickListener {
		void onItemClick(int pos);
	}

	private LayoutInflater mInflater;
	private ViewGroup mTracks;
	private OnActionItemClickListener mListener;

	public QuickAction(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
		View root = mInflater.inflate(R.layout.quickaction, null);
		mTracks = (ViewGroup) root.findViewById(R.id.tracks);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background is needed for outside touches to dismiss.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void addActionItem(ActionItem action) {
		// The child count before adding is this row's position, so the first row gets 0 and the
		// third gets 2.
		final int pos = mTracks.getChildCount();
		View row = mInflater.inflate(R.layout.action_item, mTracks, false);
		((ImageView) row.findViewById(R.id.iv_icon)).setImageDrawable(action.getIcon());
		((TextView) row.findViewById(R.id.tv_title)).setText(action.getTitle());
		row.setOnClickListener(new View.OnClickListener(){public void onClick(View v){
			mListener.onItemClick(pos);
			dismiss();
		}});
		mTracks.addView(row);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mListener = listener;
	}

	public void show(View anchor) {
		// The anchor only supplies the window, and the zero offsets put the popup at the bottom
		// centre of that window.
		showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
