/*
 * Shows a custom alert dialog with a title, a message and either one or two buttons. Callers store
 * texts and a listener through the setters before the dialog is first shown. onCreate then
 * inflates the layout, copies the stored texts into its views and picks the button layout by
 * whether the cancel text is empty. Button clicks go to separate listener objects that receive
 * this dialog. setDialogAttributes then sizes and centres the window.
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

import unnamed.UpgradeCancelClickListener;
import unnamed.UpgradeConfirmClickListener;

/**
 * 自绘对话框
 * 
 */
public class UpgradeAppDialog extends AlertDialog {

	private TextView titleView; // 消息标题文本
	private TextView msgView; // 消息文本
	private Button okButton; // 肯定按钮
	private Button cancelButton; // 否定按钮
	private String titleText = "";
	private String msgText = "";
	private String okText = "";
	private String cancelText = "";
	/**
	 * Callback for button clicks; stays null unless setListener is called, and is read from
	 * outside through getListener.
	 */
	private UpgradeAppDialog.OnUpgradeAppDialog listener;
	private Context context;
	private LinearLayout twoButtonLayout;
	private LinearLayout oneButtonLayout;

	/**
	 * Both constructors only store defaults: the title "提示" and empty texts elsewhere. An empty
	 * cancel text means a single-button dialog unless setCancletext is called.
	 */
	public UpgradeAppDialog(Context context) {
		super(context);
		titleView = null;
		msgView = null;
		okButton = null;
		cancelButton = null;
		titleText = "提示";
		msgText = "";
		okText = "";
		cancelText = "";
		twoButtonLayout = null;
		oneButtonLayout = null;
		this.context = context;
	}

	public UpgradeAppDialog(Context context, int theme) {
		super(context, theme);
		titleView = null;
		msgView = null;
		okButton = null;
		cancelButton = null;
		titleText = "提示";
		msgText = "";
		okText = "";
		cancelText = "";
		twoButtonLayout = null;
		oneButtonLayout = null;
		this.context = context;
	}

	/**
	 * Static accessor for the private listener field; it returns null if setListener was never
	 * called.
	 */
	public static UpgradeAppDialog.OnUpgradeAppDialog getListener(UpgradeAppDialog dialog) {
		return dialog.listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade_dialog_layout);
		msgView = (TextView) findViewById(R.id.text_version);
		titleView = (TextView) findViewById(R.id.upgrade_version);
		// An empty BitmapDrawable draws nothing, so the window's default dialog background is
		// replaced and only the inflated layout shows.
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		twoButtonLayout = (LinearLayout) findViewById(R.id.two_button_ll);
		oneButtonLayout = (LinearLayout) findViewById(R.id.single_button_ll);
		msgView.setText(this.msgText);
		titleView.setText(this.titleText);
		// cancelText must not be null here, since equals is called on it. An empty value picks the
		// single-button layout with text_confirm as the OK button. Any other value shows both
		// buttons and wires the cancel click.
		if (cancelText.equals("")) {
			oneButtonLayout.setVisibility(View.VISIBLE);
			twoButtonLayout.setVisibility(View.GONE);
			okButton = (Button) findViewById(R.id.text_confirm);
		} else {
			oneButtonLayout.setVisibility(View.GONE);
			twoButtonLayout.setVisibility(View.VISIBLE);
			okButton = (Button) findViewById(R.id.btnupgrade);
			cancelButton = (Button) findViewById(R.id.text_cancel);
			cancelButton.setText(cancelText);
			cancelButton
					.setOnClickListener(new UpgradeCancelClickListener(this));
		}
		// okButton is assigned in both branches, so this applies to whichever confirm button the
		// chosen layout provides.
		okButton.setText(okText);
		okButton.setOnClickListener(new UpgradeConfirmClickListener(this));
		// Runs after setContentView so the window attributes set here are the ones used for
		// display.
		setDialogAttributes();
	}

	/**
	 * 設置消息否定按鈕文本
	 * 
	 * @param text
	 *            ：否定文本
	 * */
	public void setCancletext(String text) {
		// Only stored; it takes effect only if called before onCreate, because the text is read
		// there alone.
		this.cancelText = text;
	}

	/**
	 * 设置本Dialog的一些属性
	 * 
	 * */
	public void setDialogAttributes() {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Width is 65% of the screen width, truncated by the cast; for example, 1080 pixels gives
		// 702.
		p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.65); // 宽度为屏幕宽度的0.65
		p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度根据显示内容自行伸缩
		dialogWindow.setAttributes(p); // 设置生效
		dialogWindow.setGravity(Gravity.CENTER); // 设置显示在屏幕中间
	}

	public void setListener(UpgradeAppDialog.OnUpgradeAppDialog listener) {
		this.listener = listener;
	}

	/**
	 * 設置消息文本
	 * 
	 * @param msg
	 *            ：消息文本
	 * 
	 * */
	public void setMsg(String msg) {
		// Stored only; msgView receives it in onCreate, so later calls do not change a dialog
		// already created.
		this.msgText = msg;
	}

	/**
	 * 設置消息肯定按鈕文本
	 * 
	 * @param text
	 *            ：肯定文本
	 * */
	public void setOkButtonText(String text) {
		// Read once in onCreate for whichever confirm button the layout uses.
		this.okText = text;
	}

	/**
	 * 設置消息標題
	 * 
	 * @param title
	 *            ：標題文本
	 * */
	public void setTitle(String title) {
		// This String overload only stores text for the custom title view; it does not set the
		// window title through the platform method.
		this.titleText = title;
	}

	/**
	 * Contract for button clicks: isConfirm tells which button was pressed, and the dialog is
	 * passed so the receiver can dismiss it.
	 */
	public interface OnUpgradeAppDialog {
		/**
		 * 消息對話框按鈕點擊回調接口
		 * @param isConfirm：為true表示肯定按鈕被點擊，否則表示否定按鈕被點擊
		 * @param dialog：本對話框對象
		 * 
		 * */
		public void OnClick(boolean isConfirm,UpgradeAppDialog dialog);
	}
}
