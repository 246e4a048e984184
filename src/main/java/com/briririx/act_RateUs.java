/*
 * Shows the rate dialog. The back button only closes it. The rate button closes it, opens the
 * market URI from the string resources, and records in preferences that the user rated.
 */
package com.briririx;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class act_RateUs extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{	super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_rate_us_dialog);
		//General ok to event rate
		 Button btnGoBack = (Button)findViewById(R.id.button1);
		 btnGoBack.setOnClickListener(new View.OnClickListener(){public void onClick(View v){finish();}});
		 Button btnRateUs = (Button)findViewById(R.id.rateusbutton);
		 btnRateUs.setOnClickListener(new View.OnClickListener(){public void onClick(View v){
			// finish only marks the activity to close; the statements after it still run.
			finish();
			 Intent intent = new Intent(Intent.ACTION_VIEW);
			 intent.setData(Uri.parse(getResources().getString(R.string.ApplicationMarketUri)));
			 startActivity(intent);
			 
			 cl_DataStorage.SetBooleanProperty(getApplicationContext(), CProperties.USER_RATED_US, true);
		}});
	}
}
