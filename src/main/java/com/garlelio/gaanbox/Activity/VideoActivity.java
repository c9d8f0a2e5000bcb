/*
 * Plays the video whose name and link SharedPrefDatabase holds, and lists below it the videos that
 * a POST to ApiURL.link_videoContent returns. onCreate finds the views, starts the stored video at
 * once and then queues the list request, whose answer arrives later on the main thread and fills
 * the RecyclerView. The PlayVideo receiver is registered only between onStart and onStop. On each
 * broadcast it stops the current stream and replays whatever is stored at that moment, so a sender
 * must store the new video before broadcasting.
 */
package com.garlelio.gaanbox.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.garlelio.gaanbox.Adapters.VideoAdapter2;
import com.garlelio.gaanbox.Model.ApiURL;
import com.garlelio.gaanbox.ModelNew.ModelVideo;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.MySingleton;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the video whose link and name VideoAdapter stored, and lists the other videos below it. A tap
 * there (VideoAdapter2) stores another video and broadcasts PlayVideo, which plays it here.
 */
public class VideoActivity extends AppCompatActivity {
    VideoView videoView;
    TextView txtVideoTitle;
    RecyclerView recyclerViewVideo;
    /**
     * Filled only by RetriveVideoSong's response and then handed to VideoAdapter2 as its rows;
     * nothing clears it.
     */
    ArrayList<ModelVideo> videoSongList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        videoView = (VideoView) findViewById(R.id.videoView);
        txtVideoTitle = (TextView) findViewById(R.id.txtVideoTitle);
        recyclerViewVideo = (RecyclerView) findViewById(R.id.recyclerViewVideo);
        // A RecyclerView lays out no rows without a layout manager, so it is set here, before the
        // adapter arrives from the network.
        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(this));

        // Playback uses the stored values and does not wait for the list, which comes back later
        // through Volley's queue.
        PlayStoredVideo();
        RetriveVideoSong();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop: a receiver registered here and removed there gets no broadcasts
        // while the screen is hidden, and unregisterReceiver throws for a receiver that is not
        // registered, so the two must stay matched.
        registerReceiver(PlayVideo, new IntentFilter("com.garlelio.gaanbox.Activity.PlayVideo"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(PlayVideo);
    }

    /**
     * Reads the name and URL afresh on every call, so it always plays the latest stored video
     * rather than the one shown at creation.
     */
    public void PlayStoredVideo() {
        SharedPrefDatabase sharedPref = new SharedPrefDatabase(getApplicationContext());
        txtVideoTitle.setText(sharedPref.RetriveVideoName());
        videoView.setVideoURI(Uri.parse(sharedPref.RetriveVideoUrl()));
        videoView.start();
    }

    private final BroadcastReceiver PlayVideo = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The current stream is stopped first; PlayStoredVideo then sets the new URI and
            // starts it.
            videoView.stopPlayback();
            PlayStoredVideo();
        }
    };

    // The same list that Home's video tab asks for.
    private void RetriveVideoSong() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiURL.link_videoContent,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects an object with a "result" array. A missing key throws
                            // JSONException, which ends the loop before the adapter is set, so no
                            // list is shown.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                // The banner and video fields are paths that only become full URLs
                                // once ApiURL.link_head is put in front of them.
                                videoSongList.add(new ModelVideo(jo.getString("album_name"),
                                        ApiURL.link_head + jo.getString("album_banner"),
                                        ApiURL.link_head + jo.getString("clip_video_mp4")));
                            }
                            // Set once, after every row has been parsed, rather than refreshed row
                            // by row.
                            recyclerViewVideo.setAdapter(new VideoAdapter2(videoSongList, VideoActivity.this));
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
                // Volley sends this map as the form-encoded body of the POST.
                stringMap.put("category_id", "3");
                return stringMap;
            }
        };
        // The app-wide queue runs the request off the main thread; its listeners run back on the
        // main thread, where they may touch the views.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
}
