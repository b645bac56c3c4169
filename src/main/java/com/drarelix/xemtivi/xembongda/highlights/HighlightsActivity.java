/*
 * Hosts a new HighlightsFragment in the mainContent container of its layout, placed by a replace
 * transaction committed in onCreate.
 */
package com.drarelix.xemtivi.xembongda.highlights;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.drarelix.xemtivi.xembongda.R;

public class HighlightsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlight);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.mainContent,new HighlightsFragment());
        ft.commit();
    }
}
