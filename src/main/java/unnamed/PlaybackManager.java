package unnamed;

import java.util.ArrayList;

/**
 * The one holder of playback state: the stations of the current list, the current station, the
 * stream info, the loading flag and the player.
 */
public class PlaybackManager {
    private static PlaybackManager instance;
    private ArrayList<Radio> stations = new ArrayList<>();
    private Radio currentStation;
    private StreamPlayer.StreamInfo currentInfo;
    /**
     * volatile lets isPlaying read the player without taking the lock.
     */
    private volatile StreamPlayer streamPlayer;
    private boolean loading;

    public static synchronized PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    public synchronized ArrayList<Radio> getStations() {
        return stations;
    }

    public synchronized void setStations(ArrayList<Radio> stations) {
        // null is stored as an empty list, so move never has to check for it.
        this.stations = stations != null ? stations : new ArrayList<>();
    }

    public synchronized Radio getCurrentStation() {
        return currentStation;
    }

    public synchronized void setCurrentStation(Radio station) {
        // Stream info belongs to one station: switching drops it, setting the same station again
        // keeps it.
        if (station != currentStation) {
            currentInfo = null;
        }
        currentStation = station;
    }

    /**
     * Moves to the station after the current one, wrapping at the end; null without stations.
     */
    public Radio getNextStation() {
        // Not synchronized itself, since move takes the lock.
        return move(1);
    }

    public Radio getPreviousStation() {
        return move(-1);
    }

    private synchronized Radio move(int step) {
        if (stations.isEmpty()) {
            return null;
        }
        int index = stations.indexOf(currentStation);
        // A current station missing from the list restarts at the first one; with 3 stations,
        // stepping -1 from index 0 gives index 2.
        index = index < 0 ? 0 : Math.floorMod(index + step, stations.size());
        // setCurrentStation re-enters this lock and clears the stream info when the station
        // changes.
        setCurrentStation(stations.get(index));
        return currentStation;
    }

    public synchronized StreamPlayer.StreamInfo getCurrentInfo() {
        return currentInfo;
    }

    public synchronized void setCurrentInfo(StreamPlayer.StreamInfo info) {
        currentInfo = info;
    }

    public synchronized boolean isLoading() {
        return loading;
    }

    public synchronized void setLoading(boolean loading) {
        this.loading = loading;
    }

    public synchronized void setStreamPlayer(StreamPlayer player) {
        streamPlayer = player;
    }

    /**
     * Asks the player without holding this manager's lock, since the player may be calling back
     * into the manager from its own lock.
     */
    public boolean isPlaying() {
        StreamPlayer player = streamPlayer;
        return player != null && player.isPlaying();
    }

    public synchronized void clearPlayer() {
        streamPlayer = null;
    }

    /**
     * Ends the session: no player, no stream info, nothing loading.
     */
    public synchronized void stopSession() {
        streamPlayer = null;
        currentInfo = null;
        loading = false;
    }
}
