/*
 * Shows a 0–5 rating on five star images found in the given layout. setRating resets every star to
 * empty, rounds the rating to one decimal, fills the whole stars and then gives the next star a
 * graded partial image.
 */
package com.cloud.classroom.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvoza.shiwai.phone.R;

import java.math.BigDecimal;

public class IndicateLayoutControl {
    private LinearLayout container;
    private ImageView[] stars;
    public IndicateLayoutControl (LinearLayout container){
    	this.container = container; 
    	initStars(); 
    }
    private void initStars() {
		stars = new ImageView[5]; 
		stars[0] = (ImageView) container.findViewById(R.id.completion_star1);
		stars[1] = (ImageView) container.findViewById(R.id.completion_star2);
		stars[2] = (ImageView) container.findViewById(R.id.completion_star3);
		stars[3] = (ImageView) container.findViewById(R.id.completion_star4);
		stars[4] = (ImageView) container.findViewById(R.id.completion_star5);
	}
	private void setStarImage(float partNum,int staridex){
		 
		// partNum is a fraction of one star: 0 gives the empty image, 1 the full image, and values
		// between pick one of five graded images.
		if(partNum == 0 ){ 
		   stars[staridex].setImageResource(2130837915); 
		}else if(partNum > 0 && partNum < 0.2){ 
		   stars[staridex].setImageResource(2130837870); 
		}else if(partNum > 0.2 && partNum <= 0.4){
		   stars[staridex].setImageResource(2130837871); 
		}else if(partNum > 0.4 && partNum <= 0.6){ 
		   stars[staridex].setImageResource(2130837872); 
		}else if(partNum > 0.6 && partNum <= 0.8){ 
		   stars[staridex].setImageResource(2130837873); 
		}else if(partNum > 0.8 && partNum < 1){ 
		   stars[staridex].setImageResource(2130837874); 
		}else if(partNum == 1 ){ 
		   stars[staridex].setImageResource(2130837917); 
		} 
	}
	private void resetStars(){
		for (ImageView item : stars) {
			item.setImageResource(2130837915);
		}
	} 
	public void setRating(float mAchivementNumber) {
		resetStars(); 
		if(mAchivementNumber > 0){
		    BigDecimal b = new BigDecimal(mAchivementNumber);   
			// 3.46 rounds half-up to 3.5, so f1 is 35, decimal is 0.5 and fullStarNum is 3. Stars
			// 0–2 are filled and star 3 gets the 0.4–0.6 image.
			float f1 = b.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue() * 10;
			float decimal = (f1 % 10) / 10;
			float fullStarNum = (f1 - (f1 % 10)) / 10;
			int  starCount = 0;
			for (starCount = 0; starCount < fullStarNum; starCount++) {
				setStarImage(1, starCount); 
			}
			// At 5.0 all five stars are filled and the partial step is skipped. A rating of zero
			// or less leaves all stars empty.
			if(starCount < 5){
				setStarImage(decimal, starCount); 
			}
		} 
	}
}
