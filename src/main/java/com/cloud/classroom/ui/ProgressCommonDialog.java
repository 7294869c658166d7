/*
 * Shows a centered progress dialog with one message line, sized to 65 percent of the screen width.
 * The message is read only in onCreate, which runs on the first show, so setMessage must come
 * before that show to change the text.
 */
package com.cloud.classroom.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.shiwai.phone.R;

public class ProgressCommonDialog extends Dialog {
	private Context context;
	private TextView messageView;
	private String message;
	
	public ProgressCommonDialog(Context context) {
		super(context);
		this.context = context;
	}
	public ProgressCommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}
	public ProgressCommonDialog(Context context, int theme){
		super(context,theme);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress_common);
		// An empty BitmapDrawable replaces the theme's window background.
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		messageView = (TextView)findViewById(R.id.tv_progress_common_msg);
		// The stored message, possibly null, goes through nullToString before display.
		messageView.setText(CommonUtils.nullToString(message));
		setDialogAttributes();
	}
	public void setDialogAttributes(){
		Window wd = getWindow(); 
		WindowManager.LayoutParams wAttr = wd.getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		// Example: a 1080 px wide screen gives a 702 px wide dialog; the height keeps the window's
		// own value.
		wAttr.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.65);
		wd.setAttributes(wAttr);
		wd.setGravity(Gravity.CENTER);
	}
	public void setMessage(String message) {
		this.message = message;
	}
	@Override
	public void show() {
		super.show();
	}
}
