package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment;
import com.cloud.classroom.ui.AttachBeanGridLayout.OnAttachBeanClickListener;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import com.cloud.classroom.ui.AttachBeanGridLayout;

/**
 * @description 附件点击
 * @ClassName PublishBlogAttachClickListener
 */
public class PublishBlogAttachClickListener implements AttachBeanGridLayout.OnAttachBeanClickListener {

	final PublishBlogFragment fragment;
	
	public PublishBlogAttachClickListener(PublishBlogFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * The menu opens with removable true, so attachments in this draft offer delete.
	 */
	@Override
	public void onAttachItemLongClick(View v, AttachBean attachBean) {
		fragment.popuMenuWindow(v, attachBean, true);
	}

	/**
	 * A cached copy in the "friendCircle" cache folder is opened directly. Otherwise the file is
	 * downloaded from its web URL into that folder.
	 */
	@Override
	public void onFileAttachBean(AttachBean attachBean) {
		String loacalFileCache = CommonUtils.getLocalCacheFilePath(attachBean.getBrowFileUrl(), "friendCircle");
		if (CommonUtils.isFileExist(loacalFileCache)) {
			IntentBuilder.viewFile(fragment.getActivity(), loacalFileCache, attachBean.getFileName(), "",true);
		}else {
			PublishBlogFragment.downLoadFile(fragment, attachBean.getFileWebUrl(), "作业附件", "friendCircle");
		}
	}

	/**
	 * Only attachments already on the web go to the audio listener, and only if one is set. A
	 * local file is uploaded under the "homework" tag instead.
	 */
	@Override
	public void onAudioAttachBean(List<AttachBean> attachList,AttachBean attachBean) {
		if(attachBean.isWebUrl()){
			if(PublishBlogFragment.getAttachAudioClickListener(fragment) != null){
				PublishBlogFragment.getAttachAudioClickListener(fragment).onAttachAucio(attachBean);
			}
		}else{
			PublishBlogFragment.upLoadFile(fragment, attachBean, "homework");
		}
	}

	@Override
	public void onImgaeAttachBean(List<AttachBean> attachBeans,AttachBean attachBean) {
		// Web images open the image browser, given the tapped image's index and the image-only
		// list. Local images are uploaded instead.
		if(attachBean.isWebUrl()){
			Bundle bundle=new Bundle();
			ArrayList<AttachBean> filePathList = CommonUtils.getAttachBeanTypeList(attachBeans, "image");
			int initImageBrowsePosition=CommonUtils.getAttachBeanIndex(filePathList, attachBean);
			bundle.putInt("initImageBrowsePosition", initImageBrowsePosition);
			bundle.putSerializable("filePathList",filePathList);
			PublishBlogFragment.openActivityForResult(fragment,BrowseImageFileActivity.class, bundle, 18);
		}else{
			PublishBlogFragment.upLoadFile(fragment, attachBean, "homework");
		}
	}

}
