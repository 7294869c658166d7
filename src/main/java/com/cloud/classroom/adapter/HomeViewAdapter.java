/*
 * Builds a bottom menu bar by hand instead of through a list view. Each menu bean is inflated into
 * the given LinearLayout as an icon, a name, and a badge. The selection is tracked by menu id in
 * clickPosition. Tapping a different item updates clickPosition, rebuilds every item so icons and
 * selected state follow, and then notifies an AdapterView.OnItemClickListener. That call passes a
 * null parent and uses the menu id as both position and row id.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;

import java.util.ArrayList;

/**
 * 首页底部菜单：每个菜单项一个图标、名称和角标，点击未选中的菜单项时以菜单 id 作为位置回调。
 */
public class HomeViewAdapter {
	private final LayoutInflater inflater;
	private final LinearLayout menuLayout;
	private AdapterView.OnItemClickListener listener;
	private ArrayList<HomeMenuBean> menuList = new ArrayList<HomeMenuBean>();
	/** 当前选中的菜单 id，默认课程 */
	private int clickPosition = 1;

	public HomeViewAdapter(Context context, LinearLayout menuLayout) {
		this.inflater = LayoutInflater.from(context);
		this.menuLayout = menuLayout;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	public int getClickPosition() {
		return clickPosition;
	}

	/**
	 * Clears and re-inflates every item, which is how a selection change gets redrawn. The list is
	 * kept by reference for those rebuilds.
	 */
	public void setSlidingMenuDataList(ArrayList<HomeMenuBean> list) {
		menuList = list;
		menuLayout.removeAllViews();
		for (final HomeMenuBean bean : menuList) {
			View item = inflater.inflate(R.layout.adapter_home_menu_item, menuLayout, false);
			ImageView icon = (ImageView) item.findViewById(R.id.home_menu_icon);
			TextView name = (TextView) item.findViewById(R.id.home_menu_name);
			TextView number = (TextView) item.findViewById(R.id.home_menu_number);
			// Selection compares ids, not indexes. With the default of 1, the bean whose id is 1
			// starts selected wherever it sits in the list.
			boolean selected = bean.id == clickPosition;
			icon.setImageResource(selected ? bean.selectedIcon : bean.normalIcon);
			name.setText(bean.name);
			name.setSelected(selected);
			// The badge is shown only for counts above 0. A count of 0 or less hides it.
			number.setVisibility(bean.number > 0 ? View.VISIBLE : View.GONE);
			number.setText(String.valueOf(bean.number));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the item that is already selected does nothing: no rebuild and no
					// callback.
					if (bean.id == clickPosition) {
						return;
					}
					clickPosition = bean.id;
					// The rebuild must come after clickPosition changes, so that the tapped item
					// is drawn with its selected icon.
					setSlidingMenuDataList(menuList);
					if (listener != null) {
						// The parent argument is null, so handlers must rely on the position and
						// id, which both equal the menu id.
						listener.onItemClick(null, v, bean.id, bean.id);
					}
				}
			});
			// A width of 0 with weight 1 gives every item an equal share of the bar's width.
			menuLayout.addView(item, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	/**
	 * 首页菜单项：名称、id(1 课程 ... 5 我)、未选中与选中时的图标、角标数量。
	 */
	public static class HomeMenuBean {
		public String name;
		public int id;
		public int normalIcon;
		public int selectedIcon;
		public int number;

		public HomeMenuBean(String name, int id, int normalIcon, int selectedIcon, int number) {
			this.name = name;
			this.id = id;
			this.normalIcon = normalIcon;
			this.selectedIcon = selectedIcon;
			this.number = number;
		}
	}
}
