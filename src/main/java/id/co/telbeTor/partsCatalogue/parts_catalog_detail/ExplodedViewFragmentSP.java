/*
 * Shows one exploded-view illustration of the parts catalogue inside a pager page, lets the user
 * switch figures with a spinner, and turns taps on hotspots into add-to-selected-parts dialogs.
 * Figure, part and hotspot data all come from the PartsCatalogDetailStatement set by the host, and
 * setStatement must run before onStart because bindApiData2DisplayData reads it without a null
 * check. bindApiData2DisplayData fills the spinner and starts a Bitmap loader; onLoadFinished then
 * draws the image, rebuilds the hotspots and restores their highlight state. The host activity
 * calls back through the listeners registered in onAttach, and the dialog callbacks act on the
 * reference number kept in selectRefNo. The first finished API load, and each one after a spinner
 * choice, writes the viewed figure into the parts_history table.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.view.ScaleImageView;
import id.co.telbeTor.partsCatalogue.utility.ImageLoader;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ExplodedViewFragmentSP extends Fragment implements
        ScaleImageView.ScaleImageViewEventListener,
        PartsCatalogDetailActivitySP.OnSelectPartsListener,
        PartsCatalogDetailActivitySP.OnApiLoadCompleteListener,
        CommonDialog.CommonDialogCallBack,
        ItemAddDialog.ItemAddDialogCallBack,
        PartsCatalogDetailActivitySP.OnPageChangeListener,
        LoaderManager.LoaderCallbacks<Bitmap> {

    /**
     * Static, so it is shared by every instance and by other classes; each onCreateView overwrites
     * it with the newest view.
     */
    public static ScaleImageView mExplodedView;
    /**
     * Bundle key under which bindApiData2DisplayData passes the illustration URL to
     * onCreateLoader.
     */
    static final String PARAM_URL = "parameter-url";

    private PartsCatalogDetailActivitySP parent;
    private PartsCatalogDetailStatement statement;
    /**
     * True while ScaleImageView reports a nonzero ratio; onPageSelected reads it to decide whether
     * the pager may swipe.
     */
    private boolean isChangeRatio;
    private ProgressBar progressBar;
    private Spinner spinner;
    private ArrayAdapter<String> spinnerArrayAdapter;

    /**
     * Reference number of the last hotspot that passed the parts-list check in onHotspotTouch;
     * every dialog callback acts on this value, so it must not change while a dialog is open.
     */
    private String selectRefNo;
    /**
     * Static and shared by all instances; newInstance copies its current value into the arguments.
     */
    public static String mRefNo;
    /**
     * Starts true, so the first completed API load also writes a history row.
     */
    private boolean isSpinnerSelect = true;
    /**
     * While true, the next spinner onItemSelected callback is swallowed instead of requesting a
     * new figure; onResume sets it again.
     */
    private boolean isFirstFlg = true;
    /**
     * Set by onPause and consumed by the next onResume, so returning from a pause does not re-arm
     * isFirstFlg.
     */
    private boolean isPauseFlg;

    public String getRefNo(){
        return mRefNo;
    }

    /**
     * Must be called before onStart, onHotspotTouch or onPageSelected, which all dereference the
     * statement.
     */
    public void setStatement(final PartsCatalogDetailStatement statement) {
        this.statement = statement;
    }

    /**
     * インスタンスの作成
     *
     * @return 生成したフラグメント
     */
    public static ExplodedViewFragmentSP newInstance(final int position) {
        // Stores the position and a snapshot of the static mRefNo; later changes to mRefNo do not
        // reach this Bundle.
        final ExplodedViewFragmentSP fragment = new ExplodedViewFragmentSP();
        final Bundle argument = new Bundle();
        argument.putInt("position", position);
        argument.putString("refno", mRefNo);
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * このクラスがアクティビティに関連付けられた時に呼ばれるメソッド
     *
     * @param activity 関連付け先のアクティビティ
     */
    @Override
    public void onAttach(final Activity activity) {
        // Attaching to any other activity type fails here with a ClassCastException.
        this.parent = (PartsCatalogDetailActivitySP) activity;
        super.onAttach(activity);
        // The activity must also implement the common dialog click listener; otherwise a
        // ClassCastException with an empty message is thrown.
        if (activity instanceof CommonDialogFragment.CommonDialogInterface.onClickListener) {
        } else {
            throw new ClassCastException("");
        }
        // The keys are fixed, so the parent holds at most one entry per key; selectParts later
        // uses "EXPLODED_VIEW" as the sender.
        this.parent.addApiLoadedListener("ExplodedViewFragmentSP", this);
        this.parent.addOnSelectPartsListener("EXPLODED_VIEW", this);
        this.parent.addOnPageChangeListener("EXPLODED_VIEW", this);
    }

    /**
     * フラグメントのViewを作成するために呼ばれるメソッド
     *
     * @param inflater
     *            レイアウトを生成するインフレータ
     * @param container
     *            フラグメントが埋め込まれるViewグループ
     * @param savedInstanceState
     *            アクティビティが再生成された時に前回の状態データ
     * @return フラグメントに対応したView
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Cleared for every new view, so swipe stays enabled in onPageSelected until
        // ScaleImageView reports a nonzero ratio.
        this.isPauseFlg = false;
        this.isChangeRatio = false;

        final View view = inflater.inflate(R.layout.parts_catalog_detail_explodedview, container, false);

        final TextView selectModelName = (TextView) view.findViewById(R.id.select_modelname);
        final TextView selectModelTypeCode = (TextView) view.findViewById(R.id.select_modelregister);
        final TextView selectModelYear = (TextView) view.findViewById(R.id.select_modelyear);
        final TextView selectModelColorName = (TextView) view.findViewById(R.id.select_modelcolor);

        // With a nickname the title is the two names joined by one space, e.g. "X" and "Y" give "X
        // Y".
        if(this.getArguments().getString("nickName")==null){
            selectModelName.setText(this.getArguments().getString("modelName"));
        }else{
            selectModelName.setText(this.getArguments().getString("modelName") + " " + this.getArguments().getString("nickName"));
        }
        selectModelTypeCode.setText(this.getArguments().getString("modelTypeCode"));
        selectModelYear.setText(this.getArguments().getString("modelYear"));
        selectModelColorName.setText(this.getArguments().getString("colorName"));

        // Stays visible until onLoadFinished hides it.
        this.progressBar = (ProgressBar) view.findViewById(R.id.WaitBar);

        // Registering this fragment routes zoom changes to onChangeRatio and hotspot taps to
        // onHotspotTouch.
        mExplodedView = (ScaleImageView) view.findViewById(R.id.partsCatalogDetail_parts_image);
        mExplodedView.setListener(this);

        // SpinnerViewのセットアップ
        this.spinnerArrayAdapter = new ArrayAdapter<String>(this.getActivity(), R.layout.spinner_item);
        this.spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // spinner
        this.spinner = (Spinner) view.findViewById(R.id.spinner);
        // The adapter stays empty until bindApiData2DisplayData adds one entry per figure.
        this.spinner.setAdapter(this.spinnerArrayAdapter);
        /**
         * Spinnerのアイテム選択リスナー
         */
        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * Spinnerのアイテムに選択時に呼ばれる
             *
             * @param parent
             * 親 Adapter View
             * @param view
             * Spinnerの表示View
             * @param position
             * 選択したItemのindex番号
             * @param id
             * 選択したItemのid
             */
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                /** Spinnerの初期値による起動時のonItemSelectedコールバックは除外 **/
                if (!ExplodedViewFragmentSP.this.isFirstFlg) {
                    // Marks the next onApiLoadComplete as a spinner-driven load so it records
                    // history.
                    ExplodedViewFragmentSP.this.isSpinnerSelect = true;
                    // The chosen index is stored first, because the reload that follows reads the
                    // figure and URL from this index.
                    ExplodedViewFragmentSP.this.statement.setSelectFigDataCollection(position);
                    // The parent reloads the catalogue for that figure and then calls
                    // onApiLoadComplete.
                    ExplodedViewFragmentSP.this.parent.requestCatalogTextAPI(position);
                } else {
                    // The selection callback the Spinner fires after setup only clears the flag,
                    // so the initial figure is not requested twice.
                    ExplodedViewFragmentSP.this.isFirstFlg = false;
                }
            }
            /**
             * Spinnerのアイテムに未選択時に呼ばれる
             *
             * @param parent
             * 親 Adapter View
             */
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // Spinnerに変化なし
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no statement or no parts rows, isFirstFlg keeps its current value.
        if (this.statement == null) {
            return;
        }
        if (this.statement.getPartsDataCollection() == null || this.statement.getPartsDataCollection().size() == 0) {
            return;
        }
        // A resume after onPause only clears the pause flag; any other resume re-arms isFirstFlg.
        if (this.isPauseFlg) {
            this.isPauseFlg = false;
            return;
        }
        this.isFirstFlg = true;
    }

    /**
     * フラグメントがアクティビティに配置された時に呼ばれるメソッド
     */
    @Override
    public void onStart() {
        super.onStart();
        // API問い合わせ結果保存領域からデータ取得
        bindApiData2DisplayData();
    }

    /**
     * API読み込み完了時に呼ばれるメソッド
     *
     * Spinnerで図を選択した後の読み込みであれば閲覧履歴に登録する。
     */
    @Override
    public void onApiLoadComplete() {
        // Refreshes the spinner and image first, then records history for the newly shown figure.
        bindApiData2DisplayData();
        if (this.isSpinnerSelect) {
            this.insertPartsHistoryTable();
            // Cleared so loads not triggered by the spinner do not add history rows.
            this.isSpinnerSelect = false;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * アクティビティが再生成された時に復旧データパラメータを受け取るメソッド
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * アクティビティが再生成された時に前回保存された表示状態を復旧するメソッド
     */
    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * フラグメントの状態を保存するために呼ばれるメソッド
     *
     * @param outState
     *            格納するデータ
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * フラグメントがユーザとの対話を停止する時に呼ばれるメソッド
     *
     * Activityのライフサイクルと連動する。
     */
    @Override
    public void onPause() {
        super.onPause();
        // Lets the following onResume tell a pause-resume apart from other resumes.
        this.isPauseFlg = true;
    }

    /**
     * フラグメントが画面上から非表示になる時に呼ばれるメソッド
     *
     * Activityのライフサイクルと連動する。
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Viewの解除時に呼ばれるメソッド
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * フラグメントが破棄される時に呼ばれるメソッド
     *
     * Activityのライフサイクルと連動する。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * フラグメントがアクティビティから切り離された時、最後に呼ばれるメソッド
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 一時選択のハイライト表示を行う
     * @param refNo 参照符号
     */
    @Override
    public void onSelectTemporaryParts(final String refNo) {
        // Called by the parent when a part is picked elsewhere; the temporary highlight is
        // separate from the registered one toggled by onSelectParts.
        mExplodedView.enableTemporaryHotspot(refNo);
    }

    /**
     * 一時選択のハイライト表示を解除する
     * @param refNo 参照符号
     */
    @Override
    public void onUnSelectTemporaryParts(final String refNo) {
        mExplodedView.disableTemporaryHotspot(refNo);
    }

    /**
     * 登録済みのハイライト表示を行う
     * @param refNo 参照符号
     */
    @Override
    public void onSelectParts(final String refNo) {
        mExplodedView.enableHotspot(refNo);
    }

    /**
     * 登録済みのハイライト表示を解除する
     * @param refNo 参照符号
     */
    @Override
    public void onUnSelectParts(final String refNo) {
        mExplodedView.disableHotspot(refNo);
    }

    @Override
    public void onChangeRatio(final float ratio, final float prevRatio) {
        // Only an exact 0 frees the pager; any other value, however small, locks swiping so drags
        // pan the image.
        if (ratio == 0) {
            this.parent.mPager.enableSwipe();
            this.isChangeRatio = false;
        } else {
            this.parent.mPager.disableSwipe();
            // Kept so onPageSelected can reapply the same swipe state when the page returns.
            this.isChangeRatio = true;
        }
    }

    /**
     * API問い合わせ結果保存領域からデータ取得
     */
    private void bindApiData2DisplayData() {
        // 図データが無い場合は何もしない
        if (this.statement.getFigDataCollection() != null) {
            // 行数分、以下の処理を繰り返す
            this.spinnerArrayAdapter.clear();
            // Each figure row becomes "figNo:figName", e.g. figNo "12" and figName "FRAME" give
            // "12:FRAME".
            for (int i=0; i< this.statement.getFigDataCollection().size(); i++) {
                final String figNo = this.statement.getFigDataCollection().get(i).get("figNo");
                final String figName = this.statement.getFigDataCollection().get(i).get("figName");
                this.spinnerArrayAdapter.add(figNo+":"+figName);
            }
            // The spinner position comes from searchSelectFig, while the image below uses the
            // index from getSelectFigDataCollection.
            this.spinner.setSelection(this.statement.searchSelectFig());
            this.spinnerArrayAdapter.notifyDataSetChanged();

            final String figure = this.statement.getFigDataCollection().get(this.statement.getSelectFigDataCollection()).get("illustFileURL");
            // The URL is kept on the view as its tag.
            mExplodedView.setTag(figure);

            final Bundle bundle = new Bundle();
            bundle.putString(PARAM_URL, figure);
            // The loader id is the selected figure number parsed as an int, so a non-numeric figNo
            // throws NumberFormatException; because the activity's LoaderManager is used, an id
            // already in use there reuses that loader instead of starting a new one.
            this.getActivity().getLoaderManager().initLoader(Integer.parseInt(this.statement.getSelectFigNo()), bundle, this);
        }
    }

    @Override
    public Loader<Bitmap> onCreateLoader(final int id, final Bundle args) {
        ImageLoader loader = null;
        final String url = args.getString(PARAM_URL);
        // Built on the application context, so the loader does not hold the activity.
        loader = new ImageLoader(this.getActivity().getApplication(), url);
        // forceLoad is called at once, so loading begins as soon as the loader is created.
        loader.forceLoad();
        return loader;
    }

    /**
     * 非同期処理が完了した時に呼ばれるメソッド
     */
    @Override
    public void onLoadFinished(final Loader<Bitmap> loader, final Bitmap data) {
        // A null bitmap leaves the old image and hotspots, but the progress bar is still hidden
        // and the view shown.
        if (data != null) {
            mExplodedView.setImage(data);
            mExplodedView.invalidate();

            if (this.statement.getHotspotoDataCollection() != null) {
                // Cleared before adding, so the previous figure's hotspots do not stay.
                mExplodedView.clearHotspot();
                for (HashMap<String, Object> hsData : this.statement.getHotspotoDataCollection()) {
                    // Each row's values are cast to String and Integer; a row holding other types
                    // throws ClassCastException.
                    final String refno = (String) hsData.get("refNo");
                    final Integer startX = (Integer) hsData.get("startPointX");
                    final Integer startY = (Integer) hsData.get("startPointY");
                    final Integer endX = (Integer) hsData.get("endPointX");
                    final Integer endY = (Integer) hsData.get("endPointY");
                    mExplodedView.addHotspot(refno, startX, startY, endX, endY);
                }
            }
            // All temporary highlights are removed first, then registered highlights are reapplied
            // from stored state.
            this.initializeTemporaryHotspot();
            this.updateRegisterHotSpot();
        }
        this.progressBar.setVisibility(ProgressBar.GONE);
        mExplodedView.setVisibility(ScaleImageView.VISIBLE);
    }

    @Override
    public void onLoaderReset(final Loader<Bitmap> loader) {
        // 何もしない
    }

    /**
     * HotSpotタッチコールバック
     *
     * 参照符号がリストに存在しない場合は何もしない。
     * 選択可能IDが「0」の場合、選択不可とする。
     * 複数部品の場合、ダイアログを表示する。
     *
     * 数量が０～９９の間であれば設定と、紐づく全部品数が８０未満の場合のみ追加可能。
     */
    @Override
    public void onHotspotTouch(final String hotSpot, final boolean isChecked) {
        // Touches on reference numbers not in the parts list are ignored and leave selectRefNo
        // unchanged.
        if (!this.statement.isListDataWhereRefNo(hotSpot)) {
                return;
        }
        this.selectRefNo=hotSpot;

        // 参照符号を行番号に変換
        final int index = this.statement.getRefNoPosition(hotSpot);
        final String listPartsNo = (String) this.statement.getPartsDataCollection().get(index).get("partNo");
        final String listPartsName = (String) this.statement.getPartsDataCollection().get(index).get("partName");
        final String listSelectableId = (String) this.statement.getPartsDataCollection().get(index).get("selectableId");

        // A selectableId of "0" opens a two-button dialog that only offers cancel or the list
        // page.
        if(listSelectableId.equals("0")){
            this.showDialog(
                    "NON_SELECTABLEID",
                    hotSpot,
                    listPartsName,
                    listPartsNo,
                    this.getResources().getString(R.string.cancel),
                    null,
                    this.getResources().getString(R.string.show_list),
                    2,
                    this.getResources().getString(R.string.dimmed_parts_msg));
            return;
        }

        // A reference number covering several parts asks to open the list; OnClickPositive handles
        // the "MULTIPLE_PARTS" tag.
        if (this.statement.isMultipleParts(hotSpot)) {
            final CommonDialog confirmDialog = new CommonDialog();
            confirmDialog.openDialog(this.getActivity(), R.string.dialog_confirmation, R.string.multiple_msg, R.string.show_list, R.string.cancel, "MULTIPLE_PARTS");
            confirmDialog.setCallback(this);
        }else {
            // すでに選択済みの場合
            if (isChecked) {
                // リストに存在する場合、数量加算
                final int sum =
                        this.statement.getSelectedPartsQuantity(index)
                                + ((Integer) this.statement.getPartsDataCollection().get(index).get("quantity")).intValue();
                // The stored quantity plus the row's quantity may reach 99 at most: 94 + 5 = 99 is
                // allowed, 95 + 5 = 100 is refused.
                if (sum > 99) {
                    this.showDialog(
                            "PARTS_OVER_99",
                            hotSpot,
                            listPartsName,
                            listPartsNo,
                            this.getResources().getString(R.string.cancel),
                            null,
                            this.getResources().getString(R.string.show_list),
                            2,
                            this.getResources().getString(R.string.over_count_msg));
                    return;
                }
                // リストに存在しない場合、選択件数加算
            } else {
                final Cursor cursor = this.statement.searchAllSelectParts();
                final int savedCount = cursor.getCount();
                cursor.close();
                // At most 80 saved rows are allowed: with 79 saved, 80 passes; with 80 saved, 81
                // is refused.
                if (savedCount + 1 > 80) {
                    this.showDialog(
                            "OVER_80",
                            hotSpot,
                            listPartsName,
                            listPartsNo,
                            this.getResources().getString(R.string.cancel),
                            null,
                            this.getResources().getString(R.string.show_list),
                            2,
                            this.getResources().getString(R.string.list_over_count_msg));
                    return;
                }
            }
            // The only three-button dialog; its add button leads to OnClickAddButton and its info
            // button to OnClickAddInfoButton.
            this.showDialog("ADD",
                    hotSpot,
                    listPartsName,
                    listPartsNo,
                    this.getResources().getString(R.string.add),
                    this.getResources().getString(R.string.cancel),
                    this.getResources().getString(R.string.add_info),
                    3,
                    null);
        }
    }

    @Override
    public void OnClickNegative(final String tag) {
    }

    @Override
    public void OnClickPositive(final String tag) {
        // Only the multiple-parts dialog acts on confirm, opening pager page 1 with the chosen
        // reference number.
        if ("MULTIPLE_PARTS".equals(tag)) {
            // セレクトパーツリスト画面へ遷移
            parent.setRefno(this.selectRefNo);
            this.parent.mPager.setCurrentItem(1, true);
        }
    }

    /**
     * Callers pass count 2 when no cancel text is given and 3 when add, cancel and info texts are
     * all set.
     */
    private void showDialog(final String tag, final String refno, final String partsname, final String partsno, final String okbtnText, final String cancelbtnText,final String addbtnText, final int count, final String msgText){
        final ItemAddDialog dialog = new ItemAddDialog(tag);
        // The title is a space, the "No" string, a dot and the reference number, e.g. reference
        // "5" gives " No.5".
        dialog.setDialogText(this.getActivity(), " " + this.getText(R.string.No) + "." + refno, okbtnText, cancelbtnText, addbtnText, msgText, partsname, partsno);
        dialog.onButtonExpression(this.getActivity(), count);
        dialog.show(this.getActivity().getFragmentManager(), "itemadd_dialog");
        dialog.setCallback(this);
    }

    @Override
    public void OnClickCancelButton(final String tag) {
        //何もしない
    }

    @Override
    public void OnClickAddButton(final String tag) {
        //追加ボタン押下時
        if ("ADD".equals(tag)) {
            // An enabled hotspot means the part is already registered, so ADD first opens an
            // overwrite dialog tagged "ADDED" and stops here.
            if(mExplodedView.isEnabledHotspot(this.selectRefNo)){
                //リスト内にすでにあるので上書き確認を行う
                // 参照符号を行番号に変換
                final int index = this.statement.getRefNoPosition(this.selectRefNo);
                final String listPartsNo = (String) this.statement.getPartsDataCollection().get(index).get("partNo");
                final String listPartsName = (String) this.statement.getPartsDataCollection().get(index).get("partName");

                final String okbtnText = this.getResources().getString(R.string.add);
                final String cancelbtnText = this.getResources().getString(R.string.cancel);
                final String msgText = this.getString(R.string.overlap_sp_msg);

                //確認ダイアログ
                this.showDialog("ADDED",
                        this.selectRefNo,
                        listPartsName,
                        listPartsNo,
                        okbtnText,
                        null,
                        cancelbtnText,
                        2,
                        msgText);
                return;
            }
        }
        //確認ダイアログ押下時
        if (!"ADD".equals(tag) && !"ADDED".equals(tag)) {
            // Only "ADD" for an unregistered part and "ADDED" after the overwrite confirmation
            // reach the add step.
            return;
        }else{
            // 参照符号を行番号に変換
            final int index = this.statement.getRefNoPosition(this.selectRefNo);
            //セレクトパーツリストに追加
            addSelectPartsListData(this.selectRefNo);
            // 一時選択状態を未選択にする
            this.statement.getSelectStateList().set(index, 0);
            mExplodedView.disableTemporaryHotspot(this.selectRefNo);
            mExplodedView.enableHotspot(selectRefNo);
            // Tells the parent, under this fragment's own key, that the part was registered, so
            // other pages can update.
            this.parent.selectParts("EXPLODED_VIEW", this.selectRefNo);
            //完了ダイアログ
            final CommonDialog confirmDialog = new CommonDialog();
            // The empty tag makes OnClickPositive ignore this completion dialog.
            confirmDialog.openDialog(this.getActivity(), R.string.dialog_confirmation, R.string.added_select_parts_list, R.string.ok, -1, "");
            confirmDialog.setCallback(this);
        }
    }

    @Override
    public void OnClickAddInfoButton(final String tag) {
        // The info button of the ADD dialog and of the three refusal dialogs all open pager page 1
        // with the tapped reference number.
        if ("ADD".equals(tag)) {
            // セレクトパーツリスト画面へ遷移
            parent.setRefno(this.selectRefNo);
            this.parent.mPager.setCurrentItem(1, true);
        } else if ("PARTS_OVER_99".equals(tag) || "OVER_80".equals(tag) || "NON_SELECTABLEID".equals(tag)) {
            // セレクトパーツリスト画面へ遷移
            parent.setRefno(this.selectRefNo);
            this.parent.mPager.setCurrentItem(1, true);
        }
    }

    /**
     * セレクトパーツリストデータへ追加する
     * @param hotSpot 参照符号
     */
    private void addSelectPartsListData(final String hotSpot) {
        // 参照符号を行番号に変換
        final int index = this.statement.getRefNoPosition(hotSpot);
        // Saved rows are looked up by the part row's refNo and partNo, so each pair is stored
        // once.
        final Cursor cursor = this.statement.searchSelectParts(
                (String) this.statement.getPartsDataCollection().get(index).get("refNo"),
                (String) this.statement.getPartsDataCollection().get(index).get("partNo"));
        final int savedCount = cursor.getCount();
        cursor.close();

        // 未登録→登録
        if (savedCount == 0) {
            // No saved row yields an insert; one or more yields an update of the same index.
            this.statement.insertSelectParts(index);
            // 登録済み→上書き
        } else {
            this.statement.updateSelectParts(index);
        }
    }

    /**
     * Removes the temporary highlight of every part row, selected or not; onPageSelected later
     * restores those in the select state.
     */
    private void initializeTemporaryHotspot() {
        if (this.statement == null) {
            return;
        }
        if (this.statement.getPartsDataCollection() == null) {
            return;
        }
        for (HashMap<String, Object> row :this.statement.getPartsDataCollection()) {
            String rn = (String) row.get("refNo");
            mExplodedView.disableTemporaryHotspot(rn);
        }
    }

     private void updateRegisterHotSpot() {
        if (this.statement == null) {
            return;
        }
        // Reloads the registered flags from storage before the loop reads them.
        this.statement.updateRegisterState();
        String previousRefNo = null;
        // Indexes of the registered-state list are taken as the same rows of the parts collection.
        for (int i = 0; i <this.statement.getRegisteredStateList().size(); i++) {
            final String refNo = (String) this.statement.getPartsDataCollection().get(i).get("refNo");
            // A registered row enables its hotspot; an unregistered row disables it only when the
            // previous row had a different refNo, so rows A (registered) then A (not) leave A
            // enabled.
            if (this.statement.getRegisteredStateList().get(i).intValue() == 1) {
                mExplodedView.enableHotspot(refNo);
            } else if((previousRefNo == null || !previousRefNo.equals(refNo)))
            {
            mExplodedView.disableHotspot(refNo);
            }
            previousRefNo = new String(refNo);
        }
    }

    @Override
    public void onPageSelected(final int position) {
        // Returning to this page resets the title, closes the drawer and reapplies the swipe state
        // saved by onChangeRatio.
        this.parent.getActionBar().setTitle(R.string.parts_catalog_detail);
        this.parent.mSubMenuFragment.onCloseDrawer();
        if (this.isChangeRatio) {
            this.parent.mPager.disableSwipe();
        } else {
            this.parent.mPager.enableSwipe();
        }
        this.updateRegisterHotSpot();
        // Rows with select state 1 get a temporary highlight; other rows lose it only if
        // isSelectedParts reports false for their reference number.
        for (int i = 0; i < statement.getSelectStateList().size(); i++) {
            final String refNo = (String) this.statement.getPartsDataCollection().get(i).get("refNo");
            if (this.statement.getSelectStateList().get(i) == 1) {
                mExplodedView.enableTemporaryHotspot(refNo);
            } else {
                if (this.statement.isSelectedParts(refNo) == false) {
                    mExplodedView.disableTemporaryHotspot(refNo);
                }
            }
        }
    }

    /**
     * 閲覧履歴情報をテーブルに登録
     */
    private void insertPartsHistoryTable() {
        // Autocommit is enabled so the insert and trim below take effect without an explicit
        // commit.
        final DatabaseHelper helper = DatabaseHelper.open(this.getActivity());

        final long utc = System.currentTimeMillis();

        helper.enableAutoCommit();

        //パーツサーチ履歴のvalueデータ
        final ContentValues values = new ContentValues();

        // The VIN-search flag is stored as the text "true" or "false".
        final String str = String.valueOf(this.getArguments().getBoolean("vinNoSearch"));

        values.put("_utc", utc);
        values.put("productId", this.getArguments().getString("productId"));
        values.put("modelBaseCode", this.getArguments().getString("modelBaseCode"));
        values.put("modelTypeCode", this.getArguments().getString("modelTypeCode"));
        values.put("modelYear", this.getArguments().getString("modelYear"));
        values.put("productNo", this.getArguments().getString("productNo"));
        values.put("colorType", this.getArguments().getString("colorType"));
        values.put("colorName", this.getArguments().getString("colorName"));
        values.put("modelName", this.getArguments().getString("modelName"));
        values.put("nickName", this.getArguments().getString("nickName"));
        values.put("vinNoSearch", str);
        values.put("prodCategory", this.getArguments().getString("prodCategory"));
        values.put("calledCode", this.getArguments().getString("calledCode"));

        // The history row describes the figure at the statement's selected index.
        final LinkedHashMap<String, String> selectedFigDataRows = this.statement.getFigDataCollection().get(this.statement.getSelectFigDataCollection());
        final String selectedCatalogLangId = this.getArguments().getString("catalogLangId");

        values.put("figNo", selectedFigDataRows.get("figNo"));
        values.put("figBranchNo", selectedFigDataRows.get("figBranchNo"));
        values.put("catalogNo", selectedFigDataRows.get("catalogNo"));
        values.put("illustNo", selectedFigDataRows.get("illustNo"));
        values.put("illustFileURL", selectedFigDataRows.get("illustFileURL"));
        values.put("catalogLangId", selectedCatalogLangId);
        values.put("figName", selectedFigDataRows.get("figName"));
        values.put("time", YamahaEnvironment.getCurrentDate());

        // The insert happens before the count, so the new row is included in the check below.
        helper.insert(R.string.TABLE_PARTS_HISTORY, null, values);

        //レコード数確認
        final Cursor cursor=helper.query("SELECT COUNT(_utc) FROM parts_history");
        final int num = cursor.getInt(0);
        // Past 20 rows, the rows holding the smallest _utc are deleted, so one call trims one
        // timestamp, e.g. 21 rows become 20.
        if (num > 20) {
            helper.execute("DELETE FROM parts_history WHERE _utc = (SELECT _utc FROM parts_history ORDER BY _utc ASC LIMIT 1)");
        }
        cursor.close();

        // The helper is closed after the cursor, so every call opens and closes its own
        // connection.
        helper.close();
    }
}
