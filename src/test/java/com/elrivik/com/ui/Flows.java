package com.elrivik.com.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivik.com.AppTestSupport;
import com.elrivik.com.R;
import com.elrivik.com.ui.activity.ImageActivity;

import org.robolectric.Robolectric;

/** Steps the flow tests share: a laid-out grid cell, and a pick in the picker. */
public final class Flows {
    public static View item(RecyclerView rv, int position) throws InterruptedException {
        AppTestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the picker from the intent the app started, taps a folder row, then a cell of its grid. */
    public static ImageActivity pick(Intent picker, int row, int cell) throws InterruptedException {
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, picker).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_image);
        item(rv, row).performClick();
        item(rv, cell).performClick();
        assertTrue(activity.isFinishing());
        return activity;
    }
}
