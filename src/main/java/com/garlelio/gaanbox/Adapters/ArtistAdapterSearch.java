/*
 * Lists singer search results using the album search row layout and its view ids, so artists and
 * albums look the same in search. Each row binds the singer's name and picture through Picasso. A
 * tap stores "Artist" as the type, with the singer's id, name and image, through
 * SharedPrefDatabase and then broadcasts an action instead of changing fragments itself.
 */
package com.garlelio.gaanbox.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.ModelNew.SingerNew;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ArtistAdapterSearch extends RecyclerView.Adapter<ArtistAdapterSearch.ArtistViewHolder> {
    ArrayList<SingerNew> adapterList = new ArrayList<>();
    Context mContext;
    MainActivity mainActivity;
    Fragment fragment;

    public ArtistAdapterSearch(ArrayList<SingerNew> adapterList, Context mContext) {
        this.adapterList = adapterList;
        // The cast requires the Context to be MainActivity, and any other Context throws
        // ClassCastException here.
        this.mainActivity = (MainActivity) mContext;
        this.mContext = mContext;
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates recycler_album_list_search, so the holder below looks up the album search ids
        // such as txtAlbumNameSearch.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_album_list_search, parent, false);
        return new ArtistViewHolder(v, mainActivity, adapterList);
    }

    @Override
    public void onBindViewHolder(final ArtistViewHolder holder, int position) {
        holder.txtArtistName.setText(adapterList.get(position).getName());
        // Picasso shows the default cover while loading and on failure. A successful load hides
        // the ProgressBar and shows the picture.
        Picasso.with(holder.txtArtistName.getContext()).
                load(adapterList.get(position).getImage())
                .placeholder(R.drawable.ic_defalt_cover)
                .error(R.drawable.ic_defalt_cover)
                .into(holder.imgArtistPic, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.progAlbumSearch.setVisibility(View.GONE);
                        holder.imgArtistPic.setVisibility(View.VISIBLE);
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


    public class ArtistViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ArrayList<SingerNew> ArtistArrayList = new ArrayList<>();


        TextView txtArtistName;
        ImageView imgArtistPic;
        ProgressBar progAlbumSearch;

        /**
         * The MainActivity argument is accepted but not stored; only the views and the list
         * reference are kept.
         */
        public ArtistViewHolder(View itemView, MainActivity ma, ArrayList<SingerNew> arrayList) {
            super(itemView);
            txtArtistName = (TextView) itemView.findViewById(R.id.txtAlbumNameSearch);
            imgArtistPic = (ImageView) itemView.findViewById(R.id.imgAlbumPicSearch);
            progAlbumSearch = (ProgressBar) itemView.findViewById(R.id.progAlbumSearch);
            this.ArtistArrayList = arrayList;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A row without an adapter position, for example one being removed, ignores the tap.
            if (position == RecyclerView.NO_POSITION) return;
            new SharedPrefDatabase(mContext).StoreCommonID("Artist");
            new SharedPrefDatabase(mContext).StoreSingerID(ArtistArrayList.get(position).getId());
            new SharedPrefDatabase(mContext).StoreSingerOrAlbumName(ArtistArrayList.get(position).getName());
            new SharedPrefDatabase(mContext).StoreSingerOrAlbumImage(ArtistArrayList.get(position).getImage());
            // The broadcast is sent after all four values are written, so whatever handles this
            // action can read the stored singer selection.
            v.getContext().sendBroadcast(new Intent("com.garlelio.gaanbox.Player.OpenFragmentForSearch"));
        }
    }
}
