/*
 * Shows song categories in a three-column grid, built only from the categories JSON already cached
 * in shared preferences, with no network request. onCreateView inflates the layout, then
 * Initialization sets up the grid and must run before RetriveJsonData, which uses the RecyclerView
 * and dialog it assigns. RetriveJsonData turns each entry of the "categories" array into a
 * CategoryNew and hands the list, with this fragment, to CategoryAdapter.
 */
package com.garlelio.gaanbox.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlelio.gaanbox.Adapters.CategoryAdapter;
import com.garlelio.gaanbox.Model.ApiURL;
import com.garlelio.gaanbox.ModelNew.CategoryNew;
import com.garlelio.gaanbox.R;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCategory extends Fragment {
    View view;
    ArrayList<CategoryNew> categoryList = new ArrayList<>();
    RecyclerView recyclerViewCategory;
    RecyclerView.LayoutManager layoutManagerCategory;
    String json_url_category = new ApiURL().getCategory();
    RecyclerView.Adapter categoryAdapter;
    ProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_category, container, false);

        Initialization();
        RetriveJsonData();
        return view;
    }
    public void Initialization(){
        // The list is a field, so it outlives a destroyed view; clearing it keeps a recreated view
        // from showing every category twice.
        categoryList.clear();
        recyclerViewCategory = (RecyclerView)view.findViewById(R.id.recyclerViewCategoryFragment);
        layoutManagerCategory = new GridLayoutManager(getContext(), 3);
        recyclerViewCategory.setLayoutManager(layoutManagerCategory);
        recyclerViewCategory.setHasFixedSize(true);
        progressDialog = new ProgressDialog(getContext());
    }

    private void RetriveJsonData() {

        String msg = new SharedPrefDatabase(getContext()).RetriveCategory();
        try {
            progressDialog.dismiss();
            JSONObject jsonObject = new JSONObject(msg);
            JSONArray result = jsonObject.getJSONArray("categories");
            // Any malformed entry or missing key throws JSONException, which skips the rest of the
            // loop and the adapter step, leaving the grid empty.
            for (int i = 0; i < result.length(); i++) {
                JSONObject jsonObject1 = result.getJSONObject(i);
                // getInt throws unless id is numeric; the number is then kept as a string, so 7
                // becomes "7".
                String id = "" + jsonObject1.getInt("id");
                String name = jsonObject1.getString("name");
                // Image paths are relative, so the API link header is put in front of each one.
                String image = new ApiURL().getLink_header() + jsonObject1.getString("image");
                CategoryNew categoryNew = new CategoryNew(id,name,image);
                categoryList.add(categoryNew);
            }
            categoryAdapter = new
                    CategoryAdapter(categoryList, getActivity(), FragmentCategory.this);
            recyclerViewCategory.setAdapter(categoryAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
