package com.cloud.classroom.audiorecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cloud.classroom.activity.product.ProductLocalSoundBookDetailActivity;
import com.cloud.classroom.activity.product.ProductSoundBookDetailActivity;

/**
 * Handles notification button broadcasts, dispatching on the button id extra; a missing id reads
 * as 0 and matches no case.
 */
public class ShiWaiAudioService$ButtonBroadcastReceiver extends BroadcastReceiver {

    final ShiWaiAudioService service;

    public ShiWaiAudioService$ButtonBroadcastReceiver(ShiWaiAudioService shiWaiAudioService) {
        super();
        service = shiWaiAudioService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ShiWaiAudioService.ACTION_BUTTON)) {
            // 通过传递过来的ID判断点击的按钮
            switch (intent.getIntExtra(ShiWaiAudioService.INTENT_BUTTONID_TAG, 0)) {
                case ShiWaiAudioService.BUTTON_PREV_ID:
                    Log.d(ShiWaiAudioService.TAG, "上一首");
                    if (service.hasPlayList) {

                        service.playPrevious(true);
                    }
                    break;
                // Toggles between Playing and Paused; in any other state only the notification is
                // rebuilt.
                case ShiWaiAudioService.BUTTON_PALY_ID:
                    String text ="";
                    if (ShiWaiAudioService.getPlayState(service) == ShiWaiAudioService$State.Playing) {
                        service.pause();
                        text ="开始播放";
                    } else if (ShiWaiAudioService.getPlayState(service) == ShiWaiAudioService$State.Paused) {
                        service.play(ShiWaiAudioService.getCurrentBean());
                        text ="已暂停";
                    }
                    Log.d(ShiWaiAudioService.TAG, text);
                    service.showNotification(ShiWaiAudioService.getCurrentBean());
                    break;
                case ShiWaiAudioService.BUTTON_NEXT_ID:
                    Log.d(ShiWaiAudioService.TAG, "下一首");
                    if ( service.hasPlayList) {
                        service.playNext(true);
                    }
                    break;
                // Opens the local or online detail screen depending on the product; the current
                // bean must be set.
                case ShiWaiAudioService.BUTTON_SONG_DETAIL_ID:
                    Log.d(ShiWaiAudioService.TAG, "详情");
                    Intent startBookDetailIntent = null;
                    if (ShiWaiAudioService.getCurrentBean().getProductResourceBean().isLocal()) {
                        startBookDetailIntent = new Intent(service.getApplicationContext(), ProductLocalSoundBookDetailActivity.class);
                    } else{
                        startBookDetailIntent = new Intent(service.getApplicationContext(), ProductSoundBookDetailActivity.class);
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable(ShiWaiAudioService.TextBookBean, ShiWaiAudioService.getCurrentBean().getProductResourceBean());
                    mBundle.putSerializable(ShiWaiAudioService.TextBookChapterBean, ShiWaiAudioService.getCurrentBean().getTextBookChapterBean());
                    mBundle.putSerializable(ShiWaiAudioService.TextBookChapterPlayList, service.playList);
                    startBookDetailIntent.putExtras(mBundle);
                    // Required when starting an activity from a non-activity context such as this
                    // service.
                    startBookDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(startBookDetailIntent);
                    break;
            }
        }
    }
}
