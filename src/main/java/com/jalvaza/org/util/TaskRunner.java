/*
 * Runs an action on a new background thread inside a JavaFX Task, showing the given progress bar
 * while it runs and hiding it on success, cancellation or failure.
 */
package com.jalvaza.org.util;

import java.util.function.Consumer;

import javafx.concurrent.Task;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ProgressBar;

public class TaskRunner {

    private ProgressBar progress;

    public TaskRunner(ProgressBar progress) {
        this.progress = progress;
    }

    public void run(Consumer<Void> consumer) {
        // Execute supplied method (consumer) on worker thread with visual feedback.
        Task<Void> task = new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                // The action runs off the JavaFX thread, so it must not touch scene nodes
                // directly; the state handlers below run on the JavaFX thread.
                consumer.accept(null);
                return null;
            }
        };

        task.setOnRunning(e -> progress.setVisible(true));
        task.setOnSucceeded(e -> progress.setVisible(false));
        task.setOnCancelled(e -> progress.setVisible(false));
        task.setOnFailed(e -> {
            progress.setVisible(false);
            // Only a failure raises this dialog, after the bar is hidden; the exception is then
            // printed.
            new Alert(Alert.AlertType.ERROR, "Error running task.", ButtonType.CLOSE).showAndWait();
            task.getException().printStackTrace();
        });

        new Thread(task).start();
    }

}
