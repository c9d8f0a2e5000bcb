/*
 * Lets the user search the cached singers by name. Initialization binds the views and calls
 * RetriveJsonData, which fills artistList and the parallel artistName list from the cached
 * "singers" JSON, shows every singer, and then attaches a TextWatcher. On each text change the
 * watcher rebuilds the autocomplete suggestions from artistName and replaces the RecyclerView's
 * adapter with one holding only the singers whose name contains the typed text.
 */
package com.garlelio.gaanbox.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.garlelio.gaanbox.Adapters.ArtistAdapterSearch;
import com.garlelio.gaanbox.Model.ApiURL;
import com.garlelio.gaanbox.ModelNew.SingerNew;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentArtistSearch extends Fragment {

    View view;
    ArrayList<SingerNew> artistList = new ArrayList<>();
    /**
     * Holds just the names, in the same order as artistList, for the AutoCompleteTextView's
     * suggestions.
     */
    ArrayList<String> artistName = new ArrayList<>();
    RecyclerView recyclerViewSearchArtistFragment;
    RecyclerView.Adapter artistSearchAdapter;
    RecyclerView.LayoutManager layoutManagerArtistSearch;
    AutoCompleteTextView inputSerachArtist;

    public FragmentArtistSearch() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_artist_search, container, false);

        Initialization();

        return view;
    }

    public void Initialization(){
        artistList.clear();
        artistName.clear();

        inputSerachArtist          = (AutoCompleteTextView) view.findViewById(R.id.inputSerachArtist);
        recyclerViewSearchArtistFragment = (RecyclerView) view.findViewById(R.id.recyclerViewSearchArtistFragment);
        layoutManagerArtistSearch  = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);

        recyclerViewSearchArtistFragment.setLayoutManager(layoutManagerArtistSearch);
        recyclerViewSearchArtistFragment.setHasFixedSize(true);

        RetriveJsonData();

    }

    // Parse JSON String Data and display into ArrayList
    private void RetriveJsonData(){
        String readSinger = new SharedPrefDatabase(getContext()).RetriveSinger();

        try {
            JSONObject readSinger_jsonObject = new JSONObject(readSinger);

            JSONArray jsonArraySinger = readSinger_jsonObject.getJSONArray("singers");

            for(int i = 0; i < jsonArraySinger.length(); i++) {

                JSONObject jsonObject =  jsonArraySinger.getJSONObject(i);

                String id    = jsonObject.getString("id");
                String name  = jsonObject.getString("name");
                String image = new ApiURL().getLink_header() + jsonObject.getString("image");

                SingerNew singerClass_new = new SingerNew(id,name,image);
                // Both lists are appended together, so index i in each refers to the same singer.
                artistName.add(name);
                artistList.add(singerClass_new);

            }

            artistSearchAdapter = new ArtistAdapterSearch(artistList,getActivity());
            recyclerViewSearchArtistFragment.setAdapter(artistSearchAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called after the try/catch, so the search box is wired even when parsing failed; it then
        // filters whatever entries were added before the failure.
        addTextListener();
    }

    public void addTextListener(){

        inputSerachArtist.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Set New Adapter within Text-Watcher
                final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),android.R.layout.simple_list_item_1, artistName);
                // A new ArrayAdapter over artistName is set on every keystroke; its suggestions
                // come from the full name list, not from the filtered results.
                inputSerachArtist.setAdapter(adapter);

                final String query = charSequence.toString();

                ArrayList<SingerNew> filteredList = new ArrayList<>();
                filteredList.clear();
                // Sort List according to name
                Collections.sort(filteredList, SingerNew.WordNameComparator);

                for (int a = 0; a < artistList.size(); a++) {
                    final String text = artistList.get(a).getName();
                    // Matching is a case-sensitive substring test: query "Ra" matches "Rahul" but
                    // not "rahul". An empty query matches every name, so clearing the box shows
                    // all singers again in their original order.
                    if (text.contains(query)) {
                        filteredList.add(artistList.get(a));
                    }
                }

                // Get Updated List with searching on artistSearchAdapter again
                artistSearchAdapter = new ArtistAdapterSearch(filteredList, getActivity());
                // A fresh adapter is installed on each keystroke instead of updating the previous
                // one.
                recyclerViewSearchArtistFragment.setAdapter(artistSearchAdapter);

                artistSearchAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {}
        });

    }
}
