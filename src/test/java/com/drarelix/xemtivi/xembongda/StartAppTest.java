/*
 * Checks the first screen the app shows once the stub server has answered. The test waits until
 * the channel list has both data and laid-out rows. It then walks the visible view tree to gather
 * and print the on-screen texts, and renders the decor view into a PNG file. Native graphics mode
 * is set so that drawing into the bitmap produces real pixels, not an empty image.
 */
package com.drarelix.xemtivi.xembongda;

import static com.drarelix.xemtivi.xembongda.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: the app against the stub server, as a person first sees it. It
 * prints the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void startShowsTheChannelList() throws Exception {
        TestSupport.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView channels = activity.findViewById(R.id.recyclerView);
        // Both conditions are needed: the adapter count shows the data arrived, and the child
        // count shows that layout has created rows, so the text walk and the bitmap include list
        // entries.
        waitUntil(() -> channels.getAdapter().getItemCount() > 0 && channels.getChildCount() > 0);

        View screen = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("On screen: " + texts);
        // Only the menu label is asserted, because the other texts depend on what the stub server
        // returns.
        assertTrue(texts.contains(activity.getString(R.string.menu_tv)));

        // Bitmap.createBitmap throws on a zero width or height, so this step relies on setup()
        // having attached and laid out the window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream fails if
        // target/ does not exist there.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        assertEquals(View.VISIBLE, channels.getVisibility());
    }

    /**
     * Visits the tree depth first, so texts appear in layout order, parents before their children.
     */
    private static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view also hides its whole subtree, so the walk stops here instead of
        // collecting texts the user cannot see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped so the printed list holds only visible words.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
