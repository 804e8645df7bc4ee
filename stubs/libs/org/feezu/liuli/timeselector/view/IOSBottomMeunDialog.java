// Stand-in for the time selector (org.feezu.liuli.timeselector, the app's customised copy): a menu
// dialog at the bottom of the screen listing the given items; picking item i calls back execute(i)
// (0-based) and closes; "取消" closes without a call.
package org.feezu.liuli.timeselector.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.Gravity;

import org.feezu.liuli.timeselector.Utils.QlightCallBack;

public class IOSBottomMeunDialog {
    private final Context context;
    private Spanned[] data = new Spanned[0];
    private QlightCallBack<Integer> callback;

    public IOSBottomMeunDialog(Context context) {
        this.context = context;
    }

    public IOSBottomMeunDialog setData(Spanned[] data) {
        this.data = data;
        return this;
    }

    public IOSBottomMeunDialog setCallback(QlightCallBack<Integer> callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context).setNegativeButton("取消", null)
                .setItems(data, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.execute(which);
                        }
                    }
                }).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
