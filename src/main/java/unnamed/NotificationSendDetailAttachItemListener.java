/*
 * Handles taps on attachments in a sent notification's detail view. The position indexes the
 * notification's attachment list; images open in the image browser with deleting disabled, sound
 * attachments go to the fragment's audio listener when one is set, and other file types do
 * nothing. Long presses have no effect.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.notification.fragments.NotificationSendDetailFragment;
import com.cloud.classroom.ui.AttachBeanGridLayout.OnAttachItemListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationSendDetailAttachItemListener implements
		OnAttachItemListener {

	private final NotificationSendDetailFragment fragment;
	
	public NotificationSendDetailAttachItemListener(NotificationSendDetailFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void OnAttachItemClick(int position) {
		// With no notification bean the list stays empty.
		List<AttachBean> attachs = new ArrayList<AttachBean>();
		if(NotificationSendDetailFragment.getNotificationBean(fragment) != null){
			attachs = NotificationSendDetailFragment.getNotificationBean(fragment).getAttachBeanList();
		}
		AttachBean attachBean = attachs.get(position);
		if(attachBean.getFileType().equals("image")){
			Bundle bundle = new Bundle();
			List<AttachBean> imageEmojiList = CommonUtils.getAttachBeanTypeList(attachs, "image");
			// The start position is counted within the image-only list; e.g. tapping the only
			// image in [sound, image] opens it at 0.
			bundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(imageEmojiList, attachBean));
			bundle.putBoolean("fileCanDelete", false);
			bundle.putSerializable("filePathList", (ArrayList<AttachBean>) imageEmojiList);
			NotificationSendDetailFragment.launchActivity(fragment, BrowseImageFileActivity.class, bundle);
		}else if(attachBean.getFileType().equals("sound")){
			if(NotificationSendDetailFragment.getAttachAudioListener(fragment) != null){
				NotificationSendDetailFragment.getAttachAudioListener(fragment).onAttachAucio(attachBean);
			}
		}		
	}

	@Override
	public void OnAttachItemLongClick(View view, int position) {
		
	}

}
