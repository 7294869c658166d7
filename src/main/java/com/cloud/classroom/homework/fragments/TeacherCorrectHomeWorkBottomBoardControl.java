/*
 * Controls a bottom panel for scoring homework, with a score field and confirm and cancel buttons,
 * sliding it in and out with two animations. The constructor loads both animations and wires the
 * buttons at once, so the panel view must already contain those widgets. Hiding plays the
 * slide-out animation; when it ends, the view is set gone and the listener is told with the value
 * 1. Button actions go to separate listener classes, which reach the score field and the fragment
 * listener through static getters.
 */
package com.cloud.classroom.homework.fragments;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.cloud.classroom.R;

import unnamed.CorrectHomeWorkClickListener;
import unnamed.PassHomeWorkClickListener;

import com.cloud.classroom.homework.fragments.TeacherHomeWorkFragment.OnTeacherFragmentListener;

public class TeacherCorrectHomeWorkBottomBoardControl implements AnimationListener {
	private View boardView;
	private Button confirmButton,cancelButton;
	private EditText scoreInput;
	private Animation showAnimation,hideAnimation;
	private BottomBoardControlListener listener;
	private Activity activity;
	private OnTeacherFragmentListener fragmentListener;
	public TeacherCorrectHomeWorkBottomBoardControl(Activity activity, View boardView,OnTeacherFragmentListener fragmentListener) {
		this.activity=activity;
		this.boardView=boardView;
		this.fragmentListener=fragmentListener;
		showAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_up_in);
		hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_down_out);
		// Wires the buttons on the given panel view straight away.
		onCreateView(boardView);
	}
	public void hide() {
		// Hiding starts only from a visible panel. This object becomes the animation's listener,
		// so onAnimationEnd completes the hide.
		if (boardView.getVisibility() == View.VISIBLE) {
			boardView.startAnimation(hideAnimation);
			hideAnimation.setAnimationListener(this);
		}
	}
	@Override
	public void onAnimationEnd(Animation arg0) {
		boardView.setVisibility(View.GONE);
		if(listener!=null){
			listener.onHide(1);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	public void onCreateView(View rootView) {
		confirmButton=(Button) rootView.findViewById(R.id.confirm);
		cancelButton=(Button) rootView.findViewById(R.id.cancel);
		scoreInput=(EditText) rootView.findViewById(R.id.et_score);
		confirmButton.setOnClickListener(new PassHomeWorkClickListener(this));
		cancelButton.setOnClickListener(new CorrectHomeWorkClickListener(this));
		
	}

	public void setHomeWorkScore(String score) {
		// The score is shown as a hint rather than text, so the field stays empty until the
		// teacher types.
		scoreInput.setHint(score);
	}
	public void setListener(BottomBoardControlListener listener) {
		this.listener = listener;
	}
	
	public void show() {
		// Showing neither checks the current visibility nor notifies the listener.
		boardView.startAnimation(showAnimation);
		boardView.setVisibility(View.VISIBLE);
	}

	public static EditText getScoreInput(
			TeacherCorrectHomeWorkBottomBoardControl correctHomeWorkBottomBoardControl) {
		return correctHomeWorkBottomBoardControl.scoreInput;
	}
	public static OnTeacherFragmentListener getFragmentListener(
			TeacherCorrectHomeWorkBottomBoardControl correctHomeWorkBottomBoardControl) {
		return correctHomeWorkBottomBoardControl.fragmentListener;
	}


	/**
	 * onHide receives 1 from onAnimationEnd.
	 */
	public interface BottomBoardControlListener{
		public void onHide(int showType);
	}
	
}
