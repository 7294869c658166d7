/*
 * Lists a product's attachments, each with a button whose label reflects whether the file is
 * already on disk or what its download state is. setDataList swaps in a new list and refreshes the
 * view. getView recycles rows through the nested ViewHolder and gives each button a
 * MicroVideoAttachClickListener bound to that row's bean. That listener class reaches the
 * OnOperateFileClickListener set through setListener via the static getListener accessor. The
 * interface declares one callback for opening a local file and one for downloading.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.ProductAttachInfoBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.MicroVideoAttachClickListener;

/**
 * 微课协同下的附件列表适配器
 */

public class MicroVideoAttachListAdapter extends BaseAdapter {

	private List<ProductAttachInfoBean> dataList = new ArrayList<ProductAttachInfoBean>();

	private LayoutInflater inflater = null;

	private MicroVideoAttachListAdapter.OnOperateFileClickListener listener;

	public MicroVideoAttachListAdapter(Context mContext) {
		this.inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public static MicroVideoAttachListAdapter.OnOperateFileClickListener getListener(
			MicroVideoAttachListAdapter microVideoAttachListAdapter) {
		return microVideoAttachListAdapter.listener;
	}

	public void setListener(MicroVideoAttachListAdapter.OnOperateFileClickListener mListener) {
		this.listener = mListener;
	}

	/**
	 * 设置文件列表
	 * <p>
	 * Function:从新给列表赋值
	 * </p>
	 * <p>
	 * Description:从新给列表赋值
	 * </p>
	 * 
	 * @param dataList
	 *            要放入的数据
	 */
	public void setDataList(List<ProductAttachInfoBean> dataList) {
		// A null list is ignored, which leaves the current rows in place and skips the refresh.
		if (dataList != null) {
			this.dataList = dataList;
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the bean; getView reads beans from dataList
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		MicroVideoAttachListAdapter.ViewHolder holder = null;

		// The bean is final so the click listener built below can be bound to it.
		final ProductAttachInfoBean noticeFileInfoBean = dataList.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.micro_video_detail_file_item, null);

			holder = new MicroVideoAttachListAdapter.ViewHolder(this);

			holder.downLoad = (Button) convertView
					.findViewById(R.id.micro_video_file_info_item_download);

			holder.fileDes = (TextView) convertView
					.findViewById(R.id.micro_video_file_info_item_filedes);

			holder.fileType = (TextView) convertView
					.findViewById(R.id.micro_video_file_info_item_filetype);

			convertView.setTag(holder);

		} else {
			holder = (MicroVideoAttachListAdapter.ViewHolder) convertView.getTag();
		}

		// A file present at the bean's local path takes priority, so the button reads 阅读 whatever
		// the download state is.
		if (CommonUtils.isFileExist(noticeFileInfoBean.getLocalFilePath())) {
			holder.downLoad.setText("阅读");
		} else {

			// States 0, 3, 5 and 6 all show 下载, and state 2 shows 下载中...; any other state leaves
			// the text the recycled button already had.
			if (noticeFileInfoBean.getDownLoadState() == 6
					|| noticeFileInfoBean.getDownLoadState() == 5
					|| noticeFileInfoBean.getDownLoadState() == 3
					|| noticeFileInfoBean.getDownLoadState() == 0) {
				holder.downLoad.setText("下载");
			} else if (noticeFileInfoBean.getDownLoadState() == 2) {
				holder.downLoad.setText("下载中...");
			}
		}

		// The type and name texts are set on every bind, so recycled rows never keep another
		// attachment's values.
		holder.fileType.setText(noticeFileInfoBean.getAttachType2());

		holder.fileDes.setText(noticeFileInfoBean.getAttachName());

		// The listener is set on every bind so a recycled button carries the bean of its current
		// row.
		holder.downLoad
				.setOnClickListener(new MicroVideoAttachClickListener(this,
						noticeFileInfoBean));

		return convertView;
	}

	/**
	 * 检测文件是否存在
	 * <p>
	 * Function: 检测文件是否存在
	 * </p>
	 * <p>
	 * Description:检测本地缓存文件是否存在
	 * </p>
	 * 
	 * @param fileName
	 *            提供文件名称：原来的地址
	 */
	public boolean isFileExist(String fileName) {
		// Maps the original name to its cache path under the "microClass" folder before testing
		// existence; getView does not use this method and checks the bean's own local path
		// instead.
		String filePath = CommonUtils.getLocalCacheFilePath(fileName,
				"microClass");
		return CommonUtils.isFileExist(filePath);
	}

	public interface OnOperateFileClickListener {
			/**
			 * 打开本地文件
			 * <p>
			 * Function:打开本地文件
			 * </p>
			 * <p>
			 * Description: 打开本地文件
			 * </p>
			 */
			void OnOpenFile(String fileName, String attachId, String productId);

			/**
			 * 下载文件
			 * <p>
			 * Function: 下载文件
			 * </p>
			 * <p>
			 * Description: 下载文件
			 * </p>
			 */
			void OnDownLoadFile(ProductAttachInfoBean productAttachInfoBean);

		}

	/**
	 * A static nested class, so the owning adapter is kept as an explicit field rather than
	 * through an implicit outer instance.
	 */
	public static class ViewHolder {
			// 文件描述
			public TextView fileDes = null;
			// 文件类型
			public TextView fileType = null;
			// 下载按钮
			public Button downLoad = null;
			// 所属适配器
			final MicroVideoAttachListAdapter adapter;

			public ViewHolder(MicroVideoAttachListAdapter adapter) {
				this.adapter = adapter;
			}
		}
}
