package com.lorremex.tatakexcellence;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start here: mvn -B test -Dtest=StartApp [-Dpress=id,id...]. Starts the API stand-in,
 * unless -Dapi.authority names a running one, and MainActivity, presses the named views in turn and
 * prints each screen as text.
 */
public class StartApp extends Screens {

    @Test
    public void start() throws Exception {
        if (System.getProperty("api.authority") == null) {
            server();
        }
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(screen);
        for (String name : System.getProperty("press", "").split(",")) {
            if (!name.isEmpty()) {
                screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName())).performClick();
                settle();
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    screen = start(next);
                    settle();
                }
                print(screen);
            }
        }
    }

    private static void print(Activity screen) {
        System.out.println("==== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && (((TextView) view).getText().length() > 0 || !id.isEmpty())) {
            System.out.println(indent + "[" + id + "] " + ((TextView) view).getText());
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list), indent + "  row " + i + ": ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
