/*
 * Runs the subclass hooks in a fixed order. createContentView builds the view, ButterKnife binds
 * the annotated fields to it, and only once the view exists does initViews run, so bound fields
 * are usable there. Bindings are released when the view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates the subclass's content view, binds its views and then calls initViews.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    public abstract View createContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState);

    public abstract void initViews();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release the bindings to this view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that a second onDestroyView does not unbind twice.
            unbinder = null;
        }
    }
}
