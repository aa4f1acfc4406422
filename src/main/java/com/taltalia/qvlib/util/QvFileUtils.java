/*
 * Wraps java.io.File operations on string paths: deleting, emptying a directory, creating
 * directories and files, copying and renaming. Null paths give false or nothing, and I/O errors
 * are logged through LogUtil; copyFile builds on createOrExistsFile to prepare its target.
 */
package com.taltalia.qvlib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers; each returns false (or does nothing) on failure instead of throwing.
 */
public class QvFileUtils {

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Only a regular file is deleted; a directory path gives false.
        return file.isFile() && file.delete();
    }

    /**
     * Deletes everything inside the directory, keeping the directory itself.
     */
    public static void delAllFile(String path) {
        if (path == null) {
            return;
        }
        File dir = new File(path);
        // listFiles gives null when the path is not a directory or cannot be read, and then
        // nothing is done.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A subdirectory is emptied first because File.delete removes only an empty
                // directory; the delete below then removes it.
                delAllFile(child.getAbsolutePath());
            }
            if (!child.delete()) {
                LogUtil.e("delete failed: " + child.getAbsolutePath());
            }
        }
    }

    public static boolean mkdir(String path) {
        return createOrExistsDir(path);
    }

    public static boolean createOrExistsDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // True when the directory already exists or mkdirs made it with its parents; false when
        // the path names a file.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing directory at the path gives false.
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
            return false;
        }
    }

    public static boolean copyFile(String srcPath, String destPath) {
        if (srcPath == null || destPath == null) {
            return false;
        }
        File src = new File(srcPath);
        File dest = new File(destPath);
        if (!src.isFile() || !createOrExistsFile(dest)) {
            return false;
        }
        // FileOutputStream truncates an existing target, so the copy replaces its content.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
            return false;
        }
    }

    public static boolean renameFile(String oldPath, String newPath) {
        if (oldPath == null || newPath == null) {
            return false;
        }
        File src = new File(oldPath);
        File dest = new File(newPath);
        if (!src.exists()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            // The result of mkdirs is not checked; a parent that still does not exist shows up as
            // renameTo returning false.
            parent.mkdirs();
        }
        return src.renameTo(dest);
    }
}
