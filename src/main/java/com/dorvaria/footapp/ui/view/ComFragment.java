package com.dorvaria.footapp.ui.view;

import androidx.fragment.app.Fragment;

/** A page of MainActivity that tells its host when its data has loaded. */
public class ComFragment extends Fragment {

    public CommunicationListener getCommunicationListener() {
        // The host activity must implement CommunicationListener, or this cast throws
        // ClassCastException.
        return (CommunicationListener) getActivity();
    }

    public interface CommunicationListener {
        void onDataLoaded(Fragment fragment, boolean empty, boolean first);
    }
}
