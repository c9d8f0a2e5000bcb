/*
 * Shows songs as name-only rows and, on a tap, hands the whole list and the chosen position to
 * PlayerInService2. A tap tags the song type as "MainSong", marks the current layout as "Main",
 * stores the list as JSON and the position through SharedPrefDatabase, and swaps MainActivity's
 * static layouts to the player view. Only after those writes is the service started, or stopped
 * and started again if it is already running. The adapter's list is the same object its holders
 * serialize.
 */
package com.garlelio.gaanbox.Adapters;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.ModelNew.SongNew;
import com.garlelio.gaanbox.Player.PlayerInService2;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MainSongAdapter extends RecyclerView.Adapter<MainSongAdapter.SongViewHolder> {

    /**
     * Overwritten in the constructor with the caller's list reference, not a copy.
     */
    ArrayList<SongNew> adapterList = new ArrayList<>();
    MainActivity mainActivity;
    Context mContext;
    Fragment fragment;

    public MainSongAdapter(ArrayList<SongNew> adapterList, Context context, Fragment fragment) {
        this.adapterList = adapterList;
        // Throws ClassCastException unless the given context is a MainActivity.
        mainActivity = (MainActivity) context;
        this.mContext = context;
        this.fragment = fragment;

    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_mainsong_list, parent, false);

        // The list passed here is the adapter's own object, shared by every holder.
        return new SongViewHolder(view, mainActivity, adapterList,fragment);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        // Rows show only the song name, taken from the list at the bound position.
        holder.txtName.setText(adapterList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return adapterList.size();
    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtName;
        MainActivity mainActivity;
        ArrayList<SongNew> songArrayList = new ArrayList<>();
        Fragment fragmentA;
        Intent playerService;

        public SongViewHolder(View itemView, MainActivity mainActivity, ArrayList<SongNew> songArrayList, Fragment fragment) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txtMainSongRecycler);
            this.mainActivity = mainActivity;
            this.songArrayList = songArrayList;
            this.fragmentA = fragment;
            itemView.setOnClickListener(this);


        }


        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Stops at NO_POSITION (-1), which appears while the holder is being removed or a
            // layout is pending, so no preference is written for a tap that maps to no row.
            if (position == RecyclerView.NO_POSITION) return;

            SharedPrefDatabase sharedPrefDatabase = new SharedPrefDatabase(mContext);
            // "MainSong" sets these taps apart from HitSongAdapter's "HitSong" tag.
            sharedPrefDatabase.StoreMainSongType("MainSong");


            SharedPrefDatabase sharedPrefDatabase1 = new SharedPrefDatabase(mContext);
            sharedPrefDatabase1.StoreCurrentLayout("Main");


            // The static MainActivity layouts switch to the player on the tap, before the service
            // is touched.
            MainActivity.layoutMainContent.setVisibility(View.GONE);
            MainActivity.layoutMusicPlayerContent.setVisibility(View.VISIBLE);

            //Save list inside Shared Preference
            Gson gson = new Gson();
            // The whole list is serialized so the stored position can select within it. Tapping
            // row 0 of three songs stores all three and the value 0.
            String json = gson.toJson(songArrayList);


            new SharedPrefDatabase(mContext).StoreCurrentList(json);
            new SharedPrefDatabase(view.getContext()).StorePosition(position);

            //Now Call Service with Position
            if (isMyServiceRunning(PlayerInService2.class)) {
                // A running service first has its static MediaPlayer stopped, reset and released,
                // and is then stopped and started again. After release that player object cannot
                // be reused.
                PlayerInService2.mp.stop();
                PlayerInService2.mp.reset();
                PlayerInService2.mp.release();
                Intent intent = new Intent(view.getContext(), PlayerInService2.class);
                mContext.stopService(intent);
                mContext.startService(intent);


            } else {
                // No running instance was found, so the service is simply started.
                view.getContext().startService(new Intent(view.getContext(), PlayerInService2.class));

            }
            // Logs the tapped position under the "CURRENT POSITION " tag.
            Log.d("CURRENT POSITION ",""+position);

        }

        /**
         * Scans running services for a matching fully qualified class name. Returns false when the
         * scan finds none, and Integer.MAX_VALUE asks for every entry without a cap.
         */
        private boolean isMyServiceRunning(Class<?> serviceClass) {
            ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        }
    }
}
