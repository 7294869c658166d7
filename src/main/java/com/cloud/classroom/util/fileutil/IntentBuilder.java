/*
 * Opens a local file in the right viewer, chosen by its extension. For txt (when a file id is
 * given), jpg/png, pdf, video types and mp3, openByFileSuffix starts one of the app's own
 * activities, and zip counts as handled without opening. Otherwise viewFile falls back to a system
 * ACTION_VIEW intent, using a MIME type guessed from the extension. Failures are reported by
 * broadcasting OPEN_ACTION with code "-1" when no activity matched or "-2" for other errors, plus
 * the path. Every intent adds FLAG_ACTIVITY_NEW_TASK, which Android needs when the Context is not
 * an Activity.
 */
package com.cloud.classroom.util.fileutil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.artifex.mupdf.MuPDFActivity;
import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.PlayAudioActivity;
import com.cloud.classroom.PlayVideoActivity;
import com.cloud.classroom.ReadTextActivity;
import com.cloud.classroom.bean.AttachBean;

import java.io.File;
import java.util.ArrayList;

public class IntentBuilder {
	public static final String OPEN_FILE_PATH = "open_file_path";
	public static final String OPEN_CODE = "open_code";
	public static final String OPEN_ACTION = "open_aciton";

	/**
	 * Receivers must register for the OPEN_ACTION string and read OPEN_CODE and OPEN_FILE_PATH
	 * from the extras.
	 */
	public static void sendBroadcast(Context mActivity, String code,
			String file) {
		Intent i = new Intent(OPEN_ACTION);
		Bundle bundle = new Bundle();
		bundle.putString(OPEN_CODE, code);
		bundle.putString(OPEN_FILE_PATH, file);
		i.putExtras(bundle);
		mActivity.sendBroadcast(i);
	}

