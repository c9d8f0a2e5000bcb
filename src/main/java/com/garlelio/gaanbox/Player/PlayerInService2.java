/*
 * A background Service that plays a playlist of songs through one static MediaPlayer. It drives
 * player views owned by MainActivity and holds them through static WeakReferences. onStartCommand
 * installs a call-state listener and then calls initUI, which binds the views and click listeners
 * and calls GeneratePlayList. GeneratePlayList parses the stored JSON list into SongList, using
 * the stored song type to choose the parser, and starts playSong. playSong sets the data source
 * and calls prepareAsync; onPrepared starts playback and the 100 ms progress loop, and
 * onCompletion picks the next index by repeat, shuffle or plain order. In-app buttons (onClick)
 * and notification broadcasts (NotificationHandle) share SongPosition, isPause and the
 * notification's RemoteViews, while favourites live in SharedPrefDatabase as a Gson JSON list plus
 * a YES/NO flag for the current song.
 */
package com.garlelio.gaanbox.Player;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Model.ApiURL;
import com.garlelio.gaanbox.ModelNew.SongNew;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.garlelio.gaanbox.Singleton.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service is its own listener for clicks, seek-bar drags and player callbacks, so every
 * handler below reads and writes the same instance fields. Besides onCompletion, onPrepared,
 * onBufferingUpdate and onClick, the seek-bar callbacks onStartTrackingTouch and
 * onStopTrackingTouch also run on this instance.
 */
