/*
 * Shows the user's sign-in calendar for one month and lets the user sign in once a day. Creating
 * the view reads the user id, builds a SginInControl whose two callbacks point back to this
 * fragment, and starts a query. onGetSignInfosFinish then fills the grid, the month label, the
 * points line and the button state. The button goes through UserSignInClickListener and
 * triggerSignIn to signIn, and a successful sign-in queries again, so the screen is rebuilt from
 * the server's answer. Each request opens a progress dialog that the matching callback closes.
 */
package com.cloud.classroom.mine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.SignInAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.SignInBean;
import com.cloud.classroom.entry.SginInControl;
import com.cloud.classroom.ui.MyGridView;
import com.cloud.classroom.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.UserSignInClickListener;

public class UserSignInFrament extends BaseFragment implements
		SginInControl.CommitSginInListener, SginInControl.GetSginInfoListListener {

	private Button signInButton;
	private MyGridView gridView;
	private TextView monthText;
	private TextView pointsText;
	private SignInAdapter signInAdapter;
	private String userId = "";
	private SginInControl signInControl;

	/**
	 * Reads a yyyyMMdd string into a Calendar. If parsing throws ParseException, it falls back to
	 * the current time, so callers still get a year and month to read.
	 */
	private Calendar parseDate(String dateString) {
		Calendar calendar = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		Date date;
		try {
			date = dateFormat.parse(dateString);
			calendar = Calendar.getInstance();
			calendar.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
			calendar = Calendar.getInstance();
		}

		return calendar;
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	/**
	 * The dialog opened here is closed in onGetSignInfosFinish, whatever the result.
	 */
	private void loadSignInfo() {
		this.showProgressDialog("正在加载数据,请稍后...");
		this.signInControl.querySignInfo(userId);
	}

	private void initView(View view) {
		this.signInButton = (Button) view.findViewById(R.id.sign_in_btn_id);
		this.gridView = (MyGridView) view.findViewById(R.id.sign_in_girdview_id);
		monthText = (TextView) view.findViewById(R.id.sign_in_month_id);
		pointsText = (TextView) view.findViewById(R.id.sign_in_points_id);

		this.signInButton.setOnClickListener(new UserSignInClickListener(this));
		// The control is built once per fragment, so its listeners are not registered again when
		// the view is recreated. The query below still runs on every view creation.
		if (this.signInControl == null) {
			this.signInControl = new SginInControl(this.getActivity());
			this.signInControl.setCommitSginInListener(this);
			this.signInControl.setGetSginInfoListListener(this);
		}
		loadSignInfo();
	}

	// Lets the sign-in button listener start a sign-in.
	public static void triggerSignIn(UserSignInFrament frament) {
		frament.signIn();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sign_in_view, container, false);
		// The user id must be read before initView, because initView starts the query with it.
		this.userId = this.getUserModule().getUserId();
		this.initView(view);
		return view;
	}

	@Override
	public void onFinish(String signInResult, String des) {
		dismissProgressDialog();
		// A result of "0" reloads user info and the sign-in data, which opens a new loading
		// dialog. Any other result only shows the server's message.
		if (signInResult.equals("0")) {
			this.getUserInfo();
			this.loadSignInfo();
		} else {
			CommonUtils.showShortToast(this.getActivity(), des);
		}
	}

	@Override
	public void onGetSignInfosFinish(String returnMark, String des,
			List<SignInBean> signInBeans, boolean isSignInToday, String nowTime) {
		dismissProgressDialog();
		if (returnMark.equals("0")) {
			// If the result is "0" but there are no records, nothing on screen changes: the grid,
			// label, points and button keep their previous state.
			if (signInBeans != null && signInBeans.size() > 0) {
				// Calendar.MONTH counts from zero, hence the +1. A nowTime whose month digits are
				// 03 gives MONTH 2, which is shown as "year.3" with no zero padding.
				Calendar calendar = parseDate(nowTime);
				this.signInAdapter = new SignInAdapter(this.getActivity(),
						calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH) + 1, signInBeans);
				monthText.setText(calendar.get(Calendar.YEAR) + "."
						+ (calendar.get(Calendar.MONTH) + 1));
				// Points equal the number of sign-in records returned, one point per record.
				showPoints(String.valueOf(signInBeans.size()));
				this.gridView.setAdapter(this.signInAdapter);
				this.signInButton.setVisibility(View.VISIBLE);
				// If the user signed in today, the button is disabled and its label swapped.
				// Otherwise it is enabled again, which matters after a reload.
				if (isSignInToday) {
					this.signInButton.setEnabled(false);
					this.signInButton
							.setText(this.getString(R.string.cloud_sign_in_text_enable));
				} else {
					this.signInButton
							.setText(this.getString(R.string.cloud_sign_in_text));
					this.signInButton.setEnabled(true);
				}
			}
		} else if (returnMark.equals("-2")) {
			Calendar calendar = null;
			List<SignInBean> signList = new ArrayList<SignInBean>();
			if (nowTime != null && !nowTime.equals("")) {
				calendar = parseDate(nowTime);
			} else {
				calendar = Calendar.getInstance();
			}

			this.signInAdapter = new SignInAdapter(this.getActivity(),
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH) + 1, signList);
			monthText.setText(calendar.get(Calendar.YEAR) + "."
					+ (calendar.get(Calendar.MONTH) + 1));
			showPoints(String.valueOf(signList.size()));
			this.gridView.setAdapter(this.signInAdapter);
			this.signInButton.setVisibility(View.VISIBLE);
			this.signInButton.setText(this
					.getString(R.string.cloud_sign_in_text));
			this.signInButton.setEnabled(true);
		} else {
			CommonUtils.showShortToast(this.getActivity(), des);
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}

	private void signIn() {
		this.showProgressDialog("正在签到,请稍后...");
		this.signInControl.signIn(userId);
	}

	public static UserSignInFrament newInstance() {
		UserSignInFrament fragment = new UserSignInFrament();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Only the points digits are colored. The prefix is 9 characters long, so for points "12" the
	 * span covers indices 9 to 11 (end exclusive). SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
	 * either edge uncolored.
	 */
	private void showPoints(String points) {
		String pointsText = "本月您通过签到获得" + points + "个积分";
		SpannableString spannableString = new SpannableString(pointsText);
		ForegroundColorSpan span = new ForegroundColorSpan(
				Color.parseColor("#007aff"));
		spannableString.setSpan(span, "本月您通过签到获得".length(),
				"本月您通过签到获得".length() + points.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.pointsText.setText(spannableString);
	}
}
