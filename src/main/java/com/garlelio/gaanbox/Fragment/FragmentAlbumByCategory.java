/*
 * Shows, as a three-column grid, only the cached albums whose category_id equals the category id
 * stored in SharedPrefDatabase. onCreateView runs Initialization to bind the RecyclerView and then
 * DataRetrive, which reads the cached album JSON and the stored id, filters the "albums" array and
 * hands the matches to an AlbumAdapter together with this fragment. The album list and cat_id live
 * in fields shared by these steps.
 */
package com.garlelio.gaanbox.Fragment;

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

public class FragmentAlbumByCategory extends Fragment {
    View view;
    RecyclerView recyclerViewAlbum;
    ArrayList<AlbumNew> albumList = new ArrayList<>();
    RecyclerView.Adapter albumAdapter;
    RecyclerView.LayoutManager layoutManagerAlbum;
    int cat_id;

    public FragmentAlbumByCategory() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_album_by_category, container, false);

        Initialization();
        DataRetrive();

        return view;
    }

    public void Initialization(){
        // Clearing avoids duplicate entries when the view is recreated on the same fragment
        // instance.
        albumList.clear();

        recyclerViewAlbum = (RecyclerView) view.findViewById(R.id.recyclerViewAlbumCategoryFragment);
        layoutManagerAlbum = new GridLayoutManager(getContext(),3);
        recyclerViewAlbum.setLayoutManager(layoutManagerAlbum);
        recyclerViewAlbum.setHasFixedSize(true);
    }

    public void DataRetrive(){
        String readAlbum = new SharedPrefDatabase(getContext()).RetriveAlbum();
        final String catID = new SharedPrefDatabase(getContext()).RetriveAlbumCatID();
        // The stored id must be a decimal integer; Integer.parseInt throws NumberFormatException
        // otherwise, and this line sits outside the try, which only catches JSONException.
        int cat_id_int = Integer.parseInt(catID);

        try {
            ArrayList<AlbumNew> albumList_new = new ArrayList<>();

            JSONObject readAlbum_jsonObject = new JSONObject(readAlbum);

            JSONArray jsonArrayAlbum = readAlbum_jsonObject.getJSONArray("albums");

            for(int i = 0; i < jsonArrayAlbum.length(); i++) {

                JSONObject jsonObject =  jsonArrayAlbum.getJSONObject(i);

                int category_id_reterive = jsonObject.getInt("category_id");

                // Example: with a stored id of "4", an entry with category_id 4 is kept and one
                // with category_id 2 is skipped; if nothing matches, the adapter gets an empty
                // list.
                if (category_id_reterive == cat_id_int) {
                    String id                 = ""+jsonObject.getInt("id");
                    String name               = jsonObject.getString("name");
                    String image              = new ApiURL().getLink_header() + jsonObject.getString("image");
                    String category_id        = ""+jsonObject.getInt("category_id");
                    String hit_album_status   = ""+jsonObject.getInt("hit_album_status");

                    AlbumNew albumClass_new = new AlbumNew(id, name, image, category_id, hit_album_status);
                    albumList.add(albumClass_new);
                }
            }

            albumAdapter = new AlbumAdapter(albumList,getContext(), FragmentAlbumByCategory.this);
            recyclerViewAlbum.setAdapter(albumAdapter);

            // The adapter keeps the list it was given; from here albumList refers to the empty
            // albumList_new, and cat_id records the id used for this filtering.
            this.albumList = albumList_new;
            this.cat_id = cat_id_int;

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
