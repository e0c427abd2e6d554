// The start (README): Robolectric is this app's host here. This host part starts the stand-in
// server, saves its address in the app's line lists, launches the manifest's launcher activity with
// the manifest's Application, runs start-up until the first real screen (LoginActivity or
// MainActivity) settles, prints that screen's visible texts and saves a PNG of it under target/.
package com.ld.sport.standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode lets root.draw paint real pixels for the PNG. Paused looper mode runs
 * main-thread work only when the test idles the looper, which is why both loops below idle it
 * explicitly.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer().start(0);
        System.out.println("stand-in server: " + server.url());
        // One set serves both keys. The "line" key instead takes a one-element JSON array string,
        // and its true argument commits the write at once rather than in the background.
        HashSet<String> lines = new HashSet<>(Collections.singleton(server.url()));
        com.luck.picture.lib.tools.SPUtils.getInstance().put("vipLine", lines);
        com.luck.picture.lib.tools.SPUtils.getInstance().put("h5LineList", lines);
        com.blankj.utilcode.util.SPUtils.getInstance().put("line", "[\"" + server.url() + "\"]", true);

        // With no launcher activity in the manifest, launch is null and the next statement fails.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() carries the activity through create, start and resume and makes it visible.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("launched: " + splash.getClass().getName());

        Activity screen = null;
        // This allows at most 600 rounds of 100 ms of looper time, so about 60 s of simulated
        // start-up. The 20 ms real sleep lets work on other threads progress before the next idle.
        for (int i = 0; i < 600 && screen == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            // Started intents come out in order. The inner loop drains them, passing over every
            // screen whose name is not LoginActivity or MainActivity, so those screens are never
            // created.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null) {
                String name = next.getComponent().getClassName();
                if (name.endsWith(".LoginActivity") || name.endsWith(".MainActivity")) {
                    screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next)
                            .setup().get();
                    // This leaves only the inner loop; the outer condition screen == null then
                    // ends the outer one.
                    break;
                }
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        if (screen == null) {
            throw new AssertionError("start-up did not reach LoginActivity or MainActivity");
        }
        // Two more seconds of looper time let the screen finish its posted work before it is read
        // and drawn.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("first screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        File png = new File("target/start-screen.png");
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        server.shutdown();
    }

    /**
     * Recursion stops at any view that is not VISIBLE, so hidden subtrees print nothing. Texts
     * print depth-first in child order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
