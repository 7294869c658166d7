/*
 * Binds an audio recording fragment to the audio playback service. On connect it stores the
 * service's local binder in the fragment, refreshes the fragment's playback state and registers
 * the fragment's playback listener when there is one. On disconnect it unregisters that listener,
 * but only if both the binder and the listener are set.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cloud.classroom.audiorecord.ShiWaiAudioService;
import com.cloud.classroom.product.fragment.ProductAudioRecordFragment;

/**
 * 链接播放服务
 * 
 */
public class ProductAudioRecordServiceConnection implements ServiceConnection
{
    final ProductAudioRecordFragment fragment;

    public ProductAudioRecordServiceConnection(ProductAudioRecordFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        // The cast requires the bound service to return its local binder type; any other binder
        // would throw ClassCastException.
        ProductAudioRecordFragment.setPlaybackBinder(fragment, (ShiWaiAudioService.MusicPlaybackLocalBinder) service);
        // The state is refreshed before the listener is registered, so the controls show the
        // service's state before any events arrive.
        ProductAudioRecordFragment.refreshPlaybackState(fragment);
        if (ProductAudioRecordFragment.getPlaybackListener(fragment) != null)
        {
            ProductAudioRecordFragment.getPlaybackBinder(fragment).registerOnPlaybackStateChangeListener(ProductAudioRecordFragment.getPlaybackListener(fragment));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0)
    {
        // Both null checks guard against a disconnect before a binder was stored or when no
        // listener was set.
        if (ProductAudioRecordFragment.getPlaybackBinder(fragment) != null)
        {
            if (ProductAudioRecordFragment.getPlaybackListener(fragment) != null)
            {
                ProductAudioRecordFragment.getPlaybackBinder(fragment).unregisterOnPlaybackStateChangeListener(ProductAudioRecordFragment.getPlaybackListener(fragment));
            }
        }
    }
}
