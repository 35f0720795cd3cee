package com.ixdelin.radiofmam;

import unnamed.PlaybackManager;
import unnamed.Radio;

/**
 * The main screen as the notification opens it when the UI settings are on: it starts on now
 * playing with the current station, else on RadioManager's current radio.
 */
public class XSingleRadioMainActivity extends XMultiRadioMainActivity {
    @Override
    public void showStart() {
        PlaybackManager playback = PlaybackManager.getInstance();
        // The playing station wins; RadioManager's current radio is the fallback.
        Radio radio = playback.getCurrentStation() != null ? playback.getCurrentStation() : radioManager.getCurrentRadio();
        if (radio == null) {
            super.showStart();
            return;
        }
        // The whole radio list becomes the stations only when nothing is current, so a running
        // playlist is kept.
        if (playback.getCurrentStation() == null) {
            playback.setStations(radios);
            playback.setCurrentStation(radio);
        }
        showNowPlaying();
    }
}
