/*
 * Binds songs to rows showing each song's name and its audio file value as text. The adapter hands
 * its own list object to every holder, and each row view registers the holder as its click
 * listener.
 */
package com.garlelio.gaanbox.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.ModelNew.SongNew;
import com.garlelio.gaanbox.R;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    /**
     * Replaced by the caller's list in the constructor, so the rows follow that list object.
     */
    ArrayList<SongNew> adapterList = new ArrayList<>();
    MainActivity mainActivity;
    Context mContext;





    public SongAdapter(ArrayList<SongNew> adapterList, Context context) {
        this.adapterList = adapterList;
        // The context has to be a MainActivity or this cast throws ClassCastException.
        mainActivity = (MainActivity) context;
        this.mContext = context;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_song_list, parent, false);

        // The holder receives the adapter's list reference rather than a copy.
        return new SongViewHolder(view, mainActivity, adapterList);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        holder.txtName.setText(adapterList.get(position).getName());
        // The second text view shows the audio file string as returned, next to the name.
        holder.txtSongLinkRecycler.setText(adapterList.get(position).getAudio_file());
    }

    @Override
    public int getItemCount() {
        return adapterList.size();
    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtName;
        TextView txtSongLinkRecycler;
        MainActivity mainActivity;
        ArrayList<SongNew> songArrayList = new ArrayList<>();

        public SongViewHolder(View itemView, MainActivity mainActivity, ArrayList<SongNew> songArrayList) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txtSongRecycler);
            txtSongLinkRecycler = (TextView) itemView.findViewById(R.id.txtSongLinkRecycler);
            this.mainActivity = mainActivity;
            this.songArrayList = songArrayList;
            // The whole row view is registered for clicks.
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();


        }

    }
}
