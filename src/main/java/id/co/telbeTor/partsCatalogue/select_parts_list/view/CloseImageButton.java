/*
 * Image button that, when tapped, asks the user to confirm deleting a parts row and reports the
 * answer, with the row number, to a registered callback. Callers store the row number and callback
 * on the button beforehand; the dialog's listeners read them back when a button is pressed.
 */
package id.co.telbeTor.partsCatalogue.select_parts_list.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import id.co.telbeTor.partsCatalogue.R;

public class CloseImageButton extends ImageButton implements View.OnClickListener {
	public CloseImageButton(Context context) {
		super(context);
		mContext = context;
		setOnClickListener(this);
	}

	public CloseImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOnClickListener(this);
	}

	private Context mContext;
	/**
	 * Read when the user answers, not when the dialog opens, so a setRowNumber call made in
	 * between changes the row that is reported.
	 */
	private int mRowNumber;

	private CloseImageButtonCallback mCallback;

	/**
	 * Receives the user's answer together with the dialog and the button constant the dialog
	 * passed in.
	 */
	public interface CloseImageButtonCallback {
		public void OnCloseClickPositive(int rowNumber, DialogInterface dialog,
				int which);

		public void OnCloseClickNegative(int rowNumber, DialogInterface dialog,
				int which);
	}

	public void setCallback(CloseImageButtonCallback callback) {
		mCallback = callback;
	}

	public void setRowNumber(int rowNumber) {
		mRowNumber = rowNumber;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder b = new AlertDialog.Builder(mContext);

		b.setTitle(mContext.getString(R.string.dialog_confirmation));
		b.setMessage(mContext.getString(R.string.delete_parts_msg));
		b.setPositiveButton(mContext.getString(R.string.dialog_yes),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// mCallback is dereferenced here, so setCallback must have been called
						// before the user answers, or this throws NullPointerException.
						mCallback.OnCloseClickPositive(mRowNumber, dialog, which);
					}
				});

		b.setNegativeButton(mContext.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mCallback.OnCloseClickNegative(mRowNumber, dialog, which);
					}
				});
		b.create();
		b.show();
	}

}
