/*
 * Runs AppLauncher through JUnitCore, first setting the app.user and app.password system
 * properties from the arguments when given, then prints each failure's trace and exits with 0 on
 * success or 1 otherwise.
 */
package com.tech.zkai;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command: runs AppLauncher in Robolectric; optional arguments: user name and password. */
public class RunApp {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // With fewer than two arguments, neither property is set.
        if (args.length >= 2) {
            System.setProperty("app.user", args[0]);
            System.setProperty("app.password", args[1]);
        }
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
