/*
 * Animates views between positions: one method moves and rescales an ImageView from one rectangle
 * onto another, and the other slides a panel to a shown or hidden y at the top or bottom. Both
 * start ObjectAnimators on view properties and attach a listener for the animation events.
 */
package com.cloud.classroom.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import unnamed.ImageAnimatorListener;
import unnamed.VisibilityAnimatorListener;

public class ReadIngBookAnimal {
	public static void startMoveAnimal(RectF oriRect,RectF destRect,ImageView imageView) {
		// This is the ratio of target size to source size, e.g. a 100x150 source and a 300x450
		// target give 3.0 on both axes. It is an absolute scale, so the view's unscaled size
		// should equal oriRect.
		float scaleXVal = destRect.width()/(oriRect.width()*1.0f);
		float scaleYVal = destRect.height()/(oriRect.height()*1.0f);

	    // A top-left pivot keeps the scaled corner at the point where the x and y animators place
	    // it.
	    imageView.setPivotX(0);
	    imageView.setPivotY(0);
	    
	    ObjectAnimator scaleXAnimal = ObjectAnimator.ofFloat(imageView, "scaleX", imageView.getScaleX(),scaleXVal);
	    scaleXAnimal.setDuration(200);
	    ObjectAnimator scaleYAnimal = ObjectAnimator.ofFloat(imageView, "scaleY", imageView.getScaleY(),scaleYVal);
	    scaleYAnimal.setDuration(200);
	    ObjectAnimator xAnimal = ObjectAnimator.ofFloat(imageView, "x",destRect.left);
	    xAnimal.setDuration(200);
	    ObjectAnimator yAnimal = ObjectAnimator.ofFloat(imageView, "y",destRect.top);
	    yAnimal.setDuration(200);
	    
	    AnimatorSet imageViewAnimSet = new AnimatorSet();
	    imageViewAnimSet.playTogether(scaleXAnimal,scaleYAnimal,xAnimal,yAnimal);
	    imageViewAnimSet.addListener(new ImageAnimatorListener(imageView));
	    imageViewAnimSet.start();
	}
	//wordView的动画 
	public static void viewVisiable(View alterView,String dir,boolean visiable,int alterViewScaleY,int bottomViewScaleY) {
		int location[] =new int[2]; 
		alterView.getLocationOnScreen(location);
		Rect wordViewRt = new Rect(location[0],location[1],location[0]+alterView.getWidth(),location[1]+alterView.getHeight());
		ObjectAnimator anim = null;
		if (dir.equals("top")) {
			if (visiable == true) {
				anim = ObjectAnimator.ofFloat(alterView, "y",0);
				anim.setDuration(300);
			} else {
				anim = ObjectAnimator.ofFloat(alterView, "y",(0-wordViewRt.height()));
				anim.setDuration(300);
			}
		} else if (dir.equals("bottom")) {
		 if (visiable == true) {
			 // Uses the on-screen top: with height 200 and bottomViewScaleY 1000, a top of 1200
			 // gives y 800, so the bottom edge meets 1000; a top above 1000 goes to y 0.
			 if (wordViewRt.top < bottomViewScaleY) {
				 anim = ObjectAnimator.ofFloat(alterView, "y",0);
				 anim.setDuration(300);
			 } else {
				 anim = ObjectAnimator.ofFloat(alterView, "y",(bottomViewScaleY-wordViewRt.height()));
				 anim.setDuration(300);
			 }
		 } else {
			 // When hidden, the view sits one height past bottomViewScaleY, e.g. 200 + 1000 =
			 // 1200.
			 anim = ObjectAnimator.ofFloat(alterView, "y",(wordViewRt.height()+bottomViewScaleY));
			 anim.setDuration(300);
		 }
		}
		anim.start();
		anim.addListener(new VisibilityAnimatorListener(alterView,visiable));
	}
}
