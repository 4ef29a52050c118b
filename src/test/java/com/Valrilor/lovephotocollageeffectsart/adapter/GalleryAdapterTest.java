package com.Valrilor.lovephotocollageeffectsart.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Valrilor.lovephotocollageeffectsart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryAdapterTest {

    @Test
    public void bindsEveryItemAndReportsTheTappedPath() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] paths = {"stickers/sticker_00001.png", "stickers/sticker_00002.png"};
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        GalleryAdapter adapter = new GalleryAdapter(paths, activity);
        final String[] tapped = new String[1];
        adapter.setItemClickListener(new GalleryAdapter.GalleryItemListener() {
            @Override
            public void onItemClick(View itemView, String imagePath) {
                tapped[0] = imagePath;
            }
        });
        list.setAdapter(adapter);

        ViewGroup items = (ViewGroup) list.getChildAt(0);
        assertEquals(2, items.getChildCount());
        ImageView thumbnail = (ImageView) items.getChildAt(1).findViewById(R.id.item_sticker);
        assertNotNull(thumbnail.getDrawable());
        items.getChildAt(1).performClick();
        assertEquals(paths[1], tapped[0]);
    }
}
