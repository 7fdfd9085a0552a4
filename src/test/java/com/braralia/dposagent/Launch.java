package com.braralia.dposagent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braralia.dposagent.ui.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The host's part of a run by hand (README): starts the back-end stand-in, launches the app's launcher
 * activity under Robolectric as a device would, and prints the texts the first screen shows.
 * Run with: mvn -B test -Dtest=Launch
 */
public class Launch extends JobTest {

    @Test
    public void launch() {
        final Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor("the first screen", () -> launcher.findViewById(R.id.viewpager) != null);
        StringBuilder shown = new StringBuilder();
        collect(launcher.getWindow().getDecorView(), shown);
        System.out.println("Stand-in server: " + server.baseUrl());
        System.out.println("First screen (" + launcher.getClass().getSimpleName() + ") shows:" + shown);
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("\n  ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
