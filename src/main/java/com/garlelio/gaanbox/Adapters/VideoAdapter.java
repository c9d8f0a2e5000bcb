/*
 * Shows videos as rows with a name and a banner image, and opens VideoActivity when one is tapped.
 * Each row starts with a progress layout, which is swapped for the content layout only after
 * Picasso loads the banner. A tap first broadcasts a stop action for the audio player. It then
 * stores the video's link and name through SharedPrefDatabase and launches the activity. The
 * adapter and its holders share one list object.
 */
package com.garlelio.gaanbox.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelio.gaanbox.Activity.VideoActivity;
import com.garlelio.gaanbox.ModelNew.ModelVideo;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.AlbumViewHolder> {

    ArrayList<ModelVideo> adapterList = new ArrayList<>();
    /**
     * Passed to every holder; the click handler itself uses the clicked view's context.
     */
    Context mContext;

    public VideoAdapter(ArrayList<ModelVideo> adapterList, Context context) {
        this.adapterList = adapterList;
        this.mContext = context;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as VideoAdapter2.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_video_list, parent, false);

        return new AlbumViewHolder(view, mContext, adapterList);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        holder.txtVideoName.setText(adapterList.get(position).getName());
        // Loads the banner into the image view, with the default cover as the placeholder and as
        // the error image.
        Picasso.with(holder.txtVideoName.getContext()).load(adapterList.get(position).getBanner()).placeholder(R.drawable.ic_defalt_cover).error(R.drawable.ic_defalt_cover).into(holder.imgVideoPic, new Callback() {
            @Override
            public void onSuccess() {
                // Only a successful load hides the progress layout and shows the content. On error
                // the layouts keep their visibility, and a recycled holder keeps whatever state an
                // earlier bind left.
                holder.natokProgress.setVisibility(View.GONE);
                holder.layoutVideoContent.setVisibility(View.VISIBLE);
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


    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgVideoPic;
        TextView txtVideoName;
        RelativeLayout layoutVideoContent, natokProgress;
        Context context;
        ArrayList<ModelVideo> videoArrayList = new ArrayList<>();

        /**
         * videoArrayList is the adapter's list reference, but onClick reads adapterList from the
         * adapter itself.
         */
        public AlbumViewHolder(View itemView, Context context, ArrayList<ModelVideo> videoArrayList) {
            super(itemView);
            natokProgress = (RelativeLayout) itemView.findViewById(R.id.natokProgress);
            layoutVideoContent = (RelativeLayout) itemView.findViewById(R.id.layoutVideoContent);
            imgVideoPic = (ImageView) itemView.findViewById(R.id.imgVideoPic);
            txtVideoName = (TextView) itemView.findViewById(R.id.txtVideoName);
            this.context = context;
            this.videoArrayList = videoArrayList;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Ignores taps when the holder no longer maps to a row, e.g. during removal, where
            // getAdapterPosition returns -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The stop broadcast goes out before the video details are stored and the activity is
            // started.
            view.getContext().sendBroadcast(new Intent("com.garlelio.gaanbox.Player.StopPlayerAll"));
            // getAdapterPosition is read again for each lookup, so the url and the name both come
            // from the current position.
            String url = adapterList.get(getAdapterPosition()).getLink();
            String name = adapterList.get(getAdapterPosition()).getName();
            // The url and the name are stored before startActivity, each through a new
            // SharedPrefDatabase.
            new SharedPrefDatabase(view.getContext()).StoreVideoUrl(url);
            new SharedPrefDatabase(view.getContext()).StoreVideoName(name);
            // Starts VideoActivity from the clicked view's context.
            view.getContext().startActivity(new Intent(view.getContext(), VideoActivity.class));


        }


    }
}
