/*
 * Resolves the launch intent, drives the activity to resumed under Robolectric, then dumps the
 * visible view tree and the rules spinner's items to standard output before rendering the decor
 * view into a bitmap.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part of a launch. It starts the launcher activity the way the
 * launcher's intent does, prints the texts the screen shows and saves the window as
 * target/main-menu.png. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs the lifecycle through resume and makes the activity visible, so the decor
        // view is laid out and has the size used below.
        CheckersActivityMain main = Robolectric.buildActivity(CheckersActivityMain.class, launch).setup().get();
        View root = main.getWindow().getDecorView();
        System.out.println("Launched " + launch.getComponent().getClassName() + ", title: " + main.getTitle());
        print(root);
        Spinner rules = (Spinner) main.findViewById(R.id.listRules);
        for (int i = 0; i < rules.getAdapter().getCount(); i++)
            System.out.println("  rule " + i + ": " + rules.getAdapter().getItem(i));
        // createBitmap throws on a zero width or height, so this relies on the layout done by
        // setup().
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream fails if no target
        // folder exists there.
        try (FileOutputStream out = new FileOutputStream("target/main-menu.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-menu.png (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    static void print(View view) {
        // A hidden view ends the walk for its whole subtree, not just for itself.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        // A Spinner's children are skipped; its entries come from the adapter loop in start()
        // instead.
        if (view instanceof ViewGroup && !(view instanceof Spinner))
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
