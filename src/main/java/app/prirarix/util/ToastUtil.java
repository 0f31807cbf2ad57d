/*
 * Shows toasts from a custom layout with text and an optional icon, centred and long-lasting. Both
 * methods go through showToastWithIcon. It cancels the toast held in the shared static field
 * before creating and showing a new one, so only the most recent message stays on screen.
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

public class ToastUtil {
    public static Toast toast;
    public static void showToast(Context context, String tip) {
        showToastWithIcon(context,tip,0);
    }

    public static void showToastWithIcon(Context context, String content, int icon){
        // The application context, not the caller's context, is used to inflate the view and
        // create the toast.
        Context appContext = context.getApplicationContext();
        if (toast!= null){
            toast.cancel();
        }
        // 1. 加载布局
        LayoutInflater inflater = LayoutInflater.from(appContext);
        View view = inflater.inflate(R.layout.layout_toast_custom, null);
        // 2. 设置文字
        TextView tvContent = view.findViewById(R.id.tv_toast_content);
        ImageView ivContent = view.findViewById(R.id.iv_toast_icon);
        tvContent.setText(content);
        // An icon id of 0 means no icon, which is what showToast passes; the image view is then
        // hidden rather than left blank.
        if (icon==0){
            ivContent.setVisibility(View.GONE);
        }else{
            ivContent.setImageResource(icon);
            ivContent.setVisibility(View.VISIBLE);
        }

        // 3. 创建一个Toast
        toast = new Toast(appContext);
        // 4. 设置Toast的视图，设置Toast的时长，设置Toast的重心，最后进行显示
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
