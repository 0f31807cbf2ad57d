/*
 * Decodes Base64 audio and writes it to a uniquely named .ogg file in the cache's ogg folder. The
 * text may carry a header ending in a comma, such as a data URI. The file is then loaded into the
 * given SoundPool at priority 1, and the pool's sound ID is returned.
 */
package app.prirarix.util;

import android.media.SoundPool;
import android.util.Base64;

import com.zenmerix.dongjianpu.manager.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class OggSoundLoader {

    public static int loadFromBase64(String base64,SoundPool pool) {
        // Keeps only the text after the first comma. With no comma, indexOf returns -1 and
        // substring(0) keeps the whole string.
        String base64Data = base64.substring(base64.indexOf(",")+1);
        byte[] audioData = Base64.decode(base64Data, Base64.DEFAULT);
        DebugPrinter.print("!!!!!!!!!!!!!!!UUID:"+UUID.randomUUID().toString());
        File file = null;
        try {
            String oggPath = BaseApplication.getAppContext().getCacheDir().getAbsolutePath() + "/ogg";
            if (!new File(oggPath).exists()) {
                new File(oggPath).mkdirs();
            }
            file = File.createTempFile(UUID.randomUUID().toString(),".ogg",new File(oggPath));
            try (FileOutputStream fos = new FileOutputStream(file)) {//临时文件
                fos.write(audioData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugPrinter.print("!!!!!!!!!!!!!!!Exception:"+e);
        }
        DebugPrinter.print("!!!!!!!!!!!!!!!getAbsolutePath:"+file.getAbsolutePath());
        return pool.load(file.getAbsolutePath(), 1);
    }
}
