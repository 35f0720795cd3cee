/*
 * Foreground service that plays one radio stream at a time and keeps a notification with stop,
 * play/pause and (in multi-station mode) next controls. onStartCommand dispatches package-prefixed
 * actions to play, pause, toggle, skip, stop, the sleep timer and connection loss. A load runs
 * startPlayback or skip, then beginLoading and startLoading, which resolves the station URL on the
 * IO executor; playUrl then builds a StreamPlayer whose listener marks playback PLAYING in
 * onPrepare and applies the current audio focus. playbackState, isFetching and currentStation are
 * shared between the main thread and that background task, and the loading and stopping methods
 * synchronize on the service. State changes go out as one broadcast action carrying a KEY_ACTION
 * extra.
 */
package com.ixdelin.radiofmam.stream.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.ixdelin.radiofmam.R;
import com.ixdelin.radiofmam.XMultiRadioMainActivity;
import com.ixdelin.radiofmam.XSingleRadioMainActivity;

import unnamed.NetworkUtils;
import unnamed.Radio;
import unnamed.PlaybackManager;
import unnamed.VersionUtils;
import unnamed.RadioApi;
import unnamed.SettingManager;
import unnamed.AudioFocusHelper;
import unnamed.ThreadPools;
import unnamed.AudioFocusListener;
import unnamed.RadioManager;
import unnamed.StreamPlayer;

public class YPYStreamService extends Service implements AudioFocusListener {
    /**
     * Playback state codes. Besides gating pause and toggle, ERROR decides whether stopPlayback
     * only releases the players or also drops foreground status, the session and audio focus.
     */
    private static final int PLAYBACK_STATE_BUFFERING = 1;
    private static final int PLAYBACK_STATE_PLAYING = 2;
    private static final int PLAYBACK_STATE_PAUSED = 3;
    private static final int PLAYBACK_STATE_STOPPED = 4;
    private static final int PLAYBACK_STATE_ERROR = 5;
    private static final int PLAYBACK_STATE_COMPLETED = 6;
    private static final int PLAYBACK_STATE_CONNECTION_LOST = 7;

    WifiManager.WifiLock wifiLock = null;
    private int playbackState = PLAYBACK_STATE_STOPPED; // current playback state
    private StreamPlayer streamPlayer;
    private Notification notification;
    private Radio currentStation;
    /**
     * Set by beginLoading and cleared once the resolved URL has been handed to the player, or when
     * stop, reset or a restart abandons the load. While it is set, further beginLoading calls do
     * not start a second load.
     */
    private boolean isFetching;
    private MediaPlayer mediaPlayer;
    /**
     * Runs the sleep-timer ticks. Clearing all of its callbacks is how both the timer reset and
     * shutdownPlayer cancel pending ticks.
     */
    private Handler handler = new Handler();
    /**
     * Remaining sleep time in milliseconds, counted down by one second on each tick.
     */
    private int sleepTimerMillis;
    /**
     * resumePlayer maps these states as follows: NO_FOCUS_NO_DUCK pauses the stream,
     * NO_FOCUS_CAN_DUCK plays it at volume 0.1, and FOCUSED plays it at full volume.
     */
    private enum AudioFocus {NO_FOCUS_NO_DUCK, NO_FOCUS_CAN_DUCK, FOCUSED }

    private AudioFocus audioFocus = AudioFocus.NO_FOCUS_NO_DUCK;
    private AudioFocusHelper audioFocusHelper;

    private NotificationManager notificationManager;

    private void pausePlayback() {
        // A missing station, or no player at all, is treated as an error stop rather than a pause.
        if (currentStation == null||(streamPlayer==null&& mediaPlayer ==null)) {
            playbackState = PLAYBACK_STATE_ERROR;
            stopPlayback();
            return;
        }

        try {
            // Only a PLAYING stream is paused, so buffering, stopped or already paused states make
            // this call a no-op. If pausing throws, the service moves on to the next station.
            if (playbackState == PLAYBACK_STATE_PLAYING) {
                playbackState = PLAYBACK_STATE_PAUSED;
                if (streamPlayer != null) {
                    streamPlayer.pause();
                } else if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }

                updateNotification();
                broadcastAction(".action.ACTION_PAUSE");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            skipToNext();
        }
    }

