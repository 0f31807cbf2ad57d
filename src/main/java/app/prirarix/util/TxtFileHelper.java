/*
 * Reads, writes, appends to and deletes one text file at Documents/dtjp/newJp.txt in shared
 * external storage; every method gets the path from getFilePath, built from the static dirName and
 * fileName. ensureFile creates the folder and file, appendLine adds text only when the file
 * already exists, saveToFile replaces its content, and getTxt passes each line to a callback. Most
 * I/O failures are printed and turned into false, null or no action rather than thrown.
 */
package app.prirarix.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.zenmerix.dongjianpu.utils.TxtLocalChangeUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class TxtFileHelper {

    /**
     * Both names are static and mutable, so changing either one redirects every method in this
     * class.
     */
    public static String dirName = "dtjp";
    public static String fileName = "newJp.txt";

    public TxtFileHelper() {
    }

    /**
     * Returns false only when the folder cannot be made. A missing file returns the createNewFile
     * result, and a file that already exists returns true; createNewFile can still throw
     * IOException.
     */
    public static boolean ensureFile(Context context) throws IOException {
        String filePath = getFilePath();
        File dir = new File(filePath).getParentFile();
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return false;
            }
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return file.createNewFile();
        }
        return true;
    }

    /**
     * Also returns true when the file is already absent, so true means the file no longer exists,
     * not that something was deleted.
     */
    public static boolean deleteTxt() {
        String filePath = getFilePath();
        DebugPrinter.print("#################deleteTxt:" + filePath);
        if (new File(filePath).exists()) {
            return new File(filePath).delete();
        } else {
            return true;
        }
    }

    /**
     * Returns null for a null or empty path or a missing file; the caller owns a non-null reader
     * and must close it.
     */
    public static InputStreamReader openReader(String path) {
        InputStreamReader reader = null;
        try {
            if (path != null && !"".equals(path)) {
                reader = new InputStreamReader(new FileInputStream(path), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return reader;
    }

    /**
     * <Documents>/dtjp/newJp.txt
     */
    public static String getFilePath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        path = path + "/" + dirName;
        path = new File(path, fileName).getAbsolutePath();
        return path;
    }

    /**
     * Writes only if the file already exists; it never creates it. prefix is written directly before
     * str with no separator and no newline added.
     */
    public static boolean appendLine(String str, String prefix) {
        boolean written = false;
        String filePath = getFilePath();
        BufferedWriter bw = null;
        if(new File(filePath).exists()){
            try {
                Log.i("", "#######str:" + str);
                // The stream opens in append mode. Example: appendLine("b", "a") adds "ab" to the
                // end of the file.
                bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true)));
                bw.write(prefix);
                bw.write(str);

                written = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return written;
    }

    /**
     * The returned string is always empty; content reaches the caller only through cb.getLineTxt,
     * once per line with its line terminator removed.
     */
    public static String getTxt(TxtLocalChangeUtil.CallBack cb){
        InputStreamReader reader = openReader(getFilePath());
        String rstStr = "";
        if (reader != null) {
            BufferedReader lineReader = new BufferedReader(reader);
            String line = null;
            try {
                while ((line = lineReader.readLine()) != null) {
                    cb.getLineTxt(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                DebugPrinter.print("222222222222IOException:" + e);
            } finally {
                try {
                    // Closing the InputStreamReader also closes its FileInputStream. This runs on
                    // both the normal and the IOException path.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    DebugPrinter.print("222222222222IOException11111:" + e);
                }
            }
        }
        return rstStr;
    }

    /**
     * The file is truncated and rewritten, but the parent folder is not created here. Without
     * ensureFile first, a missing folder causes a FileNotFoundException that is only printed.
     */
    public static void saveToFile(String str) {
        String filePath = getFilePath();
        File file = new File(filePath);
        DebugPrinter.print("##############file:"+file.getAbsolutePath());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
            writer.write(str);//写入内容
            writer.flush();
            writer.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Covers the path where writing throws before the close calls above; closing a
            // FileOutputStream that is already closed has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
