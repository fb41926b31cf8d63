package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Dialog built from its arguments: the int string ids "title", "message", "label_positive",
 * "label_negative", the String "message_text" and the int layout id "layout", each optional. A
 * button press is handed to the hosting activity when it implements
 * CommonDialogInterface.onClickListener.
 */
public class CommonDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	/**
	 * Callback for the buttons of the dialog.
	 */
	public interface CommonDialogInterface {
		interface onClickListener {
			void onDialogButtonClick(String tag, Dialog dialog, int which);
		}
	}

	/**
	 * The framework recreates the fragment through this empty constructor. Settings must therefore
	 * travel in the arguments, never in fields.
	 */
	public CommonDialogFragment() {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Arguments must be set before the dialog is shown. With none, the first containsKey call
		// fails.
		Bundle args = getArguments();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if (args.containsKey("title")) {
			builder.setTitle(args.getInt("title"));
		}
		if (args.containsKey("message")) {
			builder.setMessage(args.getInt("message"));
		}
		// This is checked after "message", so when both keys are given the text replaces the
		// string resource.
		if (args.containsKey("message_text")) {
			builder.setMessage(args.getString("message_text"));
		}
		if (args.containsKey("layout")) {
			// The view is inflated with no parent, so the layout params of the layout's root are
			// dropped.
			builder.setView(getActivity().getLayoutInflater().inflate(args.getInt("layout"), null));
		}
		if (args.containsKey("label_positive")) {
			builder.setPositiveButton(args.getInt("label_positive"), this);
		}
		if (args.containsKey("label_negative")) {
			builder.setNegativeButton(args.getInt("label_negative"), this);
		}
		return builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Activity activity = getActivity();
		// An activity that does not implement the listener gets no call. The button still closes
		// the dialog.
		if (activity instanceof CommonDialogInterface.onClickListener) {
			((CommonDialogInterface.onClickListener) activity).onDialogButtonClick(getTag(), getDialog(), which);
		}
	}
}
