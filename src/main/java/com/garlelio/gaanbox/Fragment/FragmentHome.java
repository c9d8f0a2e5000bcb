/*
 * Builds the home screen: a promo banner slider, horizontal rows for categories, hit songs, albums
 * and singers, and a three-column grid of video clips, with a toggle between an audio panel and a
 * video panel. onCreateView sets up every view in Initialization and then fills each section.
 * Categories come only from SharedPrefDatabase and videos only from the network. The other four
 * sections use a stored JSON copy when one exists, or else a Volley request whose response is
 * stored before it is parsed. Each section parses into its own list field and then wraps that list
 * in a new adapter, while banner taps and the subscription dialogs write their state to
 * SharedPrefDatabase.
 */
package com.garlelio.gaanbox.Fragment;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Adapters.AlbumAdapter;
import com.garlelio.gaanbox.Adapters.ArtistAdapter;
import com.garlelio.gaanbox.Adapters.HitSongAdapter;
import com.garlelio.gaanbox.Adapters.SongTypeAdapter;
import com.garlelio.gaanbox.Adapters.VideoAdapter;
import com.garlelio.gaanbox.Model.ApiURL;
import com.garlelio.gaanbox.ModelNew.AlbumNew;
import com.garlelio.gaanbox.ModelNew.CategoryNew;
import com.garlelio.gaanbox.ModelNew.HitsongNew;
import com.garlelio.gaanbox.ModelNew.ModelVideo;
import com.garlelio.gaanbox.ModelNew.PromoNew;
import com.garlelio.gaanbox.ModelNew.SingerNew;
import com.garlelio.gaanbox.Player.PlayerInService2;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.MySingleton;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.garlelio.gaanbox.SubscriptionActivity.RobiSubscription;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own slider click listener and page change listener; Slider registers this instance
 * for both.
 */
