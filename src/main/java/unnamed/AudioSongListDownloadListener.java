/*
 * Click handler for the download control on a row of an audio chapter list. It passes the row's
 * TextBookChapterBean to the adapter's download listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.AudioSongListAdapter;
import com.cloud.classroom.bean.TextBookChapterBean;

public class AudioSongListDownloadListener implements View.OnClickListener {
    final AudioSongListAdapter adapter;
    private final TextBookChapterBean bean;

    public AudioSongListDownloadListener(AudioSongListAdapter adapter, TextBookChapterBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // When the adapter has no download listener, the click is dropped without any effect.
        // Otherwise the accessor is read again to make the call.
        if (AudioSongListAdapter.getAudioRecordDownLoadListener(adapter) != null) {
            AudioSongListAdapter.getAudioRecordDownLoadListener(adapter).onAudioRecordDownLaod(bean);
        }
    }
}
