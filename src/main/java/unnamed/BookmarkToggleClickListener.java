/*
 * Adds or removes a bookmark for the current reading position. The position is keyed by user id,
 * file id, file path, catalog index, current page, font size and a typeface flag. The same key is
 * first checked through the bookmark database helper, then deleted if found or inserted if not.
 * The bookmark icon image is switched to match, and the reading menu is closed if it was open.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.ReadTextActivity;
import com.cloud.classroom.db.ReadTxtBookMarkColumnDatabaseHelper;

/**
 *  添加或删除书签
 * 
 */
public class BookmarkToggleClickListener implements OnClickListener {
	final ReadTextActivity activity;

	public BookmarkToggleClickListener(ReadTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag is "0" when the activity has no typeface set and "1" otherwise, so the same
		// page bookmarked under each typeface gives two separate records.
		String myScriptTypeface;
		if (ReadTextActivity.getTypeface(activity) == null) {
			myScriptTypeface = "0";
		} else {
			myScriptTypeface = "1";
		}
		if (ReadTxtBookMarkColumnDatabaseHelper.hasRecord(activity, ReadTextActivity.getUserId2(activity),
				ReadTextActivity.getFileId(activity), ReadTextActivity.getFilePath(activity),
				ReadTextActivity.getCurrentCatalog(activity).getIndex(), ReadTextActivity.getCurrentPage(activity),
				ReadTextActivity.getFontSize(activity), myScriptTypeface)) {
			ReadTxtBookMarkColumnDatabaseHelper.delete(activity, ReadTextActivity.getUserId2(activity),
					ReadTextActivity.getFileId(activity), ReadTextActivity.getFilePath(activity),
					ReadTextActivity.getCurrentCatalog(activity).getIndex(), ReadTextActivity.getCurrentPage(activity),
					ReadTextActivity.getFontSize(activity), myScriptTypeface);
			ReadTextActivity.getBookmarkIcon(activity).setImageResource(2130837545);
		} else {
			ReadTxtBookMarkColumnDatabaseHelper.insert(activity, ReadTextActivity.getUserId2(activity),
					ReadTextActivity.getFileId(activity), ReadTextActivity.getFilePath(activity),
					ReadTextActivity.getCurrentCatalog(activity).getIndex(), ReadTextActivity.getCurrentPage(activity),
					ReadTextActivity.getFontSize(activity), myScriptTypeface,
					"第" + (ReadTextActivity.getCurrentPage(activity) + 1) + "页");
			ReadTextActivity.getBookmarkIcon(activity).setImageResource(2130837542);
		}
		// The bottom menu and previous icon are hidden only when the menu layout is visible.
		if (ReadTextActivity.getMenuLayout(activity).getVisibility() == View.VISIBLE) {
			ReadTextActivity.getMenuLayout(activity).setVisibility(View.GONE);
			ReadTextActivity.getBottomMenu(activity).setVisibility(View.GONE);
			ReadTextActivity.getPrevIcon(activity).setVisibility(View.GONE);
		}
	}
}
