/*
 * Shared holder that shows long system toasts with whatever Context was last passed to setContext,
 * so setContext must be called before showToast.
 */
package app.prirarix.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public Context context;
    public static ToastHelper instance;

    public static ToastHelper getInstance() {
        if (null == instance) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void showToast(String message) {
        Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();

    }


}
