/*
 * Lists every cached album and filters the list as the user types into an autocomplete box whose
 * suggestions are the album names. Initialization fills albumList and albumName from the cached
 * album JSON, sets the adapter, then attaches the text listener, which is attached even if parsing
 * failed. Each keystroke rebuilds the suggestion adapter and a filtered AlbumAdapterSearch,
 * leaving albumList itself untouched so every filter starts from the full set.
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

import com.garlelio.gaanbox.Adapters.AlbumAdapterSearch;
import com.garlelio.gaanbox.Model.ApiURL;
import com.garlelio.gaanbox.ModelNew.AlbumNew;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSearchAlbum extends Fragment {
    View view;
    AutoCompleteTextView inputSerachAlbum;
    RecyclerView recyclerViewSearchAlbumFragment;
    RecyclerView.LayoutManager layoutManagerAlbumSearch;
    ArrayList<AlbumNew> albumList = new ArrayList<>();
    RecyclerView.Adapter albumSearchAdapter;
    ArrayList<String> albumName = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_album, container, false);
        // Inflate the layout for this fragment
        Initialization();
        return view;
    }
    public void Initialization(){
        // Clearing both lists keeps a recreated view from repeating albums; albumList and
        // albumName stay in step because they are filled together.
        albumList.clear();
        albumName.clear();
        inputSerachAlbum = (AutoCompleteTextView)view.findViewById(R.id.inputSerachAlbum);
        recyclerViewSearchAlbumFragment = (RecyclerView)view.findViewById(R.id.recyclerViewSearchAlbumFragment);
        layoutManagerAlbumSearch = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerViewSearchAlbumFragment.setLayoutManager(layoutManagerAlbumSearch);
        recyclerViewSearchAlbumFragment.setHasFixedSize(true);
        RetriveJsonData();
    }

    private void RetriveJsonData() {
        String msg = new SharedPrefDatabase(getContext()).RetriveAlbum();
        try {
            JSONObject jsonObject = new JSONObject(msg);
            JSONArray result = jsonObject.getJSONArray("albums");
            for (int i = 0; i < result.length(); i++) {
                JSONObject jsonObject1 = result.getJSONObject(i);
                String id = ""+jsonObject1.getInt("id");
                String name = jsonObject1.getString("name");
                String image = new ApiURL().getLink_header()+jsonObject1.getString("image");
                String categoryId = ""+jsonObject1.getInt("category_id");
                String hitAlbumStatus = ""+jsonObject1.getInt("hit_album_status");
                AlbumNew albumNew = new AlbumNew(id,name,image,categoryId,hitAlbumStatus);
                // The same name goes into both lists, so suggestions match the albums that can be
                // shown.
                albumName.add(name);
                albumList.add(albumNew);
            }
            albumSearchAdapter = new
                    AlbumAdapterSearch (albumList,getActivity());
            recyclerViewSearchAlbumFragment.setAdapter(albumSearchAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try block, so typing still filters, over whatever albums parsed before a
        // failure, when the cache cannot be fully read.
        addTextListener();
    }
    public void addTextListener(){
        inputSerachAlbum.addTextChangedListener(new TextWatcher() {

            // Only onTextChanged does work; the other two methods exist because TextWatcher
            // requires them.
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The suggestion adapter is rebuilt on every change from the current albumName
                // list.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_list_item_1,albumName);
                inputSerachAlbum.setAdapter(adapter);

                String textSearch = s.toString();
                ArrayList<AlbumNew> newArrayList = new ArrayList<>();
                newArrayList.clear();
                Collections.sort(newArrayList,AlbumNew.WordNameComparator);
                for (int i = 0; i < albumList.size(); i++) {
                    AlbumNew albumNew = albumList.get(i);
                    // Matching is a case-sensitive substring test: typing "Lo" keeps "Love Songs"
                    // but drops "lonely days", and an empty box matches every album, restoring the
                    // full list. Matches keep albumList order.
                    if (albumNew.getName().contains(textSearch)) {
                        newArrayList.add(albumNew);
                    }
                }
                // A new adapter over the filtered copy replaces the old one on each keystroke.
                albumSearchAdapter = new
                        AlbumAdapterSearch (newArrayList,getActivity());
                recyclerViewSearchAlbumFragment.setAdapter(albumSearchAdapter);
                albumSearchAdapter.notifyDataSetChanged();
            }});

    }
}