    /**
     * For example, a 5-minute timer starts at 300000 ms and takes 300 ticks. Each tick broadcasts
     * the remaining time, and the tick that reaches 0 stops playback.
     */
    private void onSleepTick() {
        sleepTimerMillis -= 1000; // decrement one second from timer

        broadcastActionWithLong(".action.ACTION_UPDATE_SLEEP_MODE", sleepTimerMillis);

        if (sleepTimerMillis <= 0) {
            stopPlayback();
        } else {
            scheduleSleepTick();
        }
    }

    private void scheduleSleepTick() {
        try {
            if (sleepTimerMillis > 0) {
                handler.postDelayed(this::onSleepTick, 1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cover art is only looked up when the device is online, stream info exists, and at least one
     * of artist or title is non-empty. The lookup runs on the IO executor because it makes a
     * network request.
     */
    private void fetchCoverArt(String artist, String title, StreamPlayer.StreamInfo currentInfo) {
        if (NetworkUtils.isOnline(this) && currentInfo != null && (!TextUtils.isEmpty(artist) || !TextUtils.isEmpty(title))) {
            ThreadPools.getInstance().getIoExecutor().execute(() -> {
                loadCoverArt(artist, title, currentInfo);
            });
        }
    }

    /**
     * Stores a found URL on the shared StreamInfo object and tells the activity. If no URL is
     * found, nothing changes.
     */
    private void loadCoverArt(String artist, String title, StreamPlayer.StreamInfo currentInfo) {
        // fetch cover art URL
        String coverArtUrl = RadioApi.fetchCoverArtUrl(artist, title, RadioManager.getInstance().getUserId());
        if (!TextUtils.isEmpty(coverArtUrl)) {
            currentInfo.coverArtUrl = coverArtUrl;
            // notify activity
            broadcastActionWithString(".action.ACTION_UPDATE_COVER_ART", coverArtUrl);
        }
    }

    private void startPlayback(boolean changeStation) {
        // The station is always re-read from PlaybackManager, so whatever station is current there
        // is the one that gets played.
        currentStation = PlaybackManager.getInstance().getCurrentStation();
        if (currentStation == null) {
            playbackState = PLAYBACK_STATE_ERROR;
            stopPlayback();
            return;
        }

        // In these states, or when the station changes, the stream is reloaded from scratch rather
        // than resumed, and ACTION_NEXT is broadcast so the UI can show the new station.
        if (playbackState == PLAYBACK_STATE_STOPPED ||
                playbackState == PLAYBACK_STATE_PLAYING ||
                changeStation ||
                playbackState == PLAYBACK_STATE_PAUSED) {

            beginLoading();
            broadcastAction(".action.ACTION_NEXT");

        } else if (playbackState == PLAYBACK_STATE_PAUSED) {
            playbackState = PLAYBACK_STATE_PLAYING;
            resumePlayer();
            updateNotification();
        }
    }

    /**
     * Clearing the handler first cancels pending sleep ticks. releaseFocus also drops foreground
     * status, the session and the audio focus.
     */
    private void shutdownPlayer(boolean releaseFocus) {
        handler.removeCallbacksAndMessages(null);

        // Passing true resets playbackState to STOPPED along with releasing the players.
        releasePlayers(true);
        if (releaseFocus) {
            abandonAudioFocus();
            try {
                stopForeground(true);
                PlaybackManager.getInstance().stopSession();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Passing stop=false keeps playbackState as it is. resetPlayback relies on this so that
     * COMPLETED and CONNECTION_LOST survive, which lets a later toggle restart playback instead of
     * pausing.
     */
    private void releasePlayers(boolean stop) {
        try {


            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                // Each released player is also cleared from PlaybackManager, so it does not keep
                // handing out a dead player.
                PlaybackManager.getInstance().clearPlayer();
                mediaPlayer = null;
            }

            if ( streamPlayer!=null) {
                streamPlayer.release();
                PlaybackManager.getInstance().clearPlayer();
                streamPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (stop) {
            playbackState = PLAYBACK_STATE_STOPPED;
        }
    }

    /**
     * -1 acts as the marker for "no value", so broadcastActionWithLong leaves out the "value"
     * extra. A real value of -1 therefore cannot be sent this way.
     */
    private void broadcastAction(String action) {
        broadcastActionWithLong(action, -1);
    }

    private void broadcastActionWithLong(String action, long value) {
        try {
            // Every status update shares this one action. Receivers tell the updates apart by the
            // KEY_ACTION extra.
            Intent broadcastIntent = new Intent(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
            broadcastIntent.putExtra("KEY_ACTION", action);

            if (value != -1) {
                broadcastIntent.putExtra("value", value);
            }
            sendBroadcast(broadcastIntent);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * A new StreamPlayer is created for every URL. The state stays BUFFERING until the listener's
     * onPrepare sets it to PLAYING. The method returns false when no player could be created, or
     * when play threw and playback was stopped.
     */
    private boolean playUrl(String url) {
        boolean returnValue=true;
        createStreamPlayer();

        try {
            if (streamPlayer != null) {
                playbackState = PLAYBACK_STATE_BUFFERING;
                streamPlayer.play(url);
              returnValue=true;
            }
            else
                returnValue=false;
        } catch (Exception ex) {
            ex.printStackTrace();
            stopPlayback();
            returnValue=false;
        }
        return returnValue;
    }

    /**
     * Rebuilds the whole notification on every call and posts it through startForeground with id
     * 1000, so each load, pause, prepare and metadata change also keeps the service in the
     * foreground.
     */
    private void updateNotification() {
        if(currentStation==null) return;

        try {


            boolean uiEnabled = RadioManager.getInstance().isUiEnabled();

            PendingIntent contentIntent;
            String packageName = getPackageName();

            // The UI mode chooses the activity the notification opens and, further down, which
            // layout is used and whether the next button is wired.
            if (uiEnabled) {
                Intent intent = new Intent(getApplicationContext(), XSingleRadioMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Create the PendingIntent

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    contentIntent = PendingIntent.getActivity(getApplicationContext(), 1000, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                } else {
                    contentIntent = PendingIntent.getActivity(getApplicationContext(), 1000, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                }
            } else {
                Intent intent = new Intent(getApplicationContext(), XMultiRadioMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Create the PendingIntent

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    contentIntent = PendingIntent.getActivity(getApplicationContext(), 1000, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                } else {
                    contentIntent = PendingIntent.getActivity(getApplicationContext(), 1000, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                }
            }


            String notificationChannelId = getPackageName() + ".N2";
            String channelName = getPackageName() + "RadioPick";


            // This runs on every update. Creating a channel whose id already exists does not add a
            // second channel.
            if (VersionUtils.supportsNotificationChannels()) {
                try {
                    NotificationChannel notificationChannel = new NotificationChannel(
                            notificationChannelId, channelName, NotificationManager.IMPORTANCE_LOW);

                    // Configure the notification channel.
                    notificationChannel.enableLights(true);
                    // Sets the notification light color for notifications posted to this
                    // channel, if the device supports this feature.

                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.setShowBadge(true);

                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationManager.createNotificationChannel(notificationChannel);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification_small_icon);
            notificationBuilder.setColor(getResources().getColor( R.color.colorPrimaryDarkDG));
            notificationBuilder.setShowWhen(false);
            if (VersionUtils.supportsNotificationChannels()) {
                notificationBuilder.setChannelId(notificationChannelId);
            }
            // Make an intent.
            Intent nextIntent = new Intent(this, YPYIntentReceiver.class);

            nextIntent.setAction(packageName + ".action.ACTION_NEXT");
            int pendingIntentFlags;
            // From Android 12 onward, a PendingIntent must state whether it is mutable or
            // immutable, so the flag is only set on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntentFlags = PendingIntent.FLAG_MUTABLE;
            } else {
                pendingIntentFlags = 0;
            }
            PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 100, nextIntent, pendingIntentFlags);


            Intent stopIntent = new Intent(this, YPYIntentReceiver.class);

            stopIntent.setAction(packageName + ".action.ACTION_STOP");
            PendingIntent stopPendingIntent = PendingIntent.getBroadcast(this, 100, stopIntent, pendingIntentFlags);

            Intent playpauseIntent = new Intent(this, YPYIntentReceiver.class);

            playpauseIntent.setAction(packageName + ".action.ACTION_TOGGLE_PLAYBACK");
            PendingIntent playpausePendingIntent = PendingIntent.getBroadcast(this, 100, playpauseIntent, pendingIntentFlags);
            int layoutId = 0;

            if (uiEnabled) {
                layoutId = R.layout.notification_template_custom_single_ui;
            } else {
                layoutId = R.layout.notification_template_custom;
            }

            RemoteViews customNotificationView = new RemoteViews(getPackageName(), layoutId);

            customNotificationView.setOnClickPendingIntent(R.id.ivStopNotification,
                    stopPendingIntent);
            // The single-station layout gets no next handler, since there is only one station to
            // play.
            if (!uiEnabled) {
                customNotificationView.setOnClickPendingIntent(R.id.ivNextNotification,
                        nextPendingIntent);
            }
            customNotificationView.setOnClickPendingIntent(R.id.ivPlayPauseNotification,
                    playpausePendingIntent);


            customNotificationView.setTextViewText(R.id.tvStationNameStatus, currentStation.getName());

            // The line below the station name falls back in order: stream URL, then the song found
            // in the stream when a logo exists, then the "waiting for metadata" placeholder.
            String stationText = currentStation.getStreamUrl();
            if (!TextUtils.isEmpty(currentStation.getLogoUrl())) {
                stationText = currentStation.getCoverArtUrl();
            }
            if (TextUtils.isEmpty(stationText)) {
                stationText = this.getString(R.string.wait_for_station_metadata);
            }
            customNotificationView.setTextViewText(R.id.tvSongNameStatus, stationText);


            // The play/pause icon follows PlaybackManager's playing flag rather than this
            // service's playbackState.
            if (PlaybackManager.getInstance().isPlaying()) {
                customNotificationView.setImageViewResource(R.id.ivPlayPauseNotification, R.drawable.ic_ra_pause_notification);
            } else {
                customNotificationView.setImageViewResource(R.id.ivPlayPauseNotification, R.drawable.ic_ra_play_notification);
            }

            notificationBuilder.setCustomContentView(customNotificationView);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);


            notification = notificationBuilder.build();


            notification.contentIntent = contentIntent;
            // FLAG_NO_CLEAR stops the user from swiping away the notification while the service
            // uses it.
            notification.flags |= Notification.FLAG_NO_CLEAR;

            startForeground(1000, notification);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * From Android O onward, a service started from the background has to be started as a
     * foreground service, and it must then call startForeground promptly. On this service,
     * updateNotification makes that call.
     */
    public static void startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Unlike broadcastActionWithLong, this method always attaches the value, even when it is null
     * or empty.
     */
    public void broadcastActionWithString(String action, String value) {
        try {
            Intent broadcastIntent = new Intent(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
            broadcastIntent.putExtra("KEY_ACTION", action);
            broadcastIntent.putExtra("value", value);
            sendBroadcast(broadcastIntent);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Focus is requested before the fetch check, so even a call that finds a load already in
     * progress still asks for focus. That in-flight load notices when currentStation has changed
     * and starts over with the new station.
     */
    private synchronized void beginLoading() {
        requestAudioFocus();
        if (!isFetching) {
            playbackState = PLAYBACK_STATE_STOPPED;
            isFetching = true;
            if (currentStation == null) {
                playbackState = PLAYBACK_STATE_ERROR;
                stopPlayback();
                return;
            }
            // Any old stream is released before the new load so that two streams never play at
            // once.
            if ( streamPlayer!= null) {
                releasePlayers(true);
            }
            startLoading();
        }
    }

    private synchronized void startLoading() {

        // Without a current station this does nothing, so no loading broadcast or notification is
        // sent.
        if(currentStation!=null){
        releasePlayers(true);

        broadcastAction(".action.ACTION_LOADING");

        updateNotification();

        PlaybackManager.getInstance().setLoading(true);

        // The service object serves as both the Context for resolveUrl and the lock shared with
        // the synchronized methods.
        final YPYStreamService service = this;

        // resolveUrl may do network I/O, so it runs off the main thread. The URL plays only while
        // this load is still wanted: a stop meanwhile drops it, and a skip loads the new station
        // instead. If resolving throws, playback ends in the ERROR state.
        final Radio station = currentStation;
        ThreadPools.getInstance().getIoExecutor().execute(() -> {
            try {
                String url = station.resolveUrl(service);
                synchronized (service) {
                    if (isFetching && station == currentStation) {
                        playUrl(url);
                        isFetching = false;
                    } else if (isFetching) {
                        isFetching = false;
                        // Example: the user skips from station A to B while A's URL is still
                        // resolving. A's task sees that the station no longer matches
                        // currentStation, clears isFetching, and calls beginLoading, which loads
                        // B.
                        beginLoading();
                    }
                }
            } catch (Exception ex) {
                PlaybackManager.getInstance().setLoading(false);
                playbackState = PLAYBACK_STATE_ERROR;
                stopPlayback();
            }
        });}
    }

    /**
     * The state only changes when the helper grants focus. When focus is refused, the state stays
     * as it was, and the caller carries on loading anyway.
     */
    private void requestAudioFocus() {
        try {

            if (audioFocus != null && audioFocus != AudioFocus.FOCUSED) {
                boolean granted = false;
                if (audioFocusHelper != null && audioFocusHelper.requestFocus()) {
                    granted = true;
                }
                if (granted) {
                    audioFocus = AudioFocus.FOCUSED;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Used after a completed stream and after a lost connection. It releases the player without
     * changing playbackState, then refreshes the notification.
     */
    private void resetPlayback() {
        isFetching = false;
        try {
            if (streamPlayer != null) {
                releasePlayers(false);
            }

            updateNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a stream the service still treats as PLAYING is resumed, so something the user paused
     * stays paused after focus returns.
     */
    @Override
    public void onFocusGained() {
        try {
            audioFocus = AudioFocus.FOCUSED;
            if (playbackState == PLAYBACK_STATE_PLAYING) {
                resumePlayer();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void resumePlayer() {
        try {
            // With NO_FOCUS_NO_DUCK, the player is paused but playbackState stays PLAYING, which
            // is what lets onFocusGained resume it later.
            if (streamPlayer != null && (playbackState==PLAYBACK_STATE_PLAYING || playbackState==PLAYBACK_STATE_PAUSED)) {

                if (audioFocus == AudioFocus.NO_FOCUS_NO_DUCK) {
                    if (streamPlayer.isPlaying()) {
                        streamPlayer.pause();
                        broadcastAction(".action.ACTION_PAUSE");
                    }
                } else {
                    if (audioFocus == AudioFocus.NO_FOCUS_CAN_DUCK) {
                        // Ducking lowers the stream to 10% volume instead of pausing it. Regaining
                        // focus sets it back to 1.0.
                        streamPlayer.setVolume(0.1f);
                    } else {
                        streamPlayer.setVolume(1.0f);
                    }
                    if (!streamPlayer.isPlaying()) {
                        streamPlayer.resume();
                    }

                    broadcastAction(".action.ACTION_PLAY");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFocusLost(boolean canDuck) {
        try {
            audioFocus = canDuck ? AudioFocus.NO_FOCUS_CAN_DUCK : AudioFocus.NO_FOCUS_NO_DUCK;

            if (streamPlayer != null && streamPlayer.isPlaying()) {
                resumePlayer();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        audioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);
    }

    /**
     * Builds the player and its listener, then registers the player with PlaybackManager. If
     * construction fails, playback ends in the ERROR state.
     */
    private void createStreamPlayer() {
        try {
            streamPlayer = new StreamPlayer(this);
            streamPlayer.setListener(new StreamPlayer.Listener() {
                private void refreshInfo() {
                    try {
                        if (streamPlayer != null) {
                            StreamPlayer.StreamInfo streamInfo = streamPlayer.getCurrentInfo();
                            if (streamInfo != null) {
                                onInfoChanged(streamInfo);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onPrepare() {
                    broadcastAction(".action.ACTION_DIMINISH_LOADING");
                    // The state is set to PLAYING before resumePlayer runs, because resumePlayer
                    // only acts in PLAYING or PAUSED. This ordering makes the first start follow
                    // the current focus and volume.
                    playbackState = PLAYBACK_STATE_PLAYING;
                    PlaybackManager.getInstance().setLoading(false);
                    resumePlayer();
                    updateNotification();
                    // Reading the current stream info runs on the IO executor. Any info found is
                    // passed to onInfoChanged.
                    ThreadPools.getInstance().getIoExecutor().execute(() -> {
                        refreshInfo();
                    });
                }

                @Override
                public void onComplete() {
                    playbackState = PLAYBACK_STATE_COMPLETED;
                    resetPlayback();
                    broadcastAction(".action.ACTION_COMPLETE");
                }


                @Override
                public void onError() {
                    try {
                        PlaybackManager.getInstance().setLoading(false);
                        broadcastAction(".action.ACTION_DIMINISH_LOADING");
                        playbackState = PLAYBACK_STATE_ERROR;
                        stopPlayback();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onInfoChanged(StreamPlayer.StreamInfo currentInfo) {
                    PlaybackManager.getInstance().setCurrentInfo(currentInfo);

                    if (currentInfo != null) {
                        String artist = currentInfo.artist;
                        String title = currentInfo.title;
                        if (currentStation != null) {
                            currentStation.setArtist(artist);
                            currentStation.setTitle(title);
                        }
                        broadcastAction(".action.ACTION_UPDATE_INFO");
                        updateNotification();
                        fetchCoverArt(artist, title, currentInfo);
                    } else {

                        if (currentStation != null) {
                            currentStation.setArtist(null);
                            currentStation.setTitle(null);
                        }
                        updateNotification();
                        broadcastAction(".action.ACTION_RESET_INFO");
                    }
                }
            });
            PlaybackManager.getInstance().setStreamPlayer(streamPlayer);
        } catch (Exception ex) {
            ex.printStackTrace();
            playbackState = PLAYBACK_STATE_ERROR;
            stopPlayback();
        }
    }

    private void abandonAudioFocus() {
        try {
            if (audioFocus != null && audioFocus == AudioFocus.FOCUSED) {
                boolean released = false;
                if (audioFocusHelper != null && audioFocusHelper.abandonFocus()) {
                    released = true;
                }
                if (released) {
                    audioFocus = AudioFocus.NO_FOCUS_NO_DUCK;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // shutdownPlayer(true) already gives up focus. The second abandonAudioFocus call does
        // nothing once the state is NO_FOCUS_NO_DUCK.
        super.onDestroy();
        // Service is being killed, so make sure we release our resources
        shutdownPlayer(true);
        try {
            abandonAudioFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();

            if (!TextUtils.isEmpty(action)) {
                String packageString = getPackageName();

                if (action.equalsIgnoreCase(packageString + ".action.ACTION_TOGGLE_PLAYBACK")) {
                    // After a finished stream or a lost connection there is nothing left to pause,
                    // so a toggle restarts the station and also resets the sleep timer.
                    if (playbackState == PLAYBACK_STATE_COMPLETED || playbackState == PLAYBACK_STATE_CONNECTION_LOST) {
                        updateSleepTimer();
                        play();
                     } else {

                        togglePlayback();
                    }
                } else if (action.equalsIgnoreCase(packageString + ".action.ACTION_PLAY")) {
                    updateSleepTimer();
                    play();
                } else if (action.equalsIgnoreCase(packageString + ".action.ACTION_PAUSE")) {
                    pausePlayback();
                } else if (action.equalsIgnoreCase(packageString + ".action.ACTION_NEXT")) {
                    skipToNext();
                } else if (action.equalsIgnoreCase(packageString + ".action.ACTION_PREVIOUS")) {
                    skipToPrevious();
                } else if (action.equalsIgnoreCase(packageString + ".action.ACTION_STOP")) {
                    stopPlayback();
                } else if (action.equals(packageString + ".action.ACTION_UPDATE_SLEEP_MODE")) {
                    updateSleepTimer();
                } else if (action.equals(packageString + ".action.ACTION_CONNECTION_LOST")) {
                    // The state is set before resetPlayback, because resetPlayback keeps the
                    // state. That way a later toggle restarts the station.
                    playbackState = PLAYBACK_STATE_CONNECTION_LOST;
                    resetPlayback();
                    broadcastAction(".action.ACTION_CONNECTION_LOST");
                }
            }
        }

        return START_NOT_STICKY;
    }

    /**
     * The setting is in minutes. For example, 30 becomes 1800000 ms, and any pending ticks are
     * cancelled first. A value of 0 or below broadcasts 0 so the UI can show the timer as off.
     */
    private void updateSleepTimer() {
        try {
            int sleepTimerMinutes = SettingManager.getSleepMode(this);
            handler.removeCallbacksAndMessages(null);
            if (sleepTimerMinutes > 0) {
                sleepTimerMillis = sleepTimerMinutes * 1000 * 60; // in milliseconds
                scheduleSleepTick();
            } else {
                broadcastActionWithLong(".action.ACTION_UPDATE_SLEEP_MODE", 0);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void play() {
        startPlayback(true);
    }

    /**
     * A normal stop also drops foreground status, the session and audio focus. An ERROR stop only
     * releases the players. Either way, releasePlayers(true) leaves the state as STOPPED, and the
     * broadcast sent is ACTION_ERROR or ACTION_STOP according to how the stop began.
     */
    private synchronized void stopPlayback() {
        isFetching = false;

        boolean isError = playbackState == PLAYBACK_STATE_ERROR;
        try {
            if (!isError) {
                shutdownPlayer(true);
            } else {
                releasePlayers(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isError) {
            broadcastAction(".action.ACTION_ERROR");
        } else {
            broadcastAction(".action.ACTION_STOP");
        }
    }

    private void skipToNext() {
        try {
            // PlaybackManager chooses the next station. If there is none, playback ends as an
            // error.
            currentStation = PlaybackManager.getInstance().getNextStation();

            if (currentStation == null) {
                playbackState = PLAYBACK_STATE_ERROR;
                stopPlayback();
            } else {
                beginLoading();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void togglePlayback() {
        try {
            // PAUSED and STOPPED reload the current station through startPlayback(false). Every
            // other state goes to pausePlayback, which only acts when playing.
            if (playbackState == PLAYBACK_STATE_PAUSED || playbackState == PLAYBACK_STATE_STOPPED) {
                startPlayback(false);
            } else {
                pausePlayback();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void skipToPrevious() {
        try {
            // Works the same way as skipToNext, but asks PlaybackManager for the previous station.
            currentStation = PlaybackManager.getInstance().getPreviousStation();

            if (currentStation == null) {
                playbackState = PLAYBACK_STATE_ERROR;
                stopPlayback();
            } else {
                beginLoading();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
