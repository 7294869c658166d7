/*
 * Lists book chapter titles for reading aloud and highlights the row at playingPosition with a
 * light gray background, while every other row is white. setPlayingPosition moves the highlight
 * and redraws, and setDataList swaps the chapters. Rows are recycled through a holder kept in the
 * view tag.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 朗读的目录列表
 */
public class SpeechChapterListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<BookChapterBean> chapters = new ArrayList<BookChapterBean>();
	/**
	 * 播放的position
	 */
	private int playingPosition = 0;

	public SpeechChapterListAdapter(Context context,
			ArrayList<BookChapterBean> chapters) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list must be non-null, since getCount calls size on it.
		this.chapters = chapters;
	}

	@Override
	public int getCount() {
		return chapters.size();
	}

	@Override
	public BookChapterBean getItem(int position) {
		return chapters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		BookChapterBean chapter = chapters.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_speech_chapter,
					null);
			viewHolder = new ViewHolder();
			viewHolder.mSongPlayingImage = convertView
					.findViewById(R.id.song_playing_icon);
			viewHolder.mSongName = (TextView) convertView
					.findViewById(R.id.local_song_list_item_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The playing icon is hidden on every row, so the playing chapter is marked only by its
		// background.
		viewHolder.mSongPlayingImage.setVisibility(View.INVISIBLE);
		if (playingPosition == position) {
			// Both branches set the background, so a recycled row does not keep an earlier
			// highlight. A playingPosition outside the list range highlights no row, and the
			// default of 0 highlights the first chapter.
			convertView.setBackgroundColor(Color.parseColor("#f0f0f0"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		viewHolder.mSongName.setText(CommonUtils.nullToString(chapter
				.getTitle()));

		return convertView;
	}

	public void setDataList(ArrayList<BookChapterBean> chapters) {
		// Stored without a null check, so a null list makes getCount fail.
		this.chapters = chapters;
		notifyDataSetChanged();
	}

	public void setPlayingPosition(int position) {
		// Any int is accepted; the highlight appears only where a row's position equals it.
		playingPosition = position;
		notifyDataSetChanged();
	}

	public class ViewHolder {

		public TextView mSongName;
		public View mSongPlayingImage;

	}

}
