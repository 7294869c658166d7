/*
 * A confirm/cancel dialog. Callers set the title, message, button texts and listener before the
 * first show(). onCreate reads those fields once and writes them into the layout, so setter calls
 * made after creation do not reach the views. An empty cancel text gives a layout with the OK
 * button alone; any other text gives a two-button layout. The buttons get separate click-listener
 * classes that receive this dialog, and getListener exposes the stored callback.
 * onDialogClickListener narrows the two-way callback to an OK-only one.
 */
package com.cloud.classroom.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;

import unnamed.CommonDialogCancelClickListener;
import unnamed.CommonDialogConfirmClickListener;

public class CommonDialog extends AlertDialog {
    
    private Button okButton = null;

    private Button cancelButton = null;

    private TextView titleView = null;

    private CommonDialog.OnCommonDialog listener;

    public TextView message = null;

    private Context context;

    /**
     * 显示标题
     */
    private String title = "提示";

    /**
     * 显示内容
     */
    private String msg = "";

    /**
     * 确定按钮文字
     */
    private String okButtonText = "";

    /**
     * 取消
     */
    private String cancelButtonText = "";

    private LinearLayout cancelLayout = null;

    private LinearLayout okLayout = null;

    /**
     * Returns the callback stored by setListener, or null if none was set. Code that holds only
     * the dialog can reach the private field through it.
     */
    public static CommonDialog.OnCommonDialog getListener(CommonDialog dialog) {
        return dialog.listener;
    }

    public CommonDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById below searches this content.
        setContentView(2130903147);
        message = (TextView) findViewById(R.id.msg_tv);
        titleView = (TextView) findViewById(R.id.title_tv);
        // An empty BitmapDrawable replaces the theme's window background, so only what the layout
        // draws itself is visible.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        cancelLayout = (LinearLayout) findViewById(R.id.cancle_layout);
        okLayout = (LinearLayout) findViewById(R.id.ok_layout);

        message.setText(msg);
        titleView.setText(title);
        // The default empty cancel text selects the OK-only layout. okButton is looked up inside
        // whichever layout is made visible, so the text and listener set below always land on the
        // button the user can see.
        if (cancelButtonText.equals("")) {
            okLayout.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.GONE);
            okButton = (Button) findViewById(R.id.ok_btn_all);
        } else {
            okLayout.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.VISIBLE);
            okButton = (Button) findViewById(R.id.confirm_btn);
            cancelButton = (Button) findViewById(R.id.cancle_btn);
            cancelButton.setText(cancelButtonText);
            cancelButton.setOnClickListener(new CommonDialogCancelClickListener(
                    this));
        }
        // This applies to both branches. If setShowOkButtonText was never called, the default ""
        // leaves the button without text.
        okButton.setText(okButtonText);
        okButton.setOnClickListener(new CommonDialogConfirmClickListener(this));
        // Runs after the content is set, so the width applies to the window that is about to
        // appear.
        setDialogAttributes();
    }

    /**
     * Passing non-empty text before the first show switches onCreate to the two-button layout.
     */
    public void setCancle_text(String cancle_text) {
        cancelButtonText = cancle_text;
    }

    /**
     * The width is the screen width × 0.65, truncated to an int. For example, 1080 px gives 702
     * px. The height is left as the window already has it, and the window is centred.
     */
    public void setDialogAttributes() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        attributes.width = (int) (1.0f * context.getResources()
                .getDisplayMetrics().widthPixels * 0.65);
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }

    public void setListener(CommonDialog.OnCommonDialog listener) {
        this.listener = listener;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setShowOkButtonText(String okButtonText) {
        this.okButtonText = okButtonText;
    }

    /**
     * This is a String overload, not an override of AlertDialog.setTitle(CharSequence). A String
     * argument lands here and only sets the text that onCreate puts into titleView.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void show() {
        super.show();
    }

	/**
	 * Called with the button outcome and the dialog that produced it.
	 */
	public interface OnCommonDialog {
	        public abstract void OnClick(boolean isOk, CommonDialog commonDialog);
	    }

	/**
	 * 只关心确定按钮的回调：确定时调用onOkClick，取消时不做处理（对话框已由按钮关闭）。
	 */
	public static abstract class onDialogClickListener implements OnCommonDialog {

		public abstract void onOkClick();

		/**
		 * Only isOk == true is forwarded; a false outcome does nothing here.
		 */
		@Override
		public void OnClick(boolean isOk, CommonDialog commonDialog) {
			if (isOk) {
				onOkClick();
			}
		}
	}
}
