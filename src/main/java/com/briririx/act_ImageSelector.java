/*
 * Lets the user pick and crop an image sized to the screen, then saves it as the lock screen
 * background. On creation it opens a content picker with crop extras and asks it to write the
 * result to a fixed file on external storage. When the picker returns OK with extras and an
 * action, it stores that file's path, enables the background image and disables the theme
 * background. getTempFile is called both when building the request and when handling the result,
 * so both calls must resolve to the same path.
 */
package com.briririx;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class act_ImageSelector extends Activity
{public final int LOAD_IMAGE_REQUEST = 1002;
		
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		ApplicationDebug.LogInfo("Selecting image");

		// Find screen size for proportionate selection.
		WindowManager windowManager = this.getWindowManager();
		// Width and height serve as both the crop aspect ratio and the output size, so a 480x800
		// display asks for a 480:800 crop saved at 480x800 pixels.
		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();

		
		
		try
		{	//Image picker intent.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT,null);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", width);
			intent.putExtra("aspectY", height);
			intent.putExtra("outputX", width);
			intent.putExtra("outputY", height);
			intent.putExtra("scale", 1);
			intent.putExtra("noFaceDetection", true);
			// The picker is asked not to return the bitmap inside the result intent; the image is
			// expected in the EXTRA_OUTPUT file instead.
			intent.putExtra("return-data", false);

			// If external storage is not mounted, getTempUri yields null and the picker gets no
			// output file.
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, getTempUri());
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

			startActivityForResult(intent, LOAD_IMAGE_REQUEST);
		}
		catch (ActivityNotFoundException e)
		{	Toast.makeText(this, "Photo picker not found", Toast.LENGTH_LONG).show();}
	}
	
	/**
	 * Null when external storage is not mounted.
	 */
	private Uri getTempUri()
	{
		File file = getTempFile();
		return file == null ? null : Uri.fromFile(file);		
	}
	
	private File getTempFile()
	{
		File file = null;
		if (isSDCARDMounted())
		{
			// The name is fixed and createNewFile leaves an existing file in place, so each call
			// returns the same path that onActivityResult later stores.
			file = new File(Environment.getExternalStorageDirectory(),"SpeedLauncher1");
			try 
			{ file.createNewFile(); } 
			catch (IOException e) 
			{
				Toast.makeText(this, "Temp file issue", Toast.LENGTH_LONG).show();
			}
		}	
		return file;
	}
	
	//Checking for external sd card
	private boolean isSDCARDMounted()
	{
		return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, another request code or missing data skips the preference writes
        // entirely.
        if (requestCode == LOAD_IMAGE_REQUEST && resultCode == RESULT_OK && null != data) 
        {   Bundle extras = data.getExtras();
            if (extras != null) 
            {   
        		File file = getTempFile();
            	if ( data.getAction() != null && file != null)
            	{   //Checking for crop image
            		cl_DataStorage.setStringProperty(getApplicationContext(), CProperties.KEY_BACKGROUND_IMAGE, file.toString());
            		cl_DataStorage.SetBooleanProperty(getApplicationContext(), CProperties.KEY_BACKGROUND_IMAGE_ENABLED, true);
            		// Disabling the theme background lets the chosen image take effect instead.
            		cl_DataStorage.DisableThemeBackground(getApplicationContext());
            	}
            }
        }
        // Reached for every result, so the activity always closes after the picker returns.
        finish();
    }
}
