/*
 * Shows up to ten singers in a three-column grid from the singer JSON cached in shared
 * preferences, with no network request. Initialization sets up the grid and dialog before
 * RetriveJsonData walks the "singers" array backwards and hands the resulting list, with this
 * fragment, to ArtistAdapter.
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

public class FragmentTopArtist extends Fragment {
    View view;
    ArrayList<SingerNew> artistList = new ArrayList<>();
    RecyclerView recyclerViewArtist;
    RecyclerView.LayoutManager layoutManagerArtist;
    String json_url_artist = new ApiURL().getSinger();
    RecyclerView.Adapter artistAdapter;
    ProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_artist, container, false);
        Initialization();
        RetriveJsonData();
        return view;
    }
    public void Initialization(){
        // Cleared because the field outlives a recreated view and would otherwise collect
        // duplicates.
        artistList.clear();
        recyclerViewArtist = (RecyclerView)view.findViewById(R.id.recyclerViewArtistFragment);
        layoutManagerArtist = new GridLayoutManager(getContext(),3);
        recyclerViewArtist.setLayoutManager(layoutManagerArtist);
        recyclerViewArtist.setHasFixedSize(true);
        progressDialog = new ProgressDialog(getContext());
    }
    private void RetriveJsonData() {
        String msg = new SharedPrefDatabase(getContext()).RetriveSinger();
        try {
            progressDialog.dismiss();
            JSONObject jsonObject = new JSONObject(msg);
            JSONArray result = jsonObject.getJSONArray("singers");
            // Newest ten singers, last entry first
            for (int i = result.length()-1; i > result.length()-11 && i >= 0; i--) {
                // With 25 singers i runs from 24 down to 15, ten entries; with 4 it runs from 3
                // down to 0, where the i >= 0 bound stops it; with none the loop does not run and
                // the grid is empty.
                JSONObject jsonObject1 = result.getJSONObject(i);
                // Unlike the other lists, the id is read with getString, which also accepts a
                // numeric id and returns its text.
                String id = jsonObject1.getString("id");
                String name = jsonObject1.getString("name");
                String image = new ApiURL().getLink_header()+jsonObject1.getString("image");
                SingerNew singerNew = new SingerNew(id,name,image);
                artistList.add(singerNew);
            }
            artistAdapter = new
                    ArtistAdapter(artistList,getActivity(),FragmentTopArtist.this);
            // A JSONException anywhere above skips this, so the grid gets no adapter at all.
            recyclerViewArtist.setAdapter(artistAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
