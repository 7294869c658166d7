/*
 * Plays textbook chapter audio through one MediaPlayer, reading a chapter's local file when it has
 * one and its URL otherwise. Clients bind through MusicPlaybackLocalBinder to load a play list,
 * pick a chapter, switch play mode, seek and register listeners. Start intents and the
 * notification buttons (handled by ButtonBroadcastReceiver) drive play, pause, stop, next and
 * previous. Every request to start a chapter ends in play, which either resumes the paused player
 * or calls prepareAndPlay; the asynchronous onPrepared, onCompletion and onError callbacks then
 * move playState on and tell each listener. playState, currentIndex, lastIndex and the static
 * currentBean are shared by all these paths, and onCreate must run first because it builds the
 * Wi-Fi lock, audio focus helper and button receiver that they use.
 */
package com.cloud.classroom.audiorecord;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.utils.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlaybackProgressHandler;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import com.cloud.classroom.activity.product.ProductLocalSoundBookDetailActivity;
import com.cloud.classroom.activity.product.ProductSoundBookDetailActivity;
import android.os.Binder;

/**
 * The service is its own MediaPlayer listener and audio focus target, so the player and
 * AudioFocusHelper call straight back into this instance.
 */
public class ShiWaiAudioService extends Service implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, AudioFocusHelper.MusicFocusable {

    /**
     * Registered in onCreate through initButtonReceiver and unregistered in onDestroy when
     * non-null.
     */
    public ShiWaiAudioService.ButtonBroadcastReceiver bReceiver;
    /**
     * Actions that onStartCommand compares against the incoming intent's action.
     */
    public static final String ACTION_PLAY = "com.cloud.classroom.audiorecord.shiwai.action.PLAY";
    public static final String ACTION_PAUSE = "com.cloud.classroom.audiorecord.shiwai.action.PAUSE";
    public static final String ACTION_STOP = "com.cloud.classroom.audiorecord.shiwai.action.STOP";
    public static final String ACTION_NEXT = "com.cloud.classroom.audiorecord.shiwai.action.NEXT";
    public static final String ACTION_PREVIOUS = "com.cloud.classroom.audiorecord.shiwai.action.PREVIOUS";

    /**
     * Every notification button sends this one broadcast action; the receiver tells buttons apart
     * by the INTENT_BUTTONID_TAG extra, which holds one of the BUTTON_ ids below.
     */
    public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";
    public static final int BUTTON_PREV_ID = 1;
    public static final int BUTTON_PALY_ID = 2;
    public static final int BUTTON_NEXT_ID = 3;
    public static final int BUTTON_SONG_DETAIL_ID = 4;
    public static final int BUTTON_STOP_ID = 5;

    /**
     * Bundle keys shared by the detail-activity launch in ButtonBroadcastReceiver and by the
     * binder's getPlayList.
     */
    public static final String TextBookChapterBean = "TextBookChapterBean";
    public static final String TextBookBean = "ProductResourceBean";
    public static final String TextBookChapterPlayList = "PlayList";
    public static final String INTENT_BUTTONID_TAG = "ButtonId";

    /**
     * What values for messages to the progress handler: 1 starts periodic progress updates and 2
     * stops them; the hasMessages checks before sending avoid queuing a duplicate start.
     */
    public static final int MESSAGE_UPDATE_PLAYING_SONG_PROGRESS = 1;
    public static final int REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS = 2;

    /**
     * The one id used by showNotification and clearNotification, so each rebuild replaces the
     * earlier notification and cancel removes that same one.
     */
    public static final int NOTIFICATION_ID = 2131165203;

    private PlaybackProgressHandler handler = new PlaybackProgressHandler(this);
    public static final String TAG = ShiWaiAudioService.class.getSimpleName();
    /**
     * Static, so the receiver and binder read it through getCurrentBean; it holds the chapter and
     * product being played and stays null until appendToCurrentPlayList creates it.
     */
    static MP3FileBean currentBean = null;
    /**
     * Listeners are called in registration order; onDestroy clears the list and sets it to null.
     */
    private ArrayList<OnPlaybackStateChangeListener> listeners = new ArrayList<OnPlaybackStateChangeListener>();

