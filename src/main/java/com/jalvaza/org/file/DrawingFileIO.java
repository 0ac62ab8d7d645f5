package com.jalvaza.org.file;

import java.util.ArrayList;

import com.jalvaza.org.model.Pixel;

/**
 * Reads and writes a drawing as the list of its pixels.
 */
public class DrawingFileIO extends FileIO<ArrayList<Pixel>> {

    @Override
    public void save(ArrayList<Pixel> pixels, String filePath) {
        super.save(pixels, filePath);
    }

    @Override
    public ArrayList<Pixel> open(String filePath, boolean showAlerts) {
        return super.open(filePath, showAlerts);
    }

}
