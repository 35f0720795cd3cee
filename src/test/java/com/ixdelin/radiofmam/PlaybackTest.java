/*
 * Drives the stream service under Robolectric. Each test sends action intents to a service built
 * in setUp, then checks three things: the player broadcasts, the shared PlaybackManager state and
 * the foreground notification. setUp starts a backend server and installs three stations as the
 * playlist, with the first one current. It also registers a receiver that collects each broadcast
 * carrying the player action into a list, and waitForAction polls that list. tearDown destroys the
 * service, releases the RadioManager singleton and stops the server, so the next test starts
 * without their state.
 */
package com.ixdelin.radiofmam;

import static com.ixdelin.radiofmam.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdelin.radiofmam.stream.service.YPYIntentReceiver;
import com.ixdelin.radiofmam.stream.service.YPYStreamService;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import backend.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import unnamed.PlaybackManager;
import unnamed.Radio;
import unnamed.RadioManager;
import unnamed.SettingManager;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Prefix of each action string: service and broadcast actions are this package name followed
     * by a suffix such as ".action.ACTION_PLAY".
     */
    private static final String PKG = "com.ixdelin.radiofmam";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<YPYStreamService> controller;
    private YPYStreamService service;
    private BackendServer server;
    private final ArrayList<Radio> stations = new ArrayList<>();
    /** The player broadcasts, received on the main thread. */
    private final List<Intent> broadcasts = new ArrayList<>();

    /**
     * Builds a station and registers its URL with ShadowMediaPlayer so the shadow player can
     * prepare it. The MediaInfo gives a 600000 ms duration and a 100 ms preparation delay.
     */
    private Radio station(long id, String name, String url) {
        Radio radio = new Radio(id, name, "logo.png");
        radio.setLink(url);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600_000, 100));
        return radio;
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer(null);
        stations.add(station(1, "Jazz Coast", "http://127.0.0.1:1/jazz.mp3"));
        stations.add(station(2, "Harbor News", "http://127.0.0.1:1/news.mp3"));
        stations.add(station(3, "Pine Rock", "http://127.0.0.1:1/rock.mp3"));
        // PlaybackManager is a singleton, so its playlist and current station are replaced here
        // before the service is created.
        PlaybackManager.getInstance().setStations(stations);
        PlaybackManager.getInstance().setCurrentStation(stations.get(0));
        // Registered on the application context so broadcasts the service sends land in
        // broadcasts, in arrival order.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(PKG + ".action.ACTION_BROADCAST_PLAYER"), Context.RECEIVER_NOT_EXPORTED);
        // create() runs onCreate only; send then calls onStartCommand directly instead of going
        // through startService.
        controller = Robolectric.buildService(YPYStreamService.class).create();
        service = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        RadioManager.getInstance().release();
        AppTestSupport.stopServer(server);
    }

    /**
     * Calls onStartCommand synchronously with flags 0 and startId 1. Work the service does off the
     * main thread is awaited afterwards through the broadcasts.
     */
    private void send(String action) {
        service.onStartCommand(new Intent(PKG + action), 0, 1);
    }

    /**
     * Maps each collected broadcast to its KEY_ACTION extra, in arrival order; a broadcast without
     * that extra maps to null.
     */
    private List<String> actions() {
        return broadcasts.stream().map(i -> i.getStringExtra("KEY_ACTION")).collect(Collectors.toList());
    }

    /**
     * Succeeds if the action appears anywhere in the list, so the list must be cleared before
     * waiting again for an action already seen, as pauseThenTogglePlaysAgainAndPausesAgain does.
     */
    private void waitForAction(String action) throws InterruptedException {
        waitFor(() -> actions().contains(action));
    }

    /**
     * Plays the current station, which setUp makes stations.get(0), and returns once its PLAY
     * broadcast has arrived.
     */
    private void playFirst() throws InterruptedException {
        send(".action.ACTION_PLAY");
        waitForAction(".action.ACTION_PLAY");
    }

    @Test
    public void playingAStationBroadcastsPlayAndShowsItsNotification() throws Exception {
        playFirst();
        assertTrue(PlaybackManager.getInstance().isPlaying());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Jazz Coast", notificationText(R.id.tvStationNameStatus));
        assertEquals(app.getString(R.string.wait_for_station_metadata), notificationText(R.id.tvSongNameStatus));
    }

    /**
     * Inflates the last foreground notification's RemoteViews into a throwaway FrameLayout and
     * reads one TextView, so it reflects the most recent notification update.
     */
    private String notificationText(int id) {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        return ((TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(id)).getText().toString();
    }

    @Test
    public void coverArtLookupBroadcastsTheServersUrl() throws Exception {
        // The metadata is keyed by the same data source as the playing URL, so the shadow
        // retriever returns this artist and title for this stream.
        String url = stations.get(0).getStreamUrl();
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url), MediaMetadataRetriever.METADATA_KEY_ARTIST, "Coast Quartet");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url), MediaMetadataRetriever.METADATA_KEY_TITLE, "Blue Harbor");
        playFirst();
        waitForAction(".action.ACTION_UPDATE_COVER_ART");
        Intent cover = broadcasts.stream()
                .filter(i -> ".action.ACTION_UPDATE_COVER_ART".equals(i.getStringExtra("KEY_ACTION"))).findFirst().get();
        // Expects the server base URL plus artist and title in lower case joined by hyphens:
        // "Coast Quartet" and "Blue Harbor" give /covers/coast-quartet-blue-harbor.png.
        assertEquals(server.baseUrl() + "/covers/coast-quartet-blue-harbor.png", cover.getStringExtra("value"));
        assertEquals("Coast Quartet", PlaybackManager.getInstance().getCurrentInfo().artist);
        assertEquals("Coast Quartet - Blue Harbor", notificationText(R.id.tvSongNameStatus));
        // Fetches the broadcast URL from the running server, so the test proves a PNG is really
        // served there, not just that the string matches.
        HttpURLConnection image = (HttpURLConnection) new URL(cover.getStringExtra("value")).openConnection();
        assertEquals(200, image.getResponseCode());
        assertEquals("image/png", image.getContentType());
        image.disconnect();
    }

    @Test
    public void pauseThenTogglePlaysAgainAndPausesAgain() throws Exception {
        playFirst();
        send(".action.ACTION_PAUSE");
        waitForAction(".action.ACTION_PAUSE");
        assertTrue(!PlaybackManager.getInstance().isPlaying());
        // Drops the earlier PLAY so that the wait below can succeed only on the PLAY caused by the
        // toggle.
        broadcasts.clear();
        send(".action.ACTION_TOGGLE_PLAYBACK");
        waitForAction(".action.ACTION_PLAY");
        assertTrue(PlaybackManager.getInstance().isPlaying());
        // Checked without waiting, so this second toggle is expected to pause within
        // onStartCommand itself.
        send(".action.ACTION_TOGGLE_PLAYBACK");
        assertTrue(!PlaybackManager.getInstance().isPlaying());
    }

    @Test
    public void nextAndPreviousMoveThroughTheStationsAndWrap() throws Exception {
        // Nothing is playing here; the current station still moves. From index 0, NEXT gives 1;
        // two PREVIOUS give 0 and then wrap to 2, the last of the three stations.
        send(".action.ACTION_NEXT");
        assertSame(stations.get(1), PlaybackManager.getInstance().getCurrentStation());
        send(".action.ACTION_PREVIOUS");
        send(".action.ACTION_PREVIOUS");
        assertSame(stations.get(2), PlaybackManager.getInstance().getCurrentStation());
    }

    @Test
    public void unplayableUrlEndsInError() throws Exception {
        // Unlike station(), its URL is never registered with ShadowMediaPlayer, which is what
        // makes it unplayable for the shadow player.
        Radio broken = new Radio(9, "Broken", null);
        broken.setLink("http://127.0.0.1:1/missing.mp3");
        PlaybackManager.getInstance().setCurrentStation(broken);
        send(".action.ACTION_PLAY");
        waitForAction(".action.ACTION_ERROR");
        assertTrue(!PlaybackManager.getInstance().isPlaying());
    }

    /** A station whose address is found once the latch opens; with no url, finding it fails. */
    private Radio resolving(CountDownLatch found, String url) {
        // resolveUrl blocks the calling thread until the latch reaches zero, so a latch of count 0
        // does not block at all.
        return new Radio(8, "Relay", null) {
            @Override
            public String resolveUrl(Context context) {
                try {
                    found.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and falls through, so an interrupted wait still
                    // returns url or throws.
                    Thread.currentThread().interrupt();
                }
                if (url == null) {
                    throw new IllegalStateException("no address");
                }
                return url;
            }
        };
    }

    @Test
    public void stopWhileTheAddressIsFoundPlaysNothing() throws Exception {
        // The latch keeps resolveUrl waiting, so STOP arrives while the address is still being
        // found.
        CountDownLatch found = new CountDownLatch(1);
        PlaybackManager.getInstance().setCurrentStation(resolving(found, stations.get(0).getStreamUrl()));
        send(".action.ACTION_PLAY");
        send(".action.ACTION_STOP");
        // Releasing the latch after STOP lets the lookup finish; the service is expected to drop
        // the found URL instead of playing it.
        found.countDown();
        // The real sleep gives the resolving thread time to return. Idling the main looper for a
        // second then runs anything it posted, so a late PLAY would show before the asserts.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(actions().contains(".action.ACTION_PLAY"));
        assertFalse(PlaybackManager.getInstance().isPlaying());
    }

    @Test
    public void anAddressThatCannotBeFoundEndsInErrorAndTheNextPlayStarts() throws Exception {
        // A zero-count latch does not block, and the null url makes resolveUrl throw straight
        // away.
        PlaybackManager.getInstance().setCurrentStation(resolving(new CountDownLatch(0), null));
        send(".action.ACTION_PLAY");
        waitForAction(".action.ACTION_ERROR");
        // The failed lookup must leave loading false; playFirst below then checks that a new play
        // still starts.
        assertFalse(PlaybackManager.getInstance().isLoading());
        PlaybackManager.getInstance().setCurrentStation(stations.get(0));
        playFirst();
    }

    @Test
    public void sleepTimerCountsDownAndStops() throws Exception {
        // Sleep mode 5 is expected to act as five minutes: after 4 minutes of looper time the
        // station still plays, and after the fifth the service stops.
        SettingManager.setSleepMode(app, 5);
        playFirst();
        // idleFor advances Robolectric's clock and runs delayed main-looper tasks, so the timer
        // fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertTrue(PlaybackManager.getInstance().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitForAction(".action.ACTION_STOP");
        assertTrue(!PlaybackManager.getInstance().isPlaying());
    }

    @Test
    public void removingTheTaskStopsThePlaybackService() {
        // Calls onTaskRemoved directly on a freshly created OnClearFromRecentService. The shadow
        // application records the stopService call, which must name YPYStreamService.
        Robolectric.buildService(OnClearFromRecentService.class).create().get().onTaskRemoved(new Intent());
        assertEquals(YPYStreamService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Runs a new receiver on the intent and returns the started service's action minus the package
     * prefix. For example, com.ixdelin.radiofmam.action.ACTION_NEXT becomes .action.ACTION_NEXT,
     * and the result is null when nothing started. getNextStartedService removes the entry it
     * returns, so each call sees only its own result.
     */
    private String received(Intent intent) {
        new YPYIntentReceiver().onReceive(app, intent);
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getAction().substring(PKG.length());
    }

    /**
     * Wraps a key-down event with the given key code in a media-button intent.
     */
    private Intent key(int code) {
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void receiverTurnsButtonsIntoServiceActions() {
        assertEquals(".action.ACTION_TOGGLE_PLAYBACK", received(key(KeyEvent.KEYCODE_HEADSETHOOK)));
        assertEquals(".action.ACTION_PLAY", received(key(KeyEvent.KEYCODE_MEDIA_PLAY)));
        assertEquals(".action.ACTION_PAUSE", received(key(KeyEvent.KEYCODE_MEDIA_PAUSE)));
        assertEquals(".action.ACTION_NEXT", received(key(KeyEvent.KEYCODE_MEDIA_NEXT)));
        assertEquals(".action.ACTION_PREVIOUS", received(key(KeyEvent.KEYCODE_MEDIA_PREVIOUS)));
        assertEquals(".action.ACTION_STOP", received(key(KeyEvent.KEYCODE_MEDIA_STOP)));
        // A key-up event of a mapped key starts no service.
        assertEquals(null, received(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT))));
        // The audio-becoming-noisy broadcast, sent when output moves off headphones, maps to
        // pause.
        assertEquals(".action.ACTION_PAUSE", received(new Intent("android.media.AUDIO_BECOMING_NOISY")));
        assertEquals(".action.ACTION_NEXT", received(new Intent(PKG + ".action.ACTION_NEXT")));
        assertEquals(".action.ACTION_TOGGLE_PLAYBACK", received(new Intent(PKG + ".action.ACTION_TOGGLE_PLAYBACK")));
        assertEquals(".action.ACTION_STOP", received(new Intent(PKG + ".action.ACTION_STOP")));
        // With an empty playlist, the same NEXT key is expected to map to STOP.
        PlaybackManager.getInstance().setStations(new ArrayList<>());
        assertEquals(".action.ACTION_STOP", received(key(KeyEvent.KEYCODE_MEDIA_NEXT)));
    }
}
