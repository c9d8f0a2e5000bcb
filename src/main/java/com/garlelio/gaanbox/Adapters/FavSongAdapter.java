/*
 * Lists favourite songs by name and starts playback when one is tapped. A tap records "FavSong" as
 * the song type and "Main" as the current layout, then switches MainActivity's static content
 * views to the player. It saves the whole list as JSON together with the tapped position in
 * SharedPrefDatabase. Finally it starts PlayerInService2, or restarts it if it is already running.
 */
package com.garlelio.gaanbox.Adapters;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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

public class FavSongAdapter extends RecyclerView.Adapter<FavSongAdapter.SongViewHolder> {
    ArrayList<SongNew> adapterList = new ArrayList<>();
    Context mContext;
    MainActivity mainActivity;
    Fragment fragment;

    public FavSongAdapter(ArrayList<SongNew> adapterList, Context mContext,Fragment fragment) {
        this.adapterList = adapterList;
        // The cast means the adapter only works when built from MainActivity, and any other
        // Context throws ClassCastException.
        this.mainActivity = (MainActivity) mContext;
        this.mContext = mContext;
        this.fragment = fragment;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_mainsong_list, parent, false);
        return new SongViewHolder(v, mainActivity,adapterList,fragment);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        // Only the song name is bound, and rows have no image or progress view.
        holder.txtName.setText(adapterList.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return adapterList.size();
    }


    public class SongViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ArrayList<SongNew> songArrayList = new ArrayList<>();
        TextView txtName;
        MainActivity mainActivity;
        Intent playerService;
        Fragment fragmentA;

        public SongViewHolder(View itemView, MainActivity ma, ArrayList<SongNew> arrayList,Fragment fragment) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txtMainSongRecycler);
            this.mainActivity = ma;
            songArrayList = arrayList;
            this.fragmentA = fragment;
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // When the row has no adapter position, the tap is dropped before anything is stored
            // or started.
            if (position == RecyclerView.NO_POSITION) return;
            new SharedPrefDatabase(mContext).StoreMainSongType("FavSong");
            new SharedPrefDatabase(mContext).StoreCurrentLayout("Main");
            // layoutMainContent and layoutMusicPlayerContent are static fields on MainActivity, so
            // this toggles the activity's single instance of each view directly.
            MainActivity.layoutMainContent.setVisibility(View.GONE);
            MainActivity.layoutMusicPlayerContent.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            // The entire adapter list is serialized, not just the tapped song. Together with the
            // stored position, this gives the player the full queue and the starting index, for
            // example position 2 of a five-song list.
            String sjson = gson.toJson(adapterList);
            new SharedPrefDatabase(mContext).StoreCurrentList(sjson);
            // The position is written before the service starts or restarts, which is the order
            // this method keeps.
            new SharedPrefDatabase(v.getContext()).StorePosition(position);
            if (isMyServiceRunning(PlayerInService2.class)) {
                // Release the current player and restart the service so it plays the stored list and position
                PlayerInService2.mp.stop();
                PlayerInService2.mp.reset();
                // After release the static player can't be reused, and stopping and then starting
                // the service with the same Intent runs a fresh start.
                PlayerInService2.mp.release();
                final Intent i = new Intent(v.getContext(), PlayerInService2.class);
                mContext.stopService(i);

                mContext.startService(i);
            } else {
                // No running instance was found, so a plain start is enough.
                v.getContext().startService(new Intent(v.getContext(), PlayerInService2.class));

            }

        }
        /**
         * Scans the running services that ActivityManager reports and compares each one's class
         * name with the given class. Integer.MAX_VALUE removes any practical limit on how many
         * entries are returned, and the result is false when nothing matches.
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
