package com.garlelio.gaanbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        new SharedPrefDatabase(RuntimeEnvironment.getApplication()).StoreCategory("{\"categories\":[{\"id\":1,\"name\":\"Band\",\"image\":\"c.png\"}]}");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }
}
