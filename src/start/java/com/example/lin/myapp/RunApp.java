/*
 * Runs AppScenario through JUnitCore, prints each failure's header and stack trace, then prints a
 * summary line with the run time.
 */
package com.example.lin.myapp;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Plain main(): starts the app under Robolectric through {@link AppScenario}, without surefire. */
public final class RunApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppScenario.class);
        for (Failure f : result.getFailures()) {
            System.out.println("FAILED: " + f.getTestHeader());
            System.out.println(f.getTrace());
        }
        System.out.println("RunApp: " + (result.wasSuccessful() ? "OK" : "FAILED") + " in " + result.getRunTime() + " ms");
        // The exit status is 0 only on success, so scripts can detect a failed launch; System.exit
        // also stops any leftover non-daemon threads.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
