/*
 * Feeds a list of chapter audio tracks, one row per TextBookChapterBean, showing the track name, a
 * playing marker on the row at playingPosition, and either a download button or a progress bar.
 * Which indicator shows depends on whether the track's file already exists in the local "listen"
 * cache, and otherwise on the bean's download state code. Rows reuse their child views through a
 * ViewHolder kept as the view tag. Each bind attaches an AudioSongListDownloadListener for that
 * row's bean, and the static accessor exposes the registered OnAudioRecordDownLaodListener.
 * setDataList and setPlayingPosition replace state and redraw every row.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.AudioSongListDownloadListener;

public class AudioSongListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<TextBookChapterBean> dataList = new ArrayList<TextBookChapterBean>();
	/**
	 * -1 matches no row because positions start at 0, so no playing marker shows until
	 * setPlayingPosition is called.
	 */
	private int playingPosition = -1;
	private AudioSongListAdapter.OnAudioRecordDownLaodListener listener;
	
    public AudioSongListAdapter(Context context, ArrayList<TextBookChapterBean> dataList) {
		super();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dataList = dataList;
	}

    // Lets the row click listeners reach the registered download listener
    public static AudioSongListAdapter.OnAudioRecordDownLaodListener getAudioRecordDownLoadListener(AudioSongListAdapter adapter) {
    	return adapter.listener;
    }
    
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public TextBookChapterBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	AudioSongListAdapter.ViewHolder holder;
    	// Read before view reuse, so a position outside dataList throws here.
    	TextBookChapterBean recordBean = dataList.get(position);
    	if(convertView == null){
    		convertView = inflater.inflate(R.layout.dialog_audio_songlist_item, null);
    		holder = new AudioSongListAdapter.ViewHolder(this);
    		holder.mProgressBar = (ProgressBar) convertView.findViewById(R.id.song_download_progressbar);
    		holder.mSongPlayingImage = (ImageView) convertView.findViewById(R.id.song_playing);
    		holder.mSongName = (TextView) convertView.findViewById(R.id.song_name);
    		holder.mSongDownload = (ImageView)convertView.findViewById(R.id.song_download);
    		convertView.setTag(holder);
    	}else{
    		holder = (AudioSongListAdapter.ViewHolder) convertView.getTag();
    	}
    	if(playingPosition == position){
    		holder.mSongPlayingImage.setVisibility(View.VISIBLE);
    	}else{
    		holder.mSongPlayingImage.setVisibility(View.INVISIBLE);
    	}
    	// Both indicators are reset first because a recycled row may still carry the visibility
    	// set for another bean; any state not handled below keeps this hidden default.
    	holder.mProgressBar.setVisibility(View.GONE);
		holder.mSongDownload.setVisibility(View.INVISIBLE);
		
        holder.mSongName.setText(CommonUtils.nullToString(recordBean.getName()));
        // A cached file hides both indicators whatever the download state is.
        if(isFileExist(recordBean.getMp())){
    		holder.mProgressBar.setVisibility(View.GONE);
    		holder.mSongDownload.setVisibility(View.INVISIBLE);
        }else{
        	int downLoadState = recordBean.getDownLoadState();
            
            // States 1 and 2 show the progress bar, and states 0, 3, 5 and 6 show the download
            // button; for example, state 4 falls through both tests and leaves both indicators
            // hidden.
            if(downLoadState != 2 && downLoadState != 1){
            	if(downLoadState == 5 || downLoadState == 6 ||
            		 downLoadState == 0 || downLoadState == 3){
            		holder.mProgressBar.setVisibility(View.GONE);
            		holder.mSongDownload.setVisibility(View.VISIBLE);
            	}
            }else{
            	holder.mProgressBar.setVisibility(View.VISIBLE);
            	holder.mSongDownload.setVisibility(View.GONE);
            }
        }
        
        // A new listener is set on every bind so that a recycled row's button acts on the bean now
        // shown, not the one the row was first built for.
        holder.mSongDownload.setOnClickListener(new AudioSongListDownloadListener(this, recordBean));
        return convertView;
    }
    
    /**
     * Maps the URL to its path under the "listen" cache with CommonUtils and reports whether that
     * file exists.
     */
    public boolean isFileExist(String downloadUrl){
    	String filePath = CommonUtils.getLocalCacheFilePath(downloadUrl, "listen");
    	return CommonUtils.isFileExist(filePath);
    }
    
    /**
     * Keeps the given list reference and leaves playingPosition unchanged, so the marker stays on
     * the same index in the new list.
     */
    public void setDataList(ArrayList<TextBookChapterBean> dataList){
    	this.dataList = dataList;
    	this.notifyDataSetChanged();
    }
    
    public void setOnAudioRecordDownLaodListener(AudioSongListAdapter.OnAudioRecordDownLaodListener listener){
    	this.listener = listener;
    }
    
    /**
     * Passing -1 clears the marker; the whole list is redrawn so the old row loses its icon.
     */
    public void setPlayingPosition(int position){
    	this.playingPosition = position;
    	notifyDataSetChanged();
    }

	public interface OnAudioRecordDownLaodListener
	{
	  void onAudioRecordDownLaod(TextBookChapterBean chapterBean);
	}

	/**
	 * Holds the four child views found once at inflation, so rebinding a recycled row skips the
	 * findViewById lookups.
	 */
	public static class ViewHolder
	{
	  public ProgressBar mProgressBar;
	  public ImageView mSongDownload;
	  public TextView mSongName;
	  public ImageView mSongPlayingImage;
	  final AudioSongListAdapter adapter;

	  public ViewHolder(AudioSongListAdapter adapter)
	  {
	    this.adapter = adapter;
	  }
	}
}
