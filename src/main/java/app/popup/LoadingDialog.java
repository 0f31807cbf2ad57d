/*
 * A loading dialog built from the progress_style layout. createLoading configures a LoadingDialog,
 * shows it and returns it, so the caller can later update its text with setMessage or dismiss it.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenmerix.dongjianpu.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Replaces Dialog's handler with an empty body, so focus changes trigger nothing here.
     */
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * 
     * [Summary] 	调用该方法即可展示loading
     * @param context	上下文
     * @param message	展示的提示文字
     * @param cancelable
     * @param cancelListener	点击cancel监听
     * @return
     */
    public static LoadingDialog createLoading(Context context, CharSequence message,
                                            boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.dialog);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_style);
        // A null or empty message hides the text view instead of showing blank text.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.progress_style_message).setVisibility(View.GONE);
        } else {
            TextView txt = dialog.findViewById(R.id.progress_style_message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // gravity is set on the attributes object directly; setAttributes below pushes it to the
        // window together with the dim amount.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;// 背景变暗程度
        dialog.getWindow().setAttributes(lp);
        // The dialog is already showing when this returns, and the caller is responsible for
        // dismissing it.
        dialog.show();
        return dialog;
    }

    public void setMessage(CharSequence message) {
        // A null or empty message leaves the current text and visibility unchanged. Otherwise the
        // view is made visible again, since createLoading may have hidden it.
        if (message != null && message.length() > 0) {
            findViewById(R.id.progress_style_message).setVisibility(View.VISIBLE);
            TextView txt = findViewById(R.id.progress_style_message);
            txt.setText(message);
            txt.invalidate();
        }
    }

}
