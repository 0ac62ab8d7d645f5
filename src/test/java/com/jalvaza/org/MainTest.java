package com.jalvaza.org;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import com.jalvaza.org.model.Pixel;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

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
        Platform.startup(() -> {});
    }

    @BeforeEach
    void pointHomeAtTempDir() {
        System.setProperty("user.home", home.toString());
    }

    @Test
    void clickPaintsCellWithPickerColor() throws Exception {
        Main main = startMain();
        String hex = fx(() -> {
            main.picker.setValue(Color.web("#1A2B3C"));
            click(main.cells[2][3], MouseButton.PRIMARY);
            return Pixel.createFromCell(main.cells[2][3]).getHex();
        });
        assertEquals("#1A2B3C", hex);
        assertEquals("#FFFFFF", fx(() -> main.cells[3][2].getHex()));
    }

    static Main startMain() throws Exception {
        return fx(() -> {
            Main main = new Main();
            main.start(new Stage());
            return main;
        });
    }

    static void click(Node node, MouseButton button) {
        node.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, button, 1,
                false, false, false, false, button == MouseButton.PRIMARY, false,
                button == MouseButton.SECONDARY, false, false, true, null));
    }

    /** Runs the call on the JavaFX thread and waits for its result. */
    static <T> T fx(Supplier<T> call) throws Exception {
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
