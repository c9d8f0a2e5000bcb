/*
 * Shows the songs of one artist or one album, chosen by the common id stored in
 * SharedPrefDatabase: "Artist" runs DataRetriveArtist, "Album" runs DataRetriveAlbum, and any
 * other value leaves the screen with both spinners showing and no list. Each loader first calls
 * ShowSongImageAndtext, which fills the header with the stored name and loads the stored image
 * with Glide, then sends a Volley GET to the matching song endpoint. The response callback keeps
 * only songs for the stored id, installs a MainSongAdapter and stores the raw response through
 * StoreSong. Initialization must run first because every later step uses the views and the
 * application context it sets.
 */
package com.garlelio.gaanbox.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garlelio.gaanbox.Adapters.MainSongAdapter;
import com.garlelio.gaanbox.Model.ApiURL;
import com.garlelio.gaanbox.ModelNew.SongNew;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.MySingleton;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentArtistSongList extends Fragment {

    View view;
    /**
     * Application context taken in Initialization; the Volley callbacks use it for the null check,
     * the Toast and the album branch's SharedPrefDatabase.
     */
    Context context;
    ImageView imgSongListImageFragment;
    TextView txtSongListTitleFragment;
    RecyclerView recyclerViewSongListFragment;
    RecyclerView.Adapter songListAdapter;
    RecyclerView.LayoutManager layoutManagerSongList;
    /**
     * Replaced, not appended to, by each successful response.
     */
    ArrayList<SongNew> mainSongsList = new ArrayList<>();
    ProgressBar progArtistImage;
    ProgressBar progArtistSongList;
    String albumImage;
    String singerPhoto;
    String singerName;
    String albumName;
    /**
     * Read from SharedPrefDatabase and compared against the literal strings "Artist" and "Album".
     */
    String commonID;
    /**
     * Ids parsed from SharedPrefDatabase and compared with each song's singer_id or album_id in
     * the response callbacks.
     */
    int sSingerID;
    int sAlbumID;

    public FragmentArtistSongList() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view =  inflater.inflate(R.layout.fragment_artist_song_list, container, false);

        Initialization();
        commonID = new SharedPrefDatabase(getContext()).RetriveCommonID();

        if (commonID.equals("Artist")){
            DataRetriveArtist();
        }
        else if (commonID.equals("Album")){
            DataRetriveAlbum();
        }

        return view;
    }

    public void Initialization(){

        // mainSongsList is a field that survives view recreation, so it starts empty each time.
        mainSongsList.clear();

        context = getActivity().getApplicationContext();

        imgSongListImageFragment       = (ImageView) view.findViewById(R.id.imgSongListImageFragment);
        txtSongListTitleFragment       = (TextView) view.findViewById(R.id.txtSongListTitleFragment);
        recyclerViewSongListFragment   = (RecyclerView) view.findViewById(R.id.recyclerViewSongListFragment);
        layoutManagerSongList          = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);

        recyclerViewSongListFragment.setLayoutManager(layoutManagerSongList);
        recyclerViewSongListFragment.setHasFixedSize(true);

        progArtistSongList = (ProgressBar) view.findViewById(R.id.progArtistSongList);
        progArtistImage    = (ProgressBar) view.findViewById(R.id.progArtistImage);

        // Both spinners start visible. The song spinner is hidden by either Volley callback; the
        // image spinner is hidden only in Glide's onResourceReady, so it stays visible if the
        // image fails to load.
        progArtistImage.setVisibility(View.VISIBLE);
        progArtistSongList.setVisibility(View.VISIBLE);

    }

    public void DataRetriveAlbum(){

        // The header comes from stored values and does not wait for the network.
        ShowSongImageAndtext();

        String sAlbum = new SharedPrefDatabase(getContext()).RetriveAlbumID();
        // A stored id that is not a decimal integer makes parseInt throw NumberFormatException
        // here, before any request is queued.
        sAlbumID      = Integer.parseInt(sAlbum);

        // The id is appended to the endpoint, e.g. album id 12 gives getAlbumSong() followed by
        // "12".
        StringRequest albumRequest = new StringRequest(Request.Method.GET, new ApiURL().getAlbumSong()+sAlbumID,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Hidden as soon as any response arrives, before parsing, so a malformed
                        // body still hides it. A failed request hides it in the error listener.
                        progArtistSongList.setVisibility(View.GONE);

                        try {
                            if (context != null) {

                                ArrayList<SongNew> sList = new ArrayList<>();
                                JSONObject jsonResponse = new JSONObject(response);
                                JSONArray jsonArray = jsonResponse.getJSONArray("songs");


                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    int albumID = jsonObject.getInt("album_id");

                                    // Songs are filtered again on the client: with sAlbumID 12, an
                                    // entry whose album_id is 5 is skipped.
                                    if (albumID == sAlbumID) {
                                        String id = "" + jsonObject.getInt("id");
                                        String album_id = "" + jsonObject.getInt("album_id");
                                        String singer_id = "" + jsonObject.getInt("singer_id");
                                        String name = jsonObject.getString("name");
                                        String audio_file = new ApiURL().getLink_header() + jsonObject.getString("audio_file");
                                        // image and songImg are both built from the nested album
                                        // object, as are album_name and songTitle. A song without
                                        // that object throws JSONException, which stops the whole
                                        // parse, so no adapter is set.
                                        String image = new ApiURL().getLink_header() + jsonObject.getJSONObject("album").getString("image");
                                        String album_name = jsonObject.getJSONObject("album").getString("name");

                                        String songImg = new ApiURL().getLink_header() + jsonObject.getJSONObject("album").getString("image");
                                        String songTitle = jsonObject.getJSONObject("album").getString("name");

                                        SongNew song = new SongNew(id, album_id, singer_id, name, audio_file, image, album_name, songImg, songTitle);
                                        sList.add(song);

                                    }
                                }

                                mainSongsList = sList;

                                // The adapter is handed a newly constructed FragmentArtistSongList
                                // rather than this instance.
                                songListAdapter = new MainSongAdapter(sList,getContext(), new FragmentArtistSongList());
                                recyclerViewSongListFragment.setAdapter(songListAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Storing runs whether or not parsing succeeded and saves the whole
                        // unfiltered response; its own catch logs any exception so it does not
                        // leave the Volley callback.
                        try {
                            SharedPrefDatabase upd = new SharedPrefDatabase(context);
                            upd.StoreSong(response);
                        }
                        catch (Exception ex){

                            Log.d("EXCEPTION", ex.toString());
                        }

                    }

                },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progArtistSongList.setVisibility(View.GONE);
                // A failed request, such as no connection or an error status, ends here: the
                // spinner is hidden, a toast is shown and nothing is stored.
                Toast.makeText(context, "Failed", Toast.LENGTH_LONG).show();
            }
        });
        // Volley runs the request in the background and delivers both callbacks on the main
        // thread, so they can update the views directly.
        MySingleton.getInstance(getActivity()).addToRequestQueue(albumRequest);

    }

    public void DataRetriveArtist(){

        ShowSongImageAndtext();

        String sSinger = new SharedPrefDatabase(getContext()).RetriveSingerID();
        sSingerID     = Integer.parseInt(sSinger);

        // Same flow as DataRetriveAlbum but against the singer endpoint, e.g. singer id 3 gives
        // getSingerSong() followed by "3".
        StringRequest singerRequest = new StringRequest(Request.Method.GET, new ApiURL().getSingerSong()+sSingerID,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progArtistSongList.setVisibility(View.GONE);

                        try {
                            if (context != null) {

                                ArrayList<SongNew> sList = new ArrayList<>();
                                JSONObject jsonResponse = new JSONObject(response);
                                JSONArray jsonArray = jsonResponse.getJSONArray("songs");


                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    int singerID = jsonObject.getInt("singer_id");

                                    // Only entries whose singer_id equals sSingerID are kept.
                                    if (singerID == sSingerID) {
                                        String id = "" + jsonObject.getInt("id");
                                        String album_id = "" + jsonObject.getInt("album_id");
                                        String singer_id = "" + jsonObject.getInt("singer_id");
                                        String name = jsonObject.getString("name");
                                        String audio_file = new ApiURL().getLink_header() + jsonObject.getString("audio_file");
                                        // Artist songs get empty image, album name, song image and
                                        // song title; this branch never reads the nested album
                                        // object, so entries without it still parse.
                                        String image = "";
                                        String album_name = "";

                                        String songImg = "";
                                        String songTitle = "";

                                        SongNew song = new SongNew(id, album_id, singer_id, name, audio_file, image, album_name, songImg, songTitle);
                                        sList.add(song);

                                    }
                                }

                                mainSongsList = sList;

                                songListAdapter = new MainSongAdapter(sList,getContext(), new FragmentArtistSongList());
                                recyclerViewSongListFragment.setAdapter(songListAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            // This branch builds the store from getActivity() rather than the
                            // saved context; the catch below logs any exception raised while
                            // storing.
                            SharedPrefDatabase upd = new SharedPrefDatabase(getActivity());
                            upd.StoreSong(response);
                        }
                        catch (Exception ex){

                            Log.d("EXCEPTION", ex.toString());
                        }

                    }

                },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progArtistSongList.setVisibility(View.GONE);
                Toast.makeText(context, "Failed", Toast.LENGTH_LONG).show();
            }
        });
        MySingleton.getInstance(getActivity()).addToRequestQueue(singerRequest);

    }

    public void ShowSongImageAndtext(){

        // A null stored value keeps the commonID already held in the field.
        if (new SharedPrefDatabase(getContext()).RetriveCommonID() != null){
            commonID = new SharedPrefDatabase(getContext()).RetriveCommonID();
        }

        if (commonID.equals("Artist")){

            String singerID = new SharedPrefDatabase(getContext()).RetriveSingerID();
            int singerIDint = Integer.parseInt(singerID);

            // Both modes read the same stored name and image keys; only the fields they are copied
            // into differ.
            singerName  = new SharedPrefDatabase(getContext()).RetriveSingerOrAlbumName();
            singerPhoto = new SharedPrefDatabase(getContext()).RetriveSingerOrAlbumImage();

            Glide.with(getContext())
                    .load(singerPhoto)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            // Swaps the spinner for the image once the drawable is ready.
                            progArtistImage.setVisibility(View.GONE);
                            imgSongListImageFragment.setVisibility(View.VISIBLE);

                            return false;
                        }
                    })
                    .into(imgSongListImageFragment);
            // The title is set right away, without waiting for the image.
            txtSongListTitleFragment.setText(singerName);

        } // End Artist

        else if (commonID.equals("Album")){

            String albumID = new SharedPrefDatabase(getContext()).RetriveAlbumID();
            int albumIDint = Integer.parseInt(albumID);

            albumName  = new SharedPrefDatabase(getContext()).RetriveSingerOrAlbumName();
            albumImage = new SharedPrefDatabase(getContext()).RetriveSingerOrAlbumImage();

            Glide.with(getContext())
                    .load(albumImage)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            progArtistImage.setVisibility(View.GONE);
                            imgSongListImageFragment.setVisibility(View.VISIBLE);

                            return false;

                        }
                    })
                    .into(imgSongListImageFragment);
            // As in the artist branch, the title does not wait for Glide to finish.
            txtSongListTitleFragment.setText(albumName);

        } // End Album

    }
}
