package com.tech.zkai;

import android.app.Activity;
import android.widget.EditText;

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
        System.out.println("App started: " + screen.getClass().getName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  text: " + text);
        }
        File png = new File(System.getProperty("app.screenshot", "target/screenshots/app.png"));
        screenshot(screen, png);
        System.out.println("Screenshot: " + png.getPath());
    }
}
