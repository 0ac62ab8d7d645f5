/*
 * A blank path is ignored, each path added twice is kept once, and the eighth path pushes out /d1,
 * leaving seven, oldest first.
 */
package com.jalvaza.org.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class SettingsTest {

    @Test
    void addRecentIgnoresBlankAndDuplicatesAndKeepsNewestSeven() {
        Settings settings = new Settings();
        settings.addRecent(" ");
        for (int i = 1; i <= 8; i++) {
            settings.addRecent("/d" + i);
            settings.addRecent("/d" + i);
        }
        assertEquals(List.of("/d2", "/d3", "/d4", "/d5", "/d6", "/d7", "/d8"), settings.getRecents());
    }

}
