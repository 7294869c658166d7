/*
 * Feeds a grid of image thumbnails for a file picker. setFileList supplies the FileInfo rows and
 * setCheckedFilePathList supplies the paths already chosen; each call refreshes the grid. getView
 * recycles item views through ImageFileExplorerViewHolder, shows the selection overlay when a
 * row's filePath is in the checked list, and loads the thumbnail from that path. Taps and long
 * presses go to per-row listener objects, which reach the registered OnFileExplorerGridListener
 * through the static getListener accessor.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.imageload.UrlImageViewHelper;

import java.util.ArrayList;

import unnamed.ImageFileExplorerItemClickListener;
import unnamed.ImageFileExplorerItemLongClickListener;
import unnamed.ImageFileExplorerViewHolder;

/**
 * 文件浏览适配器
 */

public class ImageFileExplorerGridAdapter extends BaseAdapter {

	private ArrayList<FileInfo> fileList = new ArrayList<FileInfo>();
	/**
	 * Membership is tested by exact string, so a checked path must equal FileInfo.filePath
	 * character for character for the row to show as selected.
	 */
	private ArrayList<String> checkedFilePathList = new ArrayList<String>();
	private Context context;
	private ImageFileExplorerGridAdapter.OnFileExplorerGridListener listener;
	public int mLimitNumber = 1;
	public ImageFileExplorerGridAdapter(Context mContext) {
		super();
		this.context = mContext;
	}
	
	/**
	 * Empties the list object currently held, which after setFileList is the caller's own list and
	 * not a copy.
	 */
	public void clearListData(){
		fileList.clear();
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return fileList == null?0:fileList.size();
	}

	@Override
	public FileInfo getItem(int position) {
		// Out-of-range positions such as -1 or size give null instead of throwing.
		return position >= 0 && position <= fileList.size() - 1 ? fileList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileInfo item = getItem(position);
		ImageFileExplorerViewHolder holder = null;
		// Only a freshly inflated view gets a new holder stored as its tag; recycled views reuse
		// that holder, so every per-row state below must be set on both paths.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.image_picker_grid_item, null);
			holder = new ImageFileExplorerViewHolder(this, null);
			holder.container = convertView.findViewById(
					R.id.picker_item_container) ;
			holder.thumbnail = (ImageView) convertView.findViewById(
					R.id.picker_item_thumbnail);
			holder.badge = (ImageView) convertView.findViewById(
					R.id.picker_item_badge);
			convertView.setTag(holder);
		}else{
			holder = (ImageFileExplorerViewHolder) convertView.getTag();
		}
		if (checkedFilePathList.contains(item.filePath)){
			holder.container.setVisibility(View.VISIBLE);
			holder.badge.setVisibility(View.VISIBLE);
		}else{
			holder.container.setVisibility(View.INVISIBLE);
			holder.badge.setVisibility(View.INVISIBLE);
		}
		
		// The file path serves as the image source, and default_icon_file is passed as the
		// placeholder drawable.
		UrlImageViewHelper.setUrlDrawable(holder.thumbnail,
				item.filePath,R.drawable.default_icon_file,3);
		// New listeners are attached on every bind so that a recycled view acts on its current
		// item, not the one it showed before.
		convertView.setOnClickListener(new ImageFileExplorerItemClickListener(this,item));
		convertView.setOnLongClickListener(new ImageFileExplorerItemLongClickListener(this,item));
		return convertView;
	}

	/**
	 * Static so the click listener classes can read the private listener; it returns null if
	 * setListener was never called.
	 */
	public static ImageFileExplorerGridAdapter.OnFileExplorerGridListener getListener(
			ImageFileExplorerGridAdapter imageFileExplorerGridAdapter) {
		return imageFileExplorerGridAdapter.listener;
	}

	public void setCheckedFilePathList(ArrayList<String> checkedFilePathList) {
		// The list is kept by reference, so later changes made by the caller appear after the next
		// refresh.
		this.checkedFilePathList = checkedFilePathList;
		notifyDataSetChanged();
	}

	public void setFileList(ArrayList<FileInfo> fileList) {
		this.fileList = fileList;
		notifyDataSetChanged();
	}
	
	public void setLimitNumber(int mLimitNumber){
		this.mLimitNumber = mLimitNumber;
	}

	public void setListener(ImageFileExplorerGridAdapter.OnFileExplorerGridListener listener) {
		this.listener = listener;
	}

	public interface OnFileExplorerGridListener{
			/**
			 * 浏览文件
			 */
			void browseFile(String filePath);
			/**
			 * 文件选中
			 */
			void onFileItemClick(String filePath);
		}
}
