/*
 * Opens a user's avatar in the image browser when clicked. The logo URL is passed through
 * nullToString and, if it is not empty, becomes the only entry of an attachment list put into a
 * Bundle. The browser is then started for a result.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.activity.friendscircle.FriendsCircleUserCenterActivity;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

public class FriendsCircleAvatarClickListener implements View.OnClickListener {
	final FriendsCircleUserCenterActivity activity;
	private final UserModule userModule;

	public FriendsCircleAvatarClickListener(
			FriendsCircleUserCenterActivity activity, UserModule userModule) {
		this.activity = activity;
		this.userModule = userModule;
	}

	@Override
	public void onClick(View arg0) {
		String fileWebUrl = CommonUtils.nullToString(userModule.getLogoUrl());
		// A missing or empty logo URL makes the click do nothing.
		if (!TextUtils.isEmpty(fileWebUrl)) {
			Bundle bundle = new Bundle();
			ArrayList<AttachBean> filePathList = new ArrayList<AttachBean>();
			AttachBean attachFileBean = new AttachBean("", "image");
			attachFileBean.setFileWebUrl(fileWebUrl);
			filePathList.add(attachFileBean);
			// Position 0 points at the single entry in the list, and false is passed under the
			// fileCanDelete key.
			bundle.putInt("initImageBrowsePosition", 0);
			bundle.putBoolean("fileCanDelete", false);
			bundle.putSerializable("filePathList", filePathList);
			// Request code 18 marks this launch when its result comes back to the activity.
			FriendsCircleUserCenterActivity.startActivityWithResult(activity, BrowseImageFileActivity.class,bundle, 18);

		}
	}
}
