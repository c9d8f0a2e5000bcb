/*
 * Displays every singer from the JSON string cached by SharedPrefDatabase as a three-column grid.
 * onCreateView calls Initialization, which binds the RecyclerView and creates a progress dialog,
 * and then RetriveJsonData, which turns the cached "singers" array into SingerNew objects and sets
 * an ArtistAdapter that also receives this fragment.
 */
package com.garlelio.gaanbox.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlelio.gaanbox.Adapters.ArtistAdapter;
import com.garlelio.gaanbox.Model.ApiURL;
import com.garlelio.gaanbox.ModelNew.SingerNew;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentArtist extends Fragment {
    View view;
    RecyclerView recyclerViewArtist;
    ArrayList<SingerNew> artistList = new ArrayList<>();
    RecyclerView.Adapter artistAdapter;
    RecyclerView.LayoutManager layoutManagerArtist;
    ProgressDialog progressDialog;
    String json_url_artist = new ApiURL().getSinger();

    public FragmentArtist() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_artist, container, false);

        // RetriveJsonData depends on the views and dialog that Initialization assigns, so the two
        // calls cannot be swapped.
        Initialization();
        RetriveJsonData();

        return view;
    }

    public void Initialization(){
        // The list field outlives a destroyed view, so it is emptied before being refilled.
        artistList.clear();
        recyclerViewArtist = (RecyclerView) view.findViewById(R.id.recyclerViewArtistFragment);
        layoutManagerArtist = new GridLayoutManager(getContext(),3);
        recyclerViewArtist.setLayoutManager(layoutManagerArtist);
        recyclerViewArtist.setHasFixedSize(true);

        progressDialog = new ProgressDialog(getContext());
    }

    // Parse JSON String Data and display into ArrayList
    private void RetriveJsonData(){
        String readSinger = new SharedPrefDatabase(getContext()).RetriveSinger();

        try {
            progressDialog.dismiss();
            JSONObject readSinger_jsonObject = new JSONObject(readSinger);

            // Any entry missing "id", "name" or "image" throws JSONException, which is only
            // logged; singers already added stay in the list, but the adapter is never set, so the
            // grid shows nothing.
            JSONArray jsonArraySinger = readSinger_jsonObject.getJSONArray("singers");

            for(int i = 0; i < jsonArraySinger.length(); i++) {

                JSONObject jsonObject =  jsonArraySinger.getJSONObject(i);

                String id    = jsonObject.getString("id");
                String name  = jsonObject.getString("name");
                // Image paths are prefixed with ApiURL's link header to form the full image
                // address.
                String image = new ApiURL().getLink_header() + jsonObject.getString("image");

                SingerNew singerClass_new = new SingerNew(id,name,image);
                artistList.add(singerClass_new);

            }

            artistAdapter = new ArtistAdapter(artistList,getActivity(), FragmentArtist.this);
            recyclerViewArtist.setAdapter(artistAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
