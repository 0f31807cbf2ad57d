/*
 * Raises the media (music) stream to its maximum volume: the maximum is scaled by 1.0, so current
 * equals max, and flag 0 applies it without showing the system volume UI.
 */
package app.prirarix.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioUtils {
    /*
     * 设置媒体音量为最大
     * */
    public static void setRingVolume(Context context) {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // 最大音量
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 取最大音量的全部
        int current = (int) (1.0f * max);
        // 媒体声音
        if (audioManager != null) {
            // 第三个参数：表示是否显示来自系统的 UI 交互界面：传0为不显示
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
        }
    }
}
