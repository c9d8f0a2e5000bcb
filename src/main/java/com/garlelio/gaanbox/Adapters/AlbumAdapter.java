/*
 * Binds a list of AlbumNew items into album tiles for a RecyclerView, showing each name and a
 * cover that Picasso loads. A tap stores the album's type marker, id, name and image through
 * SharedPrefDatabase, then swaps FragmentArtistSongList into main_container and adds that step to
 * the back stack. The holder keeps the same list reference as the adapter, so the position a click
 * reports indexes the data that was bound.
 */
package com.garlelio.gaanbox.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelio.gaanbox.Fragment.FragmentArtistSongList;
import com.garlelio.gaanbox.ModelNew.AlbumNew;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    ArrayList<AlbumNew> adapterList = new ArrayList<>();
    Context mContext;
    /**
     * Host fragment whose FragmentManager performs the navigation on click; only the
     * three-argument constructor sets it, and clicks need it to be non-null.
     */
    Fragment fragment;

    public AlbumAdapter(ArrayList<AlbumNew> adapterList, Context mContext) {
        this.adapterList = adapterList;
        this.mContext = mContext;
    }

    public AlbumAdapter(ArrayList<AlbumNew> adapterList, Context mContext, Fragment act) {
        this.adapterList = adapterList;
        this.mContext = mContext;
        this.fragment = act;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_album_list, parent, false);
        // The holder gets the adapter's list reference itself, not a copy, so a later change to
        // adapterList is also what clicks read.
        return new AlbumViewHolder(v, mContext, adapterList);
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, final int position) {
        holder.txtAlbumName.setText(adapterList.get(position).getName());

        // Picasso shows ic_defalt_cover while the image loads and again if it fails. The callback
        // acts only on success, hiding the progress overlay and showing the cover, so on failure
        // the visibility of both views stays unchanged.
        Picasso.with(holder.txtAlbumName.getContext()).
                load(adapterList.get(position).getImage())
                .placeholder(R.drawable.ic_defalt_cover)
                .error(R.drawable.ic_defalt_cover)
                .into(holder.imgAlbumCover, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.imgProgAlbum.setVisibility(View.GONE);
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
        RelativeLayout imgProgAlbum;
        Context context;

        public AlbumViewHolder(View itemView, Context context, ArrayList<AlbumNew> arrayList) {
            super(itemView);
            txtAlbumName = (TextView) itemView.findViewById(R.id.txtAlbumName);
            imgAlbumCover = (ImageView) itemView.findViewById(R.id.imgAlbumPic);
            imgProgAlbum = (RelativeLayout) itemView.findViewById(R.id.imgProgAlbum);
            this.context = context;
            this.albumArrayList = arrayList;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the item is being removed or the data
            // is refreshing, and the click is then dropped rather than indexing the list with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The four writes run before the transaction, so the selection is stored before
            // FragmentArtistSongList is created. mContext is the outer adapter's field, which the
            // holder can reach because it is a non-static inner class.
            new SharedPrefDatabase(mContext).StoreCommonID("Album");
            new SharedPrefDatabase(mContext).StoreAlbumID(albumArrayList.get(position).getId());
            new SharedPrefDatabase(mContext).StoreSingerOrAlbumName(albumArrayList.get(position).getName());
            new SharedPrefDatabase(mContext).StoreSingerOrAlbumImage(albumArrayList.get(position).getImage());
            // replace removes whatever fragment main_container holds, and addToBackStack(null)
            // lets Back return to this list.
            fragment.getFragmentManager().beginTransaction().replace(R.id.main_container,
                    new FragmentArtistSongList()).addToBackStack(null).commit();
        }
    }
}
