/*
 * Checks that DrawingFileIO.open, with alerts off, returns null rather than throwing for three bad
 * inputs: a missing file, a plain text file, and a serialized object whose class is outside the
 * accepted packages.
 */
package com.jalvaza.org.file;

import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileIOTest {

    @TempDir
    Path dir;

    @Test
    void openReturnsNullForMissingTextAndDisallowedFiles() throws Exception {
        DrawingFileIO drawingIO = new DrawingFileIO();
        assertNull(drawingIO.open(dir.resolve("missing").toString(), false));

        // Plain text lacks the serialization stream header, so the read fails before any object is
        // read.
        Path text = Files.writeString(dir.resolve("text.txt"), "not a drawing");
        assertNull(drawingIO.open(text.toString(), false));

        // java.util.concurrent is not java.util: packages must match exactly.
        Path disallowed = dir.resolve("map.px");
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(disallowed))) {
            out.writeObject(new ConcurrentHashMap<String, String>());
        }
        assertNull(drawingIO.open(disallowed.toString(), false));
    }

}
