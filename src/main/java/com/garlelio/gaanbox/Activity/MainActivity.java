/*
 * Runs the app's main screen: a drawer-driven fragment container, a small player bar, a full
 * player panel whose views are held in public static fields, interstitial ads and a subscription
 * flow that depends on the network operator. onCreate builds the UI through Initialization, then
 * asks the server for the subscription status if a mobile number is already saved. The drawer, the
 * options menu and two broadcasts swap fragments in main_container. A saved "Main"/"NotMain"
 * layout flag in SharedPrefDatabase records whether the full player panel is showing, and
 * onBackPressed reads it together with the back stack depth. Subscribing first resolves and stores
 * the mobile number, then branches on the operator's MCC and MNC to a server call or a separate
 * activity; results appear through showDialogSubscriptionOption and are saved as the
 * "Subscribed"/"UnSubscribed" flag that PopulateSubscribeButton reads.
 */
package com.garlelio.gaanbox.Activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garlelio.gaanbox.Fragment.FragmentAlbum;
import com.garlelio.gaanbox.Fragment.FragmentArtist;
import com.garlelio.gaanbox.Fragment.FragmentArtistSongList;
import com.garlelio.gaanbox.Fragment.FragmentCategory;
import com.garlelio.gaanbox.Fragment.FragmentFavoriteList;
import com.garlelio.gaanbox.Fragment.FragmentHome;
import com.garlelio.gaanbox.Fragment.FragmentSearch;
import com.garlelio.gaanbox.Fragment.FragmentTopAlbum;
import com.garlelio.gaanbox.Fragment.FragmentTopArtist;
import com.garlelio.gaanbox.Fragment.FragmentTopSong;
import com.garlelio.gaanbox.Model.ApiURL;
import com.garlelio.gaanbox.Notification.NotificationGenerator;
import com.garlelio.gaanbox.Player.PlayerInService2;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.MySingleton;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.garlelio.gaanbox.SubscriptionActivity.RobiSubscription;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {


    /**
     * Equaliser animation taken from eq_animator in Initialization and placed into the imgVisual
     * view. Because it is static, each new instance of this activity overwrites it, and this class
     * never starts or stops it.
     */
    public static AnimationDrawable animationDrawable;
    /**
     * Reset to false on every back press.
     */
    public boolean btnSearch = false;
    /**
     * Loaded once from the krunch_italic.ttf asset in Initialization, then applied to the toolbar
     * title each time a titled screen opens.
     */
    Typeface typeface;



    public static ImageView btnFav, imgVisual;
    /**
     * The logo image and the text title share the toolbar, and each handler that changes the title
     * toggles the two as a pair.
     */
    ImageView imgToolbar;
    TextView txtTitleToolbar;

    //Player Widget
    public static RelativeLayout layoutMainContent, layoutMusicPlayerContent;

    /**
     * Full player panel controls. Initialization binds them, and they stay null until it has run.
     */
    public static ImageButton btnPlay, btnStop, btnPrev, btnNext, btnShuf,btnRept;
    /**
     * Bound to the R.id.seekBar view in Initialization.
     */
    public static SeekBar songProgressBar;
    public static TextView txtSongName, txtAlbumName, textViewSongTimeStart, textViewSongTimeEnd;
    public static ImageView imgAlbum;
    /**
     * Bound in Initialization along with the other full player views.
     */
    public static ProgressBar progPlayerImage,progressBar,progressBarPlayButton;



    //Player In Activity
    public static LinearLayout pLayoutAM;
    /**
     * Small player bar controls. Initialization binds them before PlayerLayoutClicked attaches the
     * tap listener to pLayoutAM.
     */
    public static ImageButton btnClosePTAM,btnPrevPTAM,btnPlayPTAM,btnNextPTAM;
    public static TextView txtSongNamePTAM,txtAlbumNamePTAM;
    public static ImageView imgAlbumPTAM;
    public static ProgressBar progressBarPlayButtonPTAM;

    private static Intent playerService;

    /**
     * One interstitial object is reused for every load. The listener below reloads it after each
     * close.
     */
    private InterstitialAd mInterstitialAd;

    Toolbar toolbar;
    ActionBarDrawerToggle actionBarDrawerToggle;
    DrawerLayout drawerLayout;

    /**
     * Reassigned before each navigation. A FragmentTransaction can be committed only once, so
     * every screen change has to begin a new one.
     */
    FragmentTransaction fragmentTransaction;
    NavigationView navigationView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Initialises the ads SDK before the interstitial below is created and loaded.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        // Locks the screen to portrait before the layout is inflated.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // First ad request. The listener set next shows the ad as soon as it loads.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // An ad is shown once it has loaded. onAdClosed requests a new one, so closing one
        // interstitial queues the next. A failed load is only logged, and nothing retries it.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("ALEX ADD ERROR", "Loading ad error");
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Has to run before anything that reads the view fields or navigationView, because
        // Initialization binds all of them.
        Initialization();

        // Only checked once an earlier SubscriptionProcess has stored a number. The response
        // arrives later and only updates the saved flag, which PopulateSubscribeButton reads the
        // next time the drawer opens.
        if (new SharedPrefDatabase(getApplicationContext()).RetriveMobileNo() != null) {
            CheckSubscription();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered in onStart and removed in onStop, so both broadcasts act only while the
        // activity is visible.
        registerReceiver(StopPlayer,new IntentFilter("com.garlelio.gaanbox.Player.StopPlayer"));
        registerReceiver(OpenFragmentForSearch,new IntentFilter("com.garlelio.gaanbox.Player.OpenFragmentForSearch"));

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Must mirror onStart. unregisterReceiver throws IllegalArgumentException for a receiver
        // that is not registered.
        unregisterReceiver(StopPlayer);
        unregisterReceiver(OpenFragmentForSearch);
    }



    /**
     * Binds the toolbar, drawer, player bar and full player views, commits FragmentHome as the
     * first screen and resets the layout flag to NotMain. It must run after setContentView,
     * because every lookup searches the activity_main hierarchy.
     */
    public void Initialization() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Toolbar Widget Initialization
        txtTitleToolbar = (TextView) toolbar.findViewById(R.id.txtTitleToolbar);
        // The title and logo are looked up inside the toolbar rather than in the whole activity
        // layout.
        imgToolbar = (ImageView) toolbar.findViewById(R.id.imgToolbar);


        typeface = Typeface.createFromAsset(this.getAssets(), "krunch_italic.ttf");

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Rebuilds the Subscribe/Unsubscribe items on each drawer open, so a flag changed by a
        // background response shows without restarting the activity.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                PopulateSubscribeButton();
            }

        };

        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();


        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // FragmentHome is added without addToBackStack, so it becomes the root. With it showing,
        // the back stack count is 0, which onBackPressed treats as the point to offer exit.
        fragmentTransaction.add(R.id.main_container, new FragmentHome());
        fragmentTransaction.commit();


        pLayoutAM = findViewById(R.id.pLayoutAM);
        btnPrevPTAM = findViewById(R.id.btnPrevPTAM);
        btnPlayPTAM = findViewById(R.id.btnPlayPTAM);
        btnNextPTAM = findViewById(R.id.btnNextPTAM);
        btnClosePTAM = findViewById(R.id.btnClosePTAM);
        progressBarPlayButtonPTAM=findViewById(R.id.progressBarPlayButtonPTAM);
        txtSongNamePTAM=findViewById(R.id.txtSongNamePTAM);
        txtAlbumNamePTAM=findViewById(R.id.txtAlbumNamePTAM);
        imgAlbumPTAM=findViewById(R.id.imgAlbumPTAM);


        // Order matters here. NavigationItemClicked assigns navigationView, which
        // PopulateSubscribeButton reads two calls later. PlayerLayoutClicked needs pLayoutAM,
        // which was bound above.
        NavigationItemClicked();
        PlayerLayoutClicked();
        PopulateSubscribeButton();

        if(drawerLayout.isDrawerOpen(Gravity.START)){
            Toast.makeText(getApplicationContext(), "Drawer Open", Toast.LENGTH_LONG).show();
        }


        //Player Widget Initialization
        layoutMainContent = findViewById(R.id.layoutMainContent);
        layoutMusicPlayerContent =findViewById(R.id.layoutMusicPlayerContent);
        btnPlay = findViewById(R.id.btnPlay);
        btnStop = findViewById(R.id.btnStop);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        btnShuf = findViewById(R.id.btnShuf);
        btnRept = findViewById(R.id.btnRept);
        songProgressBar = findViewById(R.id.seekBar);
        textViewSongTimeStart = findViewById(R.id.textViewSongTimeStart);
        textViewSongTimeEnd = findViewById(R.id.textViewSongTimeEnd);
        txtSongName = findViewById(R.id.txtSongName);
        txtAlbumName = findViewById(R.id.txtAlbumName);
        imgAlbum=findViewById(R.id.imgAlbum);
        btnFav=findViewById(R.id.btnFav);
        progPlayerImage=findViewById(R.id.progPlayerImage);
        progressBar=findViewById(R.id.progressBar);
        progressBarPlayButton=findViewById(R.id.progressBarPlayButton);


        // The cast requires eq_animator to be an animation-list drawable. Any other drawable type
        // throws ClassCastException here.
        animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.eq_animator);
        ((ImageView) findViewById(R.id.imgVisual)).setImageDrawable(animationDrawable);


        SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
        // A fresh screen shows main content, so the flag starts at NotMain, and Back at the root
        // then offers exit instead of closing a panel.
        sharedPref.StoreCurrentLayout("NotMain");


    }



    /**
     * Looks up the navigation drawer and handles its items. Content items all follow one sequence:
     * set the toolbar, reset the flag to NotMain, show main content and hide the full player,
     * replace main_container with a new fragment on the back stack, then close the drawer.
     * Subscribe, Unsubscribe and Exit open dialogs instead of changing fragments.
     */
    public void NavigationItemClicked(){

        navigationView = (NavigationView) findViewById(R.id.navigationView);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                if (item.getItemId() == R.id.btbMenuHome) {

                    // Home is the only drawer item that shows the logo instead of a text title.
                    txtTitleToolbar.setVisibility(View.GONE);
                    imgToolbar.setVisibility(View.VISIBLE);

                    SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
                    sharedPref.StoreCurrentLayout("NotMain");

                    layoutMainContent.setVisibility(View.VISIBLE);
                    layoutMusicPlayerContent.setVisibility(View.GONE);

                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    // Home is pushed like every other screen. Back from a Home opened through the
                    // drawer therefore returns to the previous screen instead of offering exit.
                    fragmentTransaction.replace(R.id.main_container, new FragmentHome());
                    // A null name adds an unnamed entry, so each Back pops exactly one screen. It
                    // also keeps the back stack count above zero, which sends onBackPressed down
                    // its pop branch.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    drawerLayout.closeDrawers();

                } else if (item.getItemId() == R.id.btbMenuCategory) {

                    txtTitleToolbar.setVisibility(View.VISIBLE);
                    imgToolbar.setVisibility(View.GONE);
                    txtTitleToolbar.setText("CATEGORY");
                    // The toolbar title uses the custom font loaded in Initialization; the same
                    // call follows every title change in this class.
                    txtTitleToolbar.setTypeface(typeface);

                    SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
                    sharedPref.StoreCurrentLayout("NotMain");

                    layoutMainContent.setVisibility(View.VISIBLE);
                    layoutMusicPlayerContent.setVisibility(View.GONE);

                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, new FragmentCategory());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    drawerLayout.closeDrawers();

                } else if (item.getItemId() == R.id.btbMenuAlbum) {

                    txtTitleToolbar.setVisibility(View.VISIBLE);
                    imgToolbar.setVisibility(View.GONE);
                    txtTitleToolbar.setText("ALBUM");
                    txtTitleToolbar.setTypeface(typeface);

                    SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
                    sharedPref.StoreCurrentLayout("NotMain");

                    layoutMainContent.setVisibility(View.VISIBLE);
                    layoutMusicPlayerContent.setVisibility(View.GONE);

                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, new FragmentAlbum());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    drawerLayout.closeDrawers();

                } else if (item.getItemId() == R.id.btbMenuArtist) {

                    txtTitleToolbar.setVisibility(View.VISIBLE);
                    imgToolbar.setVisibility(View.GONE);
                    txtTitleToolbar.setText("ARTIST");
                    txtTitleToolbar.setTypeface(typeface);

                    SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
                    sharedPref.StoreCurrentLayout("NotMain");

                    layoutMainContent.setVisibility(View.VISIBLE);
                    layoutMusicPlayerContent.setVisibility(View.GONE);

                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, new FragmentArtist());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    drawerLayout.closeDrawers();

                } else if (item.getItemId() == R.id.btbMenuFavoriteList) {

                    txtTitleToolbar.setVisibility(View.VISIBLE);
                    imgToolbar.setVisibility(View.GONE);
                    txtTitleToolbar.setText("FAVORITE");
                    txtTitleToolbar.setTypeface(typeface);

                    SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
                    sharedPref.StoreCurrentLayout("NotMain");

                    layoutMainContent.setVisibility(View.VISIBLE);
                    layoutMusicPlayerContent.setVisibility(View.GONE);

                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, new FragmentFavoriteList());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    drawerLayout.closeDrawers();

                }
                else if (item.getItemId() == R.id.btbMenuTopAlbum) {

                    txtTitleToolbar.setVisibility(View.VISIBLE);
                    imgToolbar.setVisibility(View.GONE);
                    txtTitleToolbar.setText("TOP ALBUM");
                    txtTitleToolbar.setTypeface(typeface);

                    SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
                    sharedPref.StoreCurrentLayout("NotMain");

                    layoutMainContent.setVisibility(View.VISIBLE);
                    layoutMusicPlayerContent.setVisibility(View.GONE);

                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, new FragmentTopAlbum());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    drawerLayout.closeDrawers();
                }
                else if (item.getItemId() == R.id.btbMenuTopArtist) {

                    txtTitleToolbar.setVisibility(View.VISIBLE);
                    imgToolbar.setVisibility(View.GONE);
                    txtTitleToolbar.setText("TOP ARTIST");
                    txtTitleToolbar.setTypeface(typeface);

                    SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
                    sharedPref.StoreCurrentLayout("NotMain");

                    layoutMainContent.setVisibility(View.VISIBLE);
                    layoutMusicPlayerContent.setVisibility(View.GONE);

                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, new FragmentTopArtist());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    drawerLayout.closeDrawers();
                }
                else if (item.getItemId() == R.id.btbMenuTopSong) {

                    txtTitleToolbar.setVisibility(View.VISIBLE);
                    imgToolbar.setVisibility(View.GONE);
                    txtTitleToolbar.setText("TOP SONGS");
                    txtTitleToolbar.setTypeface(typeface);

                    SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
                    sharedPref.StoreCurrentLayout("NotMain");

                    layoutMainContent.setVisibility(View.VISIBLE);
                    layoutMusicPlayerContent.setVisibility(View.GONE);

                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container, new FragmentTopSong());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    drawerLayout.closeDrawers();
                }
                else if (item.getItemId() == R.id.btbMenuSubscribe) {

                    txtTitleToolbar.setVisibility(View.VISIBLE);
                    imgToolbar.setVisibility(View.GONE);
                    txtTitleToolbar.setTypeface(typeface);

                    SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
                    sharedPref.StoreCurrentLayout("NotMain");

                    // No fragment change. The dialog checks connectivity and whether a number is
                    // already stored before any subscription request is made.
                    showDialogSubscription();

                    drawerLayout.closeDrawers();
                }else if (item.getItemId() == R.id.btbMenuUnSubscribe) {


                    // Unlike Subscribe, this item hides the full player panel before showing its
                    // dialog.
                    layoutMainContent.setVisibility(View.VISIBLE);
                    layoutMusicPlayerContent.setVisibility(View.GONE);

                    txtTitleToolbar.setVisibility(View.VISIBLE);
                    imgToolbar.setVisibility(View.GONE);
                    txtTitleToolbar.setTypeface(typeface);

                    SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
                    sharedPref.StoreCurrentLayout("NotMain");

                    showDialogUnsubscription();

                    drawerLayout.closeDrawers();
                } else if (item.getItemId() == R.id.btbMenuExit) {


                    // The exit dialog stops the player service only if the user confirms.
                    ExitDialog();

                    drawerLayout.closeDrawers();
                }

                // Returning false means the tapped drawer item is not shown as the selected item.
                return false;
            }
        });

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Sets the player bar's play button to match the service's MediaPlayer each time the activity
     * returns to the foreground.
     */
    @Override
    protected void onResume() {

        // If PlayerInService2.mp is null, or isPlaying throws because the player is in an invalid
        // state, the exception is swallowed and the button keeps its previous icon.
        try{
            if(!PlayerInService2.mp.isPlaying()){
                btnPlayPTAM.setBackgroundResource(R.drawable.ic_player_play);
            }else{
                btnPlayPTAM.setBackgroundResource(R.drawable.ic_player_pause);
            }
        }catch (Exception ex){

        }


        super.onResume();
    }

    /**
     * Tapping the player bar opens the full player panel and sets the flag to Main. That flag
     * makes the next Back close the panel instead of leaving the current screen.
     */
    public void PlayerLayoutClicked(){
        pLayoutAM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
                sharedPref.StoreCurrentLayout("Main");

                MainActivity.layoutMainContent.setVisibility(View.GONE);
                MainActivity.layoutMusicPlayerContent.setVisibility(View.VISIBLE);
            }
        });
    }



    /**
     * Back behaves in one of four ways, by back stack count and layout flag: at the root it closes
     * the full player if shown, else offers the exit dialog; above the root it closes the full
     * player if shown, else pops one screen.
     */
    @Override
    public void onBackPressed() {

        // Resets the search flag on every back press, whichever branch runs below.
        btnSearch = false;

        // For example, with FragmentHome as the root (count 0) and the full player open (flag
        // Main), Back only hides the panel and sets NotMain. A second Back then reaches the exit
        // dialog.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 &&
                new SharedPrefDatabase(getApplicationContext()).RetriveCurrentLayout().equals("Main")) {

            SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
            sharedPref.StoreCurrentLayout("NotMain");

            layoutMainContent.setVisibility(View.VISIBLE);
            layoutMusicPlayerContent.setVisibility(View.GONE);

        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0 &&
                !new SharedPrefDatabase(getApplicationContext()).RetriveCurrentLayout().equals("Main")){

            ExitDialog();

        }
        else if (new SharedPrefDatabase(getApplicationContext()).RetriveCurrentLayout().equals("Main")) {

            SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
            sharedPref.StoreCurrentLayout("NotMain");

            layoutMainContent.setVisibility(View.VISIBLE);
            layoutMusicPlayerContent.setVisibility(View.GONE);

        } else {
            // Pops one screen asynchronously. The toolbar goes back to the logo after every pop,
            // whichever screen is uncovered.
            getSupportFragmentManager().popBackStack();

            txtTitleToolbar.setVisibility(View.GONE);
            imgToolbar.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Picks between the Subscribe and Unsubscribe drawer items from the saved flag. A null flag or
     * "UnSubscribed" shows Subscribe, and "Subscribed" shows Unsubscribe. Any other stored string
     * leaves both items as they were. navigationView must already be bound.
     */
    public void PopulateSubscribeButton(){
        Menu navigationMenu = navigationView.getMenu();

        String checkSubscription = new SharedPrefDatabase(getApplicationContext()).RetriveCheckSubscription();

        if(checkSubscription ==null){
            navigationMenu.findItem(R.id.btbMenuUnSubscribe).setVisible(false);
            navigationMenu.findItem(R.id.btbMenuSubscribe).setVisible(true);
        }
        else if(checkSubscription!=null &&checkSubscription.equals("Subscribed")){
            navigationMenu.findItem(R.id.btbMenuUnSubscribe).setVisible(true);
            navigationMenu.findItem(R.id.btbMenuSubscribe).setVisible(false);
        }
        else if(checkSubscription!=null &&checkSubscription.equals("UnSubscribed")){
            navigationMenu.findItem(R.id.btbMenuUnSubscribe).setVisible(false);
            navigationMenu.findItem(R.id.btbMenuSubscribe).setVisible(true);
        }


    }

    // region Exit Dialog
    public void ExitDialog() {
        // Builds the exit dialog from the dialog_close layout. Yes shuts down playback and the
        // activity, and No only closes the dialog.
        final View dialogViewClose = LayoutInflater.from(this).inflate(R.layout.dialog_close,null);
        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setView(dialogViewClose);
        // Must stay before show(). Requesting a window feature after the dialog's content is set
        // throws.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();



        (dialogViewClose.findViewById(R.id.btnDialogCloseYes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is stopped, reset and released only when the service is running and
                // playing. A running service is then stopped before the activity finishes, so
                // playback does not go on in the background.
                if(isMyServiceRunning(PlayerInService2.class)){
                    if(PlayerInService2.mp.isPlaying() ){
                        PlayerInService2.mp.stop();
                        PlayerInService2.mp.reset();
                        PlayerInService2.mp.release();
                    }
                    Intent intent =new Intent(getApplicationContext(), PlayerInService2.class);
                    stopService(intent);
                }
                alertDialog.dismiss();
                // Ends this activity only. onDestroy then cancels the player notification.
                finish();


            }
        });
        (dialogViewClose.findViewById(R.id.btnDialogCloseNo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });



    }
    //endregion
    //region Subscription & Unsubscription Dialog
    public void showDialogSubscription() {
        // Confirming a subscription first checks for a network and for a stored number before
        // calling SubscriptionProcess.
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_subscribe,null);
        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setView(dialogView);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();

        (dialogView.findViewById(R.id.btnDialogYesD)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three outcomes. Online with a stored number subscribes at once. Online without
                // one subscribes only over mobile data, and otherwise opens the mobile data
                // dialog. Offline opens the connection dialog. Each path dismisses this dialog.
                if(isInternetConnected()&&new SharedPrefDatabase(getApplicationContext()).RetriveMobileNo()!=null){
                    SubscriptionProcess();
                    alertDialog.dismiss();
                }
                else if(isInternetConnected()&&new SharedPrefDatabase(getApplicationContext()).RetriveMobileNo()==null){
                    if(isMobileDataConnected()){
                        SubscriptionProcess();
                        alertDialog.dismiss();
                    }
                    else {
                        showDialogMobileData();
                        alertDialog.dismiss();
                    }
                }

                else {
                    showDialogInternetConnection();
                    alertDialog.dismiss();
                }


            }
        });
        (dialogView.findViewById(R.id.btnDialogNoD)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    public void showDialogUnsubscription() {
        // Confirming unsubscription needs any connected network. Mobile data is not required here,
        // unlike a first-time subscription without a stored number.
        final View dialogViewU = LayoutInflater.from(this).inflate(R.layout.dialog_unsubscribe,null);
        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setView(dialogViewU);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();

        (dialogViewU.findViewById(R.id.btnDialogUnsubscribeYes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnected()) {
                    Unsubscription();
                    alertDialog.dismiss();
                }else{
                    showDialogInternetConnection();
                    alertDialog.dismiss();
                }
            }
        });
        (dialogViewU.findViewById(R.id.btnDialogUnsubscribeNo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });



    }

    /**
     * Try Again while still offline dismisses this copy and opens a new one, so only one is ever
     * shown. Not Now finishes the activity. Outside taps are ignored, but the back key can still
     * cancel it.
     */
    public void showDialogInternetConnection() {
        final View dialogViewCon = LayoutInflater.from(this).inflate(R.layout.dialog_internet_connection,null);
        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setView(dialogViewCon);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();

        (dialogViewCon.findViewById(R.id.btnDialogConnectionTryAgain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Being back online only closes the dialog. The step that led here is not
                // repeated, so the user has to start it again.
                if (isInternetConnected()) {
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    // The old dialog is dismissed before a new one is built, so repeated failed
                    // attempts never stack dialogs.
                    showDialogInternetConnection();
                }
            }
        });
        (dialogViewCon.findViewById(R.id.btnDialogConnectionNotNow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Not Now closes the whole main screen, not just the dialog.
                finish();
            }
        });
        // Applies even though it is called after show().
        alertDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Try Again continues the flow by calling SubscriptionProcess once mobile data is connected,
     * and otherwise reopens this dialog. Not Now only closes it, leaving the activity running.
     */
    public void showDialogMobileData() {
        final View dialogViewCon = LayoutInflater.from(this).inflate(R.layout.dialog_mobile_data,null);
        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setView(dialogViewCon);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();

        (dialogViewCon.findViewById(R.id.btnDialogMobileDataTryAgain)).setOnClickListener(new View.OnClickListener() {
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
        (dialogViewCon.findViewById(R.id.btnDialogMobileDataNotNow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);

    }

    //region Subscription & Unsubscription
    public void SubscriptionProcess() {

        // Fetches the number from ApiURL.getMobileNumber and stores it trimmed. An empty body
        // stores a fixed fallback value instead. Either way Subscription runs next, so every
        // operator branch finds a stored number.
        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, ApiURL.getMobileNumber, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(response.isEmpty()){

                    SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
                    sharedPref.StoreMobileNo("8801000000000");

                }else{
                    SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
                    sharedPref.StoreMobileNo(response.trim());
                }

                Subscription();

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {



            }

        });
        // Queued on the shared request queue from MySingleton. Volley delivers the listener
        // callbacks on the main thread, so they may touch the UI and prefs directly.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest1);

    }

    public void CheckSubscription(){
        String mobileNo=new SharedPrefDatabase(getApplicationContext()).RetriveMobileNo();

        // The URL is the head, then the stored number, then the check suffix.
        String url = ApiURL.getSubscriptionHead + mobileNo + ApiURL.getCheckSubscription;


        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Matching is exact and case-sensitive. The server's "Unsubscribed" is stored as
                // "UnSubscribed", the spelling PopulateSubscribeButton compares against. Any other
                // body, including one with extra whitespace, leaves the flag unchanged.
                if(response.equals("Unsubscribed")){
                    new SharedPrefDatabase(getApplicationContext()).StoreCheckSubscription("UnSubscribed");
                }else if(response.equals("Subscribed")){
                    new SharedPrefDatabase(getApplicationContext()).StoreCheckSubscription("Subscribed");
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest1);

    }
    public void Subscription() {

        // getNetworkOperator returns the MCC followed by the MNC as one digit string.
        String carrierCodeInfo = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        // No operator code without a registered SIM
        if (carrierCodeInfo == null || carrierCodeInfo.length() < 4) {
            showDialogSubscriptionOption("Subscription Failed");
            return;
        }
        // For an operator string of 47007, substring(0, 3) gives 470, and substring(3) gives "07",
        // which parseInt reads as 7, so the MNC 7 branch runs. The length check above keeps the
        // second substring non-empty, but any non-digit character would make parseInt throw.
        int MCC = Integer.parseInt(carrierCodeInfo.substring(0, 3));//Mobile Country Code
        int MNC = Integer.parseInt(carrierCodeInfo.substring(3));//Mobile Network Code

        Log.d("GAANBOX MCC MNC", MCC + " : " + MNC);


        if (MCC == 470 && MNC == 1) {

        } else if (MCC == 470 && MNC == 2) {

            // Subscription continues in RobiSubscription. The saved flag is not changed here.
            startActivity(new Intent(getApplicationContext(), RobiSubscription.class));

        } else if (MCC == 470 && MNC == 3) {

        } else if (MCC == 470 && MNC == 4) {

        } else if (MCC == 470 && MNC == 7) {


            String mobileNo=new SharedPrefDatabase(getApplicationContext()).RetriveMobileNo();

            // The stored number is appended directly to the SubscriptionSubs base URL.
            String subscriptionSubs = ApiURL.SubscriptionSubs + mobileNo;


            StringRequest stringRequest = new StringRequest(Request.Method.GET, subscriptionSubs, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        // The reply must be a JSON object with an int "status" and a string
                        // "message". If either key is missing, a JSONException is thrown, caught
                        // and only printed, and no dialog appears.
                        JSONObject jsonObject = new JSONObject(response);

                        Log.d("SUBSCRIPTION ", response);

                        int getStatus = jsonObject.getInt("status");
                        String getMsg = jsonObject.getString("message");

                        // Statuses 701 and 702 both store "Subscribed". Any other status shows the
                        // server's message without changing the flag.
                        if (getStatus == 701) {
                            showDialogSubscriptionOption(getMsg);
                            new SharedPrefDatabase(getApplicationContext()).StoreCheckSubscription("Subscribed");
                        } else if (getStatus == 702) {

                            showDialogSubscriptionOption(getMsg);
                            new SharedPrefDatabase(getApplicationContext()).StoreCheckSubscription("Subscribed");
                        } else  {
                            showDialogSubscriptionOption(getMsg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {



                }

            });
            MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);


        } else if (MCC == 310 && MNC == 260) {
            // This operator code opens the same subscription activity as the MNC 2 branch.
            startActivity(new Intent(getApplicationContext(), RobiSubscription.class));
        } else {
            //Unknown
            showDialogSubscriptionOption("Subscription Failed");

        }
    }

    /**
     * Mirrors Subscription. It reads the operator code, then sends a server unsubscribe request or
     * updates the flag locally, and reports the outcome through showDialogSubscriptionOption.
     */
    public void Unsubscription() {

        String carrierCodeInfo = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        // No operator code without a registered SIM
        if (carrierCodeInfo == null || carrierCodeInfo.length() < 4) {
            showDialogSubscriptionOption("Subscription Failed");
            return;
        }
        int MCC = Integer.parseInt(carrierCodeInfo.substring(0, 3));//Mobile Country Code
        int MNC = Integer.parseInt(carrierCodeInfo.substring(3));//Mobile Network Code

        Log.d("GAANBOX MCC MNC", MCC + " : " + MNC);


        if (MCC == 470 && MNC == 1) {



        } else if (MCC == 470 && MNC == 2) {
            // Robi

            String mobileNo = new SharedPrefDatabase(getApplicationContext()).RetriveMobileNo();

            // The stored number is appended to the UnsubscriptionRobi URL.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, ApiURL.UnsubscriptionRobi + mobileNo, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d("SUBSCRIPTION ", response);

                        JSONObject jsonObject = new JSONObject(response);
                        String getMsg = jsonObject.getString("message");
                        String convertStr = getMsg.trim();

                        // Success requires the trimmed message to equal "Successfull" exactly. Any
                        // other text, including a different spelling or case, is reported as a
                        // failure and leaves the flag as it was.
                        if (convertStr.equals("Successfull")) {

                            new SharedPrefDatabase(getApplicationContext()).StoreCheckSubscription("UnSubscribed");
                            showDialogSubscriptionOption("Unsubscribed Successfull");

                        } else {

                            showDialogSubscriptionOption("Unsubscribed Failed!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }

            }) ;
            MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

        } else if (MCC == 470 && MNC == 3) {

        } else if (MCC == 470 && MNC == 4) {

        } else if (MCC == 470 && MNC == 7) {

            String mobileNo=new SharedPrefDatabase(getApplicationContext()).RetriveMobileNo();

            // The stored number is appended to the SubscriptionUnsubs base URL.
            String subscriptionUnSubs = ApiURL.SubscriptionUnsubs + mobileNo;


            StringRequest stringRequest = new StringRequest(Request.Method.GET, subscriptionUnSubs, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        Log.d("SUBSCRIPTION ", response);
                        JSONObject jsonObject = new JSONObject(response);

                        int getStatus = jsonObject.getInt("status");
                        String getMsg = jsonObject.getString("message");

                        // Statuses 703 and 704 both store "UnSubscribed". Any other status shows
                        // the server's message and keeps the current flag.
                        if (getStatus == 703) {
                            showDialogSubscriptionOption(getMsg);
                            new SharedPrefDatabase(getApplicationContext()).StoreCheckSubscription("UnSubscribed");
                        } else if (getStatus == 704) {

                            showDialogSubscriptionOption(getMsg);
                            new SharedPrefDatabase(getApplicationContext()).StoreCheckSubscription("UnSubscribed");
                        }else{
                            showDialogSubscriptionOption(getMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {



                }

            });
            MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);



        } else if (MCC == 310 && MNC == 260) {
            // No request is made for this operator code. The flag is set to "UnSubscribed" locally
            // and success is reported.
            showDialogSubscriptionOption("Unsubscribed Success");
            new SharedPrefDatabase(getApplicationContext()).StoreCheckSubscription("UnSubscribed");
        } else {
            //Unknown
            showDialogSubscriptionOption("Subscription Failed");

        }
    }


    /**
     * Shared result dialog for every subscription outcome. It shows msg and closes on OK, and
     * changes no state, so callers store the flag themselves.
     */
    public void showDialogSubscriptionOption(String msg) {
        final View dialogViewSO = LayoutInflater.from(this).inflate(R.layout.dialog_subscribe_option,null);
        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setView(dialogViewSO);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();



        TextView txt=(TextView)dialogViewSO.findViewById(R.id.txtDialogSO);
        txt.setText(msg);


        (dialogViewSO.findViewById(R.id.btnDialogYesSO)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Outside taps are ignored, so the result has to be acknowledged with the button.
        alertDialog.setCanceledOnTouchOutside(false);

    }
    //endregion

    private final BroadcastReceiver StopPlayer=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Hides the full player panel and offers the subscribe dialog. Unlike the navigation
            // handlers, this one does not reset the layout flag.
            MainActivity.layoutMainContent.setVisibility(View.VISIBLE);
            MainActivity.layoutMusicPlayerContent.setVisibility(View.GONE);

            showDialogSubscription();

        }
    };

    private final BroadcastReceiver OpenFragmentForSearch=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Opens FragmentArtistSongList on the back stack using the same steps as a drawer
            // item. The incoming intent is not read, and the drawer is not closed.
            txtTitleToolbar.setVisibility(View.VISIBLE);
            imgToolbar.setVisibility(View.GONE);
            txtTitleToolbar.setText("ALBUM");
            txtTitleToolbar.setTypeface(typeface);

            SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
            sharedPref.StoreCurrentLayout("NotMain");

            layoutMainContent.setVisibility(View.VISIBLE);
            layoutMusicPlayerContent.setVisibility(View.GONE);

            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new FragmentArtistSongList());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the player notification whenever this activity is destroyed, including after Yes
        // in the exit dialog.
        NotificationGenerator.CancelNotification(getApplicationContext());
    }

    //region Internet Connection Checking
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. A match compares the fully qualified
        // class name with the one passed in.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when an active network exists and reports connected. It does not test whether any
     * server can actually be reached.
     */
    public boolean isInternetConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected();
    }

    public boolean isMobileDataConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Needs a connected active network and a connected mobile network, which a device without
        // a mobile radio lacks. With both Wi-Fi and mobile data up, it still returns true.
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected() && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
    }
    //endregion

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.option_menu, menu);
        // Returning true makes the option_menu items appear in the toolbar.
        return true;
    }



    /**
     * Only the search item is handled. It opens FragmentSearch with the same steps as a drawer
     * item and returns true to consume the click.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.btnMenuSearch) {
            txtTitleToolbar.setVisibility(View.VISIBLE);
            imgToolbar.setVisibility(View.GONE);
            txtTitleToolbar.setText("SEARCH");
            txtTitleToolbar.setTypeface(typeface);

            SharedPrefDatabase sharedPref=new SharedPrefDatabase(getApplicationContext());
            sharedPref.StoreCurrentLayout("NotMain");

            layoutMainContent.setVisibility(View.VISIBLE);
            layoutMusicPlayerContent.setVisibility(View.GONE);

            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new FragmentSearch());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            // Closes the drawer in case it is open while search is chosen.
            drawerLayout.closeDrawers();
            return true;
        }


        // Returning false leaves other items to the rest of the menu handling.
        return false;
    }


}
