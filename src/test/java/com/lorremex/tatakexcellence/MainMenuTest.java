package com.lorremex.tatakexcellence;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainMenuTest extends Screens {

    @Test
    public void menuOpensTheGuides() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExcellenceCommonDetails guide = open(menu, R.id.menu_precon);
        assertEquals("DAY 1-3", text(row(guide, 0), R.id.day));
    }
}
