/*
 * Builds and shows an Android AlertDialog from either string-resource ids or plain strings,
 * leaving out any title, message or button whose argument is the "absent" marker. Button clicks go
 * to the one callback registered with setCallback, along with the tag string given to openDialog.
 * The callback is looked up when a button is clicked, not when the dialog is built, so it can be
 * set before or after opening.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CommonDialog {

    private CommonDialogCallBack mCallBack;

    public interface CommonDialogCallBack {
        /**
         * The argument is the tag passed to the openDialog call that showed the dialog.
         */
        void OnClickPositive(String obj);

        void OnClickNegative(String obj);
    }

    public void setCallback(CommonDialogCallBack callBack) {
        this.mCallBack = callBack;
    }
    /**
     * Click handlers read this field at click time, so every open dialog reports the tag from the
     * most recent openDialog call.
     */
    private String tag;

    /**
     * A value of -1 leaves that part out; for example, negative = -1 gives a dialog with only a
     * positive button.
     */
    public void openDialog(Context mContext, int title, int message, int positive, int negative, String tag) {
        this.tag = tag;
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        if (title != -1) {
            mBuilder.setTitle(mContext.getString(title));
        }
        if (message != -1) {
            mBuilder.setMessage(mContext.getString(message));
        }
        if (positive != -1) {
            mBuilder.setPositiveButton(mContext.getString(positive), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // With no callback set, the click only dismisses the dialog.
                    if (mCallBack != null) {
                        mCallBack.OnClickPositive(CommonDialog.this.tag);
                    }
                }
            });
        }
        if (negative != -1) {
            mBuilder.setNegativeButton(mContext.getString(negative), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (mCallBack != null) {
                        mCallBack.OnClickNegative(CommonDialog.this.tag);
                    }
                }
            });
        }
        mBuilder.create();
        mBuilder.show();
    }

    /**
     * A null argument leaves that part out, matching -1 in the resource-id version.
     */
    public void openDialog(Context mContext, String title, String message, String positive, String negative, String tag) {

        this.tag = tag;

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);


        if (title != null) {
            mBuilder.setTitle(title);
        }

        if (message != null) {
            mBuilder.setMessage(message);
        }

        if (positive != null) {
            mBuilder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (mCallBack != null) {
                        mCallBack.OnClickPositive(CommonDialog.this.tag);
                    }
                }
            });
        }
        if (negative != null) {
            mBuilder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (mCallBack != null) {
                        mCallBack.OnClickNegative(CommonDialog.this.tag);
                    }
                }
            });
        }

        mBuilder.create();
        mBuilder.show();

    }

}