    /**
     * currentIndex -1 means no chapter is selected; lastIndex is the base that playNext adds one
     * to.
     */
    ArrayList<TextBookChapterBean> playList = new ArrayList<TextBookChapterBean>();
    private int lastIndex = 0;
    int currentIndex = -1;
    /**
     * Holds one of the State constants; the accessors and seekToSpecifiedPosition read it.
     */
    private int playState = ShiWaiAudioService.State.Stopped;
    /**
     * Starts in REPEAT; changePlayMode toggles it between REPEAT and REPEAT_SINGLE.
     */
    int playMode = ShiWaiAudioService.PlayMode.REPEAT;

    /**
     * 播放器(MediaPlayer)
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Created in onCreate and held only while a chapter is streamed from its URL.
     */
    private WifiManager.WifiLock wifiLock;

    /** 音频焦点帮助类 */
    private AudioFocusHelper audioFocusHelper = null;


    private ShiWaiAudioService.MusicPlaybackLocalBinder binder = new ShiWaiAudioService.MusicPlaybackLocalBinder(this);
    private NotificationManager notificationManager;
    /**
     * Set by the binder once the list has entries; it gates next and previous and decides whether
     * prepareAndPlay opens a source or forces a stop.
     */
    boolean hasPlayList = false;

    /**
     * Runs only when something is active or the caller forces it with notifyListeners, so stop()
     * while already Stopped does nothing. It releases the player, gives up focus, queues the
     * progress-stop message unless one is pending, and reports onMP3Stopped with currentBean,
     * which must be non-null whenever a listener is registered.
     */
    private void stopPlayback(boolean notifyListeners) {
        if (playState == ShiWaiAudioService.State.Playing || playState == ShiWaiAudioService.State.Paused
                || playState == ShiWaiAudioService.State.Preparing || notifyListeners) {
            playState = ShiWaiAudioService.State.Stopped;
            // After a stop, the next playNext in REPEAT mode lands on the chapter after the
            // current one.
            lastIndex = currentIndex;
            releaseResources(true);
            audioFocusHelper.giveUpAudioFocus();

            if (!handler.hasMessages(REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS)) {
                handler.sendEmptyMessage(REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
            }


            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onMP3Stopped(currentBean, currentBean.getMp3PlayUrl());
            }
        }
    }

    /**
     * Static accessor the nested receiver and binder use to read the private state.
     */
    public static int getPlayState(ShiWaiAudioService shiWaiAudioService) {
        return shiWaiAudioService.playState;
    }

    /**
     * Stops playing the current song.
     */
    final void stop() {

        stopPlayback(false);
    }


    /**
     * Three branches: with no current bean while active, or in any other case that is not the same
     * chapter, it calls prepareAndPlay; with the same chapter id while active, it resumes a paused
     * player or restarts a looping one. From Stopped it always prepares afresh.
     */
    void play(MP3FileBean mp3FileBean) {
        boolean startPlaying = false;

        // Focus is requested before any branch so that resumeOrPause applies the focus level just
        // granted.
        audioFocusHelper.tryToGetAudioFocus();
        if (playState != ShiWaiAudioService.State.Stopped && currentBean == null) {
            lastIndex = currentIndex;
            startPlaying = prepareAndPlay();
        } else if (playState != ShiWaiAudioService.State.Stopped
                && (playState == ShiWaiAudioService.State.Stopped || currentBean.getTextBookChapterBean().getId().equals(mp3FileBean.getTextBookChapterBean().getId()))) {
            // Same chapter while paused: state goes back to Playing, the notification shows the
            // pause icon, and resumeOrPause starts the player unless focus level is 0, in which
            // case it pauses again.
            if (playState == ShiWaiAudioService.State.Paused) {
                playState = ShiWaiAudioService.State.Playing;
                // pause released the Wi-Fi lock; a stream needs it again.
                holdWifiLockForStream();
                showNotification(currentBean);
                resumeOrPause();
            } else if (mediaPlayer.isLooping()) {
                mediaPlayer.start();
            }
        } else {
            // A different chapter, or any request from Stopped, prepares the player from scratch.
            lastIndex = currentIndex;
            startPlaying = prepareAndPlay();
        }
        // startPlaying is true only after prepareAndPlay returned true, so listeners get
        // onMP3Played while the player is still preparing; the resume branch reports through
        // resumeOrPause instead.
        if (startPlaying) {
            LogUtil.v(TAG, "音乐开始播放");
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onMP3Played(currentBean, currentBean.getMp3PlayUrl());
            }
            if (!handler.hasMessages(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS)) {
                handler.sendEmptyMessage(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
            }
        }
    }

