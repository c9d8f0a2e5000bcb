/*
 * Shows the user's favorite songs in a vertical list, read from a JSON array cached in shared
 * preferences. The list is built once when the view is created, provided that cache holds a value,
 * and rebuilt each time a broadcast with the action com.garlelio.gaanbox.Player.updateListUi
 * arrives. The receiver is registered in onCreateView and removed in onDestroy, so those two calls
 * stay paired, and DataRetriveFavList does the parsing for both paths.
 */
package com.garlelio.gaanbox.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlelio.gaanbox.Adapters.FavSongAdapter;
import com.garlelio.gaanbox.ModelNew.SongNew;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentFavoriteList extends Fragment {
    View view;
    RecyclerView.LayoutManager layoutManagerFavList;
    RecyclerView recyclerViewFabList;
     ArrayList<SongNew> favSongsList = new ArrayList<>();
    RecyclerView.Adapter favListAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_favorite_list, container, false);
        Initialization();
        // Registered on the host context, so it keeps receiving until onDestroy unregisters it;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        getContext().registerReceiver(updateListUi,new IntentFilter("com.garlelio.gaanbox.Player.updateListUi"));
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(updateListUi);
    }
    public void Initialization(){
        recyclerViewFabList = (RecyclerView) view.findViewById(R.id.recyclerViewFabList);
        layoutManagerFavList = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerViewFabList.setLayoutManager(layoutManagerFavList);
        recyclerViewFabList.setHasFixedSize(true);
        String msg = new SharedPrefDatabase(getContext()).RetriveFavList();
        // With no favorites stored yet, the RecyclerView is left without an adapter until a
        // broadcast arrives.
        if (msg!=null) {
            DataRetriveFavList();
        }

    }
    private final BroadcastReceiver updateListUi = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, so it can replace the adapter directly.
            DataRetriveFavList();
        }
    };
    public void DataRetriveFavList(){
        // A fresh list per call means repeated broadcasts replace the shown songs instead of
        // appending to them.
        ArrayList<SongNew> songsListFavList = new ArrayList<>();
        try {
            String favList = new SharedPrefDatabase(getContext()).RetriveFavList();
            JSONArray result = new JSONArray(favList);
            for (int i = 0; i < result.length(); i++) {
                JSONObject jsonObject = result.getJSONObject(i);
                // Entries are flat objects that carry album and singer names and images directly,
                // and their paths are used as stored, with no link header added.
                String idSong = jsonObject.getString("id");
                String idAlbum = jsonObject.getString("album_id");
                String idSinger = jsonObject.getString("singer_id");
                String nameSong = jsonObject.getString("name");
                String songLink = jsonObject.getString("audio_file");
                String imageAlbum = jsonObject.getString("album_image");
                String nameAlbum = jsonObject.getString("album_name");
                String imageSinger = jsonObject.getString("singer_image");
                String nameSinger = jsonObject.getString("singer_name");
                SongNew songNew = new SongNew(idSong,idAlbum,idSinger,nameSong,songLink,imageAlbum,nameAlbum,imageSinger,nameSinger);
                songsListFavList.add(songNew);
            }
            favSongsList = songsListFavList;
            favListAdapter = new
                    FavSongAdapter(songsListFavList, getContext(), new FragmentArtistSongList());
            // Reached only if every entry parsed; on JSONException the previous adapter stays in
            // place.
            recyclerViewFabList.setAdapter(favListAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
