/*
 * Builds and handles a search screen where the user looks up models by frame (VIN) number, by
 * model label or by model name. onCreateView first copies shared state from the activity. It then
 * shows or hides the frame and model-label sections according to the selected product's search
 * ids, and hands the layout to SearchItemTopFragmentSpHelper on smartphones or
 * SearchItemTopFragmentTbHelper otherwise. Editor and focus listeners zero-pad the right frame
 * field to 7 digits. onClick validates the chosen section and either shows an error dialog or
 * fills mApiParameter and starts the model list for a result with request code 999. Steps 3, 2 and
 * 1 stand for frame, model-label and model-name search, and the step becomes the API's called
 * code.
 */
package id.co.telbeTor.partsCatalogue.top.state_top;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.api.data.ModelListApiParameter;
import id.co.telbeTor.partsCatalogue.bean.DisplacementData;
import id.co.telbeTor.partsCatalogue.bean.ModelNameData;
import id.co.telbeTor.partsCatalogue.bean.ModelYearData;
import id.co.telbeTor.partsCatalogue.model_list.ModelListActivity;
import id.co.telbeTor.partsCatalogue.model_list.ModelListActivityTB;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.CommonDialogFragment;
import id.co.telbeTor.partsCatalogue.top.common.TopBaseActivity;
import id.co.telbeTor.partsCatalogue.top.common.TopBaseFragment;
import id.co.telbeTor.partsCatalogue.top.state_middle.SearchItemMiddleActivitySP;
import id.co.telbeTor.partsCatalogue.top.state_middle.SearchItemMiddleFragment;
import id.co.telbeTor.partsCatalogue.top.view.ModelNameLinearLayoutTB;
import id.co.telbeTor.partsCatalogue.utility.Terminal;

import java.io.Serializable;
import java.util.Locale;

/**
 * 検索項目選択画面
 */
