package com.tech.zkai;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.tech.zkai.ui.WellComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Started by RunApp (its name keeps it out of the test run): opens the app as Android would and shows its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Activity welcome = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        Activity screen = follow(welcome);
        String user = System.getProperty("app.user");
        if (user != null) {
            ((EditText) screen.findViewById(R.id.user_name_et)).setText(user);
            ((EditText) screen.findViewById(R.id.password_et)).setText(System.getProperty("app.password"));
            screen.findViewById(R.id.login_btn).performClick();
            final Activity login = screen;
            waitFor(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null || login.isFinishing());
            screen = follow(login);
        }
        waitFor(() -> true);
        // the screen's pictures (Glide, from the backend) arrive a moment later: wait until every
        // visible one is in and has stayed so for half a second
        final View root = screen.getWindow().getDecorView();
        long[] since = {0};
        try {
            waitFor(() -> {
                if (!imagesIn(root)) since[0] = 0;
                else if (since[0] == 0) since[0] = System.currentTimeMillis();
                return since[0] > 0 && System.currentTimeMillis() - since[0] >= 500;
            });
        } catch (AssertionError e) {
            System.out.println("  (some pictures did not arrive)");
        }
        System.out.println("App started: " + screen.getClass().getName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  text: " + text);
        }
        File png = new File(System.getProperty("app.screenshot", "target/screenshots/app.png"));
        screenshot(screen, png);
        System.out.println("Screenshot: " + png.getPath());
    }

    /** True when no visible picture on the screen is empty or still being fetched by Glide. */
    private static boolean imagesIn(View view) {
        if (view.getVisibility() != View.VISIBLE) return true;
        if (view instanceof ImageView && view.getWidth() > 0 && view.getHeight() > 0
                && (((ImageView) view).getDrawable() == null
                || view.getTag() instanceof Request && ((Request) view.getTag()).isRunning())) return false;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!imagesIn(((ViewGroup) view).getChildAt(i))) return false;
            }
        }
        return true;
    }
}
