package com.cloud.classroom.audiorecord;

import android.os.Binder;
import android.os.Bundle;

import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.utils.LogUtil;

import java.util.ArrayList;

/**
 * Local binder returned by onBind; its methods act directly on the service's fields on the
 * caller's thread.
 */
public class ShiWaiAudioService$MusicPlaybackLocalBinder extends Binder {
    final ShiWaiAudioService service;

    public ShiWaiAudioService$MusicPlaybackLocalBinder(ShiWaiAudioService shiWaiAudioService) {
        super();
        service = shiWaiAudioService;
    }

    /**
     * A null bean is ignored. position is the index of the matching URL, or the new last index
     * after appending.
     */
    public void appendToCurrentPlayList(MP3FileBean mp3FileBean) {

        int subId = 0;
        int position = 0;
        if (mp3FileBean != null) {
            for (int i = 0; i < service.playList.size(); i++) {
                if (service.playList.get(i).getPlayAudioPath().equals(mp3FileBean.getMp3PlayUrl())) {
                    subId = 1;
                    position = i;
                    break;
                }
            }

            service.currentIndex = position;

            if (subId == 0) {
                service.playList.add(mp3FileBean.getTextBookChapterBean());
                if (service.playList.size() > 1) {
                    // A play list counts only once it holds more than one entry.
                    service.hasPlayList = true;
                }

                position = service.playList.size() - 1;
            }

            // The first call creates the shared current bean and starts it.
            if (ShiWaiAudioService.getCurrentBean() == null) {
                TextBookChapterBean textBookChapterBean = service.playList.get(position);
                ShiWaiAudioService.currentBean = new MP3FileBean(textBookChapterBean, mp3FileBean.getProductResourceBean());
                ShiWaiAudioService.getCurrentBean().setTextBookChapterBean(textBookChapterBean);
                service.play(ShiWaiAudioService.getCurrentBean());
            } else {

                // A bean with the same URL as the one playing restarts nothing.
                if (!ShiWaiAudioService.getCurrentBean().getMp3PlayUrl()
                        .equals(mp3FileBean.getMp3PlayUrl())) {
                    if (ShiWaiAudioService.getPlayState(service) == ShiWaiAudioService$State.Playing) {
                        // Stopping first makes play() prepare the new chapter instead of resuming
                        // the old one.
                        service.stop();
                        TextBookChapterBean textBookChapterBean = service.playList.get(position);
                        ShiWaiAudioService.getCurrentBean().setTextBookChapterBean(textBookChapterBean);
                        service.currentIndex = position;
                        service.play(ShiWaiAudioService.getCurrentBean());
                    } else {

                        TextBookChapterBean textBookChapterBean = service.playList.get(position);
                        ShiWaiAudioService.getCurrentBean().setTextBookChapterBean(textBookChapterBean);
                        service.currentIndex = position;
                        service.play(ShiWaiAudioService.getCurrentBean());

                    }
                }
            }
        }

    }

    /**
     * Toggles between REPEAT_SINGLE (0) and REPEAT (1), e.g. 1 becomes 0; looping is applied to an
     * existing player at once.
     */
    public void changePlayMode() {

        service.playMode = (service.playMode + 1) % 2;

        if (ShiWaiAudioService.getMediaPlayer(service) != null) {
            switch (service.playMode) {
                case ShiWaiAudioService$PlayMode.REPEAT_SINGLE:
                    ShiWaiAudioService.getMediaPlayer(service).setLooping(true);
                    break;
                default:
                    ShiWaiAudioService.getMediaPlayer(service).setLooping(false);
                    break;
            }
        }

        for (int i = 0; i < ShiWaiAudioService.getListeners(service).size(); i++) {
            ((OnPlaybackStateChangeListener) ShiWaiAudioService.getListeners(service).get(i))
                    .onPlayModeChanged(service.playMode);
        }
    }

    /**
     * Empty bundle when nothing is current; otherwise keys "playMode" and "MP3FileBean".
     */
    public Bundle getCurrentPlayMP3FileBean() {

        Bundle bundle = new Bundle();
        if (ShiWaiAudioService.getCurrentBean() != null) {
            MP3FileBean mp3FileBean = ShiWaiAudioService.getCurrentBean();
            bundle.putInt("playMode", service.playMode);
            bundle.putSerializable("MP3FileBean", mp3FileBean);
        }
        return bundle;
    }

    public int getCurrentPlayMP3FileState() {
        return ShiWaiAudioService.getPlayState(service);
    }

    public int getCurrentPlayMode() {
        return service.playMode;
    }

    public Bundle getPlayList() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ShiWaiAudioService.TextBookChapterPlayList,
                service.playList);
        return bundle;
    }

    public void registerOnPlaybackStateChangeListener(
            OnPlaybackStateChangeListener listener) {

        LogUtil.v(ShiWaiAudioService.TAG,
                "registerOnPlaybackStateChangeListener"
                        + ShiWaiAudioService.getListeners(service).size());
        ShiWaiAudioService.getListeners(service).add(listener);
    }

    /**
     * Ignored while Stopped; the value goes straight to seekTo, which takes milliseconds.
     */
    public void seekToSpecifiedPosition(int percentage) {
        if (ShiWaiAudioService.getPlayState(service) != 0) {
            ShiWaiAudioService.getMediaPlayer(service).seekTo(percentage);
        }
    }

    @SuppressWarnings("unchecked")
    public void setCurrentPlayList(ArrayList<TextBookChapterBean> playList, MP3FileBean mp3FileBean) {
        service.playList.clear();

        if (ShiWaiAudioService.getCurrentBean() != null && !mp3FileBean.getTextBookChapterBean().getPlayAudioPath().
                equals(ShiWaiAudioService.getCurrentBean().getTextBookChapterBean().getPlayAudioPath())) {
            ShiWaiAudioService.getCurrentBean().setProductResourceBean(mp3FileBean.getProductResourceBean());
            service.stop();
            for (int i = 0; i < ShiWaiAudioService.getListeners(service).size(); i++) {
                ((OnPlaybackStateChangeListener) ShiWaiAudioService.getListeners(service).get(i)).onChangePlayAudioList(mp3FileBean, service.playList);
            }
        }
        // Resets to "no list"; a non-empty list re-enables it with index 0 before the target bean
        // is found or appended and played.
        service.hasPlayList = false;
        service.currentIndex = -1;
        service.playList.addAll(playList);

        if (service.playList != null && service.playList.size() > 0) {
            service.hasPlayList = true;
            service.currentIndex = 0;
        }
        this.appendToCurrentPlayList(mp3FileBean);
    }

    public void unregisterOnPlaybackStateChangeListener(
            OnPlaybackStateChangeListener listener) {
        LogUtil.v(ShiWaiAudioService.TAG,
                "unregisterOnPlaybackStateChangeListener"
                        + ShiWaiAudioService.getListeners(service).size());
        ShiWaiAudioService.getListeners(service).remove(listener);
    }
}
