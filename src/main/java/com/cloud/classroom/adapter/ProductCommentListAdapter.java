/*
 * Renders product reviews, one row per comment. Each row shows an avatar loaded from a URL with a
 * default photo and the helper's round type, the user name, a star rating, the creation time, and
 * the comment text. Views are cached in a ViewHolder stored as the row's tag. The rows change only
 * through setDataList, which keeps the caller's list by reference.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.ProductComment;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品评论列表：头像、用户名、评分、时间和评论内容
 */
public class ProductCommentListAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount returns 0 before any comments are set.
	 */
	private List<ProductComment> comments = new ArrayList<ProductComment>();
	private LayoutInflater inflater;

	public ProductCommentListAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public ProductComment getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the root layout attributes of the item layout are
			// not applied.
			convertView = inflater.inflate(R.layout.adapter_product_comment_list_item, null);
			holder = new ViewHolder();
			holder.userPhoto = (ImageView) convertView.findViewById(R.id.user_photo);
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar);
			holder.commentDate = (TextView) convertView.findViewById(R.id.commentdaate);
			holder.comment = (TextView) convertView.findViewById(R.id.comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductComment productComment = comments.get(position);
		// A null logo URL goes through nullToString before loading. The default photo is the
		// fallback.
		UrlImageViewHelper.setUrlDrawable(holder.userPhoto,
				CommonUtils.nullToString(productComment.getLogoUrl()),
				R.drawable.default_photo, UrlImageViewHelper.ImageRoundType);
		holder.userName.setText(CommonUtils.nullToString(productComment.getUserName()));
		// The star count is used as the rating directly, with no scaling.
		holder.ratingBar.setRating(productComment.getStarNum());
		// The time is shown as stored, not turned into a relative difference.
		holder.commentDate.setText(CommonUtils.nullToString(productComment.getCreateTime()));
		holder.comment.setText(CommonUtils.nullToString(productComment.getContent()));
		return convertView;
	}

	/**
	 * 列表由调用方持有，这里只保存引用并刷新
	 */
	public void setDataList(List<ProductComment> comments) {
		// A null list is ignored and the previous comments stay.
		if (comments != null) {
			this.comments = comments;
		}
		// The refresh runs even when the list was null, so the same rows are simply redrawn.
		notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView userPhoto;
		TextView userName;
		RatingBar ratingBar;
		TextView commentDate;
		TextView comment;
	}
}
