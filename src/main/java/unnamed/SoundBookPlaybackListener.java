/*
 * Playback listener for the sound book list that keeps the adapter's playing-row marker in step
 * with the service. Only two callbacks act: a new track starting, and a progress update while the
 * fragment's initialized flag is set. All other callbacks are empty. Both active callbacks first
 * check with isChapterPath that the played address belongs to the fragment's chapter list. They
 * then ask the fragment for its index in the product resource's chapter list and pass that index
 * to the adapter.
 */
package unnamed;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.audiorecord.OnPlaybackStateChangeListener;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.product.fragment.SoundBookPlayListFragment;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

public class SoundBookPlaybackListener implements OnPlaybackStateChangeListener {

	final SoundBookPlayListFragment fragment;
	public SoundBookPlaybackListener(SoundBookPlayListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onStartPrepared(MP3FileBean mp3FileBean, String playUrl) {
	}

	@Override
	public void onPrepared(MP3FileBean mp3FileBean, String playUrl) {
	}

	@Override
	public void onChangePlayAudioList(MP3FileBean mp3FileBean,
			ArrayList<TextBookChapterBean> chapterList) {
		 
	}

	@Override
	public void onCompletion(MP3FileBean mp3FileBean, String playUrl) { 
	}

	@Override
	public void onError(MP3FileBean mp3FileBean, String playUrl, String errorMessage) {
		 
	}

	@Override
	public void onMP3Played(MP3FileBean mp3FileInfoBean, String playUrl) { 
	}

	@Override
	public void onMP3Paused(MP3FileBean mp3FileBean, String playUrl) { 
	}

	@Override
	public void onMP3Stopped(MP3FileBean mp3FileBean, String playUrl) { 
		 
	}

	@Override
	public void onPlayNewMP3(MP3FileBean mp3FileBean) {
		// Tracks that are not in this chapter list are ignored, so the marker stays where it was.
		if(isChapterPath(mp3FileBean.getTextBookChapterBean().getMp())){
			int newPos = 0;
			// The index is looked up in the product resource's chapter list, not in the fragment
			// chapter list that isChapterPath scans.
			newPos = SoundBookPlayListFragment.getChapterIndex(this.fragment, mp3FileBean.getTextBookChapterBean().getMp(), SoundBookPlayListFragment.getProductResource(this.fragment).getTextBookChapterBeanList());
			SoundBookPlayListFragment.getAdapter(this.fragment).setPlayingPosition(newPos);
		}
	}

	@Override
	public void onPlayProgressUpdate(String playUrl, int currentProgress, int duration) {
		// Acts only while the initialized flag is true and then clears it, so one progress update
		// per setting of the flag marks the row and later updates leave the marker alone.
		if(SoundBookPlayListFragment.isInitialized(this.fragment)){
			// Here the address is a play path, which may be the local cache file rather than the
			// remote address.
			if(isChapterPath(playUrl)){
				int newPos = 0;
				newPos = SoundBookPlayListFragment.getChapterIndex(this.fragment, playUrl, SoundBookPlayListFragment.getProductResource(this.fragment).getTextBookChapterBeanList());
				SoundBookPlayListFragment.getAdapter(this.fragment).setPlayingPosition(newPos);
			}
			// Cleared even when the address did not match, so a non-matching first update still
			// uses up the flag.
			SoundBookPlayListFragment.setInitialized(this.fragment, false);
		}
	}

	@Override
	public void onSeekComplete(MP3FileBean mp3FileBean, String playUrl) {
		
	}

	@Override
	public void onPlayModeChanged(int playMode) {
		
	}


	/**
	 * Linear scan of the fragment's chapter list that matches either the chapter's raw address or
	 * its "listen" cache path. For example, with chapters A and B, a url equal to B's cache path
	 * returns true at the second item; an empty list returns false.
	 */
	private boolean isChapterPath(String playUrl){
		boolean isChapterPath = false;
		for(TextBookChapterBean chapterBean:SoundBookPlayListFragment.getChapterList(this.fragment)){
			String listenCacheFilePath = CommonUtils.getLocalCacheFilePath(chapterBean.getMp(), "listen");
			if(chapterBean.getMp().equals(playUrl) || listenCacheFilePath.equals(playUrl)){
				isChapterPath = true;
				break;
			}
		}
		return isChapterPath;
	}
}
