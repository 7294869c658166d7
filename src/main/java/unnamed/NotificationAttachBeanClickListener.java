/*
 * Routes taps and long presses on attachment tiles in the notification editor back to the edit
 * fragment. Audio and image tiles split on whether the attachment is a web URL: remote audio goes
 * to the fragment's audio listener and remote images open in the image browser, while local files
 * are uploaded under the "notification" tag. File tiles open from the local "homeWork" cache when
 * the file is there, and are downloaded otherwise. A long press opens the fragment's popup menu
 * with the removal flag set to true.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.notification.fragments.EditNotificationFragment;
import com.cloud.classroom.ui.AttachBeanGridLayout.OnAttachBeanClickListener;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationAttachBeanClickListener implements
		OnAttachBeanClickListener {
	
	/**
	 * Owning editor; every action in this listener is delegated to it.
	 */
	private final EditNotificationFragment fragment;
	
	public NotificationAttachBeanClickListener(EditNotificationFragment fragment){
		this.fragment = fragment;
	}


	public void onAttachItemLongClick(View view, AttachBean attachBean) {
		fragment.popuMenuWindow(view, attachBean, true);
	}


	public void onAudioAttachBean(List<AttachBean> attachList,
			AttachBean attachBean) {

		// Remote audio goes to the fragment's audio listener, but only if one is set. Local files
		// are uploaded.
		if (attachBean.isWebUrl()) {
			if(EditNotificationFragment.getAttachAudioClickListener(fragment) != null){
				EditNotificationFragment.getAttachAudioClickListener(fragment).onAttachAucio(attachBean);
			}
		} else {
			EditNotificationFragment.uploadAttach(fragment, attachBean, "notification");
		}

	}


	public void onFileAttachBean(AttachBean attachBean) {
		
		// The cache path is derived from the browse URL, while a missing file is fetched from the
		// file web URL instead.
		String filePath = CommonUtils.getLocalCacheFilePath(attachBean.getBrowFileUrl(), "homeWork");
		boolean isFileExist = CommonUtils.isFileExist(filePath);
		
		if(isFileExist){
			
			IntentBuilder.viewFile(fragment.getActivity(), filePath, attachBean.getFileName(), "", true);
			
		}else{
			EditNotificationFragment.downloadAttach(fragment, attachBean.getFileWebUrl(), "通知附件", "homeWork");
		}

	}


	public void onImgaeAttachBean(List<AttachBean> attachList,
			AttachBean attachBean) {

		// Remote images open in the browser activity with all image attachments; local ones are
		// uploaded.
		if (attachBean.isWebUrl()) {

			Bundle bundle = new Bundle();
			// Only image attachments go to the browser, so the start position is the tile's index
			// within that filtered list, not within attachList; e.g. in [sound, image, image] the
			// second image opens at position 1.
			List<AttachBean> imageEmojiList = CommonUtils.getAttachBeanTypeList(attachList, "image");
			int position = CommonUtils.getAttachBeanIndex(imageEmojiList, attachBean);
			bundle.putInt("initImageBrowsePosition", position);
			// The cast needs getAttachBeanTypeList to return an ArrayList, since
			// Bundle.putSerializable stores it as a serialized list.
			bundle.putSerializable("filePathList", (ArrayList<AttachBean>) imageEmojiList);
			EditNotificationFragment.openForResult(fragment, BrowseImageFileActivity.class, bundle, 18);
			
		} else {

			EditNotificationFragment.uploadAttach(fragment, attachBean, "notification");
		}

	}

}