    /** A chapter streamed from its URL (no local file) keeps the Wi-Fi lock while it plays. */
    private void holdWifiLockForStream() {
        // An empty resource file path marks a chapter that plays from its URL.
        if (currentBean.getResourceFilePath().equals("") && !wifiLock.isHeld())
            wifiLock.acquire();
    }

    /**
     * Shared teardown for pause, stop, prepare and destroy: stops progress updates, leaves the
     * foreground and drops the Wi-Fi lock. The player itself is released only when
     * releaseMediaPlayer is true; pause and prepareAndPlay pass false so the player can stay
     * paused or be reused.
     */
    private void releaseResources(boolean releaseMediaPlayer) {
        LogUtil.v(TAG, "释放音乐服务");
        handler.sendEmptyMessage(REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
        // stop being a foreground service
        stopForeground(true);

        // stop and release the Media Player, if it's available
        if (releaseMediaPlayer && mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            // Nulling the field makes initMediaPlayer build a new player and lets onLostAudioFocus
            // skip a released one.
            mediaPlayer = null;
        }
        if (wifiLock.isHeld())
            wifiLock.release();
    }

    public static MediaPlayer getMediaPlayer(ShiWaiAudioService shiWaiAudioService) {
        return shiWaiAudioService.mediaPlayer;
    }

    /**
     * Applies the current focus level from AudioFocusHelper: with none it pauses and reports
     * Paused, otherwise it sets the volume, starts and reports Played. mediaPlayer must be
     * non-null; play, onPrepared and both focus callbacks call it.
     */
    private void resumeOrPause() {
        // 0: no audio focus and no ducking allowed
        if (audioFocusHelper.getAudioFocus() == 0) {
            if (mediaPlayer.isPlaying()) {
                LogUtil.v(TAG, "MediaPlayer暂停");
            }

            // pause is called even when the player is not playing; the isPlaying check above only
            // chooses the log line.
            mediaPlayer.pause();
            playState = ShiWaiAudioService.State.Paused;
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onMP3Paused(currentBean, currentBean.getMp3PlayUrl());
            }
            handler.sendEmptyMessage(REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);

        } else {
            // 1: no audio focus, but playing quietly is allowed
            if (audioFocusHelper.getAudioFocus() == 1)
                mediaPlayer.setVolume(0.1f, 0.1f);
            else
                mediaPlayer.setVolume(1.0f, 1.0f); // we can be loud
            if (!mediaPlayer.isPlaying()) {
                LogUtil.v(TAG, "MediaPlayer播放");
            }

            mediaPlayer.start();
            playState = ShiWaiAudioService.State.Playing;

            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onMP3Played(currentBean, currentBean.getMp3PlayUrl());
            }

            if (!handler.hasMessages(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS)) {
                handler.sendEmptyMessage(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
            }
        }
    }

