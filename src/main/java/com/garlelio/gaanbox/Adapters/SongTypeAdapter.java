/*
 * Shows song categories as image-only rows. When a row is tapped, its category id is stored and
 * the main container's fragment is replaced with FragmentAlbumByCategory. The category id moves
 * through SharedPrefDatabase, not through fragment arguments. The transaction goes on the back
 * stack, so Back returns to this list. The host fragment passed in supplies the FragmentManager
 * used for the transaction.
 */
package com.garlelio.gaanbox.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Fragment.FragmentAlbumByCategory;
import com.garlelio.gaanbox.ModelNew.CategoryNew;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SongTypeAdapter extends RecyclerView.Adapter<SongTypeAdapter.SongTypeViewHolder> {


    ArrayList<CategoryNew> adapterList = new ArrayList<>();
    MainActivity mainActivity;
    Context mContext;
    Fragment fragment;

    /**
     * The fragment is used at click time for its FragmentManager, so it needs to be attached when
     * a row is tapped. The context must be a MainActivity because of the cast below.
     */
    public SongTypeAdapter(ArrayList<CategoryNew> adapterList, Context context, Fragment fragment) {
        this.adapterList = adapterList;
        mainActivity = (MainActivity) context;
        this.mContext = context;
        this.fragment = fragment;
    }

    @Override
    public SongTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_song_type_list, parent, false);

        // Holders get the adapter's list reference, the same object that onClick reads through
        // adapterList.
        return new SongTypeViewHolder(view, mainActivity, adapterList);
    }

    @Override
    public void onBindViewHolder(SongTypeViewHolder holder, int position) {
        // Rows show only the category image. The default cover shows while it loads and remains if
        // loading fails.
        Picasso.with(holder.imgSongTypePic.getContext()).load(adapterList.get(position).getImage()).placeholder(R.drawable.ic_defalt_cover).error(R.drawable.ic_defalt_cover).into(holder.imgSongTypePic, new Callback() {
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

    public class SongTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgSongTypePic;
        MainActivity mainActivity;
        ArrayList<CategoryNew> categoryNewArrayList;

        public SongTypeViewHolder(View itemView, MainActivity mainActivity, ArrayList<CategoryNew> categoryNewArrayList) {
            super(itemView);
            imgSongTypePic = (ImageView) itemView.findViewById(R.id.imgSongTypePic);
            this.mainActivity = mainActivity;
            this.categoryNewArrayList = categoryNewArrayList;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Returning on NO_POSITION (-1) keeps adapterList.get(-1) from throwing during
            // removals or before a pending layout.
            if (position == RecyclerView.NO_POSITION) return;

           // Reads the id from the adapter's list at the current adapter position, not the
           // position it was bound at.
           String id = adapterList.get(position).getId();
            // The id is stored before the new fragment is created and the transaction committed.
            new SharedPrefDatabase(mContext).StoreAlbumCatID(id);
            // The replacement targets R.id.main_container. addToBackStack(null) lets Back restore
            // this list, and commit() runs the transaction asynchronously.
            fragment.getFragmentManager().beginTransaction().replace(R.id.main_container,new FragmentAlbumByCategory()).addToBackStack(null).commit();



        }
    }
}
