/*
 * Shows linked accounts as rows with a name and a logo loaded from a URL, and reuses rows through
 * a holder kept in the view tag. The list stays empty until setLinkedAccountList replaces it and
 * asks the list view to redraw.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.UserModule.LinkedAccount;
import com.cloud.classroom.imageload.UrlImageViewHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextImageViewHolder;

public class SwitchAccountListAdapter extends BaseAdapter {

	/** 账号列表 */
	private List<LinkedAccount> accounts = new ArrayList<LinkedAccount>();
	private final LayoutInflater inflater;

	public SwitchAccountListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is fetched before the recycle check because both branches bind it.
		final LinkedAccount account = accounts.get(position);
		final TextImageViewHolder holder;
		View view = convertView;
		if (view == null) {
			// Passing the parent with false lets the row take its layout parameters without being
			// added to the parent twice.
			view = inflater.inflate(R.layout.switch_spinner_item, parent, false);

			holder = new TextImageViewHolder();
			holder.textView = (TextView) view
					.findViewById(R.id.account_name_text_view);
			holder.imageView = (ImageView) view
					.findViewById(R.id.account_logo_image_view);
			view.setTag(holder);
		} else {
			holder = (TextImageViewHolder) view.getTag();
		}

		holder.textView.setText(account.getLinkedUserName());
		// The school logo drawable is given as the fallback image while the URL is loaded.
		UrlImageViewHelper.setUrlDrawable(holder.imageView,
				account.getLinkedLogoUrl(), R.drawable.img_school_logo,
				2);
		return view;
	}

	/**
	 * 设置关联账号列表。
	 * 
	 * @param accounts
	 *            关联账号列表
	 */
	public void setLinkedAccountList(List<LinkedAccount> accounts) {
		// The caller's list is kept as is, not copied, so later changes to it appear on the next
		// refresh.
		this.accounts = accounts;
		this.notifyDataSetChanged();
	}
}
