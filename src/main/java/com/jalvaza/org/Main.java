package com.jalvaza.org;

import com.jalvaza.org.component.Cell;
import com.jalvaza.org.component.Tile;
import com.jalvaza.org.file.SettingsFileIO;
import com.jalvaza.org.model.Settings;
import com.jalvaza.org.util.FxUtils;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.ProgressBar;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

/**
 * The editor's window: File menu, color picker with palette, drawing grid and progress bar.
 */
public class Main extends Application {

    private static final int GRID_SIZE = 16;

    final ColorPicker picker = new ColorPicker(Color.BLACK);
    final Button addButton = new Button("Add to palette");
    final HBox palette = new HBox(2);
    final Cell[][] cells = new Cell[GRID_SIZE][GRID_SIZE];
    final ProgressBar progress = new ProgressBar();
    private final SettingsFileIO settingsIO = new SettingsFileIO();
    private Settings settings;

    @Override
    public void start(Stage stage) {
        settings = settingsIO.open();
        settings.getPalette().forEach(this::addTile);

        GridPane grid = new GridPane();
        for (int row = 0; row < GRID_SIZE; row++) {
            for (int col = 0; col < GRID_SIZE; col++) {
                Cell cell = new Cell(row, col);
                cell.setOnMouseClicked(e -> cell.setHex(FxUtils.getHex(picker.getValue())));
                cells[row][col] = cell;
                grid.add(cell, col, row);
            }
        }

        addButton.setOnAction(e -> {
            String hex = FxUtils.getHex(picker.getValue());
            settings.getPalette().add(hex);
            settingsIO.save(settings);
            addTile(hex);
        });
        progress.setVisible(false);

        VBox root = new VBox(5, new MenuBar(new Menu("File")), new HBox(5, picker, addButton, palette), grid, progress);
        stage.setTitle("Pixel Art");
        stage.setScene(new Scene(root));
        stage.show();
    }

    /**
     * Left click picks the tile's color, right click removes the tile from the palette.
     */
    private void addTile(String hex) {
        Tile tile = new Tile(hex);
        tile.setOnMouseClicked(e -> {
            if (e.getButton() == MouseButton.SECONDARY) {
                palette.getChildren().remove(tile);
                settings.getPalette().remove(hex);
                settingsIO.save(settings);
            } else {
                picker.setValue(Color.web(hex));
            }
        });
        palette.getChildren().add(tile);
    }

    public static void main(String[] args) {
        launch(args);
    }

}