	public static String getFileSuffix(String file) {
		String suffix = "*/*";
		int dotIndex = file.lastIndexOf('.');
		if (dotIndex == -1) {
			return suffix;
		}
		suffix = file.substring(dotIndex + 1, file.length()).toLowerCase();
        return suffix;
	}
	/**
	 * Returns true when the file was treated as handled and false when the caller should try the
	 * generic viewer; "jpeg" and unlisted suffixes return false.
	 */
	private static boolean openByFileSuffix(Context mActivity, String file,String filename,String fileId) {
		boolean result = true;
      
		String suffix =getFileSuffix(file);
        Log.v("tag", suffix);
		if(!TextUtils.isEmpty(file)&&!TextUtils.equals(file, "*/*")){
			if(suffix.equals("txt") ){//文本文件
			  String type = getMimeType(file);
			  // Without a file id, the text file goes to the system viewer, reporting its own
			  // failures by broadcast; with an id, ReadTextActivity receives the name, path and
			  // id.
			  if(TextUtils.isEmpty(fileId)){
				  Intent intent = new Intent(); 
				  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				  intent.setAction(android.content.Intent.ACTION_VIEW);
				  intent.setDataAndType(Uri.fromFile(new File(file)),type); 
				  try {
					  mActivity.startActivity(intent);
				  } catch (ActivityNotFoundException e) {
					  e.printStackTrace();
					  sendBroadcast(mActivity, "-1", file);
				  } catch (Exception e) {
					  e.printStackTrace();
					  sendBroadcast(mActivity, "-2", file);
				  }
			  }else{
				   Log.v("tag", "suffix:"+"txt");
				   Bundle bundle = new Bundle(); 
			       bundle.putString("filename", filename);
			       bundle.putString("filepath", file);//文件保存路径
			       bundle.putString("fileid", fileId);
			       Intent intent = new Intent(mActivity, ReadTextActivity.class); 
			       intent.putExtras(bundle); 
			       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			       mActivity.startActivity(intent);
			  }
			}else if(suffix.equals("jpg")||suffix.equals("png")){//图片文件
				   Log.v("tag", "suffix:"+"jpg/png");	
				   Bundle bundle = new Bundle();
				   Intent intent = null;
			       intent = new Intent();
			       bundle.putInt("initImageBrowsePosition", 0);
			       bundle.putBoolean("fileCanDelete", false);
			       // The image browser expects a list of AttachBean, so the single file is wrapped
			       // as a one-item list starting at position 0 and cannot be deleted.
			       ArrayList list = new ArrayList<AttachBean>();
			       AttachBean attachBean = new AttachBean(file, "image");
			       list.add(attachBean);
			       bundle.putSerializable("filePathList", list);
			       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			       intent.setClass(mActivity, BrowseImageFileActivity.class);
			       intent.putExtras(bundle);
			       mActivity.startActivity(intent);
			       
			       
			}else if(suffix.equals("pdf")){//PDF文件
				   Intent intent = new Intent(mActivity, MuPDFActivity.class);  
				   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				   Bundle bundle = new Bundle();
				   bundle.putString("filename", filename);
				   bundle.putString("filepath", file);
				   bundle.putString("fileid", fileId);
				   intent.putExtras(bundle);
				   mActivity.startActivity(intent);
				  
			}else if(suffix.equals("mp4")||suffix.equals("3gp")||suffix.equals("flv")||suffix.equals("avi")){//视频文件
				   Log.v("tag", "suffix:"+"mp4/3gp/flv/avi");	
				   Bundle bundle = new Bundle();
				   bundle.putString("VideoPath", file);
			       Intent intent = new Intent(mActivity,PlayVideoActivity.class);
			       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			       intent.putExtras(bundle);
				   mActivity.startActivity(intent);
					
			}else if(suffix.equals("mp3")){
				   Log.v("tag", "suffix:"+"mp3");	
				   Bundle Audiobundle = new Bundle();
				   Audiobundle.putString("AudioPath", file);
			       Intent intent = new Intent(mActivity, PlayAudioActivity.class);
			       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			       intent.putExtras(Audiobundle);
				   mActivity.startActivity(intent);

			}else if(suffix.equals("zip")){
				   //压缩文件不打开，视为已处理
			}else{
				result = false;
			}
		}else{
			Log.v("tag", "suffix:"+"isEmpty");
			result = false;
		}
		return result;
	}
	public static void viewFile(Context mActivity, String file,String fileName,String fileId,boolean isLoadFileData) {
		// The generic viewer is skipped only when both conditions hold. When isLoadFileData is
		// false, the ACTION_VIEW launch also runs after a suffix match.
		if(openByFileSuffix(mActivity,file,fileName,fileId)&&isLoadFileData){
			Log.v("tag", "suffix:"+true);
		}else{
	    try {
			Log.v("tag", "suffix:"+false);
            String type = getMimeType(file);//返回文件MIME类型
  		  if (!TextUtils.isEmpty(type) && !TextUtils.equals(type, "*/*")) {
	        	Intent intent = new Intent();  
	        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	intent.setAction(android.content.Intent.ACTION_VIEW);  
	        	intent.setDataAndType(Uri.fromFile(new File(file)),type); 
	        	mActivity.startActivity(intent);
	        	 
  		} else{

	        	 Intent intent = new Intent();  
		         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		         intent.setAction(android.content.Intent.ACTION_VIEW);  
		         intent.setDataAndType(Uri.fromFile(new File(file)),type); 
		         mActivity.startActivity(intent);

	         }
		} catch (ActivityNotFoundException e) {
		     e.printStackTrace();
		     sendBroadcast(mActivity, "-1", file);
	    } catch (Exception e) {
		    e.printStackTrace();
		    sendBroadcast(mActivity, "-2", file);
	    }
		}
	}
	
	private static String getMimeType(String file) {
		String suffix = "";
		int dotIndex = file.lastIndexOf('.');
		if (dotIndex == -1) {
			return "*/*";
		}
		suffix = file.substring(dotIndex + 1, file.length()).toLowerCase();
		String type = MimeUtils.guessMimeTypeFromExtension(suffix);
		if (suffix.equals("mtz")) {
			type = "application/miui-mtz";
		}
		if (type == null) {
			type = "*/*";
		}
		return type;
	}
}
