/*
 * Binds a ranking list of users' spoken results, showing rank, name, school, score, avatar and
 * praise count, with buttons to play a user's recording and to praise it. The first three ranks
 * show a medal image in place of the number. Each bind stores the play icon and progress circle in
 * public maps keyed by user id and attaches listener objects given the adapter and the bean. The
 * callback reachable through the static getListener is whatever setListener supplied, or null
 * before that.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatia.VolumCircleButton;
import com.cloud.classroom.R;
import com.cloud.classroom.bean.SpeecheValuationRankBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.SpeechRankPlayRecordListener;
import unnamed.SpeechRankPraiseListener;

public class SpeechevaluationRankAdapter extends BaseAdapter {

	/**
	 * setDataList replaces this as a whole, adopting the caller's list instead of copying it.
	 */
	private List<SpeecheValuationRankBean> dataList = new ArrayList<SpeecheValuationRankBean>();
	/**
	 * Overwritten on every bind with the views now showing each user id's row, so outside code can
	 * find the play icon and progress circle last bound for a given user.
	 */
	public HashMap<String, ImageView> playOriginalVoiceImageMap = new HashMap<String, ImageView> ();
	public HashMap<String,  VolumCircleButton> playOriginalVoiceProgressMap = new HashMap<String,  VolumCircleButton> ();
	 
	private LayoutInflater inflater;

	public SpeechevaluationRankAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public SpeecheValuationRankBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holder reuse: new rows cache their child views in the tag and recycled rows reuse them,
		// so every view state below is set again on each bind.
		SpeecheValuationRankBean  bean = dataList.get(position);
		SpeechevaluationRankAdapter.ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_speecheevaluation_rank_list_item, null);
			holder = new SpeechevaluationRankAdapter.ViewHolder(this);
			holder.rankOrderNumber = (TextView) convertView.findViewById(R.id.rank_order_number);
			holder.userName = (TextView) convertView.findViewById(R.id.rank_user_name);
			holder.score = (TextView) convertView.findViewById(R.id.rank_score);
			holder.rankImageIcon = (ImageView) convertView.findViewById(R.id.rank_image_icon);
			holder.userPhoto = (ImageView) convertView.findViewById(R.id.user_icon);
			holder.playUserIcon = (ImageView) convertView.findViewById(R.id.play_record_icon);
			holder.playUserVolumCircle = (VolumCircleButton) convertView.findViewById(R.id.play_original_voice_progress);
			holder.praiseIcon = (ImageView)convertView.findViewById(R.id.praise_button);
			holder.praiseNum = (TextView) convertView.findViewById(R.id.praise_num);
			holder.rankSchoolName = (TextView) convertView.findViewById(R.id.rank_school_name);
			convertView.setTag(holder);
		} else {
			holder = (SpeechevaluationRankAdapter.ViewHolder) convertView.getTag();
		}
		playOriginalVoiceImageMap.put(bean.getUserId(), holder.playUserIcon);
		playOriginalVoiceProgressMap.put(bean.getUserId(), holder.playUserVolumCircle);
		
		// nullToString makes sure setText receives a String even when the school name is
		// null.
		holder.rankSchoolName.setText(CommonUtils.nullToString(bean.getSchoolName()));
		// A zero or negative praise count leaves the text empty rather than showing "0", and the
		// empty string also clears text left by a recycled row.
		if(bean.getPraiseNum()>0){
			holder.praiseNum.setText(bean.getPraiseNum()+"");
		}else{
			holder.praiseNum.setText("");
		}
		holder.rankOrderNumber.setText(bean.getRownum());
		holder.userName.setText(CommonUtils.nullToString(bean.getUsername()));
		holder.score.setText(CommonUtils.nullToString(bean.getScore()));
		UrlImageViewHelper.setUrlDrawable(holder.userPhoto, CommonUtils.nullToString(bean.getLogoUrl()), R.drawable.avatar, 2);
		// Reset to visible because a recycled row ranked 4 or lower may have hidden it.
		holder.rankImageIcon.setVisibility(View.VISIBLE);
		// Rank strings "1", "2" and "3" hide the number and show the first, second or third medal.
		// Any other rank, such as "4", shows the number and hides the icon with INVISIBLE, so the
		// row keeps its layout.
		if (bean.getRownum().equals("1")) {
			holder.rankOrderNumber.setVisibility(View.GONE);
			holder.rankImageIcon.setImageResource(R.drawable.rank_first);
		} else if (bean.getRownum().equals("2")) {
			holder.rankOrderNumber.setVisibility(View.GONE);
			holder.rankImageIcon.setImageResource(R.drawable.rank_second);
		} else if (bean.getRownum().equals("3")) {
			holder.rankOrderNumber.setVisibility(View.GONE);
			holder.rankImageIcon.setImageResource(R.drawable.rank_third);
		} else {
			holder.rankOrderNumber.setVisibility(View.VISIBLE);
			holder.rankImageIcon.setVisibility(View.INVISIBLE);
		}
		// New listeners on each bind tie both buttons to the bean now displayed.
		holder.playUserIcon.setOnClickListener(new SpeechRankPlayRecordListener(this, bean));
		holder.praiseIcon.setOnClickListener(new SpeechRankPraiseListener(this, bean));
		return convertView;
	}

	/**
	 * A null or empty list is ignored, so the previous rows stay on screen; otherwise the given
	 * list object itself becomes the data.
	 */
	public void setDataList(List<SpeecheValuationRankBean> list) {
		if (null != list && list.size() != 0) {
			this.dataList = list;
			notifyDataSetChanged();
		}

	}

	private SpeechevaluationRankAdapter.OnSpeechEvaluationRankPlayRecordListener listener;

	public static SpeechevaluationRankAdapter.OnSpeechEvaluationRankPlayRecordListener getListener(SpeechevaluationRankAdapter adapter) {
		return adapter.listener;
	}

	public void setListener(SpeechevaluationRankAdapter.OnSpeechEvaluationRankPlayRecordListener listener) {
		this.listener = listener;
	}

	public interface OnSpeechEvaluationRankPlayRecordListener {

		public void onPlayRecord(ImageView playIcon,VolumCircleButton playProgress, SpeecheValuationRankBean bean);
		public void onPraise(String userId);
	}

	public static class ViewHolder {
		public TextView rankOrderNumber;//排名
		public TextView userName;//用户名字
		public TextView score;//得分
		public TextView rankSchoolName;//学校名字
		public TextView praiseNum;//点赞数
		public ImageView rankImageIcon;
		public ImageView userPhoto;//用户头像
		public ImageView playUserIcon;//播放用户语音icon
		public ImageView praiseIcon;//点赞icon
		public VolumCircleButton playUserVolumCircle;//播放进度条

		final SpeechevaluationRankAdapter adapter;

		public ViewHolder(SpeechevaluationRankAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
