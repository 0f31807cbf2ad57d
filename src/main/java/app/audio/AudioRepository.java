/*
 * Keeps a registry of sound entries by id and reads their clip bytes from app assets on first
 * request. The constructor registers one entry with id "0". register fills both the map and the
 * ordered id list, so getIndex returns an entry's position in registration order, or -1. loadAudio
 * throws AudioNotFoundException for an unknown id and reads an entry's hit and loop files only
 * while it is unloaded, so later calls reuse the cached arrays.
 */
package app.audio;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class AudioRepository {
    public final Context context;
    public final Map<String, AudioData> audioMap = new HashMap<>();
    public final List<String> ids = new ArrayList<>();

    public AudioRepository(Context context) {
        this.context = context;
        this.register("默认", "0", "jpq/h.wav", "jpq/l.wav");
    }


    private byte[] LoadData(String path) throws IOException {
        int i = 0;
        byte[] temp = new byte[1024];
        InputStream stream = context.getAssets().open(path);
        try {
            // skip the 44-byte WAV header
            stream.skip(0x2c);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Copies the rest of the stream 1024 bytes at a time until read returns -1, so the
            // result holds only the bytes after the skipped header.
            while ((i = stream.read(temp)) != -1) {
                output.write(temp, 0, i);
            }
            return output.toByteArray();
        } finally {
            stream.close();
        }
    }

    private void register(String title, String id, String hitPath, String loopPath) {
        audioMap.put(id, new AudioData(title, id, hitPath, loopPath));
        ids.add(id);
    }

    public AudioData loadAudio(String id) throws AudioNotFoundException, IOException {
        AudioData audio = audioMap.get(id);
        if (audio == null) {
            throw new AudioNotFoundException(String.format("AudioData %s Not Found", id));
        } else if (!audio.isLoaded()) {
            audio.load(LoadData(audio.getHitPath()), LoadData(audio.getLoopPath()));
        }
        return audio;
    }

    public List<String> getIds() {
        return ids;
    }

    public int getIndex(String id) {
        return ids.indexOf(id);
    }

    public static class AudioNotFoundException extends Exception {

        public AudioNotFoundException(String message) {
            super(message);
        }

    }
}
