/*
 * Runs real Main windows end to end, each step on the JavaFX thread through fx, which blocks the
 * test thread until the result is ready. The toolkit is started once for the class. Before each
 * test, user.home points at a fresh temp folder, so each Main's settings file, palette and recents
 * start empty and stay apart from other tests. A second Main started in the same test reads the
 * same settings file, which is how persistence across starts is checked. Waits on background work
 * poll in 50 ms steps, up to 100 times.
 */
package com.jalvaza.org;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import com.jalvaza.org.component.Tile;
import com.jalvaza.org.model.Pixel;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives Main's real window; needs a display (xvfb-run where there is none).
 */
class MainTest {

    @TempDir
    Path home;

    @BeforeAll
    static void startToolkit() {
        // Platform.startup may be called only once per JVM; the empty runnable just brings the
        // toolkit up so that Stages can be created.
        Platform.startup(() -> {});
    }

    @BeforeEach
    void pointHomeAtTempDir() {
        // Must happen before startMain, because SettingsFileIO reads user.home when it is
        // constructed; a Main made earlier would keep the old folder.
        System.setProperty("user.home", home.toString());
    }

    @Test
    void clickPaintsCellWithPickerColor() throws Exception {
        Main main = startMain();
        String hex = fx(() -> {
            main.picker.setValue(Color.web("#1A2B3C"));
            click(main.cells[2][3], MouseButton.PRIMARY);
            // Read through Pixel, so the test also checks what save would write for this cell.
            return Pixel.createFromCell(main.cells[2][3]).getHex();
        });
        assertEquals("#1A2B3C", hex);
        // The transposed cell stays white, which catches a row/column swap.
        assertEquals("#FFFFFF", fx(() -> main.cells[3][2].getHex()));
    }

    @Test
    void paletteAddPickRemoveIsKeptAcrossStarts() throws Exception {
        Main main = startMain();
        fx(() -> {
            addToPalette(main, "#00FF00");
            addToPalette(main, "#0000FF");
            // Set to black so the assertion proves that the tile click changed the picker.
            main.picker.setValue(Color.BLACK);
            // Tiles are appended in add order, so index 0 is green and index 1 is blue.
            click(main.palette.getChildren().get(0), MouseButton.PRIMARY);
            click(main.cells[0][0], MouseButton.PRIMARY);
            // A right click removes blue from both the palette and the saved settings.
            click(main.palette.getChildren().get(1), MouseButton.SECONDARY);
            return null;
        });
        assertEquals("#00FF00", fx(() -> main.cells[0][0].getHex()));

        // Started in the same home folder, so it loads the saved palette, where only green
        // remains.
        Main restarted = startMain();
        assertEquals(List.of("#00FF00"), fx(() -> restarted.palette.getChildren().stream()
                .map(tile -> ((Tile) tile).getColor()).toList()));
    }

    @Test
    void savedDrawingOpensInFreshWindowAndIsInRecents() throws Exception {
        String path = home.resolve("drawing.px").toString();
        Main main = startMain();
        fx(() -> {
            main.picker.setValue(Color.RED);
            click(main.cells[0][0], MouseButton.PRIMARY);
            // Cell 15,7 is painted and cell 7,15 is checked to be white below, which catches
            // swapped coordinates.
            click(main.cells[15][7], MouseButton.PRIMARY);
            main.save(path);
            return null;
        });

        Main fresh = startMain();
        fx(() -> {
            // This cell is red here and white in the file, so seeing it turn white shows that the
            // opened drawing was applied.
            click(fresh.cells[1][1], MouseButton.PRIMARY);
            fresh.open(path);
            return null;
        });
        // The progress bar is hidden again only after all of the worker's cell changes.
        for (int i = 0; i < 100 && fx(() -> fresh.progress.isVisible() || fresh.cells[1][1].getHex().equals("#FF0000")); i++) {
            // The wait lasts at most 100 × 50 ms = 5 s, after which the asserts run anyway.
            Thread.sleep(50);
        }
        assertEquals(List.of("#FF0000", "#FF0000", "#FFFFFF", "#FFFFFF"), fx(() -> List.of(
                fresh.cells[0][0].getHex(), fresh.cells[15][7].getHex(),
                fresh.cells[1][1].getHex(), fresh.cells[7][15].getHex())));
        // Save and open both recorded the same path, yet the menu built from the saved settings
        // lists it once.
        assertEquals(List.of(path), fx(() -> fresh.recentMenu.getItems().stream().map(MenuItem::getText).toList()));
    }

    @Test
    void openOfListWithoutPixelsShowsError() throws Exception {
        Path path = home.resolve("strings.px");
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(path))) {
            // A valid serialized ArrayList whose only element is not a Pixel.
            out.writeObject(new ArrayList<>(List.of("not a pixel")));
        }
        Main main = startMain();
        fx(() -> {
            // The file itself reads without error, so the test expects the task's error alert
            // rather than a read failure.
            main.open(path.toString());
            return null;
        });
        // The alert is found as the window whose scene root is a DialogPane.
        Supplier<Stage> alert = () -> Window.getWindows().stream()
                .filter(window -> window.getScene().getRoot() instanceof DialogPane)
                .map(Stage.class::cast).findFirst().orElse(null);
        for (int i = 0; i < 100 && fx(alert) == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("Error running task.", fx(() -> {
            Stage stage = alert.get();
            // Closed so the dialog does not stay open into later tests.
            stage.close();
            return ((DialogPane) stage.getScene().getRoot()).getContentText();
        }));
    }

    private static void addToPalette(Main main, String hex) {
        main.picker.setValue(Color.web(hex));
        // fire runs the button's action as a click would, which saves the color and adds a tile.
        main.addButton.fire();
    }

    static Main startMain() throws Exception {
        return fx(() -> {
            Main main = new Main();
            main.start(new Stage());
            return main;
        });
    }

    static void click(Node node, MouseButton button) {
        // A single click whose button-down flags match the given button; fireEvent delivers it to
        // the node's handlers.
        node.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, button, 1,
                false, false, false, false, button == MouseButton.PRIMARY, false,
                button == MouseButton.SECONDARY, false, false, true, null));
    }

    /** Runs the call on the JavaFX thread and waits for its result. */
    static <T> T fx(Supplier<T> call) throws Exception {
        // Must be called off the JavaFX thread; called from it, the queued call could not run
        // until this wait timed out after 10 s. Errors thrown by the call come back from get
        // wrapped in ExecutionException.
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(call.get());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

}
