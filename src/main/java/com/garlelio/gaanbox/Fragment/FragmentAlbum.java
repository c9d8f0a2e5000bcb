/*
 * Builds a three-column grid of every album found in a JSON string cached by SharedPrefDatabase;
 * no network request is made here. onCreateView inflates the layout, Initialization binds the
 * RecyclerView and creates a progress dialog, and RetriveJsonData then parses the cached "albums"
 * array into AlbumNew objects and installs an AlbumAdapter that also receives this fragment.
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

public class FragmentAlbum extends Fragment {

    View view;
    RecyclerView recyclerViewAlbum;
    ArrayList<AlbumNew> albumList = new ArrayList<>();
    RecyclerView.Adapter albumAdapter;
    RecyclerView.LayoutManager layoutManagerAlbum;
    ProgressDialog progressDialog;
    String categoryID;
    String json_url_album = new ApiURL().getAlbum();

    public FragmentAlbum() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_album, container, false);
        // Order matters: RetriveJsonData uses recyclerViewAlbum and progressDialog, which only
        // Initialization assigns.
        Initialization();
        RetriveJsonData();
        return view;
    }

    public void Initialization(){
        // albumList is a field and survives when the fragment's view is destroyed and recreated,
        // so clearing it stops albums from being appended a second time.
        albumList.clear();
        recyclerViewAlbum = (RecyclerView) view.findViewById(R.id.recyclerViewAlbumFragment);
        layoutManagerAlbum = new GridLayoutManager(getContext(),3);
        recyclerViewAlbum.setLayoutManager(layoutManagerAlbum);
        recyclerViewAlbum.setHasFixedSize(true);

        progressDialog = new ProgressDialog(getContext());
    }

    private void RetriveJsonData(){
        String readAlbum = new SharedPrefDatabase(getContext()).RetriveAlbum();

        try {
            progressDialog.dismiss();
            // A missing or malformed "albums" array, or an entry lacking any of the five keys read
            // below, throws JSONException; the catch only logs it, so no adapter is set and the
            // grid stays empty.
            JSONObject readAlbum_jsonObject = new JSONObject(readAlbum);

            JSONArray jsonArrayAlbum = readAlbum_jsonObject.getJSONArray("albums");

            for(int i = 0; i < jsonArrayAlbum.length(); i++) {

                JSONObject jsonObject =  jsonArrayAlbum.getJSONObject(i);

                // Integer fields are turned into strings by concatenation, e.g. an id of 7 becomes
                // "7".
                String id                 = ""+jsonObject.getInt("id");
                String name               = jsonObject.getString("name");
                // The stored image is a path; prefixing ApiURL's link header builds the address
                // the adapter is given.
                String image              = new ApiURL().getLink_header() + jsonObject.getString("image");
                String category_id        = ""+jsonObject.getInt("category_id");
                String hit_album_status   = ""+jsonObject.getInt("hit_album_status");

                AlbumNew albumClass_new = new AlbumNew(id, name, image, category_id, hit_album_status);
                albumList.add(albumClass_new);

            }

            albumAdapter = new AlbumAdapter(albumList,getActivity(), FragmentAlbum.this);
            recyclerViewAlbum.setAdapter(albumAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
