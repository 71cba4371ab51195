/*
 * Helpers for app-specific storage: resolving a root directory, creating directories and file
 * handles under it, deleting trees and copying files. getRootPath prefers the first available
 * external files directory and falls back to internal storage. getTempDir builds on getRootPath,
 * while getCacheTempDir uses the cache directory instead. The directory helpers create missing
 * parents with mkdirs but ignore its result, so a returned path may not exist if creation failed.
 */
package com.syvorio.bookclublounge.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class KFileUtils {

    /**
     * Get root absolute path.
     */
    public static String getRootPath(Context context) {
        String mPath = null;
        // Entries are null for storage volumes that are not available, hence the search for the
        // first non-null one.
        File[] roots = context.getExternalFilesDirs(null);
        File root = null;
        for(int i = 0; i < roots.length; i++) {
            root = roots[i];
            if(root != null) {
                break;
            }
        }
        if(root == null) {
            // Reached when no external volume is usable, so callers may get internal storage
            // without being told.
            root = context.getFilesDir();
        }

        mPath = root.getAbsolutePath();
        return mPath;
    }

    public static boolean isExistFile(String fullPath) {
        File file = new File(fullPath);
        return file.exists();
    }

    public static String createDirectory(String dirPath) {
        File file = new File(dirPath);
        if(!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }

    /**
     * Create file. If directory does not exist, this method will create new directory automatically.
     * 
     * @param dirPath
     *            : directory path
     * @param fileName
     *            : name of file
     * @return File
     */
    public static File createFile(String dirPath, String fileName) {
        // Only the directory is created. The returned File is a path handle, and no file exists
        // until something writes to it.
        File dir = new File(dirPath);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dirPath, fileName);
    }

    /**
     * Delete all children files in the folder and then the folder itself
     * 
     * @param folder
     *            : folder to delete
     * @return true if the folder was deleted
     */
    public static boolean deleteFolderOrFile(File folder) {
        boolean result = false;
        try {
            // A plain file yields an empty child list and is removed by the final delete.
            // listFiles can return null on an I/O error; the resulting exception is caught and
            // false is returned.
            for(File childFile : folder.isDirectory() ? folder.listFiles() : new File[0]) {
                if(childFile.isFile()) {
                    childFile.delete();
                } else if(childFile.isDirectory()) {
                    // Deleting a subdirectory succeeds only when it is empty. Otherwise the
                    // recursive call clears the subdirectory and deletes it itself.
                    boolean deleted = childFile.delete();
                    if(!deleted) {
                        deleteFolderOrFile(childFile);
                    }
                }
            }
            // The result reflects only this final delete; a child that could not be removed leaves
            // the folder non-empty, and this returns false.
            result = folder.delete(); // Delete root folder
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copy file
     * 
     * @param destination
     *            : target file
     * @param source
     *            : source file
     * @return boolean
     */
    public static boolean copyFile(File destination, File source) {
        FileInputStream in = null;
        FileOutputStream out = null;
        boolean bResult = false;
        // Null arguments return false without touching the file system.
        if(destination == null || source == null) {
            return bResult;
        }
        try {
            in = new FileInputStream(source);
            // Creates or truncates the destination; its parent directory must already exist.
            out = new FileOutputStream(destination);

            // Copies in 1024-byte chunks until read returns -1 at end of file.
            final int BUFFER_SIZE = 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            int length = -1;
            while((length = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, length);
            }
            out.close();
            in.close();
            // Set only after the whole copy and both closes succeed; the second close in finally
            // has no further effect on closed streams.
            bResult = true;
        } catch(Exception e) {
            DEBUG.e(e);
        } finally {
            try {
                if(in != null) {
                    in.close();
                }
            } catch(IOException e) {
                DEBUG.e(e);
            }
            try {
                if(out != null) {
                    out.close();
                }
            } catch(IOException e) {
                DEBUG.e(e);
            }
        }

        return bResult;
    }

    /**
     * Simple copy file function. If target file does not exist. This method will create new file.
     * 
     * @throws IOException
     */
    public static void copyFile(String src, String dst) throws IOException {

        File source = new File(src);
        File destination = new File(dst);

        // Opened before the try, so a missing source throws straight to the caller with no stream
        // left to close.
        FileInputStream instream = new FileInputStream(source);
        FileOutputStream outstream = null;
        try {
            outstream = new FileOutputStream(destination);
            FileChannel inChannel = instream.getChannel();
            FileChannel outChannel = outstream.getChannel();

            // Copies from position 0 for the source's full size in one channel transfer.
            inChannel.transferTo(0, inChannel.size(), outChannel);

            outChannel.close();
            inChannel.close();
        } finally {
            // The nested finally closes the input even if closing the output throws.
            try {
                if(outstream != null) {
                    outstream.close();
                }
            } finally {
                instream.close();
            }
        }
    }

    public static String getCacheTempDir(Context context, String dir) {
        // The path is the cache directory plus dir, created on demand, so its content can be
        // cleared by the system like any cache file.
        File dirs = new File(context.getCacheDir().getAbsolutePath() + "/" + dir);
        if(!dirs.exists()) {
            dirs.mkdirs();
        }

        return dirs.getAbsolutePath();
    }

    /**
     * Get a directory under the root path, creating it if needed
     */
    public static String getTempDir(Context context, String dir) {
        File dirs = new File(getRootPath(context) + "/" + dir);
        if(!dirs.exists()) {
            dirs.mkdirs();
        }

        return dirs.getAbsolutePath();
    }
}
