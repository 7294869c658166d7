/*
 * Drives periodic playback progress updates for the audio service. While the play state is 2,
 * message 1 reads the player's position and duration. It passes them, with the current item's MP3
 * URL, to each registered listener and reposts itself through the service's handler every 800 ms.
 * Message 2 removes pending message 1 posts, which ends the cycle.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cloud.classroom.audiorecord.OnPlaybackStateChangeListener;
import com.cloud.classroom.audiorecord.ShiWaiAudioService;
import com.cloud.classroom.utils.LogUtil;

import java.lang.ref.WeakReference;

public class PlaybackProgressHandler extends Handler {
    WeakReference<ShiWaiAudioService> serviceRef = null;
    /**
     * Set once from the weak reference in the constructor and then kept as a strong reference.
     */
    ShiWaiAudioService service = null;

    public PlaybackProgressHandler(ShiWaiAudioService service) {
        serviceRef = new WeakReference<ShiWaiAudioService>(
                service);
        this.service = serviceRef.get();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 更新进度条
                LogUtil.v(ShiWaiAudioService.TAG,
                        "更新进度条消息");
                // In any other state no repost is made, so the cycle stops by itself until message
                // 1 is sent again.
                if (ShiWaiAudioService.getPlayState(service) == 2) {
                    int currentPosition = ShiWaiAudioService.getMediaPlayer(
                            service)
                            .getCurrentPosition();// 获得当前播放位置
                    int totalTime = ShiWaiAudioService.getMediaPlayer(service).getDuration();
                    // The listener list is read again on each pass, and each element is cast to
                    // OnPlaybackStateChangeListener.
                    for (int i = 0; i < ShiWaiAudioService.getListeners(service).size(); i++) {
                        ((OnPlaybackStateChangeListener) ShiWaiAudioService.getListeners(service)
                                .get(i))
                                .onPlayProgressUpdate(
                                        ShiWaiAudioService.getCurrentBean().getMp3PlayUrl(),
                                        currentPosition, totalTime);
                    }
                    ShiWaiAudioService.getHandler(service).sendEmptyMessageDelayed(1,
                            800);// 每0.8秒发一次信息
                }
                break;
            case 2:// 取消更新进度条
                LogUtil.v(ShiWaiAudioService.TAG,
                        "取消更新进度条消息");
                ShiWaiAudioService.getHandler(service).removeMessages(
                        1);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
