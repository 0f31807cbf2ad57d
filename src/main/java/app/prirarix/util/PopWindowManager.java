/*
 * Builds full-screen confirm/cancel popups from the pop_window layout through one shared manager
 * instance. getInstance creates that instance on first use. showPopWindow builds a new PopupWindow
 * on every call, keeps it in the popupWindow field and returns it without displaying it, so the
 * caller must show it. Either button reports to the optional listener and then dismisses the
 * popup.
 */
package app.prirarix.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.interfaces.PopClickLisenter;

/**
 * PopWindow管理器
 */
public class PopWindowManager {

    public static PopWindowManager instance;
    public PopupWindow popupWindow;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static PopWindowManager getInstance() {
        if (instance == null) {
            synchronized (PopWindowManager.class) {
                if (instance == null) instance = new PopWindowManager();
            }
        }
        return instance;
    }

    public PopupWindow showPopWindow(Context context, PopClickLisenter listener) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The size comes from the default display's metrics, so the popup covers the whole screen
        // in pixels as measured at the time of the call.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        popupWindow = new PopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window, null, false);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setContentView(view);
        // Being focusable and outside-touchable lets the back key or an outside touch dismiss the
        // popup without calling either listener method.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        view.findViewById(R.id.pop_window_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; the popup is dismissed either way.
                if (null != listener) {
                    listener.confirm();
                }
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.pop_window_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != listener) {
                    listener.onCancel();
                }
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }
}
