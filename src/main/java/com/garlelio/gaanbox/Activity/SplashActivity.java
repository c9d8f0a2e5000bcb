package com.garlelio.gaanbox.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garlelio.gaanbox.Model.ApiURL;
import com.garlelio.gaanbox.Singleton.MySingleton;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/**
 * The launcher. Home and Category read the categories, and Top Songs the song list, from the cache:
 * both are fetched and stored here, and MainActivity opens once both have answered.
 */
public class SplashActivity extends AppCompatActivity {
    int answered = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StoreFromServer(new ApiURL().getCategory(), true);
        StoreFromServer(new ApiURL().getSongs(), false);
    }

    public void StoreFromServer(String url, final boolean isCategory) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (isCategory) {
                    new SharedPrefDatabase(getApplicationContext()).StoreCategory(response);
                } else {
                    new SharedPrefDatabase(getApplicationContext()).StoreSong(response);
                }
                OpenMain();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // What an earlier start stored is used instead.
                OpenMain();
            }

        });
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    public void OpenMain() {
        answered++;
        if (answered == 2) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }
}
