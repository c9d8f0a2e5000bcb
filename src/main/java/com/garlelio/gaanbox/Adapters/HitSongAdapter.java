/*
 * Shows hit songs as rows, each with a name and a cover image loaded by Picasso, and starts
 * playback when a row is tapped. The adapter and every holder it creates share one list object, so
 * a tap serializes the same songs the rows were bound from. A tap stores the song type, the
 * current layout, the whole list as JSON and the tapped position through SharedPrefDatabase. It
 * then swaps MainActivity's static main layout for the player layout and starts PlayerInService2,
 * restarting it if it is already running. All preferences are written before either startService
 * call.
 */
package com.garlelio.gaanbox.Adapters;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.ModelNew.HitsongNew;
import com.garlelio.gaanbox.Player.PlayerInService2;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HitSongAdapter extends RecyclerView.Adapter<HitSongAdapter.HitSongHolder> {


    /**
     * Replaced in the constructor by the caller's list itself, not a copy, so the initial empty
     * list is discarded.
     */
    ArrayList<HitsongNew> adapterList = new ArrayList<>();
    MainActivity mainActivity;
    Context mContext;

    public HitSongAdapter(ArrayList<HitsongNew> adapterList,Context context) {
        this.adapterList = adapterList;
        // The context must be a MainActivity; any other context makes this cast throw
        // ClassCastException at construction.
        mainActivity = (MainActivity) context;
        this.mContext=context;
    }

    @Override
    public HitSongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_hitsong_list, parent, false);

        // Each holder gets the adapter's list reference, so later changes to that list are also
        // seen by its click handler.
        return new HitSongHolder(view,mainActivity,adapterList);
    }

    @Override
    public void onBindViewHolder(HitSongHolder holder, int position) {
        holder.txtHitsongName.setText(adapterList.get(position).getName());
        // The default cover shows while the image loads and remains if loading fails.
        Picasso.with(holder.txtHitsongName.getContext()).load(adapterList.get(position).getImage()).placeholder(R.drawable.ic_defalt_cover).error(R.drawable.ic_defalt_cover).into(holder.imgHitsongPic, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {

            }
        });

    }

    @Override
    public int getItemCount() {
        return adapterList.size();
    }

    public class HitSongHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtHitsongName;
        ImageView imgHitsongPic;
        MainActivity mainActivity;
        ArrayList<HitsongNew> HitsongArrayList = new ArrayList<>();

        public HitSongHolder(View itemView, MainActivity mainActivity,ArrayList<HitsongNew> list) {
            super(itemView);
            txtHitsongName = (TextView) itemView.findViewById(R.id.txtHitSongName);
            imgHitsongPic = (ImageView) itemView.findViewById(R.id.imgHitSongPic);
            this.mainActivity=mainActivity;
            this.HitsongArrayList=list;

            // The whole row view takes the click, not only the name or the image.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION (-1) is returned while the holder is being removed or before a pending
            // layout, and returning here keeps list.get(-1) from throwing.
            if (position == RecyclerView.NO_POSITION) return;

            SharedPrefDatabase sharedPrefDatabase = new SharedPrefDatabase(mContext);
            // The "HitSong" tag sets these taps apart from the "MainSong" tag that MainSongAdapter
            // writes for its list.
            sharedPrefDatabase.StoreMainSongType("HitSong");

            SharedPrefDatabase sharedPrefDatabase1 = new SharedPrefDatabase(mContext);
            sharedPrefDatabase1.StoreCurrentLayout("Main");

            // These layouts are static fields on MainActivity, so the switch to the player screen
            // happens on the tap itself, before any service call.
            MainActivity.layoutMainContent.setVisibility(View.GONE);
            MainActivity.layoutMusicPlayerContent.setVisibility(View.VISIBLE);


            //Save list inside Shared Preference
            Gson gson = new Gson();
            // The whole list is stored, not one song, so the stored position indexes into it:
            // tapping the third of five rows stores the JSON of all five and the value 2.
            String json = gson.toJson(HitsongArrayList);
            new SharedPrefDatabase(mContext).StoreCurrentList(json);
            new SharedPrefDatabase(view.getContext()).StorePosition(position);


            //Now Call Service with Position
            if (isMyServiceRunning(PlayerInService2.class)) {
                // If the service is running, its static MediaPlayer is stopped, reset and
                // released, and the service is then stopped and started again. A released
                // MediaPlayer cannot be used again.
                PlayerInService2.mp.stop();
                PlayerInService2.mp.reset();
                PlayerInService2.mp.release();
                Intent intent = new Intent(view.getContext(), PlayerInService2.class);
                mContext.stopService(intent);
                mContext.startService(intent);


            } else {
                // When no instance is found the service is only started, with the same preferences
                // already written.
                view.getContext().startService(new Intent(view.getContext(), PlayerInService2.class));

            }


        }

        /**
         * Compares fully qualified class names with each running service, returning true on the
         * first match and false when none matches or the list is empty. Integer.MAX_VALUE puts no
         * cap on how many entries are returned.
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
