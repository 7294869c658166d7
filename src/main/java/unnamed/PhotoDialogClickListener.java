/*
 * Handles the two-choice photo dialog. Choice 0 stores a new bitmap file path on the tools and
 * takes a photo into it; choice 1 picks an existing photo using the stored position and list.
 */
package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.util.ArrayList;

public class PhotoDialogClickListener implements DialogInterface.OnClickListener{
	final RichMediaToolsUtils utils;
	private final int position;
	private final ArrayList list;
	
	public PhotoDialogClickListener(RichMediaToolsUtils utils, int position,
			ArrayList list) {
		this.utils = utils;
		this.position = position;
		this.list = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Any other choice only closes the dialog.
		switch (which) {
		case 0:
			// takephoto is given the same path it reads back after storing it here.
			RichMediaToolsUtils.setPhotoPath(utils, CommonUtils.getBitmapFilePath());
			utils.takephoto(RichMediaToolsUtils.getPhotoPath(utils));
			break;
		case 1:
			utils.getphoto(position, list);
			break;
		}
	}
}
