/*
 * Switches between two search screens shown in searchContainer. Each tab tap builds a new child
 * fragment, swaps it in and recolours the labels: the chosen one in the accent colour, the other
 * in gray. The album search is shown when the view is first created.
 */
package com.garlelio.gaanbox.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlelio.gaanbox.R;

/**
 * The toolbar's search: two tabs, Album and Artist, each showing its search screen below them. A result
 * opens its songs through the OpenFragmentForSearch broadcast that MainActivity receives.
 */
public class FragmentSearch extends Fragment {
    View view;
    TextView tabSearchAlbum, tabSearchArtist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search, container, false);
        tabSearchAlbum = (TextView) view.findViewById(R.id.tabSearchAlbum);
        tabSearchArtist = (TextView) view.findViewById(R.id.tabSearchArtist);

        tabSearchAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh fragment on every tap, so a tab does not keep its earlier state when the
                // user returns to it.
                ShowTab(new FragmentSearchAlbum(), tabSearchAlbum, tabSearchArtist);
            }
        });
        tabSearchArtist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowTab(new FragmentArtistSearch(), tabSearchArtist, tabSearchAlbum);
            }
        });

        ShowTab(new FragmentSearchAlbum(), tabSearchAlbum, tabSearchArtist);
        return view;
    }

    public void ShowTab(Fragment fragment, TextView selected, TextView other) {
        selected.setTextColor(getResources().getColor(R.color.colorAccent));
        other.setTextColor(Color.GRAY);
        // replace removes whichever tab fragment was there, and the child manager ties it to this
        // fragment's lifecycle; commit runs the swap later, not at once.
        getChildFragmentManager().beginTransaction().replace(R.id.searchContainer, fragment).commit();
    }
}
