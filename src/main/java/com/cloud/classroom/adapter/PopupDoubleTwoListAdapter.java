/*
 * Fills a popup column with product categories. The type given at construction chooses which label
 * is shown: grade, subject or version name. Each row is first reset to default colors, then the
 * row at selectedPosition gets a highlight background. Finally, rows whose code for the current
 * type is empty get a separate color pair that overrides both. setDataList and setChilderPosition
 * change the data or selection and trigger a redraw.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.DynamicBookBean.ProducrtCategroyBean;

import java.util.ArrayList;
import java.util.List;
import com.cloud.classroom.bean.DynamicBookBean;

public class PopupDoubleTwoListAdapter extends BaseAdapter {
	private Context context;
	/** 数据集合 */
	private List<DynamicBookBean.ProducrtCategroyBean> dataList = new ArrayList<DynamicBookBean.ProducrtCategroyBean>();
	private LayoutInflater inflater;
	// 记录点击的position
	private int selectedPosition = -1;
	/**
	 * 记录size的类型，年纪，科目，版本
	 */
	public static final int Grade = 1;
	/**
	 * Grade, Subject and Version (1, 2 and 3) each pick a label getter and a code getter in
	 * getView. Any other type, such as the default -1, sets no text and applies no override.
	 */
	public static final int Subject = 2;
	public static final int Version = 3;

	/**
	 * Fixed at construction; there is no setter.
	 */
	private int type = -1;

	public PopupDoubleTwoListAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public DynamicBookBean.ProducrtCategroyBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupDoubleTwoListAdapter.ViewHolder holder;
		DynamicBookBean.ProducrtCategroyBean listBean = dataList.get(position);
		if (convertView == null) {
			// Inflated with a null root, so the XML root's layout_ parameters are not applied.
			convertView = inflater.inflate(
					R.layout.popup_two_listview_item_one, null);
			holder = new PopupDoubleTwoListAdapter.ViewHolder(this);
			holder.textView = (TextView) convertView
					.findViewById(R.id.popup_listView_text_view);
			convertView.setTag(holder);
		} else {
			holder = (PopupDoubleTwoListAdapter.ViewHolder) convertView.getTag();
		}

		// 这个文本为book的条件的值。
		if (type == Grade) {
			holder.textView.setText(listBean.getGradeName());
		} else if (type == Subject) {
			holder.textView.setText(listBean.getDisciplineName());
		} else if (type == Version) {
			holder.textView.setText(listBean.getTextName());
		}
		// 恢复默认颜色，字体灰色，背景白色
		holder.textView.setTextColor(Color.parseColor("#656565"));
		// Colors are set on every path so a recycled row never keeps a highlight or override from
		// another position.
		convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		// 点中背景为浅灰色
		if (selectedPosition == position) {
			// The selected row keeps the default text color and gets the highlight background. A
			// selectedPosition of -1 matches no row.
			holder.textView.setTextColor(Color.parseColor("#656565"));
			convertView.setBackgroundColor(Color.parseColor("#E4E4E4"));
		} else {
			// 没点中字体灰色，背景白色
			holder.textView.setTextColor(Color.parseColor("#656565"));
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		// 当前类型对应的编码为空时，字体白色，背景深灰色
		if (type == Grade) {
			// The empty-code check runs last, so it wins even on the selected row. For example,
			// with type Grade and an empty grade code, row 3 shows the override colors even when
			// selectedPosition is 3.
			if (TextUtils.isEmpty(listBean.getGrade())) {
				holder.textView.setTextColor(Color.parseColor("#ffffff"));
				convertView.setBackgroundColor(Color.parseColor("#979797"));
			}
		} else if (type == Subject) {
			if (TextUtils.isEmpty(listBean.getDisciplineCode())) {
				holder.textView.setTextColor(Color.parseColor("#ffffff"));
				convertView.setBackgroundColor(Color.parseColor("#979797"));
			}
		} else if (type == Version) {
			if (TextUtils.isEmpty(listBean.getTextBook())) {
				holder.textView.setTextColor(Color.parseColor("#ffffff"));
				convertView.setBackgroundColor(Color.parseColor("#979797"));
			}
		}
		return convertView;
	}

	/**
	 * A null list is ignored, and the selection is left unchanged as well.
	 */
	public void setDataList(List<DynamicBookBean.ProducrtCategroyBean> dataList,
			int selectedPosition) {
		if (dataList != null) {
			this.selectedPosition = selectedPosition;
			this.dataList = dataList;
			notifyDataSetChanged();
		}
	}

	/**
	 * Changes only the highlighted row; -1 clears the highlight.
	 */
	public void setChilderPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public static class ViewHolder {
			/**
			 * Package-private, so only code in this package can read the cached text view.
			 */
			TextView textView;
			final PopupDoubleTwoListAdapter adapter;
			public ViewHolder(PopupDoubleTwoListAdapter adapter) {
				this.adapter = adapter;
			}
		}
}
