package com.ixdelin.radiofmam.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdelin.radiofmam.R;
import com.ixdelin.radiofmam.XMultiRadioMainActivity;
import com.ixdelin.radiofmam.ypylibs.view.YPYRecyclerView;

import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.Radio;
import unnamed.RadioManager;

/**
 * The main screen's list of countries, states or radios by city.
 */
public class XRadioListFragment extends BaseFragment {
    public YPYRecyclerView recyclerView;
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
     * Sets the flag of a shown radio; when the list is hidden behind now playing its rows are
     * rebuilt, so they show the flag on return.
     */
    public void notifyFavorite(long id, boolean favorite) {
        XMultiRadioMainActivity activity = (XMultiRadioMainActivity) getActivity();
        if (activity != null && RadioManager.getInstance().setFavoriteById(radios, id, favorite) >= 0 && isHidden()) {
            activity.runOnUiThread(activity::reloadList);
        }
    }
}
