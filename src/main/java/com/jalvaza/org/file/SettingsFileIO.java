package com.jalvaza.org.file;

import java.nio.file.Paths;

import com.jalvaza.org.model.Settings;

/**
 * Reads and writes the settings in one file under the user's home folder.
 */
public class SettingsFileIO extends FileIO<Settings> {

    private final String filePath = Paths.get(System.getProperty("user.home"), ".pixel-art-settings").toString();

    /**
     * No settings file yet gives empty settings, with no alert.
     */
    public Settings open() {
        Settings settings = open(filePath, false);
        return settings == null ? new Settings() : settings;
    }

    public void save(Settings settings) {
        save(settings, filePath);
    }

}
