/*
 * Shows a dialog from dialog_subscription whose single button reports confirmation to an optional
 * listener. newInstance stores the title in the arguments bundle, and onViewCreated reads it back
 * to title the dialog, using "Subscriptions" when the value is absent.
 */
package com.ixdelin.radiofmam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;



public class SubscriptionDialog extends DialogFragment {
    private Button button;
    private SubscriptionDialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_subscription, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        button = view.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click before setListener, or after setting null, does nothing.
                if (listener != null)
                    listener.onConfirm();
            }
        });

        // The dialog must be made through newInstance: with no arguments getArguments() returns
        // null and this line throws.
        String title = getArguments().getString("title","Subscriptions");
        getDialog().setTitle(title);
    }

    public static SubscriptionDialog newInstance(String title) {
        SubscriptionDialog frag = new SubscriptionDialog();

        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The listener is a plain field, not saved in the arguments, so after the fragment is
     * recreated it is null until set again.
     */
    public void setListener(SubscriptionDialogListener listener){
        this.listener = listener;
    }

    public interface SubscriptionDialogListener{
        void onConfirm();
    }
}
