/*
 * Custom view that draws a bitmap handed in from outside at its top-left corner, and draws only a
 * transparent fill while no bitmap is set.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TxtView extends View{

	private Bitmap bitmap;
	public TxtView(Context context) {
		super(context);
	}

	public TxtView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);
		if(bitmap!=null){
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}
	}
	
	
	public void setBitmaps(Bitmap bitmaps){
		this.bitmap = bitmaps;
		// postInvalidate queues the redraw onto the UI thread, so setBitmaps may be called from a
		// worker thread.
		postInvalidate();	//线程安全 
	}
	
	
	

}
