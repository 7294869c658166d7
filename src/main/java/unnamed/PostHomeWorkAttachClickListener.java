/*
 * Reacts to taps on attachments while a homework is being composed. A tapped image or audio
 * attachment that still needs uploading is handed to the fragment's pending-upload handling.
 * Otherwise an image opens in a browser over all image attachments, and audio plays from its
 * browse URL. Other files open from the local cache when present and are downloaded when not, and
 * a long press opens the attachment's popup menu.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.homework.fragments.PostHomeWorkContentFragment;
import com.cloud.classroom.ui.AttachBeanGridLayout.OnAttachBeanClickListener;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件点击监听器
 */
public class PostHomeWorkAttachClickListener implements OnAttachBeanClickListener {
	
	final PostHomeWorkContentFragment fragment;
	
	public PostHomeWorkAttachClickListener(PostHomeWorkContentFragment fragment){
		this.fragment = fragment;
	}

	//点击图片
	@Override
	public void onImgaeAttachBean(List<AttachBean> s, AttachBean attachBean) {
		// An attachment still waiting for upload is passed on with the "homework" tag instead of
		// being shown.
		if(attachBean.needtoUpload()){
			PostHomeWorkContentFragment.handlePendingUpload(fragment, attachBean, "homework");
		}else{
			Bundle bundle = new Bundle();
			ArrayList<AttachBean> tempList = new ArrayList<AttachBean>();
			// The browsing list comes from the fragment's own attachment list filtered to "image",
			// not from the s argument.
			tempList = CommonUtils.getAttachBeanTypeList(PostHomeWorkContentFragment.getAttachList(fragment), "image");
			// The start position is the tapped attachment's index in the filtered list; with
			// [image A, audio B, image C], tapping C gives 1.
			bundle.putInt("initImageBrowsePosition",CommonUtils.getAttachBeanIndex(tempList,attachBean));
			bundle.putSerializable("filePathList", tempList);
			// The browser is started for a result with request code 18.
			PostHomeWorkContentFragment.openActivityForResult(fragment, BrowseImageFileActivity.class,bundle, 18);
		}
	}

	//点击录音
	@Override
	public void onAudioAttachBean(List<AttachBean> s, AttachBean attachBean) {
		if(attachBean.needtoUpload()){
			PostHomeWorkContentFragment.handlePendingUpload(fragment, attachBean, "homework");
		}else{
			// Plays the attachment's browse URL through the fragment's audio player.
			PostHomeWorkContentFragment.getAudioPlayer(fragment).startAudioFileUrl(attachBean.getBrowFileUrl());
		}
	}

	//点击其他类型文件
	@Override
	public void onFileAttachBean(AttachBean files) {
		//本地路径
		String localfilepath = CommonUtils.getLocalCacheFilePath(files.getBrowFileUrl(), "homeWork");
		// The cache path is derived from the browse URL under "homeWork". If a file exists there
		// it opens directly; otherwise the download uses the separate web URL.
		if (CommonUtils.isFileExist(localfilepath)) {
			IntentBuilder.viewFile(fragment.getActivity(), localfilepath,
					files.getFileName(),"", true);
		} else {
			PostHomeWorkContentFragment.downloadAttachFile(fragment, files.getFileWebUrl(), "作业附件", "homeWork");
		}
	}
	
	//长按
	@Override
	public void onAttachItemLongClick(View view,AttachBean attachBean) {
		fragment.popuMenuWindow(view,attachBean ,true) ;
	}
}
