/*
 * Shows the first ten songs from the song JSON cached in shared preferences as a vertical list,
 * with no network request. Initialization must run before RetriveJsonData, which uses the
 * RecyclerView it assigns. Each song's nested album and singer objects are flattened into the nine
 * fields of SongNew, in the same order FragmentFavoriteList uses when it builds SongNew from its
 * flat stored entries.
 */
package com.garlelio.gaanbox.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlelio.gaanbox.Adapters.SongAdapter;
import com.garlelio.gaanbox.Model.ApiURL;
import com.garlelio.gaanbox.ModelNew.SongNew;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTopSong extends Fragment {
    View view;
    ArrayList<SongNew> songsList = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    String json_url = new ApiURL().getSongs();
    RecyclerView.Adapter adapter;
    ProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_top_song, container, false);
        Initialization();
        RetriveJsonData();
        return view;
    }
    public void Initialization(){
        // The field outlives a recreated view, so clearing it stops songs from being listed twice.
        songsList.clear();
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        progressDialog = new ProgressDialog(getContext());
    }
    private void RetriveJsonData() {
        String msg = new SharedPrefDatabase(getContext()).RetriveSong();

        try {
            JSONObject jsonObject = new JSONObject(msg);
            JSONArray result = jsonObject.getJSONArray("songs");
            // The first ten cached songs, or all of them when there are fewer.
            for (int i = 0; i < result.length() && i < 10; i++) {
                JSONObject jsonObject1 = result.getJSONObject(i);
                // Numeric ids are turned into strings; getInt throws if any of the three is
                // missing or not numeric.
                String id = ""+jsonObject1.getInt("id");
                String album_id = ""+jsonObject1.getInt("album_id");
                String singer_id = ""+jsonObject1.getInt("singer_id");
                String name = jsonObject1.getString("name");
                // The audio path and both images get the API link header; names are used as they
                // are.
                String audio_file = new ApiURL().getLink_header()+jsonObject1.getString("audio_file");
                // Album and singer data come from nested objects; a song lacking either one throws
                // JSONException, and then no adapter is set for any song.
                String album_image = new ApiURL().getLink_header()+jsonObject1.getJSONObject("album").getString("image");
                String album_name = jsonObject1.getJSONObject("album").getString("name");
                String singer_image= new ApiURL().getLink_header()+jsonObject1.getJSONObject("singer").getString("image");
                String singer_name= jsonObject1.getJSONObject("singer").getString("name");
                SongNew songNew = new SongNew(id,album_id,singer_id,name,audio_file,album_image,album_name,singer_image,singer_name);
                songsList.add(songNew);
            }
            adapter = new
                    SongAdapter(songsList,getActivity());
            // Set even when the array is empty, giving a list with no rows.
            recyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
