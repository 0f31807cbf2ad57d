/*
 * Builds Handler messages from the shared Message pool: obtainWithArgs tags one MSG_WITH_ARGS and
 * carries two ints in arg1 and arg2, while obtainEmpty tags one MSG_EMPTY with no payload.
 */
package app.audio;

import android.os.Message;

@SuppressWarnings("WeakerAccess")
public final class MessageFactory {
    public static final int MSG_WITH_ARGS = 1;
    public static final int MSG_EMPTY = 2;

    public static Message obtainWithArgs(int arg1, int arg2) {
        Message msg = Message.obtain();
        msg.what = MSG_WITH_ARGS;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        return msg;
    }

    public static Message obtainEmpty() {
        Message msg = Message.obtain();
        msg.what = MSG_EMPTY;
        return msg;
    }
}
