/*
 * DialogFragment showing a spinner dialog with title and message from string resources; built once
 * in onCreateDialog, cached and returned by both onCreateDialog and getDialog.
 */
package id.co.telbeTor.partsCatalogue.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import id.co.telbeTor.partsCatalogue.R;

/**
 * to show a progress dialog.<br>
 *
 */
public class HttpProgressDialog extends DialogFragment {

	private ProgressDialog progressDialog = null;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (progressDialog != null){
			return progressDialog;
		}

		progressDialog = new ProgressDialog(HttpProgressDialog.this.getActivity());
		progressDialog.setTitle(R.string.network_connecting);
		progressDialog.setMessage(this.getResources().getString(R.string.network_please_wait));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// Back presses and outside touches do not dismiss it.
		setCancelable(false);

		return progressDialog;
	}

	@Override
	public Dialog getDialog() {
		return progressDialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the cache stops a later onCreateDialog from returning the destroyed dialog.
		progressDialog = null;
	}

}
