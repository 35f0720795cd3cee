package com.ixdelin.radiofmam.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdelin.radiofmam.R;
import com.ixdelin.radiofmam.XMultiRadioMainActivity;
import com.ixdelin.radiofmam.ypylibs.view.YPYRecyclerView;

import java.util.ArrayList;

import unnamed.BackHandler;
import unnamed.BaseFragment;
import unnamed.Radio;
import unnamed.RadioManager;

/**
 * The main screen's list of countries, states or radios by city.
 */
public class XRadioListFragment extends BaseFragment implements BackHandler {
    /**
     * Set in initViews; null before the view exists.
     */
    public YPYRecyclerView recyclerView;
    /**
     * What the list shows: 0 countries, 1 states, 2 radios by city, 3 search results.
     */
    public int level;
    /**
     * The radios the list shows now, empty while it shows countries or states.
     */
    public ArrayList<Radio> radios = new ArrayList<>();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, viewGroup, false);
    }

    @Override
    public void initViews() {
        recyclerView = getView().findViewById(R.id.list);
    }

    /**
     * Back goes up a level: from radios or search results to the states, from states to the
     * countries. On the countries it is not consumed, so the exit flow runs.
     */
    @Override
    public boolean consumesBack() {
        // On the countries, back is left to the activity's exit flow.
        if (level == 0) {
            return false;
        }
        handleBack(getActivity());
        return true;
    }

    /**
     * Levels 2 and 3 go back to the states (1), and level 1 to the countries; showLevel(1) itself
     * falls back to the countries when no country is stored.
     */
    @Override
    public void handleBack(Activity activity) {
        ((XMultiRadioMainActivity) activity).showLevel(level >= 2 ? 1 : 0);
    }

    /**
     * Sets the flag of a shown radio; when the list is hidden behind now playing its rows are
     * rebuilt, so they show the flag on return.
     */
    public void notifyFavorite(long id, boolean favorite) {
        XMultiRadioMainActivity activity = (XMultiRadioMainActivity) getActivity();
        // Rows are rebuilt only when the radio is among the shown ones and the list is hidden; a
        // detached fragment has no activity and does nothing.
        if (activity != null && RadioManager.getInstance().setFavoriteById(radios, id, favorite) >= 0 && isHidden()) {
            // Posted to the UI thread, as the rebuild replaces the adapter.
            activity.runOnUiThread(activity::reloadList);
        }
    }
}
