/*
 * Shows music categories as tiles, each with a name in a custom italic typeface and an image
 * loaded through Picasso. The constructor casts its Context to MainActivity, and each holder
 * shares the adapter's list. A tap stores the category id through SharedPrefDatabase and then
 * replaces main_container with FragmentAlbumByCategory, adding the change to the back stack.
 */
package com.garlelio.gaanbox.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Fragment.FragmentAlbumByCategory;
import com.garlelio.gaanbox.ModelNew.CategoryNew;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    ArrayList<CategoryNew> adapterList = new ArrayList<>();
    Context mContext;
    MainActivity mainActivity;
    Fragment fragment;

    public CategoryAdapter(ArrayList<CategoryNew> adapterList, Context mContext, Fragment fragment) {
        this.adapterList = adapterList;
        // Throws ClassCastException unless the Context is MainActivity.
        this.mainActivity = (MainActivity) mContext;
        this.mContext = mContext;
        this.fragment =fragment;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_category_list, parent, false);
        return new CategoryViewHolder(v, mainActivity, adapterList);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
      // The font is read from the krunch_italic.ttf asset on every bind, and it must exist in
      // assets, because Typeface.createFromAsset throws if it is missing.
      Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "krunch_italic.ttf");
      holder.txtCategoryRecycler.setTypeface(typeface);
        holder.txtCategoryRecycler.setText(adapterList.get(position).getName());

        // Both Picasso callbacks are empty, since this layout has no progress view to hide. The
        // default cover covers both the loading and the error cases.
        Picasso.with(holder.imgCategory.getContext()).
                load(adapterList.get(position).getImage())
                .placeholder(R.drawable.ic_defalt_cover)
                .error(R.drawable.ic_defalt_cover)
                .into(holder.imgCategory, new Callback() {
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


    public class CategoryViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ArrayList<CategoryNew> categoryArrayList = new ArrayList<>();


        TextView txtCategoryRecycler;
        ImageView imgCategory;
        MainActivity mainActivity;


        public CategoryViewHolder(View itemView, MainActivity ma, ArrayList<CategoryNew> arrayList) {
            super(itemView);
            txtCategoryRecycler = (TextView) itemView.findViewById(R.id.txtCategoryRecycler);
            imgCategory = (ImageView) itemView.findViewById(R.id.imgCategory);
            this.mainActivity = ma;
            this.categoryArrayList = arrayList;
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Clicks on a row that has lost its adapter position are ignored.
            if (position == RecyclerView.NO_POSITION) return;
            // Only the category id is stored, and it is written before the transaction creates
            // FragmentAlbumByCategory.
            new SharedPrefDatabase(mContext).StoreAlbumCatID(categoryArrayList.get(position).getId());
            // Uses the host fragment's FragmentManager, so the adapter must be built with a
            // non-null fragment. addToBackStack lets Back return to the categories.
            fragment.getFragmentManager().beginTransaction().replace(R.id.main_container,
                    new FragmentAlbumByCategory()).addToBackStack(null).commit();
        }
    }
}
