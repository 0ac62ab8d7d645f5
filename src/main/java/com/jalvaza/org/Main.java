/*
 * Builds a 16-by-16 pixel editor window and connects its controls to two stores: the settings
 * file, which holds the palette and the recent-file list, and drawing files. Settings are loaded
 * first in start, since the palette tiles, the recent menu and the button handlers all read that
 * one shared object. Each palette or recent change is saved to the settings file at once. Saving
 * writes the grid cell by cell, and opening reads the pixels back and repaints the cells through
 * the task runner.
 */
package com.jalvaza.org;

import java.io.File;
import java.util.ArrayList;

import com.jalvaza.org.component.Cell;
import com.jalvaza.org.component.Tile;
import com.jalvaza.org.file.DrawingFileIO;
import com.jalvaza.org.file.SettingsFileIO;
import com.jalvaza.org.model.Pixel;
import com.jalvaza.org.model.Settings;
import com.jalvaza.org.util.FxUtils;
import com.jalvaza.org.util.TaskRunner;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressBar;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

/**
 * The editor's window: File menu, color picker with palette, drawing grid and progress bar.
 */
public class Main extends Application {

    /**
     * Used for both grid dimensions, so the grid holds 16 × 16 = 256 cells and save writes one
     * pixel for each.
     */
    private static final int GRID_SIZE = 16;

    /**
     * These controls are package-visible so the tests can drive them directly.
     */
    final ColorPicker picker = new ColorPicker(Color.BLACK);
    final Button addButton = new Button("Add to palette");
    final HBox palette = new HBox(2);
    /**
     * Indexed [row][col]; open uses each pixel's row and column straight as indexes into this
     * array.
     */
    final Cell[][] cells = new Cell[GRID_SIZE][GRID_SIZE];
    final ProgressBar progress = new ProgressBar();
    final Menu recentMenu = new Menu("Open Recent");
    /**
     * The runner is handed the progress bar to show while its task runs.
     */
    private final TaskRunner taskRunner = new TaskRunner(progress);
    private final SettingsFileIO settingsIO = new SettingsFileIO();
    private final DrawingFileIO drawingIO = new DrawingFileIO();
    private Settings settings;

    @Override
    public void start(Stage stage) {
        // Must come first: addTile, updateRecents and the handlers below all use this object, and
        // the loaded palette becomes the first tiles.
        settings = settingsIO.open();
        settings.getPalette().forEach(this::addTile);
        updateRecents();

        FileChooser chooser = new FileChooser();
        MenuItem openItem = new MenuItem("Open…");
        openItem.setOnAction(e -> {
            File file = chooser.showOpenDialog(stage);
            // A cancelled dialog returns null, so nothing is opened.
            if (file != null) open(file.getPath());
        });
        MenuItem saveItem = new MenuItem("Save…");
        saveItem.setOnAction(e -> {
            File file = chooser.showSaveDialog(stage);
            if (file != null) save(file.getPath());
        });

        GridPane grid = new GridPane();
        for (int row = 0; row < GRID_SIZE; row++) {
            for (int col = 0; col < GRID_SIZE; col++) {
                Cell cell = new Cell(row, col);
                // The picker is read at click time, so the cell gets the color selected then, not
                // the one selected when the cell was made.
                cell.setOnMouseClicked(e -> cell.setHex(FxUtils.getHex(picker.getValue())));
                cells[row][col] = cell;
                // GridPane.add takes the column before the row, the reverse of the array's index
                // order.
                grid.add(cell, col, row);
            }
        }

        addButton.setOnAction(e -> {
            String hex = FxUtils.getHex(picker.getValue());
            // The list is changed and saved before the tile appears, so the new color survives a
            // restart.
            settings.getPalette().add(hex);
            settingsIO.save(settings);
            addTile(hex);
        });
        // Hidden until a task runs.
        progress.setVisible(false);

        MenuBar menuBar = new MenuBar(new Menu("File", null, openItem, recentMenu, saveItem));
        VBox root = new VBox(5, menuBar, new HBox(5, picker, addButton, palette), grid, progress);
        stage.setTitle("Pixel Art");
        stage.setScene(new Scene(root));
        stage.show();
    }

    void save(String filePath) {
        ArrayList<Pixel> pixels = new ArrayList<>();
        for (Cell[] row : cells) {
            for (Cell cell : row) {
                // Row-major order: pixel k comes from row k / 16, column k % 16; for example, k =
                // 35 gives row 2, column 3.
                pixels.add(Pixel.createFromCell(cell));
            }
        }
        drawingIO.save(pixels, filePath);
        addRecent(filePath);
    }

    /**
     * The cells are repainted on a worker thread, each change handed to the JavaFX thread.
     */
    void open(String filePath) {
        ArrayList<Pixel> pixels = drawingIO.open(filePath, true);
        // A null result means the read failed; the call asked for alerts, so this method just
        // returns without touching the grid or the recents.
        if (pixels == null) return;

        // The worker only queues work, because cell styles must change on the JavaFX thread.
        // runLater runs the updates in list order, so if a cell appears twice, the later pixel
        // wins.
        taskRunner.run(v -> pixels.forEach(pixel -> Platform.runLater(
                () -> cells[pixel.getRow()][pixel.getCol()].setHex(pixel.getHex()))));
        addRecent(filePath);
    }

    private void addRecent(String filePath) {
        // Settings apply their own rules for blanks, duplicates and size; the menu is then rebuilt
        // from the resulting list.
        settings.addRecent(filePath);
        settingsIO.save(settings);
        updateRecents();
    }

    private void updateRecents() {
        // Cleared first so that rebuilding never leaves duplicate entries.
        recentMenu.getItems().clear();
        for (String filePath : settings.getRecents()) {
            MenuItem item = new MenuItem(filePath);
            // Each item captures its own path and goes through open, so choosing it records that
            // path as recent again.
            item.setOnAction(e -> open(filePath));
            recentMenu.getItems().add(item);
        }
    }

    /**
     * Left click picks the tile's color, right click removes the tile from the palette.
     */
    private void addTile(String hex) {
        Tile tile = new Tile(hex);
        tile.setOnMouseClicked(e -> {
            if (e.getButton() == MouseButton.SECONDARY) {
                // The tile node and the settings entry are both removed, and the settings are
                // saved, so the removal survives a restart.
                palette.getChildren().remove(tile);
                settings.getPalette().remove(hex);
                settingsIO.save(settings);
            } else {
                // Color.web parses the stored #RRGGBB string.
                picker.setValue(Color.web(hex));
            }
        });
        palette.getChildren().add(tile);
    }

    public static void main(String[] args) {
        launch(args);
    }

}