    @SuppressLint("NewApi")
    void showNotification(MP3FileBean mp3FileBean) {
        NotificationCompat.Builder mBuilder;
        mBuilder = new NotificationCompat.Builder(this);

        RemoteViews mRemoteViews = new RemoteViews(getPackageName(),
                R.layout.notification_player);

        mRemoteViews.setTextViewText(R.id.notificationAudioName, mp3FileBean.getTextBookChapterBean().getName());
        mRemoteViews.setTextViewText(R.id.notificationAudioBookName, mp3FileBean.getProductResourceBean().getProductName());

        if (Build.VERSION.SDK_INT <= 9) {
            mRemoteViews.setViewVisibility(R.id.notification_info_layout,
                    View.GONE);
        } else {
            mRemoteViews.setViewVisibility(R.id.notification_info_layout,
                    View.VISIBLE);
        }
        // The icon is read from the memory cache; a miss shows the default icon and loads the
        // icon in the background for later rebuilds.
        String iconUri = mp3FileBean.getProductResourceBean().getProductIcon();
        // A missing icon URI gives an empty list, which leads to the default icon below.
        List<Bitmap> cachedIcons = TextUtils.isEmpty(iconUri) ? new ArrayList<Bitmap>()
                : MemoryCacheUtils.findCachedBitmapsForImageUri(iconUri,
                        ImageLoader.getInstance().getMemoryCache());
        Bitmap bm = cachedIcons.isEmpty() ? null : cachedIcons.get(0);
        if (bm == null) {
            ImageLoader.getInstance().loadImage(iconUri,
                    new DisplayImageOptions.Builder().cacheInMemory(true).build(), null);
        }

        if (bm == null) {
            mRemoteViews.setImageViewResource(R.id.notificationIcon,
                    R.drawable.nd_ic_default);
        } else {
            mRemoteViews.setImageViewBitmap(R.id.notificationIcon, bm);
        }

        // 根据系统播放状态设置通知栏播放开始播放、暂停的按钮
        if (playState == ShiWaiAudioService.State.Playing) {
            // Preparing and Stopped set neither icon, so the layout's own image stays.
            mRemoteViews.setImageViewResource(R.id.notifyPlayImageView,
                    R.drawable.nd_btn_player_pause_normal);
        } else if (playState == ShiWaiAudioService.State.Paused) {
            mRemoteViews.setImageViewResource(R.id.notifyPlayImageView,
                    R.drawable.nd_btn_player_play_normal);
        }
        // 自定义通知栏后，需要重新为按钮设置监听事件，这里使用了BroadcastReceiver
        // 需要为每一个按钮设置ID，并在BroadCast中进行判断，响应用户点击事件
        Intent intent = new Intent(ACTION_BUTTON);
        // Each button's PendingIntent uses its button id as request code; the intents differ only
        // in extras, so equal request codes would give one shared PendingIntent whose ButtonId
        // FLAG_UPDATE_CURRENT overwrites with the last value set.
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PREV_ID);
        mRemoteViews.setOnClickPendingIntent(R.id.notifyPrevAudioImageView,
                PendingIntent.getBroadcast(this, BUTTON_PREV_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PALY_ID);
        mRemoteViews.setOnClickPendingIntent(R.id.notifyPlayImageView,
                PendingIntent.getBroadcast(this, BUTTON_PALY_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_NEXT_ID);
        mRemoteViews.setOnClickPendingIntent(R.id.notifyNextAudioImageView,
                PendingIntent.getBroadcast(this, BUTTON_NEXT_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_SONG_DETAIL_ID);
        mRemoteViews.setOnClickPendingIntent(R.id.notificationIcon,
                PendingIntent.getBroadcast(this, BUTTON_SONG_DETAIL_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));

        mBuilder.setContent(mRemoteViews);
        // The content intent wraps an empty Intent through getDefalutIntent.
        mBuilder.setContentIntent(getDefalutIntent(PendingIntent.FLAG_IMMUTABLE))
                .setWhen(System.currentTimeMillis()).setTicker("正在播放")
                .setPriority(Notification.PRIORITY_DEFAULT).setOngoing(true)
                .setSmallIcon(R.drawable.notification_small_ic);

        Notification notify = null;
        notify = mBuilder.build();
        // Replaces all flags set by the builder with FLAG_ONGOING_EVENT, so the user cannot swipe
        // the notification away.
        notify.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(NOTIFICATION_ID, notify);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        LogUtil.v(TAG, "MediaPlayer完成了MP3的播放");
        playState = ShiWaiAudioService.State.Stopped;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onCompletion(currentBean, currentBean.getMp3PlayUrl());
        }

        playNext(false);

    }

    @Override
    public void onCreate() {
        Log.i(TAG, "debug: Creating ShiWaiAudioService");

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");

        // 初始化音频焦点处理
        audioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);

        initButtonReceiver();
    }

