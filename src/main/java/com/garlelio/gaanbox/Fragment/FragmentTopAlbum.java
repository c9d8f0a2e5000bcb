/*
 * Shows albums marked as hits in a three-column grid, read from the same cached album JSON that
 * FragmentSearchAlbum reads, with no network request. Initialization must run first because
 * RetriveJsonData uses the RecyclerView and dialog it sets. RetriveJsonData keeps only entries
 * whose hit_album_status is 1 and passes them, with this fragment, to AlbumAdapter.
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

import com.garlelio.gaanbox.Adapters.AlbumAdapter;
import com.garlelio.gaanbox.Model.ApiURL;
import com.garlelio.gaanbox.ModelNew.AlbumNew;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTopAlbum extends Fragment {
    View view;
    ArrayList<AlbumNew> albumList = new ArrayList<>();
    RecyclerView recyclerViewAlbum;
    RecyclerView.LayoutManager layoutManagerAlbum;
    String json_url_album = new ApiURL().getAlbum();
    RecyclerView.Adapter albumAdapter;
    ProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_album, container, false);
        // Inflate the layout for this fragment
        Initialization();
        RetriveJsonData();
        return view;
    }
    public void Initialization(){
        // The list field survives view recreation, so it is cleared to avoid duplicate albums.
        albumList.clear();
        recyclerViewAlbum = (RecyclerView)view.findViewById(R.id.recyclerViewAlbumFragment);
        layoutManagerAlbum = new GridLayoutManager(getContext(),3);
        recyclerViewAlbum.setLayoutManager(layoutManagerAlbum);
        recyclerViewAlbum.setHasFixedSize(true);
        progressDialog = new ProgressDialog(getContext());
    }
    private void RetriveJsonData() {
        String msg = new SharedPrefDatabase(getContext()).RetriveAlbum();
        try {
            progressDialog.dismiss();
            JSONObject jsonObject = new JSONObject(msg);
            // An absent "albums" key throws JSONException, leaving the grid without an adapter.
            JSONArray result = jsonObject.getJSONArray("albums");
            for (int i = 0; i < result.length(); i++) {
                JSONObject jsonObject1 = result.getJSONObject(i);
                // Only status 1 counts: for statuses 1, 0, 2, 1 the grid gets the first and last
                // albums. A missing or non-numeric status throws and aborts the whole list.
                if (jsonObject1.getInt("hit_album_status")==1) {
                    String id = ""+jsonObject1.getInt("id");
                    String name = jsonObject1.getString("name");
                    String image = new ApiURL().getLink_header()+jsonObject1.getString("image");
                    String categoryId = ""+jsonObject1.getInt("category_id");
                    // Since the filter passed, this string is always "1".
                    String hitAlbumStatus = ""+jsonObject1.getInt("hit_album_status");
                    AlbumNew albumNew = new AlbumNew(id,name,image,categoryId,hitAlbumStatus);
                    albumList.add(albumNew);
                }
            }
            albumAdapter = new
                    AlbumAdapter(albumList,getActivity(),FragmentTopAlbum.this);
            // If no album qualifies, the adapter is still set, over an empty list.
            recyclerViewAlbum.setAdapter(albumAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
