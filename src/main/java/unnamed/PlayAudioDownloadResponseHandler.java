/*
 * Download callback for PlayAudioRecordFragment: once the audio file is fetched it builds a player
 * for the local record path and prepares playback, and on failure it reports an error. Both
 * outcomes first call the superclass and then close the fragment's progress dialog.
 */
package unnamed;

import com.cloud.classroom.audiorecord.PlaySoundRecord;
import com.cloud.classroom.download.FileHttpResponseHandler;
import com.cloud.classroom.fragments.PlayAudioRecordFragment;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

/**
 * Handler
 */
public class PlayAudioDownloadResponseHandler extends FileHttpResponseHandler {

	final PlayAudioRecordFragment fragment;
	
	private final String recordPath;
	
	/**
	 * path and file go to the superclass; mRecordPath is kept separately and later handed to the
	 * player.
	 */
	public PlayAudioDownloadResponseHandler(PlayAudioRecordFragment fragment, String path, String file, String mRecordPath) {
		super(path, file);
		this.fragment=fragment;
		recordPath = mRecordPath;
	}
	
	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		fragment.dismissProgressDialog();
		LogUtil.v("音频文件下载失败");
		CommonUtils.showShortToast(fragment.getActivity(), "加载失败...");
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onSuccess(String file) {
		super.onSuccess(file);
		fragment.dismissProgressDialog();
		LogUtil.v("音频文件下载成功");
		// A player is created only when the fragment's audio URL is non-null and non-empty;
		// otherwise the download succeeds with no playback setup.
		if (PlayAudioRecordFragment.getAudioUrl(fragment) != null && !PlayAudioRecordFragment.getAudioUrl(fragment).equals("")) {
			// Each success replaces the fragment's player; its listener and record path are set
			// before initPlay, and handler message 0 is sent last.
			PlayAudioRecordFragment.setPlayer(fragment, new PlaySoundRecord(fragment.getActivity()));
			PlayAudioRecordFragment.getPlayer(fragment).setListener(fragment);
			PlayAudioRecordFragment.getPlayer(fragment).setRecordPath(recordPath);
			PlayAudioRecordFragment.getPlayer(fragment).initPlay();
	        PlayAudioRecordFragment.getHandler(fragment).sendEmptyMessage(0);
		}
	}
}