public class FragmentHome extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    TextView txtHitsong, txtAlbums, txtVideoSong, txtSinger, txtLayoutAudio, txtLayoutVideo;
    View view;

    private SliderLayout mSlider;
    RecyclerView.LayoutManager layoutManager, layoutManagerArtist, layoutManagerHitsong, layoutManagerSongType, layoutManagerVideosong;
    /**
     * Backing lists for the sections. Each adapter is built on the same list instance, so clearing
     * a list and notifying its adapter empties that row on screen. They live as long as the
     * fragment instance rather than its view, which is why Initialization clears them.
     */
    ArrayList<PromoNew> promoList = new ArrayList<>();
    ArrayList<ModelVideo> videoSongList = new ArrayList<>();
    ArrayList<CategoryNew> categoryList = new ArrayList<>();
    ArrayList<HitsongNew> hitsongList = new ArrayList<>();
    ArrayList<AlbumNew> albumList = new ArrayList<>();
    ArrayList<SingerNew> artistList = new ArrayList<>();
    /**
     * Maps each banner name to its full image URL for the slider; Slider builds a new map on every
     * call.
     */
    HashMap<String, String> url_maps;
    /**
     * Endpoint URLs resolved once in the constructor; the video and subscription requests use
     * static ApiURL fields instead.
     */
    String json_url_promo, json_url_songs, json_url_hitsong, json_url_album, json_url_artist;
    /**
     * Each stays null until its section has parsed data, which is why the refresh handler checks
     * for null before notifying.
     */
    RecyclerView.Adapter songTypeAdapter, hitsongAdapter, albumAdapter, videoSongAdapter, artistAdapter;
    RecyclerView recyclerViewHitsong, recyclerViewAlbum, recyclerViewSongType, recyclerViewArtist, recyclerViewVideoList;
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The two content panels and the buttons that switch between them; the click handlers keep
     * exactly one panel visible.
     */
    LinearLayout layoutHomeAudio, layoutHomeVideo, btnLauoutAudio, btnLauoutVideo;

    /**
     * Resolves each endpoint through a new ApiURL per getter; as a Fragment it keeps a public
     * no-argument constructor so the platform can recreate it.
     */
    public FragmentHome() {
        json_url_promo = new ApiURL().getPromotedSong();
        json_url_songs = new ApiURL().getSongs();
        json_url_hitsong = new ApiURL().getHitsong();
        json_url_album = new ApiURL().getAlbum();
        json_url_artist = new ApiURL().getSinger();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        Initialization();

        // Categories have no network fallback and videos have no stored copy, so both load here
        // without a choice.
        RetriveJsonDataCategory();
        RetriveVideoSong();
        // A non-null stored response means an earlier fetch saved one, so rendering it avoids a
        // request. Example: if nothing has been stored yet, RetriveJsonDataAlbum fetches and
        // stores, and the next onCreateView takes the RetriveJsonDataAlbum2 branch.
        if (new SharedPrefDatabase(getContext()).RetriveAlbum() != null) {
            RetriveJsonDataAlbum2();
        } else {
            RetriveJsonDataAlbum();
        }
        if (new SharedPrefDatabase(getContext()).RetrivePromo() != null) {
            RetriveJsonDataPromo2();
        } else {
            RetriveJsonDataPromo();
        }

        if (new SharedPrefDatabase(getContext()).RetriveSinger() != null) {
            RetriveJsonDataArtist2();
        } else {
            RetriveJsonDataArtist();
        }
        if (new SharedPrefDatabase(getContext()).RetriveHitsong() != null) {
            RetriveJsonDataHitSong2();
        } else {
            RetriveJsonDataHitSong();
        }
        TextButtonClicked();

        // Lets the root view hold focus in touch mode and takes it, so key events are delivered to
        // this view once it is shown.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        return view;
    }

    /**
     * Looks up and configures every view the loaders and click handlers use, so it has to run
     * right after inflation. The lists are cleared first because onCreateView runs again on the
     * same fragment instance when it returns from the back stack. Without the clearing, every
     * loader would append a second copy of each item.
     */
    public void Initialization() {
        videoSongList.clear();
        promoList.clear();
        categoryList.clear();
        hitsongList.clear();
        albumList.clear();
        artistList.clear();

        // One custom font from the app's assets is shared by the four section headers and the two
        // panel toggle labels.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "krunch_italic.ttf");
        txtHitsong = (TextView) view.findViewById(R.id.txtHitsong);
        txtAlbums = (TextView) view.findViewById(R.id.txtAlbums);
        txtSinger = (TextView) view.findViewById(R.id.txtSinger);
        txtVideoSong = (TextView) view.findViewById(R.id.txtVideoSong);

        txtHitsong.setTypeface(typeface);
        txtAlbums.setTypeface(typeface);
        txtSinger.setTypeface(typeface);
        txtVideoSong.setTypeface(typeface);

        mSlider = (SliderLayout) view.findViewById(R.id.slider);
        progressDialog = new ProgressDialog(getContext());

        recyclerViewVideoList = (RecyclerView) view.findViewById(R.id.recyclerViewVideoList);
        // Videos are shown as a three-column grid; every other section below is a single
        // horizontal row.
        layoutManagerVideosong = new GridLayoutManager(getContext(), 3);
        recyclerViewVideoList.setLayoutManager(layoutManagerVideosong);
        // setHasFixedSize tells each RecyclerView that its own size does not depend on its
        // contents, so item changes do not force the parent to relayout.
        recyclerViewVideoList.setHasFixedSize(true);

        recyclerViewHitsong = (RecyclerView) view.findViewById(R.id.recyclerViewHitsong);
        layoutManagerHitsong = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewHitsong.setLayoutManager(layoutManagerHitsong);
        recyclerViewHitsong.setHasFixedSize(true);

        recyclerViewAlbum = (RecyclerView) view.findViewById(R.id.recyclerViewAlbum);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewAlbum.setLayoutManager(layoutManager);
        recyclerViewAlbum.setHasFixedSize(true);

        recyclerViewArtist = (RecyclerView) view.findViewById(R.id.recyclerViewArtist);
        layoutManagerArtist = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewArtist.setLayoutManager(layoutManagerArtist);
        recyclerViewArtist.setHasFixedSize(true);

        recyclerViewSongType = (RecyclerView) view.findViewById(R.id.recyclerViewSongType);
        layoutManagerSongType = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSongType.setLayoutManager(layoutManagerSongType);
        recyclerViewSongType.setHasFixedSize(true);


        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // A pull to refresh reloads only the hit song, album and singer rows; the promo slider,
        // categories and videos keep what they already show.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes the new responses replace the rows rather than extend them.
                hitsongList.clear();
                albumList.clear();
                artistList.clear();
                // The adapters show these lists, so they are told before any later layout pass.
                if (hitsongAdapter != null) hitsongAdapter.notifyDataSetChanged();
                if (albumAdapter != null) albumAdapter.notifyDataSetChanged();
                if (artistAdapter != null) artistAdapter.notifyDataSetChanged();

                // These loaders always go to the network, store the new response and build a new
                // adapter over the cleared list.
                RetriveJsonDataHitSong();
                RetriveJsonDataAlbum();
                RetriveJsonDataArtist();


                // The requests are asynchronous, so the spinner is turned off at once rather than
                // when their responses arrive.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        layoutHomeAudio = (LinearLayout) view.findViewById(R.id.layoutHomeAudio);
        layoutHomeVideo = (LinearLayout) view.findViewById(R.id.layoutHomeVideo);
        btnLauoutAudio = (LinearLayout) view.findViewById(R.id.btnLauoutAudio);
        btnLauoutVideo = (LinearLayout) view.findViewById(R.id.btnLauoutVideo);
        txtLayoutAudio = (TextView) view.findViewById(R.id.txtLayoutAudio);
        txtLayoutVideo = (TextView) view.findViewById(R.id.txtLayoutVideo);
        txtLayoutAudio.setTypeface(typeface);
        txtLayoutVideo.setTypeface(typeface);

        // Context.getColor and setCompoundDrawableTintList need API 23, so older devices keep the
        // default label colour. On newer ones this marks the audio panel as selected at start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            txtLayoutAudio.setTextColor(getContext().getColor(R.color.colorAccent));
            txtLayoutAudio.setCompoundDrawableTintList(ColorStateList.valueOf(getContext().getColor(R.color.colorAccent)));
        }
        // Switching to audio needs no check: it shows the audio panel, hides the video panel and
        // moves the accent tint onto the audio label.
        btnLauoutAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutHomeAudio.setVisibility(View.VISIBLE);
                layoutHomeVideo.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    txtLayoutAudio.setTextColor(getContext().getColor(R.color.colorAccent));
                    txtLayoutAudio.setCompoundDrawableTintList(ColorStateList.valueOf(getContext().getColor(R.color.colorAccent)));
                    txtLayoutVideo.setTextColor(Color.WHITE);
                    txtLayoutVideo.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
                }
            }
        });
        // The video panel opens only when the stored subscription flag is exactly the string
        // Subscribed. A null flag or any other value shows the subscription dialog instead, and
        // only Subscription writes that flag.
        btnLauoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null test has to come first, because the next branch calls equals on the
                // same stored value.
                if (new SharedPrefDatabase(getContext()).RetriveCheckSubscription() == null) {
                    showDialogSubscription();
                } else if (new SharedPrefDatabase(getContext()).RetriveCheckSubscription().equals("Subscribed")) {
                    layoutHomeAudio.setVisibility(View.GONE);
                    layoutHomeVideo.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        txtLayoutAudio.setTextColor(Color.WHITE);
                        txtLayoutAudio.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
                        txtLayoutVideo.setTextColor(getContext().getColor(R.color.colorAccent));
                        txtLayoutVideo.setCompoundDrawableTintList(ColorStateList.valueOf(getContext().getColor(R.color.colorAccent)));
                    }
                } else {
                    showDialogSubscription();
                }
            }
        });
    }

    /**
     * Builds one text slide per distinct banner name, captioned with that name and showing the
     * image at the link header plus the image path. The LinkedHashMap keeps the promo order but
     * merges duplicate names. For banners A, B, A the slider gets two slides, A and B, and slide A
     * shows the second A's image because the later put replaces the value.
     */
    public void Slider(ArrayList<PromoNew> promoList) {
        url_maps = new LinkedHashMap<String, String>();
        for (int i = 0; i < promoList.size(); i++) {
            url_maps.put(promoList.get(i).getBanner_name(), new ApiURL().getLink_header() + promoList.get(i).getImage());
        }
        for (String name : url_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(getContext());
            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            // The banner name also goes into the slide's bundle under extra, where onSliderClick
            // reads it back to find the promo's position.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", name);
            mSlider.addSlider(textSliderView);
        }

        // All slides share an accordion transition, an indicator at centre bottom, an animated
        // description and a 4000 ms interval.
        mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSlider.setCustomAnimation(new DescriptionAnimation());
        mSlider.setDuration(4000);
        mSlider.addOnPageChangeListener(this);
    }

    /**
     * Fetches the promoted songs with a GET, stores the raw body, parses the promotedSongs array
     * in order into promoList, and hands the list to Slider.
     */
    public void RetriveJsonDataPromo() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, json_url_promo,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            try {
                                // Storing has its own try so that a storage failure is only
                                // logged, and the response is still parsed and shown.
                                new SharedPrefDatabase(getContext()).StorePromo(response);
                            } catch (Exception e) {
                                Log.d("Something Wrong", e.toString());
                            }
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("promotedSongs");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                // Prefixing an empty string turns the integer id into text,
                                // because PromoNew takes string ids.
                                String id = "" + jo.getInt("id");
                                String banner_name = jo.getString("banner_name");
                                String image = jo.getString("image");
                                String audio_file = jo.getString("audio_file");

                                // Each parsed promo is appended to promoList, which onSliderClick
                                // later searches and serialises as the play queue.
                                PromoNew promoNew = new PromoNew(id, banner_name, image, audio_file);
                                promoList.add(promoNew);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Slider runs even after a JSON error, using whatever entries were parsed
                        // before it.
                        Slider(promoList);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        // Access the RequestQueue through your singleton class.
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Uses the same parsing and slider setup as RetriveJsonDataPromo, but reads the body saved by
     * the last successful fetch and makes no request.
     */
    public void RetriveJsonDataPromo2() {
        String json = new SharedPrefDatabase(getContext()).RetrivePromo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("promotedSongs");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                String id = "" + jo.getInt("id");
                String banner_name = jo.getString("banner_name");
                String image = jo.getString("image");
                String audio_file = jo.getString("audio_file");

                PromoNew promoNew = new PromoNew(id, banner_name, image, audio_file);
                promoList.add(promoNew);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Slider(promoList);
    }

    /**
     * Posts a form with a fixed category_id to the video endpoint on each call. Nothing is stored,
     * so the grid depends on a live response. A body whose code is anything other than success
     * shows a Failed toast instead of the grid.
     */
    private void RetriveVideoSong() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiURL.link_videoContent,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("VIDEO SONG LIST", response);
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("success")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jo = jsonArray.getJSONObject(i);
                                    String name = jo.getString("album_name");
                                    // The banner and clip paths are relative, so both get
                                    // ApiURL.link_head prepended. This is a different ApiURL
                                    // member from the getLink_header used by the other sections.
                                    String banner = ApiURL.link_head + jo.getString("album_banner");
                                    String link = ApiURL.link_head + jo.getString("clip_video_mp4");

                                    ModelVideo dataVideo = new ModelVideo(name, banner, link);
                                    videoSongList.add(dataVideo);
                                }

                                // The adapter is created only after the whole array is parsed, so
                                // a JSON error part way through leaves the grid without an
                                // adapter.
                                videoSongAdapter = new VideoAdapter(videoSongList, getActivity());
                                recyclerViewVideoList.setAdapter(videoSongAdapter);
                            } else {
                                Toast.makeText(getContext(), "Failed", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("category_id", "3");
                return stringMap;
            }
        };
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Always fetches from the network. The raw body is stored before parsing so that the next
     * onCreateView and the header click can use the stored copy.
     */
    public void RetriveJsonDataHitSong() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, json_url_hitsong,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            try {
                                new SharedPrefDatabase(getContext()).StoreHitsong(response);
                            } catch (Exception e) {
                                Log.d("Something Wrong", e.toString());
                            }
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("hitSongs");

                            // Walks the array from the end, so the row shows the entries in
                            // reverse order. Example: for entries a, b, c the loop visits indexes
                            // 2, 1, 0 and the row shows c, b, a. The stored-copy loader uses the
                            // same order, so both paths render alike.
                            for (int i = jsonArray.length() - 1; i > -1; i--) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                String id = "" + jo.getInt("id");
                                String name = jo.getString("name");
                                // The image and audio paths become full URLs by prefixing the link
                                // header from ApiURL.
                                String image = new ApiURL().getLink_header() + jo.getString("image");
                                String audio_file = new ApiURL().getLink_header() + jo.getString("audio_file");

                                HitsongNew hitsongNew = new HitsongNew(id, name, image, audio_file);
                                hitsongList.add(hitsongNew);
                            }
                            // Each call replaces any earlier adapter. After a refresh the list was
                            // cleared first, so it holds only the entries from this response.
                            hitsongAdapter = new HitSongAdapter(hitsongList, getActivity());
                            recyclerViewHitsong.setAdapter(hitsongAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        // Access the RequestQueue through your singleton class.
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Renders the stored hit song JSON with the same reverse order and URL building as the network
     * loader, and makes no request.
     */
    public void RetriveJsonDataHitSong2() {
        String json = new SharedPrefDatabase(getContext()).RetriveHitsong();
        try {
            progressDialog.dismiss();
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("hitSongs");
            for (int i = jsonArray.length() - 1; i > -1; i--) {
                JSONObject jo = jsonArray.getJSONObject(i);
                String id = "" + jo.getInt("id");
                String name = jo.getString("name");
                String image = new ApiURL().getLink_header() + jo.getString("image");
                String audio_file = new ApiURL().getLink_header() + jo.getString("audio_file");

                HitsongNew hitsongNew = new HitsongNew(id, name, image, audio_file);
                hitsongList.add(hitsongNew);
            }
            hitsongAdapter = new HitSongAdapter(hitsongList, getActivity());
            recyclerViewHitsong.setAdapter(hitsongAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads categories only from SharedPrefDatabase, in array order; nothing in this class fetches
     * or stores them. The adapter receives this fragment as well as the activity.
     */
    public void RetriveJsonDataCategory() {
        String category = new SharedPrefDatabase(getContext()).RetriveCategory();

        try {
            progressDialog.dismiss();
            JSONObject jsonObject = new JSONObject(category);
            JSONArray jsonArray = jsonObject.getJSONArray("categories");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                String id = "" + jo.getInt("id");
                String name = jo.getString("name");
                String image = new ApiURL().getLink_header() + jo.getString("image");

                CategoryNew categoryNew = new CategoryNew(id, name, image);
                categoryList.add(categoryNew);
            }

            songTypeAdapter = new SongTypeAdapter(categoryList, getActivity(), this);
            recyclerViewSongType.setAdapter(songTypeAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Network loader for the albums array. Each album also carries its category_id and
     * hit_album_status, both converted from integers to strings.
     */
    public void RetriveJsonDataAlbum() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, json_url_album,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            try {
                                new SharedPrefDatabase(getContext()).StoreAlbum(response);
                            } catch (Exception e) {
                                Log.d("Something Wrong", e.toString());
                            }

                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("albums");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                String id = "" + jo.getInt("id");
                                String name = jo.getString("name");
                                String image = new ApiURL().getLink_header() + jo.getString("image");
                                String category_id = "" + jo.getInt("category_id");
                                String hit_album = "" + jo.getInt("hit_album_status");

                                AlbumNew albumNew = new AlbumNew(id, name, image, category_id, hit_album);
                                albumList.add(albumNew);
                            }
                            // FragmentHome.this is needed here because inside the listener a bare
                            // this refers to the anonymous listener.
                            albumAdapter = new AlbumAdapter(albumList, getActivity(), FragmentHome.this);
                            recyclerViewAlbum.setAdapter(albumAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        // Access the RequestQueue through your singleton class.
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Stored-copy counterpart of RetriveJsonDataAlbum, with the same field mapping and order.
     */
    public void RetriveJsonDataAlbum2() {
        String json = new SharedPrefDatabase(getContext()).RetriveAlbum();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("albums");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                String id = "" + jo.getInt("id");
                String name = jo.getString("name");
                String image = new ApiURL().getLink_header() + jo.getString("image");
                String category_id = "" + jo.getInt("category_id");
                String hit_album = "" + jo.getInt("hit_album_status");

                AlbumNew albumNew = new AlbumNew(id, name, image, category_id, hit_album);
                albumList.add(albumNew);
            }
            albumAdapter = new AlbumAdapter(albumList, getActivity(), this);
            recyclerViewAlbum.setAdapter(albumAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Network loader for the singers array; it stores the raw body first, as the other loaders do.
     */
    public void RetriveJsonDataArtist() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, json_url_artist,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            try {
                                new SharedPrefDatabase(getContext()).StoreSinger(response);
                            } catch (Exception e) {
                                Log.d("Something Wrong", e.toString());
                            }

                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("singers");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                // Unlike the other sections, the singer id is read with getString,
                                // so it is kept exactly as the server sent it.
                                String id = jo.getString("id");
                                String name = jo.getString("name");
                                String image = new ApiURL().getLink_header() + jo.getString("image");

                                SingerNew singerNew = new SingerNew(id, name, image);
                                artistList.add(singerNew);
                            }
                            artistAdapter = new ArtistAdapter(artistList, getActivity(), FragmentHome.this);
                            recyclerViewArtist.setAdapter(artistAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        // Access the RequestQueue through your singleton class.
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Stored-copy counterpart of RetriveJsonDataArtist, with the same field mapping.
     */
    public void RetriveJsonDataArtist2() {
        String json = new SharedPrefDatabase(getContext()).RetriveSinger();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("singers");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                String id = jo.getString("id");
                String name = jo.getString("name");
                String image = new ApiURL().getLink_header() + jo.getString("image");

                SingerNew singerNew = new SingerNew(id, name, image);
                artistList.add(singerNew);
            }
            artistAdapter = new ArtistAdapter(artistList, getActivity(), this);
            recyclerViewArtist.setAdapter(artistAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by the page change listener interface that Slider registers, like the two methods
     * below; page events need no handling here.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Turns a banner tap into playback of the promo list, starting at the tapped banner. It finds
     * the position by name, writes the playback state to SharedPrefDatabase and swaps
     * MainActivity's static content and player layouts. It then starts PlayerInService2, stopping
     * any running instance first.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The empty-string prefix turns the bundle value into text; a missing key gives the text
        // null, which matches a banner only if one is literally named null.
        String bannerName = "" + slider.getBundle()
                .get("extra");

        // The first promo with a matching name wins, and the index stays 0 when none matches.
        // Example: for promos X, Y, Y, a tap on Y gives index 1.
        int index = 0;

        for (int i = 0; i < promoList.size(); i++) {
            if (bannerName.equals(promoList.get(i).getBanner_name())) {
                index = i;
                break;
            }
        }
        // getUrl returns the image URL that Slider gave the slide.
        new SharedPrefDatabase(getContext()).StorePromoLink(slider.getUrl());
        new SharedPrefDatabase(getContext()).StoreMainSongType("PromotedSong");
        new SharedPrefDatabase(getContext()).StoreCurrentLayout("Main");
        MainActivity.layoutMainContent.setVisibility(View.GONE);
        MainActivity.layoutMusicPlayerContent.setVisibility(View.VISIBLE);
        // Gson serialises the whole promo list, so the stored current list holds every banner, not
        // just the tapped one.
        String currentListJson = new Gson().toJson(promoList);
        new SharedPrefDatabase(getContext()).StorePosition(index);
        new SharedPrefDatabase(getContext()).StoreCurrentList(currentListJson);

        // All of these values are written before the service starts, so they are already in
        // storage when it runs. If the service is running, its static MediaPlayer is stopped,
        // reset and released, and the service is then stopped and started again with the same
        // intent.
        if (isMyServiceRunning(PlayerInService2.class)) {
            PlayerInService2.mp.stop();
            PlayerInService2.mp.reset();
            PlayerInService2.mp.release();
            Intent intent = new Intent(getContext(), PlayerInService2.class);

            getContext().stopService(intent);
            getContext().startService(intent);
        } else {
            getContext().startService(new Intent(getContext(), PlayerInService2.class));
        }
    }

    /**
     * Reports whether a running service has the same fully qualified class name as the given
     * class; Integer.MAX_VALUE asks for every entry.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each section header opens the full list for that section, but only once its JSON has been
     * stored. Before that, a tap fetches the section again, which stores it so that a later tap
     * navigates.
     */
    public void TextButtonClicked() {
        txtHitsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new SharedPrefDatabase(getContext()).RetriveHitsong() == null) {
                    RetriveJsonDataHitSong();
                } else {
                    // The NotMain layout marker is stored before the replacement. The transaction
                    // goes on the back stack so Back returns here, which rebuilds this view
                    // through onCreateView.
                    new SharedPrefDatabase(getContext()).StoreCurrentLayout("NotMain");
                    getFragmentManager().beginTransaction().replace(R.id.main_container, new FragmentHitsong()).addToBackStack(null).commit();
                }
            }
        });

        txtSinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new SharedPrefDatabase(getContext()).RetriveSinger() == null) {
                    RetriveJsonDataArtist();
                } else {
                    new SharedPrefDatabase(getContext()).StoreCurrentLayout("NotMain");
                    getFragmentManager().beginTransaction().replace(R.id.main_container, new FragmentArtist()).addToBackStack(null).commit();
                }
            }
        });

        txtAlbums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new SharedPrefDatabase(getContext()).RetriveAlbum() == null) {
                    RetriveJsonDataAlbum();
                } else {
                    new SharedPrefDatabase(getContext()).StoreCurrentLayout("NotMain");
                    getFragmentManager().beginTransaction().replace(R.id.main_container, new FragmentAlbum()).addToBackStack(null).commit();
                }
            }
        });
    }

    /**
     * Offers a subscription. Yes first checks connectivity: with a network and a stored number it
     * starts SubscriptionProcess. With a network but no stored number it also needs mobile data,
     * or else shows the mobile data dialog, and with no network it shows the connection dialog.
     * Every path dismisses this dialog.
     */
    public void showDialogSubscription() {
        View alertLayout;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        alertLayout = inflater.inflate(R.layout.dialog_subscribe, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setView(alertLayout);
        // requestWindowFeature has to be called before the dialog is shown, which is why it comes
        // here.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        alertLayout.findViewById(R.id.btnDialogYesD).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a number is already stored, SubscriptionProcess still requests one again
                // and overwrites the stored value.
                if (isInternetConnected() && new SharedPrefDatabase(getContext()).RetriveMobileNo() != null) {
                    SubscriptionProcess();
                    alertDialog.dismiss();
                } else if (isInternetConnected() && new SharedPrefDatabase(getContext()).RetriveMobileNo() == null) {
                    if (isMobileDataConnected()) {
                        SubscriptionProcess();
                        alertDialog.dismiss();
                    } else {
                        showDialogMobileData();
                        alertDialog.dismiss();
                    }
                } else {
                    showDialogInternetConnection();
                    alertDialog.dismiss();
                }
            }
        });

        alertLayout.findViewById(R.id.btnDialogNoD).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Requests a mobile number from the getMobileNumber endpoint with a GET, stores it and then
     * runs Subscription. The request branch in Subscription reads the number back from
     * SharedPrefDatabase, so the number has to be stored first. An empty body stores a fixed
     * placeholder instead, and a non-empty one is trimmed of surrounding whitespace.
     */
    public void SubscriptionProcess() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, ApiURL.getMobileNumber,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if(response.isEmpty()){
                            new SharedPrefDatabase(getContext()).StoreMobileNo("8801000000000");
                        } else {
                            new SharedPrefDatabase(getContext()).StoreMobileNo(response.trim());
                        }
                        Subscription();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Chooses a subscription path from the network operator code: the first three characters are
     * parsed as MCC and the rest as MNC. Example: an operator string 47002 gives MCC 470 and MNC
     * 2, with parseInt dropping the leading zero, and that pair opens the subscription activity.
     * Any pair without a branch shows Subscription Failed, and a few listed pairs take no action
     * here.
     */
    public void Subscription() {
        int MCC = 0;
        int MNC = 0;
        TelephonyManager telephonyManager = ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE));

        MCC = Integer.parseInt(telephonyManager.getNetworkOperator().substring(0, 3));
        MNC = Integer.parseInt(telephonyManager.getNetworkOperator().substring(3));

        Log.d("GAANBOX MCC MNC", MCC + " : " + MNC);

        if (MCC == 470 && MNC == 1) {

        } else if (MCC == 470 && MNC == 2) {
            Intent intent = new Intent(getContext(), RobiSubscription.class);
            startActivity(intent);
        } else if (MCC == 470 && MNC == 3) {

        } else if (MCC == 470 && MNC == 4) {

        } else if (MCC == 470 && MNC == 7) {
            String mobileNo = new SharedPrefDatabase(getContext()).RetriveMobileNo();
            // The stored number is appended to the subscription URL as it is.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, ApiURL.SubscriptionSubs + mobileNo,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                Log.d("SUBSCRIPTION ", response);
                                int status = jsonObj.getInt("status");
                                String resultMessage = jsonObj.getString("message");

                                // Both outcomes show the server's message, but only status 701 or
                                // 702 also stores the Subscribed flag that opens the video panel.
                                if (status == 701 || status == 702) {
                                    showDialogSubscriptionOption(resultMessage);
                                    new SharedPrefDatabase(getContext()).StoreCheckSubscription("Subscribed");
                                } else {
                                    showDialogSubscriptionOption(resultMessage);
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
            MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
        } else if (MCC == 310 && MNC == 260) {
            // This pair is marked as subscribed locally, without any request.
            showDialogSubscriptionOption("Subscription Success.");
            new SharedPrefDatabase(getContext()).StoreCheckSubscription("Subscribed");
        } else {
            showDialogSubscriptionOption("Subscription Failed");
        }
    }

    /**
     * Shows the given message with one button that closes it; touching outside the dialog does not
     * close it.
     */
    public void showDialogSubscriptionOption(String display) {
        View alertLayout;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        alertLayout = inflater.inflate(R.layout.dialog_subscribe_option, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setView(alertLayout);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView txtDialog = (TextView) alertLayout.findViewById(R.id.txtDialogSO);
        txtDialog.setText(display);

        alertLayout.findViewById(R.id.btnDialogYesSO).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Try again re-checks the connection. If it is back, the dialog closes; otherwise the dialog
     * is replaced by a new copy of itself, so the user stays in it until a connection appears or
     * they choose Not now.
     */
    public void showDialogInternetConnection() {
        View alertLayout;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        alertLayout = inflater.inflate(R.layout.dialog_internet_connection, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setView(alertLayout);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        alertLayout.findViewById(R.id.btnDialogConnectionTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnected()) {
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    showDialogInternetConnection();
                }
            }
        });

        alertLayout.findViewById(R.id.btnDialogConnectionNotNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Works like the connection dialog, but a successful re-check also continues into
     * SubscriptionProcess.
     */
    public void showDialogMobileData() {
        View alertLayout;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        alertLayout = inflater.inflate(R.layout.dialog_mobile_data, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setView(alertLayout);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        alertLayout.findViewById(R.id.btnDialogMobileDataTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMobileDataConnected()) {
                    SubscriptionProcess();
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    showDialogMobileData();
                }
            }
        });

        alertLayout.findViewById(R.id.btnDialogMobileDataNotNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * True only when there is an active network and it reports itself connected.
     */
    public boolean isInternetConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connMgr.getActiveNetworkInfo() != null && connMgr
                .getActiveNetworkInfo().isConnected());
    }

    /**
     * Adds to the isInternetConnected test that the TYPE_MOBILE network exists and is connected;
     * the active network itself may be of another type.
     */
    public boolean isMobileDataConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connMgr.getActiveNetworkInfo() != null && connMgr
                .getActiveNetworkInfo().isConnected() && connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected());
    }
}
