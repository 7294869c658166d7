/*
 * Binds a list of sentence-evaluation rows. Each row shows an English sentence coloured word by
 * word from a stored evaluation result, an optional Chinese line, and either a score or a
 * low-score icon, plus buttons to play the original audio, play the user's recording or record
 * again. Every getView call stores the row's views in public maps keyed by the sentence's web
 * voice path and attaches new click listener objects that receive the adapter and the bean.
 * getListener returns whatever was passed to setSpeecheValuationAdapterListener, or null before
 * that. setSpeechevaluationBeanDataList supplies the data and copies it into the adapter's own
 * list.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvatia.VolumCircleButton;
import com.lanvatia.YZSAIEngineSentences;
import com.cloud.classroom.R;
import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.SpeechPlayOriginalVoiceListener;
import unnamed.SpeechPlayUserVoiceListener;
import unnamed.SpeechRecordClickListener;

public class SpeecheValuationAdapter extends BaseAdapter {
	private ArrayList<SpeechValuationBean> dataList = new ArrayList<SpeechValuationBean>();
	private Context context;
	private LayoutInflater inflater;
	private SpeecheValuationAdapter.SpeecheValuationAdapterListener listener;

	/**
	 * getView overwrites these six maps on every call with the views it just bound, keyed by that
	 * row's web voice path. Because they are public, code outside the adapter can look up the
	 * views last bound for a given sentence.
	 */
	public HashMap<String, VolumCircleButton> playUserVoiceProgressMap = new HashMap<String, VolumCircleButton>();
	public HashMap<String, VolumCircleButton> recordUserVoiceProgressMap = new HashMap<String, VolumCircleButton>();// 用户开始录音
	public HashMap<String, VolumCircleButton> playOriginalVoiceProgressMap = new HashMap<String, VolumCircleButton>();// 用户需要播放的原文语音
	public HashMap<String, ImageView> recordUserVoiceBgMap = new HashMap<String, ImageView>(); 
	public HashMap<String, ImageView> playUserVoiceImageMap = new HashMap<String, ImageView>(); 
	public HashMap<String, ImageView> playOriginalVoiceImageMap = new HashMap<String, ImageView>(); 


	public SpeecheValuationAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Static accessor for the callback; returns null until setSpeecheValuationAdapterListener has
	 * been called.
	 */
	public static SpeecheValuationAdapter.SpeecheValuationAdapterListener getListener(SpeecheValuationAdapter adapter) {
		return adapter.listener;
	}

	public void clear() {
		dataList.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取当前句子得分并为单词着色
	 */
	public SpannableStringBuilder getResultSpannableStringBuilder(SpeechValuationBean socrebean) {
		// With no stored evaluation JSON the sentence comes back uncoloured. Otherwise only the
		// first line result of the parsed engine output is used, both for the word spans and for
		// the score written back onto the bean; an empty result list also falls back to plain
		// text.
		SpannableStringBuilder builder = null;
		String jsonStr = socrebean.getSpeechEvaluationResult();
		String parentSentence = socrebean.getEnglish();
		if (TextUtils.isEmpty(jsonStr)) {
			builder = new SpannableStringBuilder(parentSentence);
		} else {
			YZSAIEngineSentences mSentences = YZSAIEngineSentences.praseAIEngineResult(jsonStr);
			if (mSentences.mLineResultList != null && mSentences.mLineResultList.size() > 0) {
				builder = YZSAIEngineSentences.getWrodSpannableString(parentSentence, mSentences.mLineResultList.get(0).words);
				// getView depends on this side effect, because it reads getSpeechEvaluationScore
				// right after calling this method.
				socrebean.setSpeechEvaluationScore(mSentences.mLineResultList.get(0).getScore());// 测评得分
			} else {
				builder = new SpannableStringBuilder(parentSentence);
			}
		}
		return builder;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Usual holder reuse: a fresh row inflates the layout and caches its child views in a
		// ViewHolder stored as the tag, and a recycled row takes its holder from the tag, so every
		// view state below must be set again on each bind.
		SpeechValuationBean bean = dataList.get(position);
		SpeecheValuationAdapter.ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.speech_evaluation_listview_item, null);
			holder = new SpeecheValuationAdapter.ViewHolder(this);
			holder.recordUserVoiceBg = (ImageView) convertView.findViewById(R.id.record_user_voice_bg);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.click_container);
			holder.playOriginalVoiceImage = (ImageView) convertView.findViewById(R.id.play_original_voice_image);
			holder.playOriginalVoiceProgress = (VolumCircleButton) convertView.findViewById(R.id.play_original_voice_progress);
			holder.playUserVoiceImage = (ImageView) convertView.findViewById(R.id.play_user_voice_image);
			holder.playUserVoiceProgress = (VolumCircleButton) convertView.findViewById(R.id.play_user_voice_progress);
			holder.recordUserVoiceProgress = (VolumCircleButton) convertView.findViewById(R.id.record_user_voice_progress);
			holder.sentenceOfEnglish = (TextView) convertView.findViewById(R.id.english_sentence);
			holder.sentenceOfChinese = (TextView) convertView.findViewById(R.id.chinese_sentence);
			holder.sentenceOfSocre = (TextView) convertView.findViewById(R.id.sentence_score);
			holder.scoreIcon = (ImageView) convertView.findViewById(R.id.score_icon);
			convertView.setTag(holder);
		} else {
			holder = (SpeecheValuationAdapter.ViewHolder) convertView.getTag();
		}
		recordUserVoiceBgMap.put(bean.getWebVoicePath(), holder.recordUserVoiceBg);
		playUserVoiceImageMap.put(bean.getWebVoicePath(), holder.playUserVoiceImage);
		playOriginalVoiceImageMap.put(bean.getWebVoicePath(), holder.playOriginalVoiceImage);
		playUserVoiceProgressMap.put(bean.getWebVoicePath(), holder.playUserVoiceProgress);
		recordUserVoiceProgressMap.put(bean.getWebVoicePath(), holder.recordUserVoiceProgress);
		playOriginalVoiceProgressMap.put(bean.getWebVoicePath(), holder.playOriginalVoiceProgress);
		// Cleared first because a recycled row may still show the previous sentence's score.
		holder.sentenceOfSocre.setText("");
		// Must run before the score check below, since it stores the freshly parsed score on the
		// bean.
		SpannableStringBuilder builder = getResultSpannableStringBuilder(bean);
		if (TextUtils.isEmpty(bean.getSpeechEvaluationResult())) {
			holder.scoreIcon.setVisibility(View.INVISIBLE);
			holder.sentenceOfSocre.setVisibility(View.INVISIBLE);
		} else {
			// A score of 60 or more is shown as text, so 75 becomes "75分". A lower score hides the
			// text and shows the score icon instead, and a row with no evaluation shows neither.
			if (bean.getSpeechEvaluationScore() >= 60) {
				holder.sentenceOfSocre.setVisibility(View.VISIBLE);
				holder.scoreIcon.setVisibility(View.INVISIBLE);
				holder.sentenceOfSocre.setText(bean.getSpeechEvaluationScore() + "分");
			} else {
				holder.sentenceOfSocre.setText("");
				holder.sentenceOfSocre.setVisibility(View.INVISIBLE);
				holder.scoreIcon.setVisibility(View.VISIBLE);
			}
		}
		holder.sentenceOfEnglish.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the Chinese line's space, so toggling it does not
		// change row heights.
		if (showChinese) {
			holder.sentenceOfChinese.setVisibility(View.VISIBLE);
		} else {
			holder.sentenceOfChinese.setVisibility(View.INVISIBLE);
		}
		holder.sentenceOfEnglish.setText(builder);
		holder.sentenceOfChinese.setText(CommonUtils.nullToString(bean.getChinese()));
		// The play-recording button appears only when the bean reports that a local recording can
		// be played; INVISIBLE keeps the layout fixed.
		if (bean.canPlayLocalVoice()) {
			holder.playUserVoiceImage.setVisibility(View.VISIBLE);
		} else {
			holder.playUserVoiceImage.setVisibility(View.INVISIBLE);
		}
		// New listener objects are attached on each bind, so a recycled row's buttons act on the
		// bean now shown and not on the one it held before.
		holder.container.setOnClickListener(new SpeechRecordClickListener(this, bean));
		holder.playUserVoiceImage.setOnClickListener(new SpeechPlayUserVoiceListener(this, bean));
		holder.playOriginalVoiceImage.setOnClickListener(new SpeechPlayOriginalVoiceListener(this, bean));
		return convertView;
	}

	private boolean showChinese = true;

	/**
	 * Changing the flag redraws the rows through notifyDataSetChanged.
	 */
	public void setShowChineseState(boolean showChinese) {
		this.showChinese = showChinese;
		notifyDataSetChanged();
	}

	public void setSpeecheValuationAdapterListener(SpeecheValuationAdapter.SpeecheValuationAdapterListener listener) {
		this.listener = listener;
	}

	/**
	 * Copies the given items into the adapter's own list, so later changes to the caller's list
	 * are not seen until this is called again.
	 */
	public void setSpeechevaluationBeanDataList(List<SpeechValuationBean> list) {
		dataList.clear();
		dataList.addAll(list);
		notifyDataSetChanged();

	}

	/**
	 * 句子播放与点击列表监听
	 * 
	 */
	public interface SpeecheValuationAdapterListener {

		public void playOriginalVoice(ImageView playImage, VolumCircleButton playProgressBg, SpeechValuationBean bean);

		public void playUserVoice(ImageView playImage, VolumCircleButton playProgressBg, SpeechValuationBean bean);

		public void recordUserVoice(ImageView recordBg, VolumCircleButton backgroundProgress, SpeechValuationBean bean);


	}

	public static class ViewHolder {
	
	
		ImageView recordUserVoiceBg;
		RelativeLayout container;
		ImageView playOriginalVoiceImage;
		VolumCircleButton playOriginalVoiceProgress;


		ImageView playUserVoiceImage;
		VolumCircleButton playUserVoiceProgress;
		VolumCircleButton recordUserVoiceProgress;


		ImageView scoreIcon;
		public TextView sentenceOfSocre;
		public TextView sentenceOfEnglish;
		public TextView sentenceOfChinese;

		final SpeecheValuationAdapter adapter;

		public ViewHolder(SpeecheValuationAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
