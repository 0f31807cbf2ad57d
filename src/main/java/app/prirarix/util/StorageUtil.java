/*
 * Resolves the external storage root and moves whole byte arrays to and from files there. Both
 * file methods first require external storage to be mounted, and otherwise return false or null
 * without touching the disk.
 */
package app.prirarix.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 存储相关的辅助工具类
 */
public class StorageUtil {
    /**
     * 获取手机存储目录路径
     */
    public static String getStorageDir() {
        if (isStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            // saveBytesToSdCard calls this only after confirming the mount, so it never reaches
            // this branch.
            return Environment.getRootDirectory().getAbsolutePath();
        }
    }

    /**
     * SD卡是否存在
     */
    public static boolean isStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 保存字节数组到SD卡系统文件夹下
     */
    public static boolean saveBytesToSdCard(byte[] bytes, String directory, String filename) {
        boolean success = false;
        if (isStorageMounted()) {
            BufferedOutputStream bos = null;
            try {
                String dirPath = getStorageDir() + File.separator + directory;
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    // The result of mkdirs is not checked. If the directory is still missing,
                    // opening the stream throws and the save returns false.
                    dir.mkdirs(); // 新建顺带新建父级目录
                }
                File file = new File(dir, filename);

                // FileOutputStream replaces any existing file with this name.
                bos = new BufferedOutputStream(new FileOutputStream(file));
                bos.write(bytes, 0, bytes.length);
                bos.flush();
                // Set only after the write and flush succeed. A later failure in close still
                // leaves it true.
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return success;
    }

    /**
     * 获取SD卡系统文件夹下的文件
     */
    public static byte[] getFileFromSDCard(String path) {
        if (isStorageMounted()) {
            // The path is used as given and is not resolved against getStorageDir.
            File file = new File(path);
            if (file.exists()) {
                ByteArrayOutputStream baos = null;
                BufferedInputStream bis = null;
                try {
                     baos = new ByteArrayOutputStream();
                    bis = new BufferedInputStream(new FileInputStream(file));
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = bis.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                        baos.flush();
                    }
                    // Returning here still runs the finally block, which closes the streams before
                    // the caller gets the bytes.
                    return baos.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bis != null) {
                        try {
                            bis.close();
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Null means storage is not mounted, the file is missing or the read failed.
        return null;
    }

}