    /**
     * Activity PendingIntent over an empty Intent with request code 1; flags pass straight to
     * PendingIntent.getActivity.
     */
    public PendingIntent getDefalutIntent(int flags) {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, new Intent(), flags);
        return pendingIntent;
    }

    /**
     * Paired with the unregisterReceiver call in onDestroy.
     */
    public void initButtonReceiver() {
        bReceiver = new ShiWaiAudioService.ButtonBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_BUTTON);
        registerReceiver(bReceiver, intentFilter);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onDestroy() {
        LogUtil.v(TAG, "onDestroy");
        // Service is being killed, so make sure we release our resources
        playState = ShiWaiAudioService.State.Stopped;
        releaseResources(true);
        audioFocusHelper.giveUpAudioFocus();
        if (playState != ShiWaiAudioService.State.Stopped) {
            stop();
        }
        listeners.clear();
        listeners = null;

        playList.clear();
        playList = null;

        clearNotification(this);

        if (bReceiver != null) {
            unregisterReceiver(bReceiver);
        }

    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Log.e(TAG, "Error: MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, extra="
                        + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.e(TAG, "Error: MEDIA_ERROR_SERVER_DIED, extra=" + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.e(TAG, "Error: MEDIA_ERROR_UNKNOWN, extra=" + extra);
                break;
            case -38:
            default:
                Log.e(TAG, "Error: what" + what + ", extra=" + extra);
                break;
        }

        stopPlayback(false);
        handler.sendEmptyMessage(REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);

        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onError(currentBean, currentBean.getMp3PlayUrl(), "播放失败");
        }
        return true; // true indicates we handled the error
    }

    @Override
    public void onGainedAudioFocus() {
        Log.i(TAG, "gained audio focus.");
        if (playState == ShiWaiAudioService.State.Playing)
            resumeOrPause();
    }

    @Override
    public void onLostAudioFocus() {
        Log.i(TAG, "lost audio focus.");
        // mediaPlayer is null after a stop, hence the null check.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            resumeOrPause();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        LogUtil.v(TAG, "MediaPlayer完成了准备");
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPrepared(currentBean, currentBean.getMp3PlayUrl());
        }
        playState = ShiWaiAudioService.State.Playing;
        // Duration in milliseconds is stored on the shared bean so anything reading currentBean
        // sees it.
        currentBean.setDuration(player.getDuration());
        resumeOrPause();

        if (!handler.hasMessages(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS)) {
            handler.sendEmptyMessage(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        MP3FileBean mp3FileBean = null;
        if (intent.hasExtra("MP3FileBean")) {
            mp3FileBean = (MP3FileBean) intent.getSerializableExtra("MP3FileBean");
        }

        if (action.equals(ACTION_PLAY)) {
            if (hasPlayList) {

                if (mp3FileBean != null) {
                    int index = indexOf(mp3FileBean);
                    // indexOf returns the list size when no chapter URL matches, so this guard
                    // skips play for a chapter not in the list.
                    if (index < playList.size()) {
                        currentIndex = index;
                        play(mp3FileBean);
                    }
                } else if (currentIndex != -1) {
                    TextBookChapterBean textBookChapterBean = playList.get(currentIndex);
                    currentBean.setTextBookChapterBean(textBookChapterBean);
                    play(currentBean);
                }

            } else {
                // Without a play list the current bean is played as it is.
                play(currentBean);
            }

        } else if (action.equals(ACTION_PAUSE)) {
            LogUtil.v(TAG, "ACTION_PAUSE");
            pause();
        } else if (action.equals(ACTION_STOP)) {
            LogUtil.v(TAG, "ACTION_STOP");
            stop();
        } else if (action.equals(ACTION_PREVIOUS)) {
            // Next and previous are ignored until a play list exists.
            if (hasPlayList) {
                playPrevious(true);
            }
        } else if (action.equals(ACTION_NEXT)) {
            if (hasPlayList) {
                playNext(true);
            }
        }

        return START_NOT_STICKY; // Means we started the service, but don't
        // want it to restart in case it's killed.
    }

    /**
     * Static so any Context can cancel the playback notification, including after the service is
     * gone.
     */
    public static void clearNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Matches chapters by play URL against the bean's URL; with three chapters and no match it
     * returns 3.
     */
    private int indexOf(MP3FileBean mp3FileBean) {
        int i = 0;
        for (TextBookChapterBean no : playList) {
            if (no.getPlayAudioPath().equals(mp3FileBean.getMp3PlayUrl())) {
                return i;
            }
            i++;
        }
        return i;
    }

    /**
     * Ignored while Preparing. playList must be non-empty, since the modulo divides by its size.
     * Example in REPEAT with 3 chapters and lastIndex 2: (2 + 1) % 3 gives currentIndex 0.
     * REPEAT_SINGLE advances the same way only when byUser; otherwise it keeps currentIndex and
     * sets looping.
     */
    void playNext(boolean byUser) {
        if (playState == ShiWaiAudioService.State.Playing || playState == ShiWaiAudioService.State.Paused
                || playState == ShiWaiAudioService.State.Stopped) {
            switch (playMode) {
                case ShiWaiAudioService.PlayMode.REPEAT_SINGLE:
                    if (byUser) {
                        currentIndex = (lastIndex + 1) % playList.size();
                    } else {
                        mediaPlayer.setLooping(true);
                    }
                    break;
                case ShiWaiAudioService.PlayMode.REPEAT:
                    currentIndex = (lastIndex + 1) % playList.size();
                    break;
            }

            TextBookChapterBean currentNO = playList.get(currentIndex);
            // The new bean pairs the chosen chapter with the product currently playing.
            MP3FileBean mp3FileBean = new MP3FileBean(currentNO, currentBean.getProductResourceBean());
            play(mp3FileBean);
        }
    }

    /**
     * Steps back from currentIndex, not lastIndex, wrapping to the end: with 4 chapters and
     * currentIndex 0 the result is 3. When not byUser it keeps the index and only sets looping.
     */
    void playPrevious(boolean byUser) {
        if (playState == ShiWaiAudioService.State.Playing || playState == ShiWaiAudioService.State.Paused
                || playState == ShiWaiAudioService.State.Stopped) {
            switch (playMode) {
                case ShiWaiAudioService.PlayMode.REPEAT_SINGLE:
                case ShiWaiAudioService.PlayMode.REPEAT:
                    if (byUser) {
                        currentIndex = currentIndex - 1;
                        if (currentIndex < 0) {
                            currentIndex = playList.size() - 1;
                        }
                    } else {
                        mediaPlayer.setLooping(true);
                    }
                    break;
            }

            TextBookChapterBean currentNO = playList.get(currentIndex);
            MP3FileBean mp3FileBean = new MP3FileBean(currentNO, currentBean.getProductResourceBean());
            play(mp3FileBean);
        }
    }

    /**
     * Points currentBean at playList[currentIndex], resets or creates the player, sets the source
     * and starts async preparation, returning true; onPrepared then starts sound. Without a play
     * list it forces a stop and still returns true. On any exception it forces a stop, cancels the
     * notification, reports onError and returns false.
     */
    private boolean prepareAndPlay() {

        TextBookChapterBean currentNO = playList.get(currentIndex);
        currentBean.setTextBookChapterBean(currentNO);

        // The state stays Stopped until the source is set, so an exception before that still
        // reaches the teardown through stopPlayback's forced flag.
        playState = ShiWaiAudioService.State.Stopped;
        releaseResources(false); // release everything except MediaPlayer

        try {

            if (hasPlayList) {

                initMediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // A local file path, when present, wins over the URL.
                if (!currentBean.getResourceFilePath().equals("")) {

                    mediaPlayer.setDataSource(currentBean.getResourceFilePath());
                } else {

                    Uri uri = Uri.parse(currentBean.getMp3PlayUrl());
                    mediaPlayer.setDataSource(getApplicationContext(), uri);
                }
                playState = ShiWaiAudioService.State.Preparing;

                // The notification goes up while Preparing, so it shows neither play nor pause
                // icon.
                showNotification(currentBean);

                mediaPlayer.prepareAsync(); // prepare async to not block main thread
                // Only streamed chapters take the Wi-Fi lock; prepareAndPlay released any earlier
                // lock just above.
                holdWifiLockForStream();

                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onPlayNewMP3(currentBean);
                }
            } else {

                stopPlayback(true);
            }

            return true;
        } catch (Exception ex) {
            Log.e("MusicService", "IOException playing  mp3: "
                    + ex.getMessage());
            ex.printStackTrace();
            stopPlayback(true);
            clearNotification(this);
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onError(currentBean, currentBean.getMp3PlayUrl(), "播放失败");
            }
        }

        return false;
    }

    /**
     * The first call builds the player with a partial wake lock, so playback keeps the CPU running
     * with the screen off, and registers this service for its callbacks.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setWakeMode(getApplicationContext(),
                    PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } else {
            mediaPlayer.reset(); // reset so that setDataSource() can be called again
        }
    }

    /** Pauses playback */
    final void pause() {
        if (playState == ShiWaiAudioService.State.Playing) {
            playState = ShiWaiAudioService.State.Paused;
            mediaPlayer.pause();

            releaseResources(false); // while paused, we still retain the MediaPlayer

            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onMP3Paused(currentBean, currentBean.getMp3PlayUrl());
            }
            LogUtil.v(TAG, "MediaPlayer暂停");
            showNotification(currentBean);
        }
    }

    public static MP3FileBean getCurrentBean() {
        return currentBean;
    }

    public static PlaybackProgressHandler getHandler(ShiWaiAudioService shiWaiAudioService) {
        return shiWaiAudioService.handler;
    }

    /**
     * Raw list, so the binder casts each element to OnPlaybackStateChangeListener.
     */
    public static ArrayList getListeners(ShiWaiAudioService mPlayService) {
        return mPlayService.listeners;
    }

	/**
	 * Turns notification button broadcasts into service calls by reading the ButtonId extra; a
	 * missing extra reads as 0, which matches no case.
	 */
	public static class ButtonBroadcastReceiver extends BroadcastReceiver {

	    final ShiWaiAudioService service;

	    public ButtonBroadcastReceiver(ShiWaiAudioService shiWaiAudioService) {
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
	                // The play button pauses when Playing and resumes when Paused; in any other
	                // state it only rebuilds the notification.
	                case ShiWaiAudioService.BUTTON_PALY_ID:
	                    String text ="";
	                    if (ShiWaiAudioService.getPlayState(service) == State.Playing) {
	                        service.pause();
	                        text ="开始播放";
	                    } else if (ShiWaiAudioService.getPlayState(service) == State.Paused) {
	                        service.play(ShiWaiAudioService.getCurrentBean());
	                        text ="已暂停";
	                    }
	                    Log.d(ShiWaiAudioService.TAG, text);
	                    // The rebuild shows the new state and needs a non-null current bean.
	                    service.showNotification(ShiWaiAudioService.getCurrentBean());
	                    break;
	                case ShiWaiAudioService.BUTTON_NEXT_ID:
	                    Log.d(ShiWaiAudioService.TAG, "下一首");
	                    if ( service.hasPlayList) {
	                        service.playNext(true);
	                    }
	                    break;
	                case ShiWaiAudioService.BUTTON_SONG_DETAIL_ID:
	                    Log.d(ShiWaiAudioService.TAG, "详情");
	                    Intent startBookDetailIntent = null;
	                    // Local products open the local detail screen and others the online one;
	                    // both get the product, chapter and play list.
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
	                    // NEW_TASK is required because the activity is started from a service
	                    // context.
	                    startBookDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    service.startActivity(startBookDetailIntent);
	                    break;
	            }
	        }
	    }
	}

	/**
	 * In-process binder that reads and writes the service's fields directly, so all its calls must
	 * come on the thread the service uses.
	 */
	public static class MusicPlaybackLocalBinder extends Binder {
	    final ShiWaiAudioService service;

	    public MusicPlaybackLocalBinder(ShiWaiAudioService shiWaiAudioService) {
	        super();
	        service = shiWaiAudioService;
	    }

	    /**
	     * Selects the chapter whose play URL matches the bean, appending the chapter when none
	     * matches, then plays it when nothing is current or the URL differs from the current one.
	     * A null bean does nothing.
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

	            // Until the search below finds a match, position is 0; an appended chapter then
	            // overwrites it.
	            service.currentIndex = position;

	            if (subId == 0) {
	                service.playList.add(mp3FileBean.getTextBookChapterBean());
	                if (service.playList.size() > 0) {
	                    // A play list counts once it holds an entry.
	                    service.hasPlayList = true;
	                }

	                // Example: with 3 chapters and no match, the chapter is appended at index 3
	                // and currentIndex becomes 3.
	                position = service.playList.size() - 1;
	                service.currentIndex = position;
	            }

	            // The first call ever creates currentBean from the selected chapter and this
	            // bean's product.
	            if (ShiWaiAudioService.getCurrentBean() == null) {
	                TextBookChapterBean textBookChapterBean = service.playList.get(position);
	                ShiWaiAudioService.currentBean = new MP3FileBean(textBookChapterBean, mp3FileBean.getProductResourceBean());
	                ShiWaiAudioService.getCurrentBean().setTextBookChapterBean(textBookChapterBean);
	                service.play(ShiWaiAudioService.getCurrentBean());
	            } else {

	                // A request for the chapter already current changes nothing.
	                if (!ShiWaiAudioService.getCurrentBean().getMp3PlayUrl()
	                        .equals(mp3FileBean.getMp3PlayUrl())) {
	                    if (ShiWaiAudioService.getPlayState(service) == State.Playing) {
	                        // stop() first puts the state in Stopped, which sends play down the
	                        // prepare branch for the new chapter.
	                        service.stop();
	                        TextBookChapterBean textBookChapterBean = service.playList.get(position);
	                        ShiWaiAudioService.getCurrentBean().setTextBookChapterBean(textBookChapterBean);
	                        service.currentIndex = position;
	                        service.play(ShiWaiAudioService.getCurrentBean());
	                    } else {

	                        // Without a prior stop, play prepares afresh only from Stopped.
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
	     * Toggles playMode with (mode + 1) % 2: REPEAT (1) becomes REPEAT_SINGLE (0) and back. An
	     * existing player switches looping at once, and each listener hears the new mode.
	     */
	    public void changePlayMode() {

	        service.playMode = (service.playMode + 1) % 2;

	        if (ShiWaiAudioService.getMediaPlayer(service) != null) {
	            switch (service.playMode) {
	                case PlayMode.REPEAT_SINGLE:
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
	     * Returns an empty bundle when nothing is current; otherwise it holds the "playMode" int
	     * and the "MP3FileBean" serializable.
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
	     * Seeks only when the state is not Stopped (0); the value is passed to seekTo unchanged.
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
	                ((OnPlaybackStateChangeListener) ShiWaiAudioService.getListeners(service).get(i)).onChangePlayAudioList(mp3FileBean, playList);
	            }
	        }
	        // Reset first so an empty new list leaves no play list and no selection.
	        service.hasPlayList = false;
	        service.currentIndex = -1;
	        service.playList.addAll(playList);

	        // A non-empty list starts at index 0; appendToCurrentPlayList then moves to the
	        // matching chapter or appends it.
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

	/**
	 * Values 0 and 1 let changePlayMode toggle them with modulo 2.
	 */
	public static class PlayMode {

	    public static final int REPEAT_SINGLE = 0, REPEAT = 1;
	    final ShiWaiAudioService service;

	    public PlayMode(ShiWaiAudioService shiWaiAudioService) {
	        service = shiWaiAudioService;
	    }
	}

	/**
	 * The values playState takes; seekToSpecifiedPosition compares against 0 for Stopped directly.
	 */
	public static class State {
	    public static final int Stopped = 0, Preparing = 1, Playing = 2,
	            Paused = 3;
	    final ShiWaiAudioService service;

	    public State(ShiWaiAudioService shiWaiAudioService) {
	        service = shiWaiAudioService;
	    }
	}
}
