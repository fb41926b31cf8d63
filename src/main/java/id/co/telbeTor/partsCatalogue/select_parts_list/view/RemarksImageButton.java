package id.co.telbeTor.partsCatalogue.select_parts_list.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import id.co.telbeTor.partsCatalogue.R;

/**
 * Image button that shows its remarks text in a dialog when pressed.
 */
public class RemarksImageButton extends ImageButton implements View.OnClickListener {
	public RemarksImageButton(Context context) {
		super(context);
		mContext = context;
		setOnClickListener(this);
	}

	public RemarksImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOnClickListener(this);
	}

	private Context mContext;
	private String mMessage;

	public void setMessage(String message) {
		mMessage = message;
	}

	@Override
	public void onClick(View v) {

		// An empty message shows nothing, and a message never set throws NullPointerException.
		if (!mMessage.equals("")) {
			// Create the Builder class object (AlertDialog)
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

			// Set the title of dialog box.
			builder.setTitle(mContext.getString(R.string.Remarks));

			// Set the message of dialog box
			builder.setMessage(mMessage);

			// Assign the positive button for dialog box.
			builder.setPositiveButton(R.string.ok, null);

			// At last builder will create the alert dialog box.
			builder.create();

			// Show the alert dialog.
			builder.show();
		}
	}

}
