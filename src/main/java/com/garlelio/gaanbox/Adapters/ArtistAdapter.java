/*
 * Displays singers as a grid or list of tiles with a name and a Picasso-loaded picture. The
 * constructor casts its Context to MainActivity, so the adapter can only be built from that
 * activity, and each holder receives the activity and the shared list. A tap stores "Artist" as
 * the type, along with the singer's id, name and image, then replaces main_container with
 * FragmentArtistSongList on the back stack. This is the same screen the album tiles open, and only
 * the stored type and id differ.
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

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Fragment.FragmentArtistSongList;
import com.garlelio.gaanbox.ModelNew.SingerNew;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistViewHolder> {
    ArrayList<SingerNew> adapterList = new ArrayList<>();
    Context mContext;
    MainActivity mainActivity;
    public static String CommonID;//Artist Or Album
    Fragment fragment;

    public ArtistAdapter(ArrayList<SingerNew> adapterList, Context mContext, Fragment fragment) {
        this.adapterList = adapterList;
        // This cast throws ClassCastException if the Context is anything other than MainActivity.
        this.mainActivity = (MainActivity) mContext;
        this.mContext = mContext;
        this.fragment =fragment;
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_artist_list, parent, false);
        // Holders share the adapter's list, so item positions in clicks match what was bound.
        return new ArtistViewHolder(v, mainActivity, adapterList);
    }

    @Override
    public void onBindViewHolder(final ArtistViewHolder holder, final int position) {
        holder.txtArtistName.setText(adapterList.get(position).getName());
        // The default cover stands in while loading and on error. onSuccess hides the
        // imgProgArtist overlay and reveals the picture, and onError leaves both views as they
        // are.
        Picasso.with(holder.txtArtistName.getContext()).
                load(adapterList.get(position).getImage())
                .placeholder(R.drawable.ic_defalt_cover)
                .error(R.drawable.ic_defalt_cover)
                .into(holder.imgArtistPic, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.imgProgArtist.setVisibility(View.GONE);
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
        RelativeLayout imgProgArtist;
        MainActivity mainActivity;


        public ArtistViewHolder(View itemView, MainActivity ma, ArrayList<SingerNew> arrayList) {
            super(itemView);
            txtArtistName = (TextView) itemView.findViewById(R.id.txtArtistName);
            imgArtistPic = (ImageView) itemView.findViewById(R.id.imgArtistPic);
            imgProgArtist = (RelativeLayout) itemView.findViewById(R.id.imgProgArtist);
            this.mainActivity = ma;
            // The field keeps a reference to the adapter's list, not a copy.
            this.ArtistArrayList = arrayList;
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the row is no longer bound to an item, so nothing is stored or
            // opened.
            if (position == RecyclerView.NO_POSITION) return;
            new SharedPrefDatabase(mContext).StoreCommonID("Artist");
            // StoreSingerID is used here where the album adapters call StoreAlbumID, and the name
            // and image go to the same shared keys either way.
            new SharedPrefDatabase(mContext).StoreSingerID(ArtistArrayList.get(position).getId());
            new SharedPrefDatabase(mContext).StoreSingerOrAlbumName(ArtistArrayList.get(position).getName());
            new SharedPrefDatabase(mContext).StoreSingerOrAlbumImage(ArtistArrayList.get(position).getImage());
            // The new fragment replaces the current one in main_container, and the back stack
            // entry lets Back return to the singer list.
            fragment.getFragmentManager().beginTransaction().replace(R.id.main_container,
                    new FragmentArtistSongList()).addToBackStack(null).commit();
        }
    }
}
