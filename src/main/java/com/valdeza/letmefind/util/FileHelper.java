/*
 * Stores, finds and deletes image files in an app-private directory named by
 * MyConstant.IMAGES_DIRECTORY. The constructor resolves that directory once into imagesFolder, and
 * every other method resolves file names against it. saveFile copies an existing file there and
 * saveBitmap writes a bitmap as JPEG, and both report through SaveListener. getImageFile hands a
 * File back through LoadListener.
 */
package com.valdeza.letmefind.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.valdeza.letmefind.data.MyConstant;

import org.apache.commons.io.FileUtils;

public class FileHelper {
  private File imagesFolder;

  public FileHelper(Context context) {
    createImageFolder(context);
  }

  private void createImageFolder(Context context) {
    ContextWrapper contextWrapper = new ContextWrapper(context);
    // getDir with MODE_PRIVATE returns the directory and creates it if needed. If mkdirs below
    // also fails, the failure is only logged and imagesFolder still points at the missing
    // directory.
    imagesFolder = contextWrapper.getDir(MyConstant.IMAGES_DIRECTORY, Context.MODE_PRIVATE);

    if (!imagesFolder.exists()) {
      boolean success = imagesFolder.mkdirs();
      if (!success) {
        MyLog.e("Can't create image folder");
      }
    }
  }

  /**
   * A file already saved under the same name is overwritten by the copy.
   */
  public void saveFile(File file, String fileName, SaveListener saveListener) {
    File destinationFile = new File(imagesFolder, fileName);

    try {
      FileUtils.copyFile(file, destinationFile);

    } catch (IOException e) {
      if (saveListener != null) {
        saveListener.failure();
      }
      e.printStackTrace();

    } finally {
      // complete() also runs after failure(), so on an IOException a listener sees failure then
      // complete, and on success it sees complete alone.
      if (saveListener != null) {
        saveListener.complete();
      }
    }
  }

  public void saveBitmap(Bitmap bitmap, String fileName, SaveListener saveListener) {
    FileOutputStream fileOutputStream = null;
    File destinationFile = new File(imagesFolder, fileName);

    try {
      fileOutputStream = new FileOutputStream(destinationFile);
      // Writes JPEG at quality 70 on the 0 to 100 scale, trading some detail for a smaller file.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);

    } catch (Exception e) {
      if (fileOutputStream != null) {
        try {
          fileOutputStream.close();
        } catch (IOException e1) {
          e1.printStackTrace();
        }
      }
      if (saveListener != null) {
        saveListener.failure();
      }
      e.printStackTrace();

    } finally {
      try {
        // The bitmap is recycled whether or not the write worked, so callers must not draw or
        // reuse it after this call.
        bitmap.recycle();
         if (fileOutputStream != null) {
           fileOutputStream.close();
         }
        if (saveListener != null) {
          saveListener.complete();
        }
      } catch (IOException e) {
        if (saveListener != null) {
          saveListener.failure();
        }
        e.printStackTrace();
      }
    }
  }

  /**
   * Only builds a path under imagesFolder, so the listener receives the File even when nothing
   * exists under that name.
   */
  public void getImageFile(String imageName, LoadListener loadListener) {
    File file = null;
    boolean exceptionFlag = false;
    try {
      file = new File(imagesFolder, imageName);

    } catch (Exception e) {
      exceptionFlag = true;
      MyLog.e("Image can't be loaded. Error: " + e.getMessage());
      e.printStackTrace();
    } finally {
      if (file != null && !exceptionFlag) {
        if (loadListener != null) {
          loadListener.complete(file);
        }
      } else {
        MyLog.e("Image can't be loaded. Image is null");
      }
    }
  }

  /**
   * Returns false when the file is missing or cannot be removed.
   */
  public boolean deleteFile(String imageName) {
    File fileToDelete = new File(imagesFolder, imageName);

    return fileToDelete.delete();
  }

  public interface SaveListener {
    void complete();

    void failure();
  }

  public interface LoadListener {
    void complete(File file);
  }
}
