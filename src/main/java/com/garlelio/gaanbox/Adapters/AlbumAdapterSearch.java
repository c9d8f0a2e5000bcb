/*
 * Shows album search results as rows with a name and a cover loaded by Picasso, using the search
 * layout with a ProgressBar. A tap records the album in SharedPrefDatabase the same way the browse
 * list does, but does not navigate itself. It ends by sending a broadcast, which leaves opening
 * the next screen to whatever receives that action.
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

import com.garlelio.gaanbox.ModelNew.AlbumNew;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AlbumAdapterSearch extends RecyclerView.Adapter<AlbumAdapterSearch.AlbumViewHolder> {
    ArrayList<AlbumNew> adapterList = new ArrayList<>();
    Context mContext;
    Fragment fragment;

    public AlbumAdapterSearch(ArrayList<AlbumNew> adapterList, Context mContext) {
        this.adapterList = adapterList;
        this.mContext = mContext;
    }

    public AlbumAdapterSearch(ArrayList<AlbumNew> adapterList, Context mContext, Fragment fragment) {
        this.adapterList = adapterList;
        this.mContext = mContext;
        this.fragment = fragment;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_album_list_search, parent, false);
        // The adapter's own list is passed to each holder, so clicks read the same items that
        // onBindViewHolder displayed.
        return new AlbumViewHolder(v, mContext, adapterList);
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, int position) {
        holder.txtAlbumName.setText(adapterList.get(position).getName());
        // The placeholder and the error image are the same default cover. Only a successful load
        // hides progAlbumSearch and shows the image view.
        Picasso.with(holder.txtAlbumName.getContext()).
                load(adapterList.get(position).getImage())
                .placeholder(R.drawable.ic_defalt_cover)
                .error(R.drawable.ic_defalt_cover)
                .into(holder.imgAlbumCover, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.progAlbumSearch.setVisibility(View.GONE);
                        holder.imgAlbumCover.setVisibility(View.VISIBLE);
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


    public class AlbumViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ArrayList<AlbumNew> albumArrayList = new ArrayList<>();


        TextView txtAlbumName;
        ImageView imgAlbumCover;
        ProgressBar progAlbumSearch;
        Context context;

        public AlbumViewHolder(View itemView, Context context, ArrayList<AlbumNew> arrayList) {
            super(itemView);
            txtAlbumName = (TextView) itemView.findViewById(R.id.txtAlbumNameSearch);
            imgAlbumCover = (ImageView) itemView.findViewById(R.id.imgAlbumPicSearch);
            progAlbumSearch = (ProgressBar) itemView.findViewById(R.id.progAlbumSearch);
            this.context = context;
            this.albumArrayList = arrayList;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive while the item has no adapter position, such as during removal,
            // return at once.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The stored values are "Album" as the type, then the id, name and image of the tapped
            // item, all taken from the same position.
            new SharedPrefDatabase(mContext).StoreCommonID("Album");
            new SharedPrefDatabase(mContext).StoreAlbumID(albumArrayList.get(position).getId());
            new SharedPrefDatabase(mContext).StoreSingerOrAlbumName(albumArrayList.get(position).getName());
            new SharedPrefDatabase(mContext).StoreSingerOrAlbumImage(albumArrayList.get(position).getImage());

            // sendBroadcast is asynchronous, and the four values above have already been written
            // when it is called, so a receiver that reacts to this action finds the selection
            // already stored.
            v.getContext().sendBroadcast(new Intent("com.garlelio.gaanbox.Player.OpenFragmentForSearch"));
        }
    }
}
