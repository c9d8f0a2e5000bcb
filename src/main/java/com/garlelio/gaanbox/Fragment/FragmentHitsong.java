/*
 * Shows hit songs in a three-column grid, reading them from shared preferences when cached and
 * otherwise fetching them once from the hit-song API. RetriveJsonData picks the path: with a
 * cached string it parses at once, and without one it shows a progress dialog, queues a Volley GET
 * on the shared request queue, caches the response and then parses it. Both paths read the
 * "hitSongs" array the same way and append to hitSongList, so Initialization must clear that list
 * and build the dialog first.
 */
package com.garlelio.gaanbox.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garlelio.gaanbox.Adapters.HitSongAdapter;
import com.garlelio.gaanbox.Model.ApiURL;
import com.garlelio.gaanbox.ModelNew.HitsongNew;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.MySingleton;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHitsong extends Fragment {
    View view;
    ArrayList<HitsongNew> hitSongList = new ArrayList<>();
    RecyclerView recyclerViewHitsong;
    RecyclerView.LayoutManager layoutManagerHitsong;
    String json_url_hitsong = new ApiURL().getHitsong();
    RecyclerView.Adapter hitsongAdapter;
    ProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hitsong, container, false);
        Initialization();
        RetriveJsonData();
        return view;
    }
    public void Initialization(){
        // Both the cached and network paths append here, so clearing keeps a recreated view from
        // doubling the grid.
        hitSongList.clear();
        recyclerViewHitsong = (RecyclerView)view.findViewById(R.id.recyclerViewHitsongFragment);
        layoutManagerHitsong = new GridLayoutManager(getContext(), 3);
        recyclerViewHitsong.setLayoutManager(layoutManagerHitsong);
        recyclerViewHitsong.setHasFixedSize(true);
        progressDialog = new ProgressDialog(getContext());
    }
    private void RetriveJsonData() {

        String msg = new SharedPrefDatabase(getContext()).RetriveHitsong();
        // A null string means nothing is cached yet; that alone decides whether a network request
        // is made.
        if (msg!=null) {
            try {
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(msg);
                JSONArray result = jsonObject.getJSONArray("hitSongs");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject jsonObject1 = result.getJSONObject(i);
                    String id = "" + jsonObject1.getInt("id");
                    String name = jsonObject1.getString("name");
                    String image = new ApiURL().getLink_header() + jsonObject1.getString("image");
                    // Both image and audio paths are relative, so each gets the API link header in
                    // front.
                    String audioFile = new ApiURL().getLink_header() + jsonObject1.getString("audio_file");
                    HitsongNew hitsongNew = new HitsongNew(id,name,image,audioFile);
                    hitSongList.add(hitsongNew);
                }
                hitsongAdapter = new
                        HitSongAdapter(hitSongList, getActivity());
                recyclerViewHitsong.setAdapter(hitsongAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
            // The dialog stays up until either callback dismisses it, covering the time the
            // request is in flight.
            progressDialog.setMessage("Data Loading...");
            progressDialog.show();
            // Getting hit songs from Api and store into SharedPreference
            StringRequest stringRequest = new StringRequest(Request.Method.GET, json_url_hitsong, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Volley delivers this callback on the main thread, where the grid is updated.
                    progressDialog.dismiss();
                    try {
                        // The raw response is cached before parsing, and any failure to store is
                        // only logged so the list is still shown; the next creation of this view
                        // then takes the cached path.
                        new SharedPrefDatabase(getContext()).StoreHitsong(response);
                    } catch (Exception e) {
                        Log.d("Songthing Wrong", e.toString());
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray result = jsonObject.getJSONArray("hitSongs");
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject jsonObject1 = result.getJSONObject(i);
                            String id = ""+jsonObject1.getInt("id");
                            String name = jsonObject1.getString("name");
                            String image = new ApiURL().getLink_header()+jsonObject1.getString("image");
                            String audioFile = new ApiURL().getLink_header()+jsonObject1.getString("audio_file");
                            HitsongNew hitsongNew = new HitsongNew(id,name,image,audioFile);
                            hitSongList.add(hitsongNew);
                        }
                        hitsongAdapter = new
                                HitSongAdapter(hitSongList, getActivity());
                        // A new adapter is set rather than notifying an old one, since no adapter
                        // was attached on this path.
                        recyclerViewHitsong.setAdapter(hitsongAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error nothing is cached, so the next creation of this
                    // view sends the request again.
                    progressDialog.dismiss();
                    Toast.makeText(view.getContext(), "Failed", Toast.LENGTH_LONG).show();
                }
            });
            // The request runs asynchronously, so onCreateView returns while the grid is still
            // empty.
            MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        }
    }
}
