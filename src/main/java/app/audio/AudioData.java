/*
 * Holds one sound entry: a fixed id, asset paths for its hit and loop clips, a changeable title,
 * and the clip bytes once they are filled in. Until load runs, both byte arrays are null and
 * isLoaded returns false.
 */
package app.audio;

public class AudioData {
    public final String id;
    public final String hitPath;
    public final String loopPath;

    public String title;
    public boolean loaded = false;
    public byte[] hitData;
    public byte[] loopData;

    public AudioData(String title, String id, String hitPath, String loopPath) {
        this.title = title;
        this.id = id;
        this.hitPath = hitPath;
        this.loopPath = loopPath;
    }

    public byte[] getLoopData() {
        return loopData;
    }

    public String getLoopPath() {
        return loopPath;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public byte[] getHitData() {
        return hitData;
    }

    public String getHitPath() {
        return hitPath;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Sets the flag and both arrays together; calling it again overwrites the earlier arrays.
     */
    public void load(byte[] hitData, byte[] loopData) {
        this.loaded = true;
        this.hitData = hitData;
        this.loopData = loopData;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
