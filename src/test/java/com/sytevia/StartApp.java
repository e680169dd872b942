/*
 * Walks the launch chain in Robolectric, building each activity from the intent that next returns
 * for the screen before it, with a Skip click only when the entry screen appears; once Home has
 * loaded, it prints the visible texts of its window and of any shown dialogs, then renders that
 * window to a PNG.
 */
package com.sytevia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user would: Splash, the entry screen's Skip on a first run, then Home once
 * the server has answered. Prints the texts on screen and writes target/home.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        Intent intent = next(screen);
        // The class to build comes from the intent's component name, so whichever screen Splash
        // targeted is built, with the same intent passed on as its launch intent.
        screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        if (screen instanceof User_onfo) {
            screen.findViewById(R.id.skip).performClick();
            intent = next(screen);
            screen = Robolectric.buildActivity(Home.class, intent).setup().get();
        }
        // A final copy is needed because the lambda below cannot capture screen, which is
        // reassigned above.
        Activity home = screen;
        waitFor(() -> home.findViewById(R.id.messagee).getVisibility() == View.VISIBLE && showing(R.id.thumbnail) != null);

        System.out.println("== " + home.getClass().getSimpleName());
        print(home.getWindow().getDecorView());
        // Dialogs live in their own windows, so printing the activity's decor view does not reach
        // their texts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        View root = home.getWindow().getDecorView();
        // Exact 480 by 800 measure specs and a layout at the origin give the view tree the same
        // size as the bitmap it is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree; buttons and edit
        // fields are TextView subclasses, so their text prints too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
