package com.briririx;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ParseException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Vector;

/**
 * Lists launchable activities; tapping a row returns that activity's package name and label to the
 * caller.
 */
public class act_ListViewForSelectingApps extends ListActivity
{
	private String AppName[];
	private String detail[];
	private String processName[];
	private LayoutInflater mInflater;    //layout inflater
	private Vector<RowData> data;        //vector where adapter is attached
	RowData rd;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_for_populating_listview_of_image_and_text);
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null); //get apps list
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> list = serv_MainSmartScreen.pm.queryIntentActivities(mainIntent, 0);
		// Parallel arrays: index i holds the label, package and process of the i-th query result.
		AppName = new String[list.size()];
		detail = new String[list.size()];
		processName = new String[list.size()];
		if (list!= null)
		{	int len = list.size();
			for (int i = 0 ; i < len;i++ )
			{
				ResolveInfo thisInfo = list.get(i);
				AppName[i] = thisInfo.activityInfo.loadLabel(serv_MainSmartScreen.pm).toString();
				detail[i] = thisInfo.activityInfo.packageName;
				processName[i] = thisInfo.activityInfo.processName;
			}
		}
		  // create the adapter using the cursor pointing to the desired data 
		//as well as the layout information
		mInflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE ); //initialize layout inflater
		data = new Vector<RowData>();
		for (int i = 0; i < AppName.length;i++) //save to vector
		{
			try {rd= new RowData(processName[i],AppName[i],detail[i]);} catch(ParseException e){}
			// Rows are added in query order; once filtered, positions follow the adapter's rows.
			data.add(rd);
		}
		CustomAdapter adapter = new CustomAdapter(this, R.layout.layout_for_image_and_text_listview, R.id.title, data);
		setListAdapter(adapter);
		// The filter matches against RowData.toString(), which joins process name, label and
		// package.
		getListView().setTextFilterEnabled(true);
	}
	
	private class CustomAdapter extends ArrayAdapter<RowData> //Custom adapter for loading
	{
		public CustomAdapter(Context context, int resource, int textViewResourceId, List<RowData> objects){
			super(context, resource, textViewResourceId, objects);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			ViewHolder holder = null;
			RowData rowData= getItem(position);
			if (null == convertView) //row inflater
			{	convertView = mInflater.inflate(R.layout.layout_for_image_and_text_listview, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);}
			holder = (ViewHolder) convertView.getTag(); //holder for views
			TextView title = holder.gettitle(); 
			title.setText(rowData.mTitle);
			holder.getdetail().setText("");
			ImageView icon = holder.getImage();
		        
	           try {
			// The icon is looked up using the package name. If the lookup fails, the stack trace
			// is printed and the row is still returned.
			icon.setImageDrawable(serv_MainSmartScreen.pm.getApplicationIcon(rowData.mDetail)); //forloading Icons 
	           }
	           catch (PackageManager.NameNotFoundException e) { 
	                    e.printStackTrace();
	            }
			return convertView;
		}
		
		/**
		 * Each getter looks up its child view once and then reuses it.
		 */
		private class ViewHolder {// caches the row views
			
			private View mRow;
			private TextView title = null;
			private TextView detail = null;
			private ImageView icon = null;
			public ViewHolder(View row) {
				mRow = row;
			}
			public TextView gettitle() {
				if (null == title){
					title = (TextView) mRow.findViewById(R.id.title);
				}
				return title;
			}
			public TextView getdetail() {
				if (null == detail){
				detail = (TextView) mRow.findViewById(R.id.detail);
				}
				return detail;
			}
			public ImageView getImage() {
				if (null == icon){
				icon = (ImageView) mRow.findViewById(R.id.img);
				}
				return icon;
			}
		}
	}
	/**
	 * Row record for the adapter; mDetail holds the package name.
	 */
	private class RowData
	{
		protected String mProcessName;
		protected String mTitle;
		protected String mDetail;
		RowData(String ProcessName, String title, String detail){
			mProcessName = ProcessName;
			mTitle = title;
			mDetail = detail;
		}
		@Override
		public String toString(){
			return mProcessName+" " + mTitle+" "+ mDetail;
		}
	}
	
	/**
	 * position indexes the adapter's rows, filtered or not; the caller reads the
	 * SelectedPackageName and SelectedAppName extras.
	 */
	@Override
	public void onListItemClick(ListView parent, View v, int position, long id)
    {
		Intent resultIntent = new Intent();
	    RowData row = (RowData) getListAdapter().getItem(position);
	    resultIntent.putExtra("SelectedPackageName", row.mDetail);
	    resultIntent.putExtra("SelectedAppName", row.mTitle);
	
	    // Set the result as OK......
	    setResult(RESULT_OK, resultIntent);

	    // Finish the activity and go back.
	    finish();
    }
}