public class SearchItemTopFragment extends TopBaseFragment
	implements OnEditorActionListener, OnFocusChangeListener, OnClickListener {

	/* ***********************************************************************
	 * プロパティ
	 ************************************************************************/

	/** 車台番号の左フレーム番号部分 */	protected EditText		mFrameNoLeftEditText;
	/** 車台番号の右フレーム番号部分 */	protected EditText		mFrameNoRightEditText;

	/** 型式の左フレーム番号部分 */		protected EditText		mModelLabelLeftEditText;
	/** 型式の中央フレーム番号部分 */	protected EditText		mModelLabelCenterEditText;
	/** 型式の右フレーム番号部分 */		protected EditText		mModelLabelRightEditText;

	/** 車種選択ボタン */				protected Button		mModelNameSearchButton;

	/* ***********************************************************************
	 * インスタンス
	 ************************************************************************/
	public static SearchItemTopFragment newInstance() {
		return new SearchItemTopFragment();
	}
	public SearchItemTopFragment() {
		// Required empty public constructor
	}
	/* ***********************************************************************
	 * イベント
	 ************************************************************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view returned by the base class is ignored, because this method inflates its own
		// layout.
		super.onCreateView(inflater, container, savedInstanceState);

		// Must run before the inflate methods, which read mSelectedProductData copied here.
		copyDataFromActivity();

		View root	= inflater.inflate(R.layout.top_search_item_select, container, false);
		// Each inflate step returns the same root it was given after wiring its section, so the
		// calls chain.
		root		= inflateFrameNumberSearch(root);
		root		= inflateModelLabelSearch(root);

		// レイアウト装飾
		SearchItemTopFragmentAbstractHelper helper;
		// The smartphone helper also takes activity results, so the host must be a
		// SearchItemTopActivity and the helper must implement its callback, or the casts on the
		// next line throw.
		if (Terminal.isSmartPhone(getActivity())) {
			helper		= new SearchItemTopFragmentSpHelper(this);
			((SearchItemTopActivity) getActivity()).setCallback((SearchItemTopActivity.ActivityResultCallback)helper);
		} else {
			helper		= new SearchItemTopFragmentTbHelper(this);
		}

		// The helper decorates the layout, and the view it returns is the one the fragment shows.
		root		= helper.inflate(root);
		return root;
	}

	/**
	 * ダイアログ表示
	 * @param tag
	 * @param resourceMessage リソースID
	 */
	private void openDialog(String tag, int resourceMessage) {
		// メッセージ
		Bundle args = new Bundle();
		// Only string resource ids are passed. The title is always the confirmation text and the
		// single button is always the close label.
		args.putInt("title", R.string.dialog_confirmation);
		args.putInt("message", resourceMessage);
		args.putInt("label_positive", R.string.dialog_close);

		// ダイアログを表示
		CommonDialogFragment dialog = new CommonDialogFragment();
		dialog.setArguments(args);
		// onClick uses the tag "check" for every validation error dialog.
		dialog.show(getFragmentManager(), tag);
	}

	/**
	 * フレーム情報のセット
	 * @param root
	 * @return
	 */
	public View inflateFrameNumberSearch(View root) {
		// 車台番号検索表示
		if (mSelectedProductData.getVinNoSearchId().equals("0")) {
			// 項目を非表示
			root.findViewById(R.id.top_search_item_select_frameNumber).setVisibility(View.GONE);
			// With search id "0" the section is hidden and the frame fields are never looked up,
			// so they stay unassigned.
			return root;
		}

		String id = mSelectedProductData.getProductId();
		TextView titleTextView = (TextView) root.findViewById(R.id.top_search_item_select_frameNumber_title);
		// The product id picks the section title. Ids not listed here keep the title from the
		// layout.
		if (id.equals("10") || id.equals("14")) {
			titleTextView.setText(R.string.ChassisNumberSearch);
		} else if (id.equals("12")) {
			titleTextView.setText(R.string.PasNumberSearch);
		} else if (id.equals("30") || id.equals("31") || id.equals("57")) {
			titleTextView.setText(R.string.FlameNumberSearch);
		} else if (id.equals("13")) {
			titleTextView.setText(R.string.VehicleNumberSearch);
		}

		// フレーム番号の接頭文字
		mFrameNoLeftEditText =  (EditText) root.findViewById(R.id.top_search_item_select_frameno_left_edit);
		mFrameNoLeftEditText.setOnEditorActionListener(this);

		// フレーム番号の右側入力
		mFrameNoRightEditText =  (EditText) root.findViewById(R.id.top_search_item_select_frameno_right_edit);

		// フォーカス変更
		if (mSelectedProductData.getVinNoSearchId().equals("1") || mSelectedProductData.getVinNoSearchId().equals("2")) {
			// 左側のみで最大25桁
			InputFilter[] filters = new InputFilter[]{ new InputFilter.LengthFilter(25) };
			// Search ids "1" and "2" mean the whole VIN goes in the left field, capped at 25
			// characters on one horizontally scrolling line.
			mFrameNoLeftEditText.setFilters(filters);
			mFrameNoLeftEditText.setMaxLines(1);
			mFrameNoLeftEditText.setHorizontallyScrolling(true);

			mFrameNoRightEditText.setVisibility(View.GONE);
		} else {
			// フレーム番号の右側のフォーカスが外れたらサーバーに送る用のフレーム番号をセットしなおす
			mFrameNoRightEditText.setOnFocusChangeListener(this);
			// In split mode the right field zero-pads its serial both when it loses focus and when
			// Enter is pressed.
			mFrameNoRightEditText.setOnEditorActionListener(this);
		}

		// ボタンのイベントをセット
		Button button  = (Button) root.findViewById(R.id.top_search_item_select_frameno_button);
		// The search button is routed to this fragment's onClick, which tells the buttons apart by
		// view id.
		button.setOnClickListener(this);
		return root;
	}

	/**
	 * 型式入力欄の設定
	 * @param root
	 * @return
	 */
	public View inflateModelLabelSearch(View root) {
		// 型式検索モード取得
		LinearLayout model = (LinearLayout)root.findViewById(R.id.top_search_item_select_modellabel);
		// Model-label search id "0" hides the section and leaves the three model-label fields
		// unassigned.
		if (mSelectedProductData.getModelLabelSearchId().equals("0")) {
			// 項目を非表示とする
			model.setVisibility(View.GONE);
			return root;
		}
		model.setVisibility(View.VISIBLE);

		// 型式
		mModelLabelLeftEditText	=  (EditText) root.findViewById(R.id.top_search_item_select_modellabel_left_edit);
		// All three model-label fields get the editor listener only so Enter closes the keyboard.
		// No padding is applied to them.
		mModelLabelLeftEditText.setOnEditorActionListener(this);

		mModelLabelCenterEditText =  (EditText) root.findViewById(R.id.top_search_item_select_modellabel_center_edit);
		mModelLabelCenterEditText.setOnEditorActionListener(this);

		mModelLabelRightEditText	 =  (EditText) root.findViewById(R.id.top_search_item_select_modellabel_right_edit);
		mModelLabelRightEditText.setOnEditorActionListener(this);

		// ボタンのイベントをセット
		Button button			  =  (Button) root.findViewById(R.id.top_search_item_select_modellabel_button);
		button.setOnClickListener(this);
		return	root;
	}

	/**
	 * キーボードの確定ボタン(Enterキー)押下処理
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false for a null view leaves the action to the system's default handling.
		if (v == null) return false;

		// Only the key-down event is handled, so one Enter press does not pad twice. An IME
		// action comes with no event and is handled once.
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
			// Key-up and other non-down events are left unconsumed.
			return false;
		}

		// キーボードを閉じる
		onCloseKeyboard(v);
		// 型式検索用の処理は不要

		if (v.getId() == R.id.top_search_item_select_frameno_right_edit) {
			// 車体No(7桁)のゼロ埋めを行う
			v.setText(zeroFill(v.getText().toString(), 7));
		}
		// The action is consumed for every field, including those that were not padded.
		return true;
	}

	/**
	 * フレーム番号の右側のフォーカスが外れたら車体No(7桁)のゼロ埋めを行う
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the right frame field is padded, and only when it loses focus. For example, "123"
		// becomes "0000123".
		if (v.getId() == R.id.top_search_item_select_frameno_right_edit && !hasFocus) {
			// 車体No(7桁)のゼロ埋めを行う
			EditText e = (EditText)v;
			e.setText(zeroFill(e.getText().toString(), 7));
		}
	}

	/**
	 * 車台番号、型式、車種による検索ボタン押下処理
	 */
	@Override
	public void onClick(View v) {
		int step;
		// -1 means no error. Any other value is the string resource id to show in the dialog.
		int error_message = -1;

		int id = v.getId();
		if (id == R.id.top_search_item_select_frameno_button) {	// 車台番号検索
			error_message = onClickFrameNoSearch();
			step = 3;
		} else if (id == R.id.top_search_item_select_modellabel_button) {	// 型式検索
			error_message = onClickModelLabelSearch();
			step = 2;
		} else if (id == R.id.top_search_item_select_modelname_button) {	// 車種選択
			// Model-name search runs no validation, so it always goes on to the model list.
			step = 1;
		} else {
			// Clicks from other views are ignored.
			return;
		}

		if (error_message != -1) {
			// エラー処理
			openDialog("check", error_message);
		} else {
			// モデル一覧画面へ遷移
			moveModelList(step);
		}

	}

	/**
	 * API の検索用パラメータを設定する
	 *
	 * @param step
	 */
	protected void setApiParameters(int step) {
		// MODEL_LIST 用のパラメータを設定する
		mApiParameter = new ModelListApiParameter();
		// A new parameter object is built on every search, so nothing from an earlier search
		// carries over.
		mApiParameter.setBaseCode(getString(R.string.BaseCode));
		mApiParameter.setLangId(getString(R.string.LangId));
		mApiParameter.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));

		mApiParameter.setDestination(mUserContext.getDestination());
		mApiParameter.setDestGroupCode(mUserContext.getDestGroupCode());
		mApiParameter.setDomOvsId(mUserContext.getDomOvsId());
		mApiParameter.setUseProdCategory(mUserContext.isUseProdCategory());
		mApiParameter.setGreyModelSign(mUserContext.isGreyModelSign());

		mApiParameter.setProductId(mSelectedProductData.getProductId());
		// The step number is sent as the called code: 3 for frame, 2 for model label, 1 for model
		// name.
		mApiParameter.setCalledCode(String.valueOf(step));

		// Every search field starts empty, and the switch below fills only the fields for the
		// chosen step.
		mApiParameter.setModelName("");
		mApiParameter.setNickname("");
		mApiParameter.setModelYear("");
		mApiParameter.setModelTypeCode("");
		mApiParameter.setProductNo("");
		mApiParameter.setColorType("");
		mApiParameter.setVinNo("");

		mApiParameter.setPrefixNoFromScreen("");
		mApiParameter.setSerialNoFromScreen("");

		switch (step) {
		// 車台番号でチェックした場合
		case 3:
			// VIN 一括入力の場合
			if (mSelectedProductData.getVinNoSearchId().equals("1") || mSelectedProductData.getVinNoSearchId().equals("2")) {
				// The VIN is upper-cased, whatever the device's locale, before it is sent.
				String value = mFrameNoLeftEditText.getText().toString();
				mApiParameter.setVinNo(value.toUpperCase(Locale.ROOT));
			} else {
				String value1 = mFrameNoLeftEditText.getText().toString();
				// In split mode the prefix is upper-cased, while the serial is sent as typed,
				// which includes any zero padding.
				mApiParameter.setPrefixNoFromScreen(value1.toUpperCase(Locale.ROOT));

				String value2 = mFrameNoRightEditText.getText().toString();
				mApiParameter.setSerialNoFromScreen(value2);
			}
			break;

		// 型式でチェックした場合
		case 2:
			// The model type code and colour type are upper-cased. The centre product number is
			// sent as typed.
			String value1 = mModelLabelLeftEditText.getText().toString();
			mApiParameter.setModelTypeCode(value1.toUpperCase(Locale.ROOT));

			String value2 = mModelLabelCenterEditText.getText().toString();
			mApiParameter.setProductNo(value2);

			String value3 = mModelLabelRightEditText.getText().toString();
			mApiParameter.setColorType(value3.toUpperCase(Locale.ROOT));
			break;

		// 車種でチェックした場合
		case 1:
			// Step 1 rebuilds its fields from the selections the activity holds for each earlier
			// step. The steps are applied in order, so a later value of the same type overwrites
			// an earlier one.
			TopBaseActivity activity = getBaseActivity();

			// 車種選択
			setStepData(activity.getStep1Values());
			// 排気量選択もしくはモデル種類選択
			setStepData(activity.getStep2Values());
			// 型式選択 & 年式選択
			setStepData(activity.getStep3Values());
			break;

		default:
			break;
		}
	}

	/**
	 * APIパラメータのセットをする
	 *
	 * @param values
	 */
	protected void setStepData(Serializable values) {
		// A step the user has not chosen is null and adds nothing.
		if (values == null) return;

		// 排気量は対象外
		if (values instanceof DisplacementData) return;
		// モデル種別型式
		if (values instanceof ModelNameData) {
			// 型式をセットする
			mApiParameter.setModelName(((ModelNameData)values).getModelName());
			mApiParameter.setNickname(((ModelNameData)values).getNickname());
		} else if (values instanceof ModelYearData) {
			// Any type other than ModelNameData or ModelYearData is ignored, as DisplacementData
			// is above.
			mApiParameter.setModelYear(((ModelYearData)values).getModelYear());
		}
	}

	/**
	 * MODEL LIST へ遷移する
	 *
	 * @param step
	 */
	protected void moveModelList(int step) {
		// API パラメータをセット
		setApiParameters(step);

		// パラメータをActivityに バックアップ
		copyDataToActivity();

		// setApiParameters runs before copyDataToActivity, so mApiParameter is filled before the
		// copy. The model list gets no extras; this device check picks its activity class.
		if (YamahaEnvironment.isSmartPhone()) {
			// MODEL LISTへの画面遷移を作成
			callActivityForResult(ModelListActivity.class, 999, null);
		} else {
			// MODEL LISTへの画面遷移を作成
			callActivityForResult(ModelListActivityTB.class, 999, null);
		}
	}

	/**
	 * 車台番号による検索の処理です。
	 * @return
	 */
	protected int onClickFrameNoSearch() {
		// The left field is required in both modes. The method returns an error string id, or -1
		// when every check passes.
		if (!validateRequire(mFrameNoLeftEditText)) {
			// フレーム番号の必須エラー
			mFrameNoLeftEditText.requestFocus();
			return R.string.dialog_noinput_message;
		}

		// VIN 一括入力の場合
		if (mSelectedProductData.getVinNoSearchId().equals("1") || mSelectedProductData.getVinNoSearchId().equals("2")) {
			// 追加のバリデーションはなし
		} else {
			// Split mode also needs the right field and a 1 to 5 character prefix. Every failure
			// here shows dialog_noinput_message.
			if (!validateRequire(mFrameNoRightEditText)) {
				// 車体Noの２箇所目の必須エラー
				mFrameNoRightEditText.requestFocus();
				return R.string.dialog_noinput_message;
			}
			if (!validateLength(mFrameNoLeftEditText, 1, 5)) {
				// フレーム番号の接頭文字は最大5文字
				mFrameNoLeftEditText.requestFocus();
				return R.string.dialog_noinput_message;
			}
			// フレーム番号の右側
			if (!validateLength(mFrameNoRightEditText, 7, 7)) {
				// 7桁に満たない場合ゼロ埋めする
				mFrameNoRightEditText.setText(zeroFill(mFrameNoRightEditText.getText().toString(), 7));
			}
			// More than 7 digits stay too long after the padding.
			if (!validateLength(mFrameNoRightEditText, 7, 7)) {
				// zeroFill leaves text longer than 7 unchanged, so a serial of 8 or more digits
				// fails this second check.
				mFrameNoRightEditText.requestFocus();
				return R.string.dialog_noinput_message;
			}
		}
		return -1;
	}

	/**
	 * 型式による検索ボタン押下処理
	 * @return
	 */
	protected int onClickModelLabelSearch() {
		// 型式の左箇所の必須チェック
		if (!validateRequire(mModelLabelLeftEditText)) {
			// 型式の必須エラー
			mModelLabelLeftEditText.requestFocus();
			// Checks run in order and the first failure focuses its field. All three fields are
			// checked for presence before any length is checked.
			return R.string.dialog_noinput_message;
		}
		// 型式の中央箇所の必須チェック
		if (!validateRequire(mModelLabelCenterEditText)) {
			// 型式の必須エラー
			mModelLabelCenterEditText.requestFocus();
			return R.string.dialog_noinput_message;
		}
		// 型式の右端箇所の必須チェック
		if (!validateRequire(mModelLabelRightEditText)) {
			// 型式の必須エラー
			mModelLabelRightEditText.requestFocus();
			return R.string.dialog_noinput_message;
		}
		// 型式の左箇所
		if (!validateLength(mModelLabelLeftEditText, 3, 4)) {
			// 型式の文字数エラー
			mModelLabelLeftEditText.requestFocus();
			// The left part must be 3 or 4 characters and the centre part exactly 3; both length
			// errors use dialog_limit3_message.
			return R.string.dialog_limit3_message;
		}
		// 型式の中央箇所
		if (!validateLength(mModelLabelCenterEditText, 3, 3)) {
			// 型式の文字数エラー
			mModelLabelCenterEditText.requestFocus();
			return R.string.dialog_limit3_message;
		}
		// 型式の右端箇所
		if (!validateLength(mModelLabelRightEditText, 1, 1)) {
			// 型式の文字数エラー
			mModelLabelRightEditText.requestFocus();
			// The right part must be exactly one character, and this failure uses the no-input
			// message instead.
			return R.string.dialog_noinput_message;
		}
		return -1;
	}

	/**
	 * キーボードを閉じる
	 * @param v
	 */
	protected void onCloseKeyboard(View v) {
		// キーボードを非表示にする
		InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the token of the edited view's window.
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 文字列を指定した文字数にする用のメソッドです。
	 *
	 * @param str
	 * @param max
	 * @return
	 */
	protected String zeroFill(String str, int max) {
		// テキストが何も無い; text longer than max is left as it is, for the length check to refuse
		if (str.length() == 0 || str.length() > max) {
			return str;
		}
		// Example: max 7 and "45" give "0000000".substring(0, 5) + "45" = "0000045".
		String zeroString = String.format("%0" + max + "d", 0);
		return zeroString.substring(0, max - str.length()) + str;
	}

	/**
	 * テキストの必須チェック
	 * @param v
	 * @return
	 */
	protected boolean validateRequire(TextView v) {
		// Whitespace counts as input, so a field holding only spaces passes.
		int length = v.getText().length();

		// テキストの入るところに入力がなければfalseとする
		if (length == 0) return false;
		return true;
	}

	/**
	 * テキストの文字数チェック
	 * @param v
	 * @param min : 最小値
	 * @param max : 最大値
	 * @return
	 */
	protected boolean validateLength(TextView v, int min, int max) {
		// Both bounds are inclusive. With min 3 and max 4, "AB" fails, "ABC" and "ABCD" pass, and
		// "ABCDE" fails.
		int length = v.getText().length();

		if (length < min) return false;
		if (length > max) return false;
		return true;
	}


	/**
	 * Fragmentを切り替え
	 *
	 * @param step
	 * @param modelname_searchid
	 */
	protected void moveSearchItemMiddle(int step, int modelname_searchid) {

		// 各ステップのデータをバックアップ
		copyDataToActivity();

		// Before this, the step data is backed up to the activity, and the middle screen then gets
		// the backed-up step 1 and step 2 values.
		Bundle args = new Bundle();

		TopBaseActivity activity = getBaseActivity();

		// ステップで選択されたモデル種別名の項目を次の画面へ
		args.putInt("ModelNameSearchStep", step);
		args.putInt("ModelNameSearchIdDetail", modelname_searchid);

		// 車種選択
		args.putSerializable("Step1Value", activity.getStep1Values());
		// 排気量or機種のモデル種別
		args.putSerializable("Step2Value", activity.getStep2Values());

		// The step doubles as the request code, so the result comes back to the activity's
		// onActivityResult tagged with that step.
		callActivityForResult(SearchItemMiddleActivitySP.class, step, args);
	}

	/**
	 * 選択項目で構成されたFragmentを作成します。
	 *
	 * @param v : "車種選択"
	 * @return
	 */
	protected SearchItemMiddleFragment getSearchItemMiddleFragment(ModelNameLinearLayoutTB v) {
		// 第二階層目のフラグメント
		SearchItemMiddleFragment fragment = SearchItemMiddleFragment.newInstance();
		// 第一階層目の引数
		Bundle args = new Bundle();

		// 初回のみstep1
		args.putInt("ModelNameSearchStep", 1);

		// 選択されたモデル種別のID
		args.putInt("ModelNameSearchIdDetail", v.getType());

		// バックアップされたデータを取得
		TopBaseActivity activity = getBaseActivity();

		// 車種選択
		args.putSerializable("Step1Value", activity.getStep1Values());
		// The fragment always starts at step 1, with the tapped view's type and only the step 1
		// value. The caller must add it to the screen itself.
		fragment.setArguments(args);

		return fragment;
	}
}
