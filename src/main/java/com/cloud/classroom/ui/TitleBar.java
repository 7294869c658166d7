/*
 * A title bar that inflates its layout once and then toggles which widget fills each slot. The
 * left slot holds a button, an image or a text (optionally with an arrow), and the right slot
 * holds a button, an image or a text. Each setter shows its own widget and hides the slot's
 * others, so the last call decides what is visible. Colors are strings for Color.parseColor, which
 * throws on an unparsable value. Click listeners attach to the left and right containers and to
 * the title.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;

public class TitleBar extends LinearLayout {

	private TextView titleView;
	private ImageView leftImage;
	private TextView leftText;
	private ImageView rightImage;
	private TextView rightText;
	private LayoutInflater inflater;
	private RelativeLayout rootView;
	private FrameLayout titleLeftContainer;
	private FrameLayout titleRightContainer;
	/** 左边按钮. **/
	private android.widget.Button leftButton;
	/** 右边按钮. **/
	private android.widget.Button rightButton;
	private ImageView leftArrow;

	public TitleBar(Context context) {
		super(context);
		initViews(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	@SuppressWarnings("ResourceAsColor")
	private void initViews(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent and then added with match-parent params, so the
		// bar's own size sets its extent.
		rootView = (RelativeLayout) inflater.inflate(R.layout.title_layout, null);
		addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		titleLeftContainer = (FrameLayout) rootView.findViewById(R.id.title_left_container);
		titleRightContainer = (FrameLayout) rootView.findViewById(R.id.title_right_container);
		leftArrow = (ImageView) rootView.findViewById(R.id.title_left_image_arrow);
		leftText = (TextView) rootView.findViewById(R.id.title_left_text);
		rightText = (TextView) rootView.findViewById(R.id.title_right_text);
		titleView = (TextView) rootView.findViewById(R.id.title_name);

		leftImage = (ImageView) rootView.findViewById(R.id.title_left_image);
		rightImage = (ImageView) rootView.findViewById(R.id.title_right_image);
		leftButton = (android.widget.Button) rootView.findViewById(R.id.title_left_button);
		rightButton = (android.widget.Button) rootView.findViewById(R.id.title_right_button);
	}

	/**
	 * @do 用来设置背景颜色
	 * @param resid
	 */
	@Override
	public void setBackgroundColor(int resid) {
		super.setBackgroundColor(resid);
	}

	/**
	 * @do 设置背景颜色
	 * @param resid
	 */
	public void setBackgroundColor(String resid) {
		// The argument is a color string such as "#336699", not a resource id.
		rootView.setBackgroundColor(Color.parseColor(resid));
	}

	/**
	 * 设置左边按钮
	 * 设置drawable,text,color
	 */
	public void setLeftButton(int resid, String str, String color) {
		leftImage.setVisibility(View.GONE);
		leftText.setVisibility(View.GONE);
		leftButton.setVisibility(View.VISIBLE);
		// The background is a drawable resource; the color string only styles the text.
		leftButton.setBackgroundResource(resid);
		leftButton.setText(str);
		leftButton.setTextColor(Color.parseColor(color));
	}

	/**
	 * @do 设置左边图片
	 * @param resid
	 */
	public void setLeftImage(int resid) {
		leftButton.setVisibility(View.GONE);
		leftText.setVisibility(View.GONE);
		leftImage.setVisibility(View.VISIBLE);
		leftImage.setImageResource(resid);
	}

	/**
	 * 设置左边的text
	 */
	public void setLeftText(CharSequence str) {
		leftButton.setVisibility(View.GONE);
		leftImage.setVisibility(View.GONE);
		// Empty or null text hides the left text; the arrow is left as it was.
		if (TextUtils.isEmpty(str)) {
			leftText.setVisibility(View.GONE);
		} else {
			leftText.setVisibility(View.VISIBLE);
			leftText.setText(str);
		}
	}

	/**
	 * 设置左边text的文字颜色
	 * @param color
	 */
	public void setLeftTextColor(String color) {
		leftText.setTextColor(Color.parseColor(color));
		// This is an exact, case-sensitive match: only "#ffffff" swaps the arrow icon, and
		// "#FFFFFF" or any other color keeps the current icon.
		if(color.equals("#ffffff")) {
			leftArrow.setImageResource(R.drawable.icon_back1);
		}
	}

	/** 设置右边按钮 **/
	public void setRightButton(int resid, String str, String color) {
		rightImage.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(resid);
		rightButton.setText(str);
		rightButton.setTextColor(Color.parseColor(color));
	}

	/**
	 * Shows the right button with new text, keeping whatever background and text color it already
	 * had.
	 */
	public void setRightButton(String str) {
		rightImage.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(str);
	}

	/**
	 * @do 设置右边图片,-1时隐藏
	 * @param resid
	 */
	public void setRightImage(int resid) {
		rightText.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		// -1 hides the image; any other value is treated as a drawable resource.
		if(resid==-1) {
			rightImage.setVisibility(View.GONE);
		} else {
			rightImage.setVisibility(View.VISIBLE);
			rightImage.setImageResource(resid);
		}
	}

	/**
	 * 设置右边字体
	 */
	public void setRightText(CharSequence str) {
		rightButton.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(str);
	}

	/**
	 * 设置右边字体
	 * @param str
	 */
	public void setRightText(String str) {
		// A String argument picks this overload, and its effect is the same as the CharSequence
		// one.
		rightImage.setVisibility(View.GONE);
		rightText.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.GONE);
		rightText.setText(str);
	}

	/**
	 * 设置右边字体的颜色
	 */
	public void setRightTextColor(String color) {
		rightText.setTextColor(Color.parseColor(color));
	}

	/**
	 * 设置标题
	 */
	public void setTitle(CharSequence str) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(str);
	}

	/**
	 * 设置标题的颜色
	 */
	public void setTitleColor(String color) {
		titleView.setTextColor(Color.parseColor(color));
	}

	/**
	 * 设置左边的点击事件
	 * @param listener
	 */
	public void setTitleLeftClick(OnClickListener listener) {
		// The listener is attached to the container, so a tap anywhere in the left slot fires it,
		// whichever widget is showing.
		titleLeftContainer.setOnClickListener(listener);
	}

	public void setTitleLeftTextWithArrow(String str) {
		leftButton.setVisibility(View.GONE);
		leftImage.setVisibility(View.GONE);
		// The arrow is shown first and hidden again, together with the text, when the string is
		// empty.
		leftArrow.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(str)) {
			leftText.setVisibility(View.GONE);
			leftArrow.setVisibility(View.GONE);
		} else {
			leftText.setVisibility(View.VISIBLE);
			leftText.setText(str);
		}
	}

	/**
	 * 标题的点击事件
	 * @param listener
	 */
	public void setTitleNameClick(final OnClickListener listener) {
		titleView.setOnClickListener(listener);
	}

	/**
	 * 设置右边的点击事件
	 * @param listener
	 */
	public void setTitleRightClick(OnClickListener listener) {
		// As on the left, this listens on the whole right container.
		titleRightContainer.setOnClickListener(listener);
	}
}
