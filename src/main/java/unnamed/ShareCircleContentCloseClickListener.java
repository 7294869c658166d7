/*
 * Close button for ShareCircleContentFragment that forwards the click to the fragment's listener
 * as OnClose; with no listener set the click does nothing.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.fragments.ShareCircleContentFragment;

/**
 * 圈子内容分享关闭
 */
public class ShareCircleContentCloseClickListener implements View.OnClickListener {

	final ShareCircleContentFragment fragment;
	
	public ShareCircleContentCloseClickListener(ShareCircleContentFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		if(ShareCircleContentFragment.getListener(fragment) != null){
			ShareCircleContentFragment.getListener(fragment).OnClose();
		}
	}

}
