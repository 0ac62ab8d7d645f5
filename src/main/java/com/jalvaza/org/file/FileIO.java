/*
 * Generic base for writing one object to a file with Java serialization and reading it back,
 * showing JavaFX alerts on failure instead of throwing. Reading checks every class named in the
 * stream against a package allow-list before loading it. Any failure while opening leaves open
 * returning null.
 */
package com.jalvaza.org.file;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

abstract class FileIO<T> {

    /**
     * Any failure, including a non-serializable object, shows a blocking error dialog, so this is
     * meant to be called where a JavaFX Alert may be shown.
     */
    void save(T obj, String filePath) {
        try (FileOutputStream fos = new FileOutputStream(filePath);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {

            oos.writeObject(obj);
        } catch (Exception e) {
            new Alert(Alert.AlertType.ERROR, "Error saving file.", ButtonType.CLOSE).showAndWait();
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing, unreadable or names a disallowed class; the cast is
     * unchecked, so a wrongly typed stored object only fails where the caller uses it as T.
     */
    @SuppressWarnings("unchecked")
    T open(String filePath, boolean showAlerts) {
        T obj = null;

        try (FileInputStream fis = new FileInputStream(filePath);
             ObjectInputStream ois = new ObjectInputStream(fis) {
                 @Override
                 protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                     // Each class descriptor in the stream passes through here before loading,
                     // including the types of nested fields, so one rejected class aborts the
                     // whole read.
                     if (!isAllowedClass(desc.getName())) {
                         throw new InvalidClassException(desc.getName(), "Unexpected class in file");
                     }
                     return super.resolveClass(desc);
                 }
             }) {

            obj = (T) ois.readObject();
        } catch (FileNotFoundException fe) {
            if (showAlerts) {
                new Alert(Alert.AlertType.INFORMATION, "File does not exist.", ButtonType.OK).showAndWait();
            }
            fe.printStackTrace();
        } catch (Exception e) {
            if (showAlerts) {
                new Alert(Alert.AlertType.INFORMATION, "Error reading file.", ButtonType.OK).showAndWait();
            }
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Strips array markers and the object wrapper: "[I" leaves "I", a single letter accepted as a
     * primitive, while "[Ljava.lang.String;" becomes "java.lang.String" with package java.lang.
     */
    private static boolean isAllowedClass(String name) {
        String className = name;
        while (className.startsWith("[")) {
            className = className.substring(1);
        }
        if (className.length() == 1) {
            return true; // primitive array element type
        }
        if (className.startsWith("L") && className.endsWith(";")) {
            className = className.substring(1, className.length() - 1);
        }
        int lastDot = className.lastIndexOf('.');
        // A name without a dot gets an empty package, which matches none of the allowed ones.
        String pkg = lastDot < 0 ? "" : className.substring(0, lastDot);
        // Packages must match exactly, so java.util.concurrent is rejected while any
        // com.jalvaza.org subpackage passes.
        return pkg.equals("java.lang")
                || pkg.equals("java.util")
                || pkg.equals("com.jalvaza.org")
                || pkg.startsWith("com.jalvaza.org.");
    }

}
