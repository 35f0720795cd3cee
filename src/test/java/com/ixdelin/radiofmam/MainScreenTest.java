/*
 * Drives the multi-radio main screen under Robolectric: the country, state and city lists,
 * playback and the now-playing panel, search, back navigation, dialogs and the theme. Activities
 * open with mustSelectCountry so they start on the country list. The helpers wait on the main
 * looper until rows exist, because the lists fill from background work. The expected names and
 * counts come from the data the app loads in this environment. tearDown releases RadioManager so
 * that its singleton lists do not carry over to the next test.
 */
package com.ixdelin.radiofmam;

import static com.ixdelin.radiofmam.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdelin.radiofmam.adapter.CountryAdapter;
import com.ixdelin.radiofmam.adapter.RadiosByCityAdapter;
import com.ixdelin.radiofmam.adapter.StateAdapter;
import com.ixdelin.radiofmam.fragment.XRadioListFragment;
import com.ixdelin.radiofmam.stream.service.YPYStreamService;
import com.like.LikeButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import unnamed.PlaybackManager;
import unnamed.Radio;
import unnamed.RadioManager;
import unnamed.SettingManager;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Used to read started services, shared preferences and intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        RadioManager.getInstance().release();
    }

    /**
     * Generic, so a subclass of the main activity can be opened too. It waits until an adapter is
     * set and at least one row is laid out.
     */
    private <T extends XMultiRadioMainActivity> T open(Class<T> type) throws Exception {
        T activity = Robolectric.buildActivity(type, new Intent(app, type).putExtra("mustSelectCountry", true)).setup().get();
        waitFor(() -> activity.getRecyclerView().getAdapter() != null && activity.getRecyclerView().getChildCount() > 0);
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition returns null until the row is bound and laid out, so the
     * wait also covers lists that were just replaced.
     */
    private View row(XMultiRadioMainActivity activity, int position) throws Exception {
        waitFor(() -> activity.getRecyclerView().findViewHolderForAdapterPosition(position) != null);
        return activity.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the first country, its first state and the first radio of its first city. */
    private XMultiRadioMainActivity playFirstRadio() throws Exception {
        XMultiRadioMainActivity activity = open(XMultiRadioMainActivity.class);
        // Clicking a country row swaps the adapter to that country's states, which the next assert
        // checks.
        row(activity, 0).findViewById(R.id.layoutRoot).performClick();
        assertTrue(activity.getRecyclerView().getAdapter() instanceof StateAdapter);
        row(activity, 0).findViewById(R.id.layoutRootState).performClick();
        RecyclerView.Adapter<?> cities = activity.getRecyclerView().getAdapter();
        assertTrue(cities instanceof RadiosByCityAdapter);
        // The first state's radios are grouped into two city rows.
        assertEquals(2, cities.getItemCount());
        View city = row(activity, 0);
        ((TextView) city.findViewById(R.id.cityName)).performClick();
        LinearLayout details = city.findViewById(R.id.details_content);
        assertEquals(View.VISIBLE, details.getVisibility());
        ViewGroup firstRow = (ViewGroup) details.getChildAt(0);
        // The last child of the first details row is the first radio's item view; clicking it
        // starts playback.
        firstRow.getChildAt(firstRow.getChildCount() - 1).performClick();
        return activity;
    }

    @Test
    public void pickingARadioPlaysItAndShowsNowPlaying() throws Exception {
        XMultiRadioMainActivity activity = playFirstRadio();
        // Playback goes through a started service. Robolectric only records the intent here and
        // does not run the service.
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals("com.ixdelin.radiofmam.action.ACTION_PLAY", play.getAction());
        assertEquals("Jazz Coast", PlaybackManager.getInstance().getCurrentStation().getName());
        // Playback receives a list of two stations along with the current one.
        assertEquals(2, PlaybackManager.getInstance().getStations().size());
        assertEquals("Jazz Coast", ((TextView) activity.findViewById(R.id.tv_radio_name)).getText().toString());
        assertEquals("98.5 FM", ((TextView) activity.findViewById(R.id.tv_singer)).getText().toString());
        // Choosing a state saves its id, 11, as the location.
        assertEquals(11, app.getSharedPreferences("locationPreferences", Context.MODE_PRIVATE).getLong("stateId", 0));
    }

    @Test
    public void likeOnNowPlayingIsStoredAndShownInTheList() throws Exception {
        XMultiRadioMainActivity activity = playFirstRadio();
        // Liking writes a string set under the radio id 101 and, in the background, adds the
        // station to the RadioManager list of type 5. The waitFor covers that background step.
        activity.findViewById(R.id.btn_like).performClick();
        assertNotNull(app.getSharedPreferences("favoritePreferences", Context.MODE_PRIVATE).getStringSet("101", null));
        waitFor(() -> RadioManager.getInstance().hasItem(5, PlaybackManager.getInstance().getCurrentStation()));

        // Back from now-playing returns true and removes the panel, so its views are gone and the
        // radio list shows again.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(null, activity.findViewById(R.id.tv_radio_name));
        ViewGroup details = row(activity, 0).findViewById(R.id.details_content);
        ViewGroup firstRow = (ViewGroup) details.getChildAt(0);
        // The like button inside the radio's item view reflects the stored favourite.
        LikeButton like = firstRow.getChildAt(firstRow.getChildCount() - 1).findViewById(R.id.spinn);
        assertTrue(like.isLiked());

        // Unliking in the list drops the radio from the stored favorites too.
        like.performClick();
        // Unliking removes the key entirely rather than storing an empty set, so the lookup
        // returns null.
        assertEquals(null, app.getSharedPreferences("favoritePreferences", Context.MODE_PRIVATE).getStringSet("101", null));
        waitFor(() -> !RadioManager.getInstance().hasItem(5, PlaybackManager.getInstance().getCurrentStation()));
    }

    /**
     * Collects the text of every TextView under the view depth-first, one per line. A view that is
     * neither a TextView nor a ViewGroup adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void scrolledCitiesKeepTheirOwnRadiosAndOnlyShownRowsListenToScrolls() throws Exception {
        // Fifteen radios in state 11, each in its own city, so after recycling every city row must
        // show only its own radio.
        XMultiRadioMainActivity activity = open(XMultiRadioMainActivity.class);
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 15; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(500 + i).append(",\"name\":\"Radio of City ").append(i)
                    .append("\",\"state_id\":11,\"city_id\":").append(900 + i).append(",\"city\":\"City ").append(i).append("\"}");
        }
        // Replaces the activity's radios directly. showCities then builds the city list for state
        // id 11 from them.
        activity.radios = new Gson().fromJson(json.append("]").toString(), new TypeToken<ArrayList<Radio>>() {}.getType());
        activity.showCities(11);
        RecyclerView list = activity.getRecyclerView();
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling to the last position makes rows get recycled and rebound to other cities.
        list.scrollToPosition(14);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(list.findViewHolderForAdapterPosition(14));
        for (int i = 0; i < list.getChildCount(); i++) {
            String city = ((TextView) list.getChildAt(i).findViewById(R.id.cityName)).getText().toString();
            String rows = texts(list.getChildAt(i).findViewById(R.id.details_content));
            // The trailing newline keeps "Radio of City 1" from matching inside "Radio of City
            // 12".
            assertTrue(city + ": " + rows, rows.contains("Radio of " + city + "\n"));
        }
        // Reads RecyclerView's private list of scroll listeners by reflection. Exactly one
        // listener per attached row means rows that left the screen no longer hold one.
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        assertEquals(list.getChildCount(), ((List<?>) listeners.get(list)).size());
    }

    @Test
    public void groupButtonOfACityWithOneGroupHasNothingToScrollTo() throws Exception {
        XMultiRadioMainActivity activity = open(XMultiRadioMainActivity.class);
        row(activity, 0).findViewById(R.id.layoutRoot).performClick();
        row(activity, 0).findViewById(R.id.layoutRootState).performClick();
        // Row 1 is the second city, the one with a single group of radios.
        View pinehill = row(activity, 1);
        ((TextView) pinehill.findViewById(R.id.cityName)).performClick();
        // The first child of details_content is a group, its first child is the title bar, and
        // that bar's first child is the group button.
        ViewGroup title = (ViewGroup) ((ViewGroup) ((ViewGroup) pinehill.findViewById(R.id.details_content)).getChildAt(0)).getChildAt(0);
        // click also idles the looper, so the debounced click handler runs.
        AppTestSupport.click(title.getChildAt(0));
        // With no other group to scroll to, the panel stays expanded.
        assertEquals(View.VISIBLE, pinehill.findViewById(R.id.details_content).getVisibility());
    }

    @Test
    public void nowPlayingAndThePlayButtonFollowTheService() throws Exception {
        XMultiRadioMainActivity activity = playFirstRadio();
        // Gives every data source a 600-second duration and a 50 ms preparation delay, so
        // ShadowMediaPlayer can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 50));
        ServiceController<YPYStreamService> service = Robolectric.buildService(YPYStreamService.class).create();
        // Robolectric does not run started services, so the recorded play intent is passed to the
        // service by hand. The start ids count up with each command.
        service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        ImageView playButton = activity.findViewById(R.id.btn_play);
        // The button shows the pause icon once the service reports that it is playing.
        waitFor(() -> shadowOf(playButton.getDrawable()).getCreatedFromResId() == R.drawable.pause);

        // Next switches to the second station, and the service must again be given the new intent.
        AppTestSupport.click(activity.findViewById(R.id.btn_next));
        service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_radio_name)).getText().toString().equals("Harbor News"));
        // This station hides layout_fb, which the first station shows.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_fb).getVisibility());

        // No service command follows btn_back here, so the test waits only until PlaybackManager
        // reports playing.
        AppTestSupport.click(activity.findViewById(R.id.btn_back));
        waitFor(() -> PlaybackManager.getInstance().isPlaying());
        // A pause action sent straight to the service switches the button to the play icon.
        service.get().onStartCommand(new Intent("com.ixdelin.radiofmam.action.ACTION_PAUSE"), 0, 3);
        waitFor(() -> shadowOf(playButton.getDrawable()).getCreatedFromResId() == R.drawable.play);
        // Destroying the service ends its playback before the next test.
        service.destroy();
    }

    @Test
    public void shareAndSocialLinksOpenFromNowPlaying() throws Exception {
        XMultiRadioMainActivity activity = playFirstRadio();
        AppTestSupport.click(activity.findViewById(R.id.btn_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the send intent. Its text starts with the station name and frequency
        // and ends with the app's store link.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Jazz Coast 98.5 FM"));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.ixdelin.radiofmam"));

        // The ripple layout passes the tap to its child view, as a touch does.
        AppTestSupport.click(((ViewGroup) activity.findViewById(R.id.layout_fb)).getChildAt(0));
        // Each click records one activity start, and getNextStartedActivity takes them in order.
        assertEquals("https://facebook.example/jazzcoast", shadowOf(activity).getNextStartedActivity().getDataString());
        AppTestSupport.click(((ViewGroup) activity.findViewById(R.id.layout_web)).getChildAt(0));
        assertEquals("https://jazzcoast.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sleepTimerDialogSavesFiveMinuteSteps() throws Exception {
        XMultiRadioMainActivity activity = open(XMultiRadioMainActivity.class);
        activity.showSleepTimerDialog();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.id_seek_bar)).setProgress(3);
        assertEquals(15, SettingManager.getSleepMode(activity));
        assertEquals("Stop playing in 15 minutes", ((TextView) dialog.findViewById(R.id.id_tv_info)).getText().toString());
        ((SeekBar) dialog.findViewById(R.id.id_seek_bar)).setProgress(0);
        assertEquals(0, SettingManager.getSleepMode(activity));
    }

    @Test
    public void exitDialogConfirmFinishesAndTheAppOpensAgain() throws Exception {
        XMultiRadioMainActivity activity = open(XMultiRadioMainActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_exit);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming exit finishes the activity, and a fresh open still lists the two countries.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(2, open(XMultiRadioMainActivity.class).getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void bundledThemeGradientIsTheBackgroundFromTheFirstStart() throws Exception {
        XMultiRadioMainActivity activity = open(XMultiRadioMainActivity.class);
        View background = activity.findViewById(R.id.id_rl_bg);
        waitFor(() -> background.getBackground() instanceof GradientDrawable);
        // These are the gradient colours of the theme bundled with the app, applied with no theme
        // saved beforehand.
        assertArrayEquals(new int[]{0xFF0D47A1, 0xFF26C6DA}, ((GradientDrawable) background.getBackground()).getColors());
    }

    @Test
    public void toolbarTakesTheGivenTitle() throws Exception {
        XMultiRadioMainActivity activity = open(XMultiRadioMainActivity.class);
        activity.setActionBarTitle("Jazz Coast");
        assertEquals("Jazz Coast", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    private static void search(XMultiRadioMainActivity activity, String query) throws Exception {
        // searchView may still be null right after setup, so the helper waits until it exists.
        waitFor(() -> activity.searchView != null);
        // The view is expanded first; passing true to setQuery submits the query instead of only
        // typing it.
        activity.searchView.setIconified(false);
        activity.searchView.setQuery(query, true);
    }

    private static void back(XMultiRadioMainActivity activity) {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void searchFindsCapitalisedNamesAndClosingItShowsTheListBefore() throws Exception {
        XMultiRadioMainActivity activity = open(XMultiRadioMainActivity.class);
        search(activity, "Pine");
        View found = row(activity, 0);
        // Searching "Pine" shows a city row named Pine and gives the list fragment the radio Pine
        // Rock. The query box is emptied after the submit.
        assertEquals("Pine", ((TextView) found.findViewById(R.id.cityName)).getText().toString());
        XRadioListFragment list = (XRadioListFragment) activity.getSupportFragmentManager().findFragmentByTag("list");
        assertEquals("Pine Rock", list.radios.get(0).getName());
        assertEquals("", activity.searchView.getQuery().toString());

        // With the search view open again, back must close it and land on the country list shown
        // before the search.
        activity.searchView.setIconified(false);
        back(activity);
        assertTrue(activity.getRecyclerView().getAdapter() instanceof CountryAdapter);
    }

    @Test
    public void backGoesUpFromRadiosAndSearchResultsToStatesThenCountries() throws Exception {
        XMultiRadioMainActivity activity = open(XMultiRadioMainActivity.class);
        row(activity, 0).findViewById(R.id.layoutRoot).performClick();
        row(activity, 0).findViewById(R.id.layoutRootState).performClick();
        assertTrue(activity.getRecyclerView().getAdapter() instanceof RadiosByCityAdapter);
        back(activity);
        assertTrue(activity.getRecyclerView().getAdapter() instanceof StateAdapter);
        // A search from the state list shows one result. Back then returns to the two states, not
        // to the country list.
        search(activity, "jazz");
        assertEquals(1, activity.getRecyclerView().getAdapter().getItemCount());
        back(activity);
        assertTrue(activity.getRecyclerView().getAdapter() instanceof StateAdapter);
        assertEquals(2, activity.getRecyclerView().getAdapter().getItemCount());
        back(activity);
        assertTrue(activity.getRecyclerView().getAdapter() instanceof CountryAdapter);
        // Back on the country list is consumed and does not finish the activity.
        back(activity);
        assertTrue(activity.getRecyclerView().getAdapter() instanceof CountryAdapter);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rateDialogShowsOnTheThirdLaunchAndOpensTheStore() throws Exception {
        // Each open counts as one launch; the third launch shows the rate dialog.
        open(XMultiRadioMainActivity.class);
        open(XMultiRadioMainActivity.class);
        XMultiRadioMainActivity third = open(XMultiRadioMainActivity.class);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The positive button saves the app as rated and opens its store page.
        AppTestSupport.click(rate.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(SettingManager.isRateApp(third));
        ArrayList<String> opened = new ArrayList<>();
        // Drains every recorded activity start, so the store link is found wherever it sits in the
        // queue.
        for (Intent next; (next = shadowOf(third).getNextStartedActivity()) != null; ) {
            opened.add(next.getDataString());
        }
        assertTrue(opened.toString(), opened.contains("https://play.google.com/store/apps/details?id=com.ixdelin.radiofmam"));
    }

    @Test
    public void singleRadioScreenOpensOnTheCurrentRadio() throws Exception {
        // The single-radio screen opens without extras and shows the current radio by name.
        XSingleRadioMainActivity activity = Robolectric.buildActivity(XSingleRadioMainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.tv_radio_name) != null);
        assertEquals("Jazz Coast", ((TextView) activity.findViewById(R.id.tv_radio_name)).getText().toString());
    }
}
