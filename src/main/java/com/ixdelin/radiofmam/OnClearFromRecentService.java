package com.ixdelin.radiofmam;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixdelin.radiofmam.stream.service.YPYStreamService;

/**
 * Started by the splash; when the user swipes the app's task away, playback stops.
 */
public class OnClearFromRecentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not restarted after its process is killed; it exists only to receive onTaskRemoved.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The stream service is stopped before this one, so swiping the task away also ends
        // playback.
        stopService(new Intent(this, YPYStreamService.class));
        stopSelf();
    }
}
