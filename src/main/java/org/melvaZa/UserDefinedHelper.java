/*
 * Coordinates picking a picture through static state: the game screen opens the picker activity, a
 * camera or gallery result goes on to a crop request, and the cropped bitmap is written as JPEG to
 * a configured path and then passed to native code. The game and picker references, storage path,
 * capture name and busy flag are all shared across these steps. init and setStoragePath must run
 * before showPickDialog and before a crop result arrives, and initUI must run before any result is
 * handled.
 */
package org.melvaZa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.hsh.qjwnwsll.PSGame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.melvoLia.PlatformHelper;

public class UserDefinedHelper
{
	private static PSGame myGame = null;
	private static UserDefinedActivity myUI = null;
	private static String tp = null;
	/**
	 * Output file for the cropped JPEG, set by setStoragePath.
	 */
	private static String path = null;
	public static String tempPicName = null;
	/**
	 * Set to true when an external picker or camera is launched. It is reset to false on each
	 * branch that ends the flow.
	 */
	public static boolean isDoing = false;
	
	public static void init(final PSGame pContext)
	{
		myGame = pContext;
	}
	
	public static void initUI(final UserDefinedActivity pContext)
	{
		myUI = pContext;
	}
	
	public static void finish()
	{
		// Clearing myUI makes onActivityResult ignore any result that arrives after the screen
		// closes.
		if (null != myUI)
		{
			myUI.finish();
			myUI = null;
		}
	}
	
	public static void setStoragePath(String cpath)
	{
		path = cpath;
	}
	
	public static void showPickDialog()
	{	
		// Posted to the game's UI thread so the storage check, the activity start and the toast
		// run there whatever thread calls this method.
		myGame.runOnUiThread( new Runnable()
		{
			@Override
			public void run() 
			{
				// Opens the picker only when external storage is mounted, because the camera
				// writes its capture there.
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{
					Intent i = new Intent(myGame,UserDefinedActivity.class);
					myGame.startActivity(i);
				}
				else
				{
					Toast.makeText(myGame, "please insert storage", Toast.LENGTH_SHORT).show(); 
				}
			}
		});
	}
	
	public static void showPickDialogDo()
	{	
		new AlertDialog.Builder(myGame).setTitle("设置头像...").setNegativeButton
		("相册", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss(); 
				Intent intent = new Intent(Intent.ACTION_PICK,null); 
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); 
				// Results are started on myUI, so initUI must have run.
				myUI.startActivityForResult(intent, 10001);
				isDoing = true;
			} 
		}).setPositiveButton("拍照", new DialogInterface.OnClickListener() 
		{  
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.dismiss(); 
				tempPicName = UUID.randomUUID().toString();
				tempPicName += ".jpg";
				// 激活相机 
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
				// 指定存储路径，这样就可以保存原图了 
				intent.putExtra(MediaStore.EXTRA_OUTPUT, 
						Uri.fromFile(new File(Environment.getExternalStorageDirectory(), 
						tempPicName))); 
				myUI.startActivityForResult(intent, 10002);
				isDoing = true;
			} 
		}).show();
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if (null != myUI)
		{
			switch (requestCode) 
			{
			case 10001:
				// A null result, such as a cancelled pick, ends the flow. Otherwise the break
				// inside the if skips the reset and the flow moves on to cropping.
				if (null != data)
				{
					startPhotoZoom(data.getData());
					break;
				}
				isDoing = false;
				finish();
				break;
			case 10002:
				Toast.makeText(myUI, "process", Toast.LENGTH_SHORT).show();
				// Rebuilds the same path the camera was told to write, from tempPicName.
				File temp = new File(Environment.getExternalStorageDirectory() + "/" + tempPicName);
				if(temp.exists())
				{
					startPhotoZoom(Uri.fromFile(temp));
				}
				else
				{
					Toast.makeText(myUI, "no pic", Toast.LENGTH_SHORT).show();
					isDoing = false;
					finish();
				}
				break;
			case 10003:
				// The flow ends whether or not data came back, but the picture is saved only when
				// it did.
				if (null != data)
				{
					setPicToView(data);
				}
				isDoing = false;
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	public static void startPhotoZoom(Uri uri)
	{
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri,"image/*");
		String phoneModel = PlatformHelper.getPhoneModel();
		// The "crop" extra is added only when the model string does not contain "MS".
		if(phoneModel.indexOf("MS") == -1)
		{
			intent.putExtra("crop", "true");
		}
		// Asks for a square 1:1 crop scaled to 110 by 110, with the bitmap returned in the result
		// extras under "data", which setPicToView reads.
		intent.putExtra("aspectX", 1);  
	    intent.putExtra("aspectY", 1);  
	    intent.putExtra("outputX", 110);  
	    intent.putExtra("outputY", 110);  
		intent.putExtra("return-data", true);  
		myUI.startActivityForResult(intent, 10003);  
	}
	
	public static void setPicToView1(Intent picdata)
	{
		myGame.runOnUiThread( new Runnable()
		{
			@Override
			public void run() 
			{
				
			}
		});
	}
	
	public static void setPicToView(Intent picdata)
	{
		 Bundle extras = picdata.getExtras(); 
         // If there are no extras, nothing is written and native code is not called.
         if (extras != null)
         { 
	         Bitmap photo = extras.getParcelable("data");  
	         try 
	         {  				
	             FileOutputStream out = new FileOutputStream(path);
	             // Encodes as JPEG at quality 35 out of 100.
	             photo.compress(Bitmap.CompressFormat.JPEG, 35, out); 
	             out.flush();
	             out.close();
	         	 // Native code is told only after the file is written and closed. If an exception
	         	 // occurs, the stack trace is printed and this call is skipped.
	         	 nativeOnPickFinish(path);
	         }  
	         catch (FileNotFoundException e)
	         {  
	             e.printStackTrace();  
	         } 
	         catch (IOException e)
	         {  
	             e.printStackTrace();  
	         }
	     } 
	}
	
	/**
	 * Implemented in native code and receives the path of the saved JPEG.
	 */
	public static native void nativeOnPickFinish(String picPath);
}
