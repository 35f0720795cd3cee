/*
 * Translates incoming broadcasts into start requests for YPYStreamService. onReceive reads the
 * action and maps each one to a service action suffix: headphones becoming noisy, the
 * package-prefixed transport actions sent by the notification buttons, and hardware media-button
 * key events. sendServiceAction then adds the package name to that suffix and starts the service.
 * The stations list is fetched from PlaybackManager on every broadcast, and it is only used to
 * decide whether a media button has anything to act on.
 */
package com.ixdelin.radiofmam.stream.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import java.util.ArrayList;

import unnamed.Radio;
import unnamed.PlaybackManager;
import unnamed.SettingsUtils;
import unnamed.RadioManager;

public class YPYIntentReceiver extends BroadcastReceiver {
    public final static String simpleName = YPYIntentReceiver.class.getSimpleName();
    /**
     * Replaced on every onReceive call, so it only reflects the station list as it was when the
     * latest broadcast arrived.
     */
    private ArrayList<Radio> stations;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A null intent or an empty action means there is nothing to dispatch, so the broadcast is
        // dropped.
        if (intent == null) return;
        try {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            stations = PlaybackManager.getInstance().getStations();
            String packageName = context.getPackageName();

            // The system sends this when audio output is about to move to the speaker, for example
            // when headphones are unplugged, so playback is paused instead of carrying on out
            // loud.
            if (action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                sendServiceAction(context, ".action.ACTION_PAUSE");
            } else if (action.equals(packageName + ".action.ACTION_NEXT")) {
                sendServiceAction(context, ".action.ACTION_NEXT");

            } else if (action.equals(packageName + ".action.ACTION_TOGGLE_PLAYBACK")) {
                sendServiceAction(context, ".action.ACTION_TOGGLE_PLAYBACK");

            } else if (action.equals(packageName + ".action.ACTION_PREVIOUS")) {
                sendServiceAction(context, ".action.ACTION_PREVIOUS");

            } else if (action.equals(packageName + ".action.ACTION_STOP")) {
                sendServiceAction(context, ".action.ACTION_STOP");
                // When the playback setting is off, a stop also ends the media session and
                // releases RadioManager, on top of the service-side stop.
                if (!SettingsUtils.isPlaybackEnabled(context)) {
                    try {
                        PlaybackManager.getInstance().stopSession();
                        RadioManager.getInstance().release();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

            } else if (action.equals(Intent.ACTION_MEDIA_BUTTON)) {
                 // With no stations loaded, any media button ends the session and stops the
                 // service rather than acting on a key.
                 if(stations==null||stations.size()==0)
                 {
                     PlaybackManager.getInstance().stopSession();
                     sendServiceAction(context,".action.ACTION_STOP");
                     return;
                 }
                // If the extras or the key event are missing, the exception that follows is caught
                // by the outer catch, and the broadcast is ignored.
                KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);

                // Only key-down is handled, so a single press followed by its release triggers one
                // action instead of two.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                    return;

                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        // The headset hook and play/pause keys toggle playback. When the playback
                        // setting is off, they stop playback instead, and the pause key does the
                        // same.
                        if (SettingsUtils.isPlaybackEnabled(context)) {
                            sendServiceAction(context, ".action.ACTION_TOGGLE_PLAYBACK");
                        } else {
                            sendServiceAction(context, ".action.ACTION_STOP");
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        sendServiceAction(context, ".action.ACTION_PLAY");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        if (SettingsUtils.isPlaybackEnabled(context)) {
                            sendServiceAction(context, ".action.ACTION_PAUSE");
                        } else {
                            sendServiceAction(context, ".action.ACTION_STOP");
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        sendServiceAction(context, ".action.ACTION_STOP");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        sendServiceAction(context, ".action.ACTION_NEXT");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        sendServiceAction(context, ".action.ACTION_PREVIOUS");
                        break;

                }
            }

        } catch (Exception ex) {

        }
    }

    /**
     * The package name is added in front of the suffix, so ".action.ACTION_NEXT" becomes
     * "<package>.action.ACTION_NEXT", which is what YPYStreamService.onStartCommand compares
     * against. Any failure to start the service is swallowed.
     */
    private void sendServiceAction(Context context, String actionToSend) {
        try {
            Intent startIntent = new Intent(context, YPYStreamService.class);
            startIntent.setAction(context.getPackageName() + actionToSend);
            YPYStreamService.startServiceCompat(context, startIntent);
        } catch (Exception ex) {

        }
    }
}
