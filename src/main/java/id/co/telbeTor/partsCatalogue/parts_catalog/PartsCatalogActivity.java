/*
 * Hosts the parts catalogue screen. It reads the selected model's identifiers and display data
 * from the launching Intent, keeps them in fields, and passes the same values to a
 * PartsCatalogFragment as arguments. When the user confirms the sign-up dialog,
 * registerMyModelDataBase reads those fields again and inserts them as a my-model row, and the
 * fragment's register button is then disabled. Dialog button clicks come back through
 * onDialogButtonClick, which routes them by the tag each openDialog method gives its
 * CommonDialogFragment. Pressing back while the temporary selected-parts table still holds rows
 * asks for confirmation before that table is emptied and the activity finishes.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Button;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.base.ActivityBase;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.CommonDialogFragment;
import id.co.telbeTor.partsCatalogue.utility.SelectTitle;

/**
 * Implements the CommonDialogFragment listener so that button clicks from the dialogs opened below
 * reach onDialogButtonClick.
 */
public class PartsCatalogActivity extends ActivityBase implements
		CommonDialogFragment.CommonDialogInterface.onClickListener {
	// データ保持
	private String productId; // 商品ID
	private String modelBaseCode; // 車種コード
	private String modelTypeCode; // 機種コード
	private String modelYear; // 年式
	private String modelName; // モデル名
	private String productNo; // 品番
	private String colorType; // カラータイプ
	private String colorName; // 色名
	/**
	 * Defaults to false when the Intent lacks the extra, and registerMyModelDataBase stores it as
	 * the text true or false.
	 */
	private boolean vinNoSearch = false; // VIN検索かどうか
	private String prodCategory; // 商品カテゴリ
	private String calledCode; // 呼称コード
	private String prodPictureFileURL; //車体画像
	private String nickName; // ニックネーム

	/**
	 * Set in getFragment and read in onDialogButtonClick to find the register button; while it is
	 * null, confirming the sign-up does nothing.
	 */
	private PartsCatalogFragment partsCatalogFragment; // 部品カタログフラグメント

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Copies every Intent extra into fields and into the fragment's arguments.
	 * registerMyModelDataBase later inserts those fields, so a key dropped here is also lost from
	 * the saved model.
	 */
	@Override
	protected Fragment getFragment() {
		// Intent からデータの取得
		Intent intent = getIntent();
		productId = intent.getStringExtra("productId");
		modelBaseCode = intent.getStringExtra("modelBaseCode");
		modelTypeCode = intent.getStringExtra("modelTypeCode");
		modelYear = intent.getStringExtra("modelYear");
		productNo = intent.getStringExtra("productNo");
		colorType = intent.getStringExtra("colorType");
		colorName = intent.getStringExtra("colorName");
		modelName = intent.getStringExtra("modelName");
		// Only this extra has a fallback value; the string extras stay null when the launcher
		// omits them, and those nulls are copied into the arguments and the inserted row.
		vinNoSearch = intent.getBooleanExtra("vinNoSearch", false);
		prodCategory = intent.getStringExtra("prodCategory");
		calledCode = intent.getStringExtra("calledCode");
		// 車体画像取得用
		prodPictureFileURL = intent.getStringExtra("prodPictureFileUrl");
		nickName = intent.getStringExtra("nickName");

		// The arguments are built and attached here, before the fragment is returned, because a
		// platform Fragment refuses setArguments once it is active.
		partsCatalogFragment = PartsCatalogFragment
				.newInstance(2);

		// Fragmentに値をセット
		Bundle args = new Bundle();
		// Each argument keeps the key of the Intent extra it came from, for example
		// prodPictureFileUrl, while the database column below is spelled prodPictureFileURL.
		args.putString("productId", productId);
		args.putString("modelBaseCode", modelBaseCode);
		args.putString("modelTypeCode", modelTypeCode);
		args.putString("modelYear", modelYear);
		args.putString("productNo", productNo);
		args.putString("colorType", colorType);
		args.putString("colorName", colorName);
		args.putString("modelName", modelName);
		args.putBoolean("vinNoSearch", vinNoSearch);
		args.putString("prodCategory", prodCategory);
		args.putString("calledCode", calledCode);
		// 車体画像取得用
		args.putString("prodPictureFileUrl", prodPictureFileURL);
		// マイモデル登録用
		args.putString("nickName", nickName);
		partsCatalogFragment.setArguments(args);

		return partsCatalogFragment;
	}

	/**
	 * Any number other than 1 is looked up through SelectTitle.getTitle, whose result getString
	 * must accept as a string resource id.
	 */
	@Override
	protected void onSectionAttached(int number) {
		// スマホ側は「部品カタログ」
		if (number == 1) {
			mTitle = getString(R.string.parts_catalog);
		} else {
			mTitle = getString(SelectTitle.getTitle(number));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down events are inspected, so the matching key-up and every other action reach
		// the default handling untouched.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			final int keycode = event.getKeyCode();
			

			if (keycode == KeyEvent.KEYCODE_BACK) {
				// バックボタンの処理
				final DatabaseHelper dbhelper = DatabaseHelper.open(this);
				dbhelper.enableAutoCommit();

				// The whole temporary selected-parts table is queried only to count its rows; a
				// non-zero count means some parts are still selected.
				Cursor cursor = dbhelper
						.query("SELECT * FROM "
								+ getString(R.string.TABLE_TMP_SELECT_PARTS_DATA));

				if (cursor.getCount() != 0) {
					// The cursor and helper are closed before the dialog is built, because the
					// dialog's outcome arrives later through its listeners.
					cursor.close();
					dbhelper.close();
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							this);
					// アラートダイアログのタイトルを設定します
					alertDialog.setTitle(R.string.dialog_confirmation);
					// アラートダイアログのメッセージを設定します
					alertDialog.setMessage(R.string.delete_check_msg);
					// アラートダイアログの肯定ボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
					alertDialog.setPositiveButton(R.string.dialog_yes,
							new DialogInterface.OnClickListener() {
								// Yes empties the selected-parts table and then finishes the
								// activity, so the selection is discarded only on this path.
								public void onClick(DialogInterface dialog,
										int which) {
									// 選択部品の一時テーブルを空にして終了する
									dbhelper.truncate(R.string.TABLE_TMP_SELECT_PARTS_DATA);
									dbhelper.close();
									finish();

								}

							});
					// Cancel does nothing, and because setCancelable is true, a back press on the
					// dialog likewise leaves the table and the screen as they are.
					alertDialog.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}

							});
					alertDialog.setCancelable(true);
					// アラートダイアログを表示します
					alertDialog.create().show();

					// The key-down event is still passed to the superclass after the dialog has
					// been shown.
					return super.dispatchKeyEvent(event);
				} else {
					// Both branches close the cursor and helper; the dialog's positive listener
					// reopens the helper for its truncate.
					cursor.close();
					dbhelper.close();
					super.dispatchKeyEvent(event);
					return super.dispatchKeyEvent(event);
				}
			}
		}
		// Every other key and action goes straight to the default dispatch.
		return super.dispatchKeyEvent(event);
	}

	/**
	 * マイモデルサインアップダイアログ
	 */
	void openDialogSignUpMyModel() {
		// Resource ids, not strings, go in under the title, message and button-label keys; the tag
		// sign_up_my_model is what onDialogButtonClick matches to register the model.
		Bundle args = new Bundle();
		args.putInt("title",
				R.string.dialog_confirmation);
		args.putInt("message",
				R.string.dialog_signup_mymodel);
		args.putInt("label_positive",
				R.string.dialog_yes);
		args.putInt("label_negative",
				R.string.cancel);

		CommonDialogFragment fragment = new CommonDialogFragment();
		fragment.setArguments(args);
		fragment.show(getFragmentManager(), "sign_up_my_model");
	}

	/**
	 * 登録マイモデル数の上限超え時のダイアログ
	 */
	void openDialogMaxMyModel() {
		// Unlike the sign-up dialog, no title and no negative label are put in the bundle, and its
		// tag leads to no action in onDialogButtonClick.
		Bundle args = new Bundle();
		args.putInt("message",
				R.string.dialog_max_my_model);
		args.putInt("label_positive", R.string.ok);
		
		CommonDialogFragment fragment = new CommonDialogFragment();
		fragment.setArguments(args);
		fragment.show(getFragmentManager(), "max_my_model");
	}

	/**
	 * 登録マイモデル完了のダイアログ
	 */
	void openDialogConfirmation() {
		// Shown right after a successful registration; its tag confirmation is handled as a no-op.
		Bundle args = new Bundle();
		args.putInt("title",
				R.string.dialog_regist_completion);
		args.putInt("message",
				R.string.dialog_register_mymodel);
		args.putInt("label_positive", R.string.ok);

		CommonDialogFragment fragment = new CommonDialogFragment();
		fragment.setArguments(args);
		fragment.show(getFragmentManager(), "confirmation");
	}
	
	@Override
	public void onDialogButtonClick(String tag, Dialog dialog, int which) {

		// Only the positive button of the sign-up dialog changes anything; its negative button and
		// both OK-only dialogs fall through with no action.
		if ("sign_up_my_model".equals(tag)
				&& DialogInterface.BUTTON_POSITIVE == which) {
			// [マイモデルに登録する]ボタン
			if (null != partsCatalogFragment) {
				// マイモデルデータベースに登録
				registerMyModelDataBase();
				// マイモデル登録完了ダイアログ
				openDialogConfirmation();
				// 登録ボタンのステータスを変更する
				Button registbtn = (Button) partsCatalogFragment
						.getRootView().findViewById(R.id.partsCatalog_button);
				// ボタン文字の設定
				registbtn.setText(R.string.regist_n);
				// ボタンをクリックできないように設定する
				registbtn.setTextColor(getResources().getColor(R.color.blueGray));
				// The gray text, the border drawable and setEnabled(false) together mark the model
				// as registered, so the button cannot start a second insert while this view
				// exists.
				registbtn.setBackgroundResource(R.drawable.parts_catalog_button_border_false);
				registbtn.setEnabled(false);
			}
		}

		if ("confirmation".equals(tag)) {
			// [OK]ボタン
			// ここでは特別なアクション不要。
		}

		if ("max_my_model".equals(tag)) {
			// [OK]ボタン
			// ここでは特別なアクション不要。
		}
	}

	// data base にマイモデルを登録する
	private void registerMyModelDataBase() {
		// Opens its own helper with auto-commit and closes it after one insert, so each confirmed
		// sign-up writes one row; nothing here checks for an existing row for the same model.
		final DatabaseHelper dbhelper = DatabaseHelper.open(this);
		dbhelper.enableAutoCommit();

		ContentValues initialValues = new ContentValues();
		initialValues.put("productId", productId);
		initialValues.put("modelBaseCode", modelBaseCode);
		initialValues.put("modelTypeCode", modelTypeCode);
		initialValues.put("modelYear", modelYear);
		initialValues.put("productNo", productNo);
		initialValues.put("colorType", colorType);
		initialValues.put("modelName", modelName);
		initialValues.put("nickName", nickName);
		initialValues.put("colorName", colorName);
		initialValues.put("prodCategory", prodCategory);
		initialValues.put("calledCode", calledCode);
		initialValues.put("vinNoSearch", String.valueOf(vinNoSearch));
		initialValues.put("prodPictureFileURL", prodPictureFileURL);
		// The time column takes the current date at the moment of insert.
		initialValues.put("time", YamahaEnvironment.getCurrentDate());

		dbhelper.insert(R.string.TABLE_MY_MODEL, null, initialValues);
		dbhelper.close();
	}
}
