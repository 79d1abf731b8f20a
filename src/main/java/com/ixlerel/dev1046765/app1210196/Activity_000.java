/*
 * Lists the app's photo galleries by title and opens the one that is tapped. GALLERIES and TITLES
 * are parallel arrays: row i shows TITLES[i] and opens GALLERIES[i]. galleryList is built in
 * setContentView(), which AndromoActivity.onCreate calls before this class's onCreate body runs.
 */
package com.ixlerel.dev1046765.app1210196;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The app's home: it lists the galleries by their titles and opens the tapped one.
 */
public class Activity_000 extends AndromoActivity {

    /**
     * Screens opened by list position. Each entry must sit at the same index as its title in
     * TITLES.
     */
    private static final Class<?>[] GALLERIES = {
            Photogallery_1614485560_16eeaea68b.class, Photogallery_1614485561_70e83456e0.class,
            Photogallery_1614485563_a903894b3f.class, Photogallery_1614485565_6f4f8e039f.class,
            Photogallery_1614485567_ca4b81e7dd.class, Photogallery_1614485568_125812cc53.class,
            Photogallery_1614485570_c4c078bd35.class};

    /**
     * Title string resources in the same order as GALLERIES. The list is as long as this array, so
     * every index here needs a class at the same index in GALLERIES.
     */
    private static final int[] TITLES = {
            R.string.Photogallery_1614485560_16eeaea68b_activity_title, R.string.Photogallery_1614485561_70e83456e0_activity_title,
            R.string.Photogallery_1614485563_a903894b3f_activity_title, R.string.Photogallery_1614485565_6f4f8e039f_activity_title,
            R.string.Photogallery_1614485567_ca4b81e7dd_activity_title, R.string.Photogallery_1614485568_125812cc53_activity_title,
            R.string.Photogallery_1614485570_c4c078bd35_activity_title};

    /**
     * Set by setContentView(), which runs inside super.onCreate, so it is non-null by the time the
     * adapter is attached.
     */
    private ListView galleryList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolves each title resource to text once, so the adapter holds plain strings.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        galleryList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        galleryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes GALLERIES directly. For example, tapping the third row
                // (position 2) opens Photogallery_1614485563_a903894b3f.
                Navigator.startActivity(Activity_000.this, new Intent(Activity_000.this, GALLERIES[position]));
            }
        });
    }

    @Override
    protected void setContentView() {
        // The screen's whole layout is a bare ListView created in code, with no XML layout.
        galleryList = new ListView(this);
        setContentView(galleryList);
    }
}
