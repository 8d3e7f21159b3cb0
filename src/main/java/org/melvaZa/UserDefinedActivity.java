/*
 * Builds, in code, a full-screen black vertical column of three buttons: one starts a camera
 * capture, one starts a gallery pick and one closes the screen. On creation it registers itself
 * with UserDefinedHelper and passes every activity result on to it, so the helper drives the later
 * crop and save steps. Before either picker starts, the camera and gallery buttons set the
 * helper's shared state: the generated capture name and the busy flag.
 */
package org.melvaZa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hsh.qjwnwsll.R;

import java.io.File;
import java.util.UUID;

import org.melvoLia.PlatformHelper;

public class UserDefinedActivity extends Activity{
	private Button mCameraBtn;
	private Button mPhoteBtn;
	private Button mFinishBtn;
	private LinearLayout mLinearLayout;
	
	/**
	 * Multiplies by the screen density and rounds: 5 dips at density 1.5 gives 7.5, which rounds
	 * to 8 pixels.
	 */
	private int convertDipsToPixels( float pDIPs ){
		float density = this.getResources().getDisplayMetrics().density;
		return Math.round(pDIPs*density);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Registration comes first so the helper's finish() and onActivityResult can reach this
		// activity.
		UserDefinedHelper.initUI(this);
		
        mLinearLayout = new LinearLayout(this);
        mLinearLayout.setBackgroundColor(Color.BLACK);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
        																	   LinearLayout.LayoutParams.FILL_PARENT);
        
        setContentView(mLinearLayout, linearParams);	
        
        setTitle(R.string.logo_title);
        
        mCameraBtn = new Button(this);
        mCameraBtn.setText(R.string.btn_camera_name);
        mCameraBtn.setTextSize(25.0f);
        mCameraBtn.setWidth(150);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The left margin is half of whatever PlatformHelper.getWidth() returns, and the top
        // margin is 5 dips.
        lp.leftMargin = PlatformHelper.getWidth() / 2;
        lp.topMargin = convertDipsToPixels(5.0f); 
        
        // The same lp object is reused for all three buttons, so they share one set of margins.
        mLinearLayout.addView(mCameraBtn, lp);

        mCameraBtn.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				// The name is a random UUID plus ".jpg" in the external storage root. The helper
				// later rebuilds the same path from tempPicName to check that the capture exists,
				// so the name must be set before the camera starts.
				UserDefinedHelper.tempPicName = UUID.randomUUID().toString();
				UserDefinedHelper.tempPicName += ".jpg";
				// 激活相机 
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
				// 指定存储路径，这样就可以保存原图了 
				intent.putExtra(MediaStore.EXTRA_OUTPUT, 
						Uri.fromFile(new File(Environment.getExternalStorageDirectory(), 
						UserDefinedHelper.tempPicName))); 
				// Request code 10002 routes the result to the helper's camera branch.
				startActivityForResult(intent, 10002); 
				UserDefinedHelper.isDoing = true;
			}
        });
        
        mPhoteBtn = new Button(this);
        mPhoteBtn.setText(R.string.btn_photo_name);
        mPhoteBtn.setTextSize(25.0f);
        mPhoteBtn.setWidth(150);
        
        mLinearLayout.addView(mPhoteBtn, lp);
        
        mPhoteBtn.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Intent.ACTION_PICK,null); 
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); 
				// Request code 10001 routes the result to the helper's gallery branch, which crops
				// the picked URI.
				startActivityForResult(intent, 10001); 
				UserDefinedHelper.isDoing = true;
			}
        });
        
        mFinishBtn = new Button(this);
        mFinishBtn.setText(R.string.btn_back_name);
        mFinishBtn.setTextSize(25.0f);
        mFinishBtn.setWidth(150);
        
        mLinearLayout.addView(mFinishBtn, lp);
        
        mFinishBtn.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				// Closing through the helper also clears its stored reference to this activity.
				UserDefinedHelper.finish();
			}
        });
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// The helper dispatches on the request code.
		UserDefinedHelper.onActivityResult(requestCode, resultCode, data);
	}
}
