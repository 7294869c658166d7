/*
 * A full-width popup shown at the bottom of the window, holding four fixed type items and a cancel
 * button. Clicks on the items and the button all come to onClick, which reports the item index 0–3
 * to the listener or, for cancel, dismisses. Taps on the rest of the content view go to a separate
 * HomeWorkTypeDismissListener built with this popup. The first show(), and every show() after a
 * dismiss(), rebuilds the window and wires the views again.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;

import unnamed.HomeWorkTypeDismissListener;

public class HomeWorkTypeListPopuWindow implements View.OnClickListener {

    private Context context = null;

    /**
     * 布局管理器
     */
    private LayoutInflater inflater = null;

    /**
     * 子容器
     */
    private View contentView = null;

    /**
     * 选择项目点击监听
     */
    private HomeWorkTypeListPopuWindow.OnHomeWorkTypeListItemClickListener itemClickListener = null;

    /**
     * PopupWindow 消失时候回调Listener
     */
    private PopupWindow.OnDismissListener dismissListener = null;

    /**
     * 弹窗
     */
    private PopupWindow popupWindow = null;

    private Button cancelButton = null;

    private TextView titleView = null;

    private RelativeLayout typeItem0 = null;

    private RelativeLayout typeItem1 = null;

    private RelativeLayout typeItem2 = null;

    private RelativeLayout typeItem3 = null;

    /**
     * The content view is inflated once and reused by every window built later.
     */
    public HomeWorkTypeListPopuWindow(Context context, HomeWorkTypeListPopuWindow.OnHomeWorkTypeListItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;

        inflater = LayoutInflater.from(this.context);
        contentView = inflater.inflate(2130903292, null);
    }

    /**
     * The title and cancel text are set in code. This one object listens to the four items and the
     * button. Taps on those children are consumed by their own listeners, so only taps elsewhere
     * on the content view reach its handler.
     */
    private void initViews() {
        cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
        titleView = (TextView) contentView.findViewById(R.id.header_title_layout);
        titleView.setText("新建作业类型");
        cancelButton.setText("取消");

        typeItem0 = (RelativeLayout) contentView.findViewById(R.id.item_0);
        typeItem1 = (RelativeLayout) contentView.findViewById(R.id.item_1);
        typeItem2 = (RelativeLayout) contentView.findViewById(R.id.item_2);
        typeItem3 = (RelativeLayout) contentView.findViewById(R.id.item_3);

        typeItem0.setOnClickListener(this);
        typeItem1.setOnClickListener(this);
        typeItem2.setOnClickListener(this);
        typeItem3.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        contentView.setOnClickListener(new HomeWorkTypeDismissListener(this));
    }

    /**
     * Clearing the reference makes the next show() rebuild the window and call initViews again.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * MATCH_PARENT width makes the popup span the screen. The transparent background together with
     * setOutsideTouchable lets a tap outside close it.
     */
    public void initPupWindow() {
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        // 点击其他地方消失
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(dw);
        // 点击外面消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(2131296269);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        // The index is fixed by view id: item_0 gives 0 up to item_3 gives 3. Item clicks do not
        // dismiss the popup, cancel does, and any other id is ignored.
        switch (v.getId()) {
            case R.id.item_0:
                if (itemClickListener != null) {
                    itemClickListener.onHomeWorkTypeListItemClick(0);
                }
                break;
            case R.id.item_1:
                if (itemClickListener != null) {
                    itemClickListener.onHomeWorkTypeListItemClick(1);
                }
                break;
            case R.id.item_2:
                if (itemClickListener != null) {
                    itemClickListener.onHomeWorkTypeListItemClick(2);
                }
                break;
            case R.id.item_3:
                if (itemClickListener != null) {
                    itemClickListener.onHomeWorkTypeListItemClick(3);
                }
                break;
            case R.id.cancel_button:
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * The anchor is used only to reach its root view. The popup sits at the bottom centre of that
     * window with zero offsets.
     */
    public void show(View anchorView) {
        if (popupWindow == null) {
            initPupWindow();
            initViews();
        }
        popupWindow.showAtLocation(anchorView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

	/**
	 * Receives the index 0–3 of the tapped type item.
	 */
	public interface OnHomeWorkTypeListItemClickListener {
	        public void onHomeWorkTypeListItemClick(int position);
	    }
}
