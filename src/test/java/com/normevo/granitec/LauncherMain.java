package com.normevo.granitec;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevo.granitec.activities.DockActivity;
import com.normevo.granitec.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README, "Start"); not part of the test run. Starts the stub club server,
 * launches the app as Android would, waits for the home, prints the texts on screen and writes a
 * screenshot to target/home-screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LauncherMain {

    /**
     * The Robolectric runner supplies the Android environment. The finally stops the server even
     * when launching or drawing throws.
     */
    @Test
    public void start() throws Exception {
        StubServer server = TestSupport.startServer();
        try {
            DockActivity activity = TestSupport.launch();
            View screen = activity.getWindow().getDecorView();
            // Lets the entrance animations run to their end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // The bitmap takes the size of the decor view as laid out under the w360dp-h640dp
            // qualifiers. ARGB_8888 keeps full colour for the PNG.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // This must come after idling and before draw, or the transforms of ended animations
            // end up in the screenshot again.
            clearEndedAnimations(screen);
            screen.draw(new Canvas(bitmap));

            System.out.println("---- on screen ----");
            printTexts(screen);
            File file = new File("target/home-screenshot.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("---- screenshot: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Android drops an animation from its view once it ended; a direct draw would apply it again.
     */
    private static void clearEndedAnimations(View view) {
        if (view.getAnimation() != null && view.getAnimation().hasEnded()) {
            view.clearAnimation();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearEndedAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void printTexts(View view) {
        // A view that is not shown is skipped with its whole subtree, since none of its children
        // are shown either.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so the printout holds only words that can be seen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
