/*
 * Shows textbooks grouped under titled sections in a single flat list. setDataList turns each
 * section into a title row followed by one row per book. getView picks the title part or the book
 * part of one shared item layout from the row's title flag and hides the other part. getItem
 * returns the row's book, or null for title rows and out-of-range positions. Each row's "more"
 * text gets a listener object holding the adapter and the row bean, and the callback reachable
 * through the static getListener is the one set by setListener.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.TextBookBean;
import com.cloud.classroom.bean.TextBookExtraInfoBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextBookQualityMoreClickListener;

/**
 * 教材列表适配器
 */
public class TextBookExpandListAdapter extends BaseAdapter {

	private List<TextBookExtraInfoBean> dataList = new ArrayList<TextBookExtraInfoBean>();
	private LayoutInflater inflater;
	/**
	 * Decides whether title rows show the "more" text; the one-argument constructor turns it on.
	 */
	private boolean showMoreButton = false;

	public TextBookExpandListAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showMoreButton = true;
	}

	public TextBookExpandListAdapter(Context context, boolean showMoreButton) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showMoreButton = showMoreButton;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public TextBookBean getItem(int i) {
		// Example: with rows [title A, book 1, title B], position 1 yields book 1, while positions
		// 0, 2 and 3 yield null.
		TextBookBean textBookBean = null;
		if (i >= 0 && i < dataList.size()) {
			TextBookExtraInfoBean infoBean = dataList.get(i);
			if (!infoBean.isListTitle()) {
				List<TextBookBean> textBookBeanList = infoBean.getTextBookBeanList();
				if (null != textBookBeanList && textBookBeanList.size() > 0) {
					textBookBean = textBookBeanList.get(0);
				}
			}
		}
		return textBookBean;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextBookExtraInfoBean listInfo = dataList.get(position);
		TextBookExpandListAdapter.ViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.fragment_textbook_expand_item, null);
			holder = new TextBookExpandListAdapter.ViewHolder(this);
			holder.titleView = (LinearLayout) convertView.findViewById(R.id.stusys_books_title);
			holder.titleName = (TextView) convertView.findViewById(R.id.title_name);
			holder.titleMore = (TextView) convertView.findViewById(R.id.title_more);
			holder.mTextBookImage = (ImageView) convertView.findViewById(R.id.textbook_image);
			holder.BookView = (LinearLayout) convertView.findViewById(R.id.book_view);
			holder.mTextBookName = (TextView) convertView.findViewById(R.id.textbook_name);
			holder.mTextBookType = (TextView) convertView.findViewById(R.id.textbook_type);
			holder.mTextBookBrief = (TextView) convertView.findViewById(R.id.textbook_brief);
			holder.book_number = (TextView) convertView.findViewById(R.id.book_number);
			convertView.setTag(holder);
		} else {
			holder = (TextBookExpandListAdapter.ViewHolder) convertView.getTag();
		}
		// The visibility of both parts is set on every bind because a recycled view may come from
		// the other row type.
		if (listInfo.isListTitle()) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.BookView.setVisibility(View.GONE);
			holder.titleName.setText(CommonUtils.nullToString(listInfo.getTitle()));
			if (showMoreButton) {
				holder.titleMore.setVisibility(View.VISIBLE);
				holder.titleMore.setText(CommonUtils.nullToString("更多"));
			} else {
				holder.titleMore.setVisibility(View.INVISIBLE);
			}
		} else {
			List<TextBookBean> textBookBeanList = listInfo.getTextBookBeanList();
			if (null != textBookBeanList && textBookBeanList.size() > 0) {
				TextBookBean mTextBookBean = textBookBeanList.get(0);
				holder.BookView.setVisibility(View.VISIBLE);
				holder.titleView.setVisibility(View.GONE);
				// The tag combines the book id and icon string and is set before the image load is
				// requested.
				holder.mTextBookImage.setTag(mTextBookBean.getId() + mTextBookBean.getIcon());
				UrlImageViewHelper.setUrlDrawable(holder.mTextBookImage, mTextBookBean.getIcon(), R.drawable.book_default, 3);
				holder.mTextBookName.setText(CommonUtils.nullToString(mTextBookBean.getName()));
				holder.mTextBookBrief.setText(CommonUtils.nullToString(mTextBookBean.getURLDecoderText()));
				String grade = CommonUtils.nullToString(mTextBookBean.getGradeName()) + " " + CommonUtils.nullToString(mTextBookBean.getDisciplineName()) + " " + CommonUtils.nullToString(mTextBookBean.getTextName());
				holder.mTextBookType.setText(grade);
				final String nums = CommonUtils.nullToString(mTextBookBean.getNums());
				// A count of "" or "0" hides the number view, while a count such as "12" is shown
				// as is.
				if (nums.equals("") || nums.equals("0")) {
					holder.book_number.setVisibility(View.GONE);
				} else {
					holder.book_number.setVisibility(View.VISIBLE);
					holder.book_number.setText(nums);
				}
			}
		}
		// Set on every row, book rows included, although only title rows show the "more" text.
		holder.titleMore.setOnClickListener(new TextBookQualityMoreClickListener(this, listInfo));
		return convertView;
	}

	/**
	 * 数据设置
	 * 
	 * @param list
	 */
	public void setDataList(List<TextBookExtraInfoBean> list) {
		// A null list leaves the current rows unchanged.
		if (null != list) {
			dataList.clear();
			// Flattening example: section A with 3 books and section B with 1 book give 6 rows in
			// the order A, A1, A2, A3, B, B1. The section bean itself becomes the title row, and
			// each book is wrapped in a new single-book bean flagged as a non-title row.
			for (TextBookExtraInfoBean bean : list) {
				List<TextBookBean> itemTextBookList = bean.getTextBookBeanList();
				// This sets the flag on the caller's own bean, not on a copy.
				bean.setListTitle(true);
				dataList.add(bean);
				if (null != itemTextBookList) {
					for (TextBookBean textBook : itemTextBookList) {
						TextBookExtraInfoBean singleBean = new TextBookExtraInfoBean();
						singleBean.setListTitle(false);
						singleBean.setSingleTextBookBeanList(textBook);
						dataList.add(singleBean);
					}
				}
			}
			notifyDataSetChanged();
		}
	}

	private TextBookExpandListAdapter.OnTextBookExpandQualityMoreClickListener listener;

	public void setListener(TextBookExpandListAdapter.OnTextBookExpandQualityMoreClickListener listener) {
		this.listener = listener;
	}

	public static TextBookExpandListAdapter.OnTextBookExpandQualityMoreClickListener getListener(TextBookExpandListAdapter adapter) {
		return adapter.listener;
	}

	/**
	 * 展开列表项中精品课程更多点击监听
	 * 
	 */
	public interface OnTextBookExpandQualityMoreClickListener {
		public void OnTextBookExpandQualityMoreClick(TextBookExtraInfoBean bean);
	}

	public static class ViewHolder {
		public TextView titleMore;
		public TextView titleName;
		public LinearLayout titleView;
		public ImageView mTextBookImage;
		public LinearLayout BookView;
		public TextView mTextBookName;
		public TextView mTextBookType;
		public TextView mTextBookBrief;
		public TextView book_number;

		final TextBookExpandListAdapter adapter;

		public ViewHolder(TextBookExpandListAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
