/*
 * Connection to the audio playback service. On connect, it stores the local binder on the fragment
 * and registers the fragment's playback listener. On disconnect, it unregisters that listener when
 * both the binder and the listener exist.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cloud.classroom.audiorecord.ShiWaiAudioService;
import com.cloud.classroom.product.fragment.SoundBookPlayListFragment;

public class SoundBookPlayServiceConnection implements ServiceConnection {

	final SoundBookPlayListFragment fragment;
	
	public SoundBookPlayServiceConnection(SoundBookPlayListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// A binder of any other type makes this cast throw ClassCastException.
		SoundBookPlayListFragment.setPlaybackBinder(this.fragment, (ShiWaiAudioService.MusicPlaybackLocalBinder)service);
		// Registration is skipped when the fragment has no playback listener at connect time.
		if(SoundBookPlayListFragment.getPlaybackListener(this.fragment) != null){
			SoundBookPlayListFragment.getPlaybackBinder(this.fragment).registerOnPlaybackStateChangeListener(SoundBookPlayListFragment.getPlaybackListener(this.fragment));
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) { 
		// Both must be non-null; a disconnect with no stored binder or listener does nothing.
		if((SoundBookPlayListFragment.getPlaybackBinder(this.fragment)) != null && (SoundBookPlayListFragment.getPlaybackListener(this.fragment)) != null){
			SoundBookPlayListFragment.getPlaybackBinder(this.fragment).unregisterOnPlaybackStateChangeListener(SoundBookPlayListFragment.getPlaybackListener(this.fragment));
		}
	}

}
