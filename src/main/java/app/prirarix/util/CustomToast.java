/*
 * Shows a custom-layout long toast with text and an optional icon, keeping the last one in a
 * static field so a new toast cancels the previous one instead of queuing behind it.
 */
package app.prirarix.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmerix.dongjianpu.R;

public class CustomToast {

    public static Toast currentToast;


    public static void showToast(Context context, String msg) {
        showToastWithIcon(context, msg, 0);
    }

    public static void showToastWithIcon(Context context, String msg, int imgId) {
        // The application context is used for inflating and for the Toast, so the static field
        // never holds an Activity.
        context = context.getApplicationContext();

        if (null != currentToast) {
            currentToast.cancel();
        }
        View baseView = LayoutInflater.from(context)
                .inflate(R.layout.layout_toast_normal,
                        null);

        TextView tvContent = baseView.findViewById(R.id.tv_toast_content);
        ImageView ivIcon = baseView.findViewById(R.id.iv_toast_icon);

        tvContent.setText(msg);

        // An imgId of 0 means no icon and collapses the icon view with GONE.
        if (imgId != 0) {
            ivIcon.setImageResource(imgId);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        currentToast = new Toast(context);
        currentToast.setView(baseView);
        currentToast.setDuration(Toast.LENGTH_LONG);
        currentToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
        currentToast.show();

    }
}