public class PlayerInService2 extends Service implements
        View.OnClickListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnBufferingUpdateListener {
    /**
     * These static weak handles point at views owned by MainActivity and are rebuilt on each
     * initUI call. They are static so the static mUpdateTimeTask can reach them, and weak so the
     * service does not keep the activity's views alive. A get() returns null once a view is
     * collected. The PTAM group belongs to the attached player toolbar inside pLayoutAm.
     */
    public static WeakReference<ImageButton> btnPlay, btnNext, btnPrev, btnStop, btnShuf, btnRept, btnPlayPTAM, btnNextPTAM, btnPrevPTAM, btnClosePTAM;
    public static WeakReference<TextView> textViewSongTimeStart, textViewSongTimeEnd, txtSongName, txtAlbumName, txtSongNamePTAM, txtAlbumNamePTAM;
    public static WeakReference<ImageView> imgAlbum, imgAlbumPTAM, imgVisual, btnFav;
    /**
     * Visualiser animation: started when playback is running, and stopped on pause, while loading,
     * and while buffering falls behind the playhead.
     */
    public static WeakReference<AnimationDrawable> animationDrawable;
    public static WeakReference<ProgressBar> progPlayerImage, progressBar, progressBarPlayButton, progressBarPlayButtonPTAM;
    public static WeakReference<SeekBar> songProgressBar;
    public static WeakReference<LinearLayout> pLayoutAm;
    /**
     * Created when the class is initialised, this Handler posts to that thread's looper. Every
     * start, stop and restart of the progress loop goes through this one handler.
     */
    static Handler progressBarHandler = new Handler();
    /**
     * Progress loop: it reads the position and duration in milliseconds, writes both timers and
     * the seek bar, then reposts itself. It runs until removeCallbacks is called with this
     * Runnable. An exception thrown before the repost, such as a null view or a player in a state
     * that rejects getDuration, ends the loop until something posts it again.
     */
    static Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            try {
                long totalDuration = mp.getDuration();
                long currentDuration = mp.getCurrentPosition();

                // Displaying time completed playing
                textViewSongTimeStart.get().setText(Utility.milliSecondsToTimer(currentDuration));

                // Displaying Total Duration time
                textViewSongTimeEnd.get().setText(Utility.milliSecondsToTimer(totalDuration));

                int progress = Utility.getProgressPercentage(currentDuration, totalDuration);
                songProgressBar.get().setProgress(progress);
                // Reposting from inside run keeps one tick every 100 ms. Posting it again from
                // outside without removing it first would start a second parallel loop, so callers
                // remove it before they restart it.
                progressBarHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * The current playlist. SongPosition indexes into it, and playSong reads
     * SongList.get(SongPosition), so the index must lie in 0..size-1 whenever playSong runs.
     */
    ArrayList<SongNew> SongList = new ArrayList<>();
    /**
     * Set only when the call listener itself paused playback, so returning to idle resumes only
     * that pause and never a pause the user made.
     */
    boolean isPausedInCall = false;
    /**
     * RemoteViews of the live notification, rebuilt by customSimpleNotification on every playSong.
     * The play/pause handlers change its play icon and re-post it with the same id, so they need a
     * playSong to have run first.
     */
    RemoteViews simpleView;
    /**
     * The same three action strings feed the IntentFilter in onCreate and the PendingIntents in
     * setListeners. Notification buttons only reach NotificationHandle while both sides use
     * matching values.
     */
    public final static String NOTIFY_PREVIOUS = "com.tutorialsface.notificationdemo.previous";
    public final static String NOTIFY_PLAY = "com.tutorialsface.notificationdemo.play";
    public final static String NOTIFY_NEXT = "com.tutorialsface.notificationdemo.next";
    /**
     * Loaded from SharedPrefDatabase in GeneratePlayList. Next, previous and completion step it
     * with wrap-around.
     */
    int SongPosition;
    /**
     * Fallback image and album text that playSong fills when the current song has an empty album
     * image or album name. The favourite toggle reuses them so a saved favourite still carries a
     * picture and a subtitle.
     */
    String singerPhoto, soaName;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    private BroadcastReceiver notificationReceiver;
    Notification notification;
    /**
     * Repeat and shuffle are kept mutually exclusive by the two toggle handlers. Both are static,
     * so they keep their values across service instances within the same process.
     */
    private static boolean isRepet = false;
    private static boolean isShuffle = false;
    /**
     * True only after a user or notification pause. It tells a paused track apart from one that is
     * still preparing, which lets the resume branches call start only on a prepared player.
     * onPrepared clears it.
     */
    private static boolean isPause = false;
    /**
     * The single shared player. onCreate replaces it with a new instance, and the close paths
     * release it, after which it cannot be used until the next onCreate.
     */
    public static MediaPlayer mp;
    /**
     * One fixed id for every notify and cancel call, so each new notification replaces the
     * previous one instead of stacking.
     */
    private static final int NOTIFICATION_ID_CUSTOM_SIMPLE = 7;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A started-only service: returning null means clients cannot bind and must use
        // startService and broadcasts.
        return null;
    }


    @Override
    public void onCreate() {
        // Resetting straight after construction leaves the player in the Idle state. The stream
        // type is then set before any setDataSource call.
        mp = new MediaPlayer();
        mp.reset();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFY_PREVIOUS);
        intentFilter.addAction(NOTIFY_PLAY);
        intentFilter.addAction(NOTIFY_NEXT);

        // Notification buttons arrive as broadcasts, and this receiver hands each one to
        // NotificationHandle on the main thread.
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NotificationHandle(intent);
            }
        };
        // Registered once per service instance. onDestroy unregisters this receiver and
        // StopPlayerAll, so the two registrations must stay paired with it.
        registerReceiver(notificationReceiver, intentFilter);

        // This action is the one the notification's close button fires from setListeners.
        registerReceiver(StopPlayerAll, new IntentFilter("com.garlelio.gaanbox.Player.StopPlayerAll"));
    }

    /**
     * Full shutdown triggered from the notification. It cancels the notification, releases the
     * player, stores "NotMain" as the current layout, swaps MainActivity back to its main content
     * with the toolbar hidden, and stops the service. After release, mp must not be touched until
     * onCreate builds a new player.
     */
    private final BroadcastReceiver StopPlayerAll = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CancelNotification(getApplicationContext());
            mp.release();
            SharedPrefDatabase sharedPrefDatabase = new SharedPrefDatabase(getApplicationContext());
            sharedPrefDatabase.StoreCurrentLayout("NotMain");
            MainActivity.layoutMusicPlayerContent.setVisibility(View.GONE);
            MainActivity.layoutMainContent.setVisibility(View.VISIBLE);
            MainActivity.pLayoutAM.setVisibility(View.GONE);
            stopSelf();
        }
    };

    //## START SERVICE HERE
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // onStartCommand runs on every startService call. Each call replaces the phone listener,
        // rebinds the views and rebuilds the playlist. The receivers, by contrast, are registered
        // once in onCreate.
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The old listener is unregistered first. Otherwise it would keep receiving call states
        // alongside the new one and pause or resume the player twice.
        if (phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Ringing or an active call pauses playback, and the return to idle resumes it,
                // but only when this listener did the pausing.
                switch (state) {
                    //if at least one call exists or the phone is ringing
                    //pause the MediaPlayer
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (mp != null) {
                            // A track the user already paused is not marked isPausedInCall, so it
                            // stays paused after the call ends.
                            if (!isPause) {
                                mp.pause();
                                isPausedInCall = true;
                            }
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        //Phone idle. Start playing.
                        if (mp != null) {
                            if (isPausedInCall) {

                                isPausedInCall = false;

                                mp.start();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // From here on, call-state changes reach the listener above until it is replaced or
        // onDestroy unregisters it.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        initUI();
        // START_STICKY lets the system recreate the service after it is killed. Because the intent
        // is never read here, a restart with a null intent runs the same setup path.
        return START_STICKY;
    }

    /**
     * MainActivity's static view fields must already be set before this runs. Each handle is
     * created from them, and the listener calls dereference them straight away.
     */
    private void initUI() {
        btnPlay = new WeakReference<>(MainActivity.btnPlay);
        btnStop = new WeakReference<>(MainActivity.btnStop);
        btnPrev = new WeakReference<>(MainActivity.btnPrev);
        btnNext = new WeakReference<>(MainActivity.btnNext);
        btnShuf = new WeakReference<>(MainActivity.btnShuf);
        btnRept = new WeakReference<>(MainActivity.btnRept);

        textViewSongTimeStart = new WeakReference<>(MainActivity.textViewSongTimeStart);
        textViewSongTimeEnd = new WeakReference<>(MainActivity.textViewSongTimeEnd);
        txtSongName = new WeakReference<>(MainActivity.txtSongName);
        txtAlbumName = new WeakReference<>(MainActivity.txtAlbumName);

        imgAlbum = new WeakReference<>(MainActivity.imgAlbum);
        progPlayerImage = new WeakReference<>(MainActivity.progPlayerImage);
        progressBar = new WeakReference<>(MainActivity.progressBar);
        progressBarPlayButton = new WeakReference<>(MainActivity.progressBarPlayButton);
        songProgressBar = new WeakReference<>(MainActivity.songProgressBar);
        // Drag events on the seek bar go to onStartTrackingTouch and onStopTrackingTouch on this
        // service.
        songProgressBar.get().setOnSeekBarChangeListener(this);
        imgVisual = new WeakReference<>(MainActivity.imgVisual);
        btnFav = new WeakReference<>(MainActivity.btnFav);

        animationDrawable = new WeakReference<>(MainActivity.animationDrawable);

        //<Player Toolbar Attach\>
        pLayoutAm = new WeakReference<>(MainActivity.pLayoutAM);
        // Shows the attached mini-player toolbar. The close button and the StopPlayerAll receiver
        // hide it again.
        pLayoutAm.get().setVisibility(View.VISIBLE);
        btnPrevPTAM = new WeakReference<>(MainActivity.btnPrevPTAM);
        btnPlayPTAM = new WeakReference<>(MainActivity.btnPlayPTAM);
        btnNextPTAM = new WeakReference<>(MainActivity.btnNextPTAM);
        btnClosePTAM = new WeakReference<>(MainActivity.btnClosePTAM);
        txtAlbumNamePTAM = new WeakReference<>(MainActivity.txtAlbumNamePTAM);
        txtSongNamePTAM = new WeakReference<>(MainActivity.txtSongNamePTAM);
        imgAlbumPTAM = new WeakReference<>(MainActivity.imgAlbumPTAM);
        progressBarPlayButtonPTAM = new WeakReference<>(MainActivity.progressBarPlayButtonPTAM);

        //<BTN ONCLICK LISTENER\>
        btnPlay.get().setOnClickListener(this);
        btnStop.get().setOnClickListener(this);
        btnNext.get().setOnClickListener(this);
        btnPrev.get().setOnClickListener(this);

        btnPlayPTAM.get().setOnClickListener(this);
        btnNextPTAM.get().setOnClickListener(this);
        btnPrevPTAM.get().setOnClickListener(this);
        btnClosePTAM.get().setOnClickListener(this);

        btnRept.get().setOnClickListener(this);
        btnShuf.get().setOnClickListener(this);
        btnFav.get().setOnClickListener(this);

        // Called last because it starts playback right away, and playSong needs every view handle
        // above to be in place.
        GeneratePlayList();
    }


    /**
     * The stored type picks one of four JSON array shapes. A type that matches none leaves
     * SongList empty before playSong runs.
     */
    public void GeneratePlayList() {

        SongPosition = new SharedPrefDatabase(getApplicationContext()).RetrivePosition();
        Log.d("CURRENT POSITION1 ", SongPosition + "");
        SongList.clear();
        String json = new SharedPrefDatabase(getApplicationContext()).RetriveCurrentList();
        String currentSongList=new SharedPrefDatabase(getApplicationContext()).RetriveMainSongType();
        if (currentSongList.equals("MainSong")) {
            try {
                // MainSong entries carry integer ids, which are turned into strings, and their
                // audio_file is used exactly as stored, with no link header added. Album and
                // singer fields stay empty.
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String id = "" + obj.getInt("id");
                    String album_id = "" + obj.getInt("album_id");
                    String singer_id = "" + obj.getInt("singer_id");
                    String name = obj.getString("name");
                    String audio_file = obj.getString("audio_file");

                    // The empty album image and album name make playSong fall back to the stored
                    // singer-or-album image and name.
                    SongNew songs2 = new SongNew(id, album_id, singer_id, name, audio_file, "", "", "", "");
                    SongList.add(songs2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (currentSongList.equals("PromotedSong")) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String id = "" + obj.getInt("id");

                    String name = obj.getString("banner_name");
                    // Promoted entries get the ApiURL link header in front of their audio and
                    // image paths. banner_name serves as the song name, album name and singer
                    // name.
                    String audio_file = new ApiURL().getLink_header() + obj.getString("audio_file");

                    String album_image = new ApiURL().getLink_header() + obj.getString("image");
                    String album_name = obj.getString("banner_name");
                    String singer_name = obj.getString("banner_name");
                    String singer_image = new ApiURL().getLink_header() + obj.getString("image");

                    SongNew songs2 = new SongNew(id, "", "", name, audio_file, album_image, album_name, singer_image, singer_name);
                    SongList.add(songs2);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (currentSongList.equals("HitSong")) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String id = "" + obj.getInt("id");

                    // Hit-song entries are used as stored: name fills the song, album and singer
                    // text, and image fills both picture fields.
                    String name = obj.getString("name");
                    String audio_file = obj.getString("audio_file");

                    String album_image = obj.getString("image");
                    String album_name = obj.getString("name");
                    String singer_name = obj.getString("name");
                    String singer_image = obj.getString("image");

                    SongNew songs2 = new SongNew(id, "", "", name, audio_file, album_image, album_name, singer_image, singer_name);
                    SongList.add(songs2);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (currentSongList.equals("FavSong")) {
            Log.d("PAVEL",json);

            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    // Favourite entries are read with getString for every field, ids included,
                    // unlike the other three shapes, which read ids with getInt.
                    String id = obj.getString("id");
                    String album_id = obj.getString("album_id");
                    String singer_id = obj.getString("singer_id");

                    String name = obj.getString("name");
                    String audio_file = obj.getString("audio_file");

                    String album_name = obj.getString("album_name");
                    String singer_name = obj.getString("singer_name");
                    String album_image = obj.getString("album_image");
                    String singer_image = obj.getString("singer_image");
                    // Each picture fills the other when empty. For example, album_image "" with
                    // singer_image "x.jpg" gives "x.jpg" for both; when both are empty, both stay
                    // empty.
                    if (album_image.equals("")) {
                        album_image = singer_image;
                    }
                    if (singer_image.equals("")) {
                        singer_image = album_image;
                    }
                    SongNew songs2 = new SongNew(id, album_id, singer_id, name, audio_file, album_image, album_name, singer_image, singer_name);
                    SongList.add(songs2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        progressBarHandler.removeCallbacks(mUpdateTimeTask);
        // SongPosition comes straight from preferences, so it must be a valid index into the list
        // just built, or SongList.get throws.
        playSong();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPlay:

                                // Play toggle: a playing track is paused, and a user-paused track
                                // is resumed. A track that is still preparing matches neither
                                // branch, so this button does nothing then.
                                if (mp.isPlaying()) {
                                    mp.pause();
                                    isPause=true;
                                    // Removing the loop while paused freezes the timers. It also
                                    // means the resume branch can post a fresh loop without
                                    // doubling it.
                                    progressBarHandler.removeCallbacks(mUpdateTimeTask);
                                    btnPlay.get().setBackgroundResource(R.drawable.ic_player_play);
                                    btnPlayPTAM.get().setBackgroundResource(R.drawable.ic_player_play);

                                    animationDrawable.get().stop();

                                    progressBarPlayButtonPTAM.get().setVisibility(View.GONE);


                                    // The notification's play icon follows the new state, and
                                    // notify with the same id replaces the shown notification.
                                    simpleView.setImageViewResource(R.id.btnPlayNotification, R.drawable.ic_player_play);
                                    notification.contentView = simpleView;
                                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    notificationManager.notify(NOTIFICATION_ID_CUSTOM_SIMPLE, notification);


                                } else if (isPause) {
                                    mp.start();
                                    isPause=false;
                                    updateProgressBar();
                                    btnPlay.get().setBackgroundResource(R.drawable.ic_player_pause);
                                    btnPlayPTAM.get().setBackgroundResource(R.drawable.ic_player_pause);
                                    animationDrawable.get().start();

                                    progressBarPlayButtonPTAM.get().setVisibility(View.GONE);

                                    simpleView.setImageViewResource(R.id.btnPlayNotification, R.drawable.ic_player_pause);
                                    notification.contentView = simpleView;
                                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    notificationManager.notify(NOTIFICATION_ID_CUSTOM_SIMPLE, notification);

                                }

                                break;

            case R.id.btnPrev:

                // Stop and reset end the current track at once. playSong repeats both calls before
                // loading the new one.
                mp.stop();
                mp.reset();
                progressBarHandler.removeCallbacks(mUpdateTimeTask);
                songProgressBar.get().setProgress(0);
                btnPlay.get().setBackgroundResource(R.drawable.ic_player_play);
                btnPlayPTAM.get().setBackgroundResource(R.drawable.ic_player_play);

                textViewSongTimeStart.get().setText("00.00");
                textViewSongTimeEnd.get().setText("00.00");
                // Wrap backwards: with 5 songs at position 0, the index goes to -1 and then to 4,
                // the last song.
                SongPosition = SongPosition - 1;
                if (SongPosition < 0) {
                    SongPosition = SongList.size() - 1;
                    playSong();
                } else {
                    playSong();
                }

                break;

            case R.id.btnNext:

                mp.stop();
                mp.reset();
                songProgressBar.get().setProgress(0);
                btnPlay.get().setBackgroundResource(R.drawable.ic_player_play);
                btnPlayPTAM.get().setBackgroundResource(R.drawable.ic_player_play);
                textViewSongTimeStart.get().setText("00.00");
                textViewSongTimeEnd.get().setText("00.00");
                // Wrap forwards: with 5 songs at position 4, the index goes to 5, which is at
                // least the size, so it becomes 0.
                SongPosition = SongPosition + 1;
                if (SongPosition >= SongList.size()) {
                    SongPosition = 0;
                    playSong();
                } else {
                    playSong();
                }

                break;

            case R.id.btnRept:
                // Turning repeat on forces shuffle off and resets the shuffle icon. Turning it off
                // leaves shuffle off.
                if (!isRepet) {
                    isRepet = true;
                    isShuffle = false;
                    btnShuf.get().setBackgroundResource(R.drawable.ic_player_shuffle);
                    btnRept.get().setBackgroundResource(R.drawable.ic_player_replay_tint);
                } else {
                    isRepet = false;

                    btnRept.get().setBackgroundResource(R.drawable.ic_player_replay);
                }
                break;

            case R.id.btnShuf:
                // Turning shuffle on forces repeat off, mirroring the repeat toggle.
                if (!isShuffle) {
                    isShuffle = true;
                    isRepet = false;
                    btnRept.get().setBackgroundResource(R.drawable.ic_player_replay);
                    btnShuf.get().setBackgroundResource(R.drawable.ic_player_shuffle_tint);
                } else {
                    isShuffle = false;
                    btnShuf.get().setBackgroundResource(R.drawable.ic_player_shuffle);
                }
                break;

            case R.id.btnFav:

                // The record to save is built from the current song. Its empty album image and
                // album name are replaced by the fallbacks playSong stored when this song loaded.
                String id = SongList.get(SongPosition).getId();
                String album_id = SongList.get(SongPosition).getAlbum_id();
                String singer_id = SongList.get(SongPosition).getSinger_id();
                String name = SongList.get(SongPosition).getName();
                String audio_file = SongList.get(SongPosition).getAudio_file();
                String album_image = SongList.get(SongPosition).getAlbum_image();
                String singer_image = SongList.get(SongPosition).getSinger_image();

                String album_name = SongList.get(SongPosition).getAlbum_name();
                String singer_name = SongList.get(SongPosition).getSinger_name();
                if (album_image.equals("")) {
                    album_image = singerPhoto;
                }
                if (album_name.equals("")) {
                    album_name = soaName;
                }

                SongNew songs = new SongNew(id, album_id, singer_id, name, audio_file, album_image, album_name, singer_image, singer_name);
                // Three cases, chosen by the stored list and the flag favOrNot wrote for this
                // song: YES removes it, NO appends it, and any other case writes a new list
                // holding only this song.
                if (new SharedPrefDatabase(getApplicationContext()).RetriveFavList() != null
                        && new SharedPrefDatabase(getApplicationContext()).RetriveFavOrNot().equals("YES")) {

                        Type type1 = new TypeToken<ArrayList<SongNew>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<SongNew> songList = gson.fromJson(new SharedPrefDatabase(getApplicationContext()).RetriveFavList(), type1);
                        // Favourites are matched by song name, not id. Only the first match is
                        // removed before the loop stops. If no name matches, the list and the YES
                        // flag stay as they were.
                        for (int i = 0; i < songList.size(); i++) {
                            if (SongList.get(SongPosition).getName().equals(songList.get(i).getName())) {
                                songList.remove(i);
                                btnFav.get().setBackgroundResource(R.drawable.ic_fav);
                                String json = new Gson().toJson(songList);
                                new SharedPrefDatabase(getApplicationContext()).StoreFavList(json);
                                SharedPrefDatabase sharedPrefDatabase = new SharedPrefDatabase(getApplicationContext());
                                sharedPrefDatabase.StoreFavOrNot("NO");
                                break;
                            }
                        }
                        // Broadcast after every toggle so list screens can redraw their favourite
                        // state.
                        sendBroadcast(new Intent().setAction("com.garlelio.gaanbox.Player.updateListUi"));

                } else if (new SharedPrefDatabase(getApplicationContext()).RetriveFavList() != null
                        && new SharedPrefDatabase(getApplicationContext()).RetriveFavOrNot().equals("NO")) {

                            Type type1 = new TypeToken<ArrayList<SongNew>>() {
                            }.getType();
                            Gson gson = new Gson();
                            ArrayList<SongNew> songList = gson.fromJson(new SharedPrefDatabase(getApplicationContext()).RetriveFavList(), type1);
                            // The NO flag means favOrNot found no entry with this name, so
                            // appending here does not add a second copy with the same name.
                            songList.add(songs);
                            String json = gson.toJson(songList);
                            new SharedPrefDatabase(getApplicationContext()).StoreFavList(json);
                            new SharedPrefDatabase(getApplicationContext()).StoreFavOrNot("YES");
                            btnFav.get().setBackgroundResource(R.drawable.ic_fav_tint);
                            sendBroadcast(new Intent().setAction("com.garlelio.gaanbox.Player.updateListUi"));

                } else {
                    // Reached when no list is stored, or when the flag holds neither YES nor NO.
                    // In both cases it writes a list holding only this song.
                    ArrayList<SongNew> songlist = new ArrayList<>();
                    songlist.add(songs);
                    String json = new Gson().toJson(songlist);
                    btnFav.get().setBackgroundResource(R.drawable.ic_fav_tint);
                    new SharedPrefDatabase(getApplicationContext()).StoreFavList(json);
                    new SharedPrefDatabase(getApplicationContext()).StoreFavOrNot("YES");
                    sendBroadcast(new Intent().setAction("com.garlelio.gaanbox.Player.updateListUi"));


                }
                Log.d("FAV LIST ", new SharedPrefDatabase(getApplicationContext()).RetriveFavList());
                break;

//{PLAYER TOOLBAR ATTACH START]
            case R.id.btnPrevPTAM:

                // Toolbar previous: same wrap rule as the main previous button, and the progress
                // loop is stopped by playSong.
                mp.stop();
                mp.reset();
                songProgressBar.get().setProgress(0);
                btnPlay.get().setBackgroundResource(R.drawable.ic_player_play);
                btnPlayPTAM.get().setBackgroundResource(R.drawable.ic_player_play);
                textViewSongTimeStart.get().setText("00.00");
                textViewSongTimeEnd.get().setText("00.00");
                SongPosition = SongPosition - 1;

                if (SongPosition < 0) {
                    SongPosition = SongList.size() - 1;
                    playSong();
                } else {
                    playSong();
                }

                break;

            case R.id.btnPlayPTAM:


                                // Same toggle as the main play button, plus a third branch for a
                                // player that is neither playing nor user-paused.
                                if (mp.isPlaying()) {
                                    mp.pause();
                                    isPause=true;
                                    progressBarHandler.removeCallbacks(mUpdateTimeTask);
                                    btnPlay.get().setBackgroundResource(R.drawable.ic_player_play);
                                    btnPlayPTAM.get().setBackgroundResource(R.drawable.ic_player_play);
                                    animationDrawable.get().stop();

                                    progressBarPlayButtonPTAM.get().setVisibility(View.GONE);

                                    simpleView.setImageViewResource(R.id.btnPlayNotification, R.drawable.ic_player_play);
                                    notification.contentView = simpleView;
                                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    notificationManager.notify(NOTIFICATION_ID_CUSTOM_SIMPLE, notification);

                                } else if (isPause) {
                                    mp.start();
                                    isPause=false;
                                    updateProgressBar();
                                    btnPlay.get().setBackgroundResource(R.drawable.ic_player_pause);
                                    btnPlayPTAM.get().setBackgroundResource(R.drawable.ic_player_pause);
                                    animationDrawable.get().start();

                                    progressBarPlayButtonPTAM.get().setVisibility(View.GONE);

                                    simpleView.setImageViewResource(R.id.btnPlayNotification, R.drawable.ic_player_pause);
                                    notification.contentView = simpleView;
                                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    notificationManager.notify(NOTIFICATION_ID_CUSTOM_SIMPLE, notification);

                                } else if (!mp.isPlaying()) {
                                    // Here the current track is reloaded from the start, for
                                    // example when tapped while the track is still preparing.
                                    playSong();
                                }

                break;

            case R.id.btnNextPTAM:

                // Toolbar next: same wrap rule as the main next button.
                mp.stop();
                mp.reset();
                progressBarHandler.removeCallbacks(mUpdateTimeTask);
                songProgressBar.get().setProgress(0);
                btnPlay.get().setBackgroundResource(R.drawable.ic_player_play);
                btnPlayPTAM.get().setBackgroundResource(R.drawable.ic_player_play);
                textViewSongTimeStart.get().setText("00.00");
                textViewSongTimeEnd.get().setText("00.00");
                SongPosition = SongPosition + 1;
                if (SongPosition >= SongList.size()) {
                    SongPosition = 0;
                    playSong();
                } else {
                    playSong();
                }

                break;

            case R.id.btnClosePTAM:

                // After release, the player cannot be used until a new service instance runs
                // onCreate. stopSelf leads to onDestroy, which unregisters the receivers and the
                // call listener.
                mp.stop();
                mp.reset();
                mp.release();
                progressBarHandler.removeCallbacks(mUpdateTimeTask);
                animationDrawable.get().stop();
                CancelNotification(getApplicationContext());
                stopSelf();
                pLayoutAm.get().setVisibility(View.GONE);

                break;
//{PLAYER TOOLBAR ATTACH END]

            default:
                break;
        }
    }

    //## Player Progress Bar
    public void updateProgressBar() {
        try {
            progressBarHandler.postDelayed(mUpdateTimeTask, 100);

        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the two registrations made in onCreate and the latest call listener from
        // onStartCommand.
        unregisterReceiver(notificationReceiver);
        unregisterReceiver(StopPlayerAll);
        if (phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    public void playSong() {
        progressBarHandler.removeCallbacks(mUpdateTimeTask);
        // The notification is rebuilt before loading, so simpleView and notification exist when
        // onPrepared or the play handlers update them.
        customSimpleNotification(getApplicationContext(), SongList.get(SongPosition).getName(), SongList.get(SongPosition).getAlbum_name());
        // Seeking stays disabled until onPrepared enables it, so a drag cannot call seekTo on a
        // player that is not prepared.
        songProgressBar.get().setEnabled(false);
        // stop and reset return the player to Idle, the only state in which setDataSource is
        // accepted.
        mp.stop();
        mp.reset();
        // Loading spinners replace the play buttons until onPrepared or onBufferingUpdate swaps
        // them back.
        progressBar.get().setVisibility(View.VISIBLE);
        progressBarPlayButton.get().setVisibility(View.VISIBLE);
        progressBarPlayButtonPTAM.get().setVisibility(View.VISIBLE);

        btnPlay.get().setVisibility(View.GONE);
        btnPlayPTAM.get().setVisibility(View.GONE);

        imgAlbum.get().setVisibility(View.GONE);
        progPlayerImage.get().setVisibility(View.VISIBLE);
        animationDrawable.get().stop();
        songProgressBar.get().setEnabled(false);
        // Play song
        try {
            String audio_url = SongList.get(SongPosition).getAudio_file();
            Log.d("CURRENT POSITION2 ", SongPosition + "\n" + audio_url);
            // With no album image, the stored singer-or-album image is shown and also kept in
            // singerPhoto for the favourite toggle.
            if (SongList.get(SongPosition).getAlbum_image().equals("")) {
                singerPhoto = new SharedPrefDatabase(getApplicationContext()).RetriveSingerOrAlbumImage();
                // On success, the image appears and its placeholder spinner hides. Failures leave
                // the spinner showing.
                Picasso.with(this).load(singerPhoto).into(imgAlbum.get(), new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        imgAlbum.get().setVisibility(View.VISIBLE);
                        progPlayerImage.get().setVisibility(View.GONE);

                    }

                    @Override
                    public void onError() {

                    }
                });
                Picasso.with(this).load(singerPhoto).into(imgAlbumPTAM.get(), new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        imgAlbum.get().setVisibility(View.VISIBLE);
                        progPlayerImage.get().setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                    }
                });
            } else {
                Picasso.with(this).load(SongList.get(SongPosition).getAlbum_image()).into(imgAlbum.get(), new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        imgAlbum.get().setVisibility(View.VISIBLE);
                        progPlayerImage.get().setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                    }
                });

                Picasso.with(this).load(SongList.get(SongPosition).getAlbum_image()).into(imgAlbumPTAM.get(), new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        imgAlbum.get().setVisibility(View.VISIBLE);
                        progPlayerImage.get().setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                    }
                });
            }

            txtSongName.get().setText(SongList.get(SongPosition).getName());
            txtSongNamePTAM.get().setText(SongList.get(SongPosition).getName());

            // With no album name, the stored singer-or-album name is shown on both views and kept
            // in soaName for the favourite toggle.
            if (SongList.get(SongPosition).getAlbum_name().equals("")) {
                soaName = new SharedPrefDatabase(getApplicationContext()).RetriveSingerOrAlbumName();
                txtAlbumName.get().setText(soaName);
                txtAlbumNamePTAM.get().setText(soaName);
            } else {
                txtAlbumName.get().setText(SongList.get(SongPosition).getAlbum_name());
                txtAlbumNamePTAM.get().setText(SongList.get(SongPosition).getAlbum_name());
            }
            Log.d("Pavel  ", SongPosition + " " + SongList.size());
            mp.setDataSource(audio_url);
            // Refreshes the heart icon and the stored YES/NO flag for the new song before the user
            // can toggle it.
            favOrNot();

        } catch (Exception e) {
            e.printStackTrace();
            // Without a data source there is nothing to prepare.
            return;
        }
        // The listeners are attached right after prepareAsync. This works because the prepared
        // callback is delivered through the main looper, where mp was created, and cannot run
        // before this method returns. The data source was set in the try block above, which
        // prepareAsync needs.
        mp.prepareAsync();
        mp.setOnPreparedListener(this);
        mp.setOnCompletionListener(this);
        mp.setOnBufferingUpdateListener(this);

    }

    @Override
    public void onCompletion(MediaPlayer arg0) {


        // Checked in this order: repeat replays the same index, shuffle draws a random index, and
        // otherwise the next index with wrap-around is used.
        if (isRepet) {
            // repeat is on play same song again
            playSong();
        } else if (isShuffle) {
            // shuffle is on - play a random song

            Random rand = new Random();
            songProgressBar.get().setProgress(0);
            progressBarHandler.removeCallbacks(mUpdateTimeTask);
            textViewSongTimeStart.get().setText("0.00");
            textViewSongTimeEnd.get().setText("0.00");
            btnPlay.get().setBackgroundResource(R.drawable.ic_player_play);
            // The draw covers 0..size-1, so the same song can be picked again. An empty list makes
            // nextInt throw.
            SongPosition = rand.nextInt(SongList.size());
            arg0.stop();
            arg0.reset();

            playSong();
        } else {
            songProgressBar.get().setProgress(0);
            // no repeat or shuffle ON - play next song
            progressBarHandler.removeCallbacks(mUpdateTimeTask);
            textViewSongTimeStart.get().setText("0.00");
            textViewSongTimeEnd.get().setText("0.00");
            btnPlay.get().setBackgroundResource(R.drawable.ic_player_play);
            SongPosition = SongPosition + 1;
            // For example, finishing the last of 3 songs moves the index from 2 to 3, which wraps
            // to 0.
            if (SongPosition >= SongList.size()) SongPosition = 0;
            arg0.stop();
            arg0.reset();

            playSong();
        }

        Log.d("Pavel Process Check ", "Complete Song process");
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
        // The progress loop stops while the thumb is dragged, so it does not pull the thumb back
        // under the user's finger.
        progressBarHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
        progressBar.get().setVisibility(View.VISIBLE);
        progressBarPlayButton.get().setVisibility(View.VISIBLE);
        progressBarPlayButtonPTAM.get().setVisibility(View.VISIBLE);
        btnPlay.get().setVisibility(View.GONE);
        btnPlayPTAM.get().setVisibility(View.GONE);
        progressBarHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = mp.getDuration();
        animationDrawable.get().stop();
        // Utility turns the seek-bar progress into a millisecond position within the track's total
        // duration, and the player seeks there. The spinners stay visible until a buffering update
        // hides them.
        int currentPosition = Utility.progressToTimer(arg0.getProgress(), totalDuration);
        mp.seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
    }

    // ## The Process which is preformed, when the mediaplayer starts playing music
    @Override
    public void onPrepared(MediaPlayer mp) {
        // The parameter is the player the listeners were attached to in playSong, which is the
        // shared static player.
        mp.start();
        isPause = false;
        // Playback starts the progress loop. playSong removed any earlier loop, so only one runs.
        updateProgressBar();
        progressBar.get().setVisibility(View.GONE);
        progressBarPlayButton.get().setVisibility(View.GONE);
        progressBarPlayButtonPTAM.get().setVisibility(View.GONE);
        btnPlay.get().setVisibility(View.VISIBLE);
        btnPlayPTAM.get().setVisibility(View.VISIBLE);
        btnPlayPTAM.get().setBackgroundResource(R.drawable.ic_player_pause);
        btnPlay.get().setBackgroundResource(R.drawable.ic_player_pause);
        animationDrawable.get().start();
        // Seeking becomes possible only now that the player is prepared.
        songProgressBar.get().setEnabled(true);

        simpleView.setImageViewResource(R.id.btnPlayNotification, R.drawable.ic_player_pause);
        notification.contentView = simpleView;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID_CUSTOM_SIMPLE, notification);


        Log.d("Pavel Process Check ", "Prepared Song process");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    // ## Update Progress bar with the MediaPlayer playing
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent is how much of the media is buffered, shown as the seek bar's secondary
        // progress.
        songProgressBar.get().setSecondaryProgress(percent);
        // When the buffer is ahead of the playhead, the play buttons show and the animation
        // follows isPause. Otherwise the spinners show and the animation stops.
        if (songProgressBar.get().getProgress() < percent) {
            progressBar.get().setVisibility(View.GONE);
            progressBarPlayButton.get().setVisibility(View.GONE);
            progressBarPlayButtonPTAM.get().setVisibility(View.GONE);
            btnPlay.get().setVisibility(View.VISIBLE);
            btnPlayPTAM.get().setVisibility(View.VISIBLE);

            if (isPause) {
                animationDrawable.get().stop();
            } else {
                animationDrawable.get().start();
            }
        } else {
            progressBar.get().setVisibility(View.VISIBLE);
            progressBarPlayButton.get().setVisibility(View.VISIBLE);
            progressBarPlayButtonPTAM.get().setVisibility(View.VISIBLE);
            btnPlay.get().setVisibility(View.GONE);
            btnPlayPTAM.get().setVisibility(View.GONE);
            animationDrawable.get().stop();


        }
        // This check runs last, so spinner visibility ends up depending on percent alone. For
        // example, with progress 40 and percent 30, the block above stops the animation, but
        // because 30 is not 0 the spinners hide again.
        if (percent == 0) {
            progressBar.get().setVisibility(View.VISIBLE);
            progressBarPlayButton.get().setVisibility(View.VISIBLE);
            progressBarPlayButtonPTAM.get().setVisibility(View.VISIBLE);
            btnPlay.get().setVisibility(View.GONE);
            btnPlayPTAM.get().setVisibility(View.GONE);
        } else {
            progressBar.get().setVisibility(View.GONE);
            progressBarPlayButton.get().setVisibility(View.GONE);
            progressBarPlayButtonPTAM.get().setVisibility(View.GONE);
            btnPlay.get().setVisibility(View.VISIBLE);
            btnPlayPTAM.get().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds SongList from the full stored responses instead of the current-list string. The
     * songs sit under "songs", "promotedSongs" or "hitSongs", and the link header goes in front of
     * audio paths.
     */
    public void DataRetrive() {
        String type=new SharedPrefDatabase(getApplicationContext()).RetriveMainSongType();
        if (type.equals("MainSong")) {
            String jsonString = new SharedPrefDatabase(getApplicationContext()).RetriveSong();
            int position = new SharedPrefDatabase(getApplicationContext()).RetrivePosition();
            try {
                ArrayList<SongNew> songsNewArrayList = new ArrayList<>();
                JSONObject mainObject = new JSONObject(jsonString);
                JSONArray jsonArray = mainObject.getJSONArray("songs");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String id = "" + obj.getInt("id");
                    String album_id = "" + obj.getInt("album_id");
                    String singer_id = "" + obj.getInt("singer_id");
                    String name = obj.getString("name");
                    String audio_file = new ApiURL().getLink_header() + obj.getString("audio_file");

                    SongNew songs = new SongNew(id, album_id, singer_id, name, audio_file, "", "", "", "");
                    songsNewArrayList.add(songs);
                }
                SongList = songsNewArrayList;
                SongPosition = position;
                favOrNot();
                // Both branches end in playSong. A running service first has its player paused and
                // stopped.
                if (isMyServiceRunning(PlayerInService2.class)) {
                    mp.pause();
                    mp.stop();
                    playSong();
                } else {
                    playSong();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (type.equals("PromotedSong")) {

            String jsonString = new SharedPrefDatabase(getApplicationContext()).RetrivePromo();
            String image = new SharedPrefDatabase(getApplicationContext()).RetrivePromoLink();
            try {
                ArrayList<SongNew> songsNewArrayList = new ArrayList<>();
                // The index defaults to 0. It is set to each song whose prefixed image equals the
                // stored promo link, and since the loop never breaks, the last such song wins.
                int position = 0;
                JSONObject mainObject = new JSONObject(jsonString);
                JSONArray jsonArray = mainObject.getJSONArray("promotedSongs");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    String id = "" + obj.getInt("id");
                    String name = obj.getString("banner_name");
                    String audio_file = new ApiURL().getLink_header() + obj.getString("audio_file");

                    String album_image = new ApiURL().getLink_header() + obj.getString("image");
                    if (album_image.equals(image)) {
                        Log.d("Pavel Orlov", i + "");
                        position = i;
                    }
                    String album_name = obj.getString("banner_name");
                    String singer_name = obj.getString("banner_name");
                    String singer_image = new ApiURL().getLink_header() + obj.getString("image");

                    SongNew songs = new SongNew(id, "", "", name, audio_file, album_image, album_name, singer_image, singer_name);
                    songsNewArrayList.add(songs);
                }
                SongList = songsNewArrayList;
                SongPosition = position;
                favOrNot();
                mp.pause();
                playSong();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (type.equals("HitSong")) {

            String jsonString = new SharedPrefDatabase(getApplicationContext()).RetriveHitsong();
            int position = new SharedPrefDatabase(getApplicationContext()).RetrivePosition();

            try {
                ArrayList<SongNew> songsNewArrayList = new ArrayList<>();


                JSONObject mainObject = new JSONObject(jsonString);
                JSONArray jsonArray = mainObject.getJSONArray("hitSongs");
                // Last first, as Home lists them, so the stored position finds the tapped song.
                for (int i = jsonArray.length() - 1; i > -1; i--) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    String id = "" + obj.getInt("id");
                    String name = obj.getString("name");
                    String audio_file = new ApiURL().getLink_header() + obj.getString("audio_file");

                    String album_image = new ApiURL().getLink_header() + obj.getString("image");

                    String album_name = obj.getString("name");
                    String singer_name = obj.getString("name");
                    String singer_image = new ApiURL().getLink_header() + obj.getString("image");

                    SongNew songs = new SongNew(id, "", "", name, audio_file, album_image, album_name, singer_image, singer_name);
                    songsNewArrayList.add(songs);
                }
                // The stored position indexes this reversed list.
                SongList = songsNewArrayList;
                SongPosition = position;
                favOrNot();
                mp.pause();
                playSong();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type.equals("FavSong")) {

            int position = new SharedPrefDatabase(getApplicationContext()).RetrivePosition();
            try {
                ArrayList<SongNew> songsNewArrayList = new ArrayList<>();
                // Favourites are loaded as stored, with none of the empty-image fallbacks that
                // GeneratePlayList applies.
                String jsonString = new SharedPrefDatabase(getApplicationContext()).RetriveFavList();
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    String id = obj.getString("id");
                    String album_id = obj.getString("album_id");
                    String singer_id = obj.getString("singer_id");
                    String name = obj.getString("name");
                    String audio_file = obj.getString("audio_file");
                    String album_image = obj.getString("album_image");

                    String album_name = obj.getString("album_name");
                    String singer_image = obj.getString("singer_image");
                    String singer_name = obj.getString("singer_name");

                    SongNew songs = new SongNew(id, album_id, singer_id, name, audio_file, album_image, album_name, singer_image, singer_name);
                    songsNewArrayList.add(songs);
                }
                SongList = songsNewArrayList;
                SongPosition = position;
                favOrNot();
                mp.pause();
                playSong();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void CustomDialog(int forgot_balance) {
        // Acts only above 10: a value of 10 does nothing, and 11 releases the player, clears the
        // UI, cancels the notification, stops the service and broadcasts StopPlayer.
        if (forgot_balance > 10) {
            mp.stop();
            mp.reset();
            mp.release();
            progressBarHandler.removeCallbacks(mUpdateTimeTask);
            songProgressBar.get().setProgress(0);

            textViewSongTimeStart.get().setText("0:0");
            textViewSongTimeEnd.get().setText("0:0");
            btnPlay.get().setBackgroundResource(R.drawable.ic_player_play);


            CancelNotification(getApplicationContext());
            stopSelf();
            pLayoutAm.get().setVisibility(View.GONE);
            Intent intent = new Intent("com.garlelio.gaanbox.Player.StopPlayer");
            sendBroadcast(intent);
        }
    }

    public void customSimpleNotification(Context context, String song_name, String smallDescription) {
        // A fresh RemoteViews each time drops any earlier icon state. The play button shows the
        // animation drawable until onPrepared sets the pause icon.
        simpleView = new RemoteViews(context.getPackageName(), R.layout.toolbar_music_notification_play);

        simpleView.setImageViewResource(R.id.btnPlayNotification, R.drawable.animation);
        notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Gaanbox")
                .setTicker(song_name)
                .build();
        // FLAG_AUTO_CANCEL is OR-ed in so flags already set by the builder are kept.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.contentView = simpleView;
        notification.contentView.setTextViewText(R.id.txtSongNameNotification, song_name);
        notification.contentView.setTextViewText(R.id.txtAlbumNameNotification, smallDescription);

        setListeners(simpleView, context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID_CUSTOM_SIMPLE, notification);
    }

    private void setListeners(RemoteViews view, Context context) {
        Intent previous = new Intent(NOTIFY_PREVIOUS);
        Intent next = new Intent(NOTIFY_NEXT);
        Intent play = new Intent(NOTIFY_PLAY);

        // All three use request code 0. They stay separate PendingIntents because their actions
        // differ, so FLAG_UPDATE_CURRENT on one never overwrites another.
        PendingIntent pPrevious = PendingIntent.getBroadcast(
                context, 0, previous, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pNext = PendingIntent.getBroadcast(
                context, 0, next, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pPlay = PendingIntent.getBroadcast(
                context, 0, play, PendingIntent.FLAG_UPDATE_CURRENT);

        view.setOnClickPendingIntent(R.id.btnPrevNotification, pPrevious);
        view.setOnClickPendingIntent(R.id.btnNextNotification, pNext);
        view.setOnClickPendingIntent(R.id.btnPlayNotification, pPlay);
        // Its action matches the StopPlayerAll receiver registered in onCreate, so this button
        // leads to a full shutdown.
        Intent i = new Intent().setAction("com.garlelio.gaanbox.Player.StopPlayerAll");

        // FLAG_CANCEL_CURRENT replaces any earlier close intent with this request code instead of
        // updating it.
        PendingIntent piDismiss = PendingIntent.getBroadcast(getApplicationContext(), 12345, i, PendingIntent.FLAG_CANCEL_CURRENT);
        view.setOnClickPendingIntent(R.id.btnCloseNotification, piDismiss);
    }

    public void CancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id as every notify call, so it removes whichever notification is currently
        // shown.
        notificationManager.cancel(NOTIFICATION_ID_CUSTOM_SIMPLE);
    }

    public void NotificationHandle(Intent intent) {
        // Only the three actions in the onCreate filter reach here, so getAction is one of them.
        if (intent.getAction().equals(NOTIFY_PLAY)) {
                                // Unlike the in-app buttons, this path updates the notification
                                // and button icons but leaves the visualiser animation and the
                                // spinners unchanged.
                                if (mp.isPlaying()) {
                                    mp.pause();
                                    isPause=true;
                                    progressBarHandler.removeCallbacks(mUpdateTimeTask);
                                    btnPlay.get().setBackgroundResource(R.drawable.ic_player_play);
                                    btnPlayPTAM.get().setBackgroundResource(R.drawable.ic_player_play);
                                    simpleView.setImageViewResource(R.id.btnPlayNotification, R.drawable.ic_player_play);
                                    notification.contentView = simpleView;
                                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    notificationManager.notify(NOTIFICATION_ID_CUSTOM_SIMPLE, notification);


                                } else if (isPause) {
                                    mp.start();
                                    isPause=false;
                                    updateProgressBar();
                                    btnPlay.get().setBackgroundResource(R.drawable.ic_player_pause);
                                    btnPlayPTAM.get().setBackgroundResource(R.drawable.ic_player_pause);

                                    simpleView.setImageViewResource(R.id.btnPlayNotification, R.drawable.ic_player_pause);
                                    notification.contentView = simpleView;
                                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    notificationManager.notify(NOTIFICATION_ID_CUSTOM_SIMPLE, notification);
                                } else if (!mp.isPlaying()) {
                                    playSong();
                                }

        } else if (intent.getAction().equals(NOTIFY_NEXT)) {
            // Same forward wrap as the in-app next buttons, for example from index 4 of 5 to 0.
            mp.stop();
            mp.reset();
            progressBarHandler.removeCallbacks(mUpdateTimeTask);
            songProgressBar.get().setProgress(0);
            btnPlay.get().setBackgroundResource(R.drawable.ic_player_play);
            btnPlayPTAM.get().setBackgroundResource(R.drawable.ic_player_play);
            textViewSongTimeStart.get().setText("00.00");
            textViewSongTimeEnd.get().setText("00.00");
            SongPosition = SongPosition + 1;
            if (SongPosition >= SongList.size()) {
                SongPosition = 0;
                playSong();
            } else {
                playSong();
            }

        } else if (intent.getAction().equals(NOTIFY_PREVIOUS)) {

            // Same backward wrap as the in-app previous buttons, for example from index 0 of 5 to
            // 4.
            mp.stop();
            mp.reset();
            songProgressBar.get().setProgress(0);
            btnPlay.get().setBackgroundResource(R.drawable.ic_player_play);
            btnPlayPTAM.get().setBackgroundResource(R.drawable.ic_player_play);
            textViewSongTimeStart.get().setText("00.00");
            textViewSongTimeEnd.get().setText("00.00");
            SongPosition = SongPosition - 1;

            if (SongPosition < 0) {
                SongPosition = SongList.size() - 1;
                playSong();
            } else {
                playSong();
            }

        }
    }

    public void favOrNot() {
        if (new SharedPrefDatabase(getApplicationContext()).RetriveFavList() != null) {
            Type type1 = new TypeToken<ArrayList<SongNew>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList<SongNew> songList = gson.fromJson(new SharedPrefDatabase(getApplicationContext()).RetriveFavList(), type1);
            // Each name mismatch sets the off state, and a match sets the on state and stops the
            // scan. The result therefore shows whether any stored name equals the current song's
            // name. With an empty stored list the loop does not run, and the icon and flag keep
            // their previous values.
            for (int i = 0; i < songList.size(); i++) {
                if (SongList.get(SongPosition).getName().equals(songList.get(i).getName())) {
                    btnFav.get().setBackgroundResource(R.drawable.ic_fav_tint);
                    new SharedPrefDatabase(getApplicationContext()).StoreFavOrNot("YES");
                    break;
                } else {
                    btnFav.get().setBackgroundResource(R.drawable.ic_fav);
                    new SharedPrefDatabase(getApplicationContext()).StoreFavOrNot("NO");
                }
            }
        } else {
            ArrayList<SongNew> songList = new ArrayList<>();
        }
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Compares each running service's class name with the given class and returns true at the
        // first match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
