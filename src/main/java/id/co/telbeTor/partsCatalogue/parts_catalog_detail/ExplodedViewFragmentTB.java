/*
 * Shows a part illustration with tappable hotspots and keeps it in step with a parts list and a
 * figure spinner. When the detail fragment reports that API data is ready, onApiLoadComplete fills
 * the spinner from the figure data and starts an image loader keyed by the selected figure number.
 * It also records that figure in a parts history table capped at 20 rows. onLoadFinished sets the
 * bitmap, rebuilds the hotspots from the shared statement and repaints their registered and
 * temporary states. A hotspot tap is checked against the statement, may open a CommonDialog or
 * ItemAddDialog, and its outcome is sent to the detail fragment. The statement and image view are
 * static, so setStateParameters must run before these paths, and the static helpers act on
 * whichever instance set them last.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.base.FragmentBase;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.view.ScaleImageView;
import id.co.telbeTor.partsCatalogue.utility.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ExplodedViewFragmentTB extends FragmentBase
  implements ScaleImageView.ScaleImageViewEventListener, PartsCatalogDetailFragmentTB.OnSelectPartsListener, PartsCatalogDetailFragmentTB.OnApiLoadCompleteListener, CommonDialog.CommonDialogCallBack, ItemAddDialog.ItemAddDialogCallBack, ListFragmentTB.PartsListCallBack, LoaderManager.LoaderCallbacks<Bitmap>
{
  /**
   * Static so that the static helpers (onTouchButtonEx, initializeTemporaryHotspot,
   * updateRegisterHotSpot) can reach the view; it points at the view of the most recently created
   * instance.
   */
  public static ScaleImageView mExplodedView;
  /**
   * Bundle key under which bindApiData2DisplayData hands the illustration URL to onCreateLoader.
   */
  static final String PARAM_URL = "parameter-url";
  private Bundle arguments;
  private PartsCatalogDetailFragmentTB partsCatalogDetailFragment;
  private PartsCatalogDetailFragmentTB partsCatalogDetailFragmentTB;
  private ListFragmentTB listFragment;
  private HotspotTouchCallBack mCallBack;
  private ProgressBar progressBar;
  protected ArrayList<String> registeredFigNoDataList;
  protected Spinner spinner;
  protected ArrayAdapter<String> spinnerArrayAdapter;
  /**
   * The first onItemSelected callback is ignored. Only later callbacks change the selected figure
   * and request catalog text.
   */
  private boolean isFirstFlg = true;
  /**
   * Holds the figure, parts, hotspot and registration lists that every method here reads. It is
   * static so the static helpers can reach it, and it is replaced for all instances by
   * setStateParameters.
   */
  private static PartsCatalogDetailStatement statement;
  /**
   * Set in onHotspotTouch before any dialog opens. Dialog callbacks receive only a tag, so they
   * read the part from here.
   */
  private String selectRefNo;
  public ExplodedViewFragmentTB()
  {

  }

  /**
   * args must carry the URL under PARAM_URL. forceLoad starts the load as soon as the loader is
   * created.
   */
  public Loader<Bitmap> onCreateLoader(int id, Bundle args)
  {
    ImageLoader loader = new ImageLoader(getActivity().getApplication(), args.getString(PARAM_URL));
    loader.forceLoad();
    return loader;
  }

  @Override
  public void onLoadFinished(Loader<Bitmap> loader, Bitmap bitmap)
  {
    // If the bitmap is null, the hotspots are left as they were, but the progress bar is still
    // hidden and the view shown.
    if (bitmap != null)
    {
      mExplodedView.setImage(bitmap);
      mExplodedView.invalidate();

      if (statement.getHotspotoDataCollection() != null)
      {
        // Old rectangles are cleared first so that loading another figure does not stack its
        // hotspots on the previous ones. Each map needs refNo and four Integer coordinates, and a
        // missing coordinate throws on intValue.
        mExplodedView.clearHotspot();
        for (HashMap<String, Object> itemMap : statement.getHotspotoDataCollection())
        {
          String refNo = (String) itemMap.get("refNo");
          Integer startPointX = (Integer) itemMap.get("startPointX");
          Integer startPointY = (Integer) itemMap.get("startPointY");
          Integer endPointX = (Integer) itemMap.get("endPointX");
          Integer endPointY = (Integer) itemMap.get("endPointY");
          mExplodedView.addHotspot(refNo, startPointX.intValue(), startPointY.intValue(),endPointX.intValue(), endPointY.intValue());
        }
      }

      // Temporary highlights are reset before registered ones are recomputed, so both states are
      // rebuilt from the statement rather than from earlier taps.
      initializeTemporaryHotspot();
      updateRegisterHotSpot();
    }

    progressBar.setVisibility(View.GONE);
    mExplodedView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onLoaderReset(Loader<Bitmap> loader)
  {
    //none.
  }

  @Override
  public void onChangeRatio(float ratio, float lastRatio)
  {
    //none.
  }

  public void setOnClickListener(
      CommonDialogFragment.CommonDialogInterface.onClickListener mOnClickListener)
  {

  }

  public void setListFragment(ListFragmentTB listFragment, PartsCatalogDetailFragmentTB partsCatalogDetailFragmentTB)
  {
    this.listFragment = listFragment;
    // Registers this fragment as the list's callback, so list taps reach onTouchListItem and
    // onTouchButton.
    this.listFragment.setCallback(this);

    this.partsCatalogDetailFragment = partsCatalogDetailFragmentTB;
  }

  public void setBundle(Bundle arguments)
  {
    this.arguments = arguments;
  }

  public void setStateParameters(PartsCatalogDetailStatement statement)
  {
    ExplodedViewFragmentTB.statement = statement;
  }

  public void setPartsCatalogDetailFragmentTB(PartsCatalogDetailFragmentTB partsCatalogDetailFragmentTB)
  {
    this.partsCatalogDetailFragmentTB = partsCatalogDetailFragmentTB;
  }

  public void setCallback(HotspotTouchCallBack callback)
  {
    this.mCallBack = callback;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.parts_catalog_detail_explodedview, container, false);

    progressBar = (ProgressBar) view.findViewById(R.id.WaitBar);

    mExplodedView = (ScaleImageView) view.findViewById(R.id.partsCatalogDetail_parts_image);
    mExplodedView.setListener(this);

    // The adapter starts empty. bindApiData2DisplayData fills it with "figNo:figName" entries in
    // figure-collection order.
    spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, new ArrayList<String>());
    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner = (Spinner) view.findViewById(R.id.spinner);
    spinner.setAdapter(spinnerArrayAdapter);

    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
      {
        if (!isFirstFlg)
        {
          // position doubles as the index into the figure collection because the adapter is filled
          // in that same order.
          statement.setSelectFigDataCollection(position);
          partsCatalogDetailFragmentTB.requestCatalogTextAPI(arguments, position);
        }
        else
        {
          isFirstFlg = false;
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView)
      {
        //none.
      }
    });

    return view;
  }

  @Override
  public void onHotspotTouch(String refNo, boolean isChecked)
  {
    // Taps on refNos that are not in the parts list are ignored.
    if (statement.isListDataWhereRefNo(refNo) == false)
    {
      return;
    }

    // Stored before any dialog opens, because OnClickPositive, OnClickAddButton and
    // OnClickAddInfoButton look the part up through selectRefNo.
    selectRefNo = refNo;
    int refNoPosition = statement.getRefNoPosition(refNo);
    String selectable = (String) statement.getPartsDataCollection().get(refNoPosition).get("selectableId");
    // A selectableId of "0" opens a NON_SELECTABLEID confirmation and ends the tap.
    // OnClickPositive does nothing for that tag.
    if (selectable.equals("0"))
    {
      CommonDialog dialog = new CommonDialog();
      dialog.openDialog(getActivity(), R.string.dialog_confirmation, R.string.dimmed_parts_msg, R.string.ok,
          -1,"NON_SELECTABLEID");
      dialog.setCallback(this);
      return;
    }

    if (statement.isListDataWhereRefNo(refNo) == false)
    {
      return;
    }

    // When several parts share this refNo, nothing is selected here. The MULTIPLE_PARTS dialog's
    // positive button scrolls the list to the refNo through OnClickPositive.
    if (statement.isMultipleParts(refNo))
    {
      CommonDialog dialog = new CommonDialog();
      dialog.openDialog(getActivity(), R.string.dialog_confirmation, R.string.multiple_msg, R.string.show_list, R.string.cancel,"MULTIPLE_PARTS");
      dialog.setCallback(this);
      return;
    }

    String partNo = (String) statement.getPartsDataCollection().get(refNoPosition).get("partNo");
    String modelName = (String) statement.getPartsDataCollection().get(refNoPosition).get("partName");

    if (isChecked == true)
    {
      // Refuses an add that would push the total past 99. For example, a listed quantity of 60
      // plus 40 already selected gives 100, so the PARTS_OVER_99 dialog opens. Its right button
      // scrolls the list through OnClickAddInfoButton, and its left button hits a tag
      // OnClickAddButton ignores. quantity must be an Integer.
      if (((Integer)statement.getPartsDataCollection().get(refNoPosition).get("quantity")).intValue() + statement.getSelectedPartsQuantity(refNoPosition) > 99) {
        showDialog("PARTS_OVER_99", refNo, modelName, partNo, getResources().getString(R.string.cancel), null, getResources().getString(R.string.show_list), 2, getResources().getString(R.string.over_count_msg));
        return;
      }

      // If the temporary hotspot is already on, this tap turns it off and tells the detail
      // fragment. Otherwise the add waits for the ADDED dialog.
      if (mExplodedView.isEnabledTemporaryHotspot(refNo))
      {
        statement.searchSelectChangeStateList(refNo);
        mExplodedView.disableTemporaryHotspot(refNo);

        partsCatalogDetailFragmentTB.callbackOnHotspotTouch_ExToList(refNo, isChecked, mExplodedView.isEnabledTemporaryHotspot(refNo));
      }
      else
      {
        String top_text = getResources().getString(R.string.top_unselect_text);
        String center_text = getResources().getString(R.string.cancel);
        String information_text = getString(R.string.overlap_tb_msg);

        // Pattern 2 hides the centre button, so the null centre text is never shown. The left
        // button leads to OnClickAddButton, which performs the add. The right button carries the
        // cancel text, and OnClickAddInfoButton ignores ADDED, so that button only closes the
        // dialog.
        showDialog("ADDED", selectRefNo, modelName, partNo, top_text, null, center_text, 2, information_text);
      }
    }
    else
    {
      // Unchecked taps flip the temporary hotspot directly, without a dialog, and then report its
      // new state to the detail fragment.
      if (mExplodedView.isEnabledTemporaryHotspot(refNo))
      {
        statement.searchSelectChangeStateList(refNo);
        mExplodedView.disableTemporaryHotspot(refNo);
      }
      else
      {
        statement.searchSelectChangeStateList(selectRefNo);
        mExplodedView.enableTemporaryHotspot(refNo);
      }

      partsCatalogDetailFragmentTB.callbackOnHotspotTouch_ExToList(refNo, isChecked, mExplodedView.isEnabledTemporaryHotspot(refNo));
    }
  }

  /**
   * Static entry so other classes can clear temporary highlights and redraw registered ones. It
   * acts on the last created view and the current statement.
   */
  public static void onTouchButtonEx()
  {
    initializeTemporaryHotspot();
    updateRegisterHotSpot();
  }

  @Override
  public void onApiLoadComplete()
  {
    bindApiData2DisplayData();
  }

  private void bindApiData2DisplayData()
  {
    // Runs only once figure data exists. It fills the spinner, starts the image load and writes a
    // history row, in that order.
    if (statement.getFigDataCollection() != null)
    {
      spinnerArrayAdapter.clear();
      for (int i = 0; i < statement.getFigDataCollection().size(); i++)
      {
        String figNo  = statement.getFigDataCollection().get(i).get("figNo");
        String figName  = statement.getFigDataCollection().get(i).get("figName");
        spinnerArrayAdapter.add(figNo + ":" + figName);
      }
      // The spinner is moved to the figure the statement marks as selected. The listener skips its
      // first callback, so this does not by itself trigger another catalog request.
      spinner.setSelection(statement.searchSelectFig());
      spinnerArrayAdapter.notifyDataSetChanged();

      // The URL is read at getSelectFigDataCollection, the index that spinner picks update.
      String imageURL = statement.getFigDataCollection().get(statement.getSelectFigDataCollection()).get("illustFileURL");
      mExplodedView.setTag(imageURL);

      Bundle bundle = new Bundle();
      bundle.putString(PARAM_URL, imageURL);
      // The loader id is the figure number parsed as an int, so each figure has its own loader.
      // initLoader reuses an existing loader with that id, and a non-numeric figure number throws
      // NumberFormatException.
      getLoaderManager().initLoader(Integer.parseInt(statement.getSelectFigNo()), bundle, this);

      insertPartsHistoryTable();
    }
  }

  @Override
  public void onSelectTemporaryParts(String refNo)
  {
    // These four list callbacks mirror list selections onto the image. The temporary pair drives
    // pending highlights, and the other pair drives registered ones.
    mExplodedView.enableTemporaryHotspot(refNo);
  }

  @Override
  public void onUnSelectTemporaryParts(String refNo)
  {
    mExplodedView.disableTemporaryHotspot(refNo);
  }

  @Override
  public void onSelectParts(String refNo)
  {
    mExplodedView.enableHotspot(refNo);
  }

  @Override
  public void onUnSelectParts(String refNo)
  {
    mExplodedView.disableHotspot(refNo);
  }

  @Override
  public void OnClickPositive(String tag)
  {
    // Only MULTIPLE_PARTS acts: the list scrolls to the position of the tapped refNo.
    if ("MULTIPLE_PARTS".equals(tag))
    {
      partsCatalogDetailFragmentTB.scrollPosition_ExToList(statement.getRefNoPosition(selectRefNo));
    }
  }

  @Override
  public void OnClickNegative(String tag)
  {
    //none.
  }

  @Override
  public void OnClickAddButton(String tag)
  {
	  if ("ADDED".equals(tag))
	  {
	        // Confirms the ADDED dialog. It marks the part selected in the statement, turns on its
	        // temporary hotspot and reports both hotspot states for that refNo to the detail
	        // fragment.
	        int refNoPosition = statement.getRefNoPosition(selectRefNo);
	        statement.changeSelectStateList(refNoPosition);

	        mExplodedView.enableTemporaryHotspot(selectRefNo);
	        partsCatalogDetailFragmentTB.callbackOnHotspotTouch_ExToList(selectRefNo, mExplodedView.isEnabledHotspot(selectRefNo),
	            mExplodedView.isEnabledTemporaryHotspot(selectRefNo));
	  }
  }

  @Override
  public void OnClickCancelButton(String tag)
  {
    //none.
  }

  @Override
  public void OnClickAddInfoButton(String tag)
  {
    // Only PARTS_OVER_99 acts here. It relies on mCallBack having been set through setCallback.
    if ("PARTS_OVER_99".equals(tag))
    {
      mCallBack.scrollPosition(statement.getRefNoPosition(selectRefNo));
    }
  }

  @Override
  public void onTouchButton()
  {
    initializeTemporaryHotspot();
    updateRegisterHotSpot();
  }

  @Override
  public void onTouchListItem(String refNo, Integer tabId)
  {
    // Tab 0 drops the temporary highlight unless the part is still selected, tab 1 turns it on,
    // and other tab ids are ignored.
    switch (tabId)
    {
    case 0:
      if (!statement.isSelectedParts(refNo)) {
        mExplodedView.disableTemporaryHotspot(refNo);
      }
      break;
    case 1:
      mExplodedView.enableTemporaryHotspot(refNo);
      break;
    default:
      break;
    }
  }

  /**
   * Makes two passes. The first turns off every part's temporary hotspot. The second enables the
   * hotspot of each part whose registered-state entry is 1. Indexes in the registered-state list
   * match positions in the parts collection.
   */
  private static void initializeTemporaryHotspot()
  {
    if (statement == null)
      return;
    if (statement.getPartsDataCollection() == null)
      return;

    for (HashMap<String, Object> itemMap : statement.getPartsDataCollection())
    {
      String  refNo   = (String) itemMap.get("refNo");
      mExplodedView.disableTemporaryHotspot(refNo);
    }

    for (int i = 0; i < statement.getRegisteredStateList().size(); i++)
    {
      if (statement.getRegisteredStateList().get(i).intValue() == 1) //登録済み
      {
        String refNo = (String) statement.getPartsDataCollection().get(i).get("refNo");
        mExplodedView.enableHotspot(refNo);
      }
    }
  }

  private static void updateRegisterHotSpot()
  {
    if (statement == null)
      return;

    // The statement recomputes its registered states before the walk, so the hotspots follow the
    // latest registrations.
    statement.updateRegisterState();

    String oldRefNo = null;

    for (int i = 0; i < statement.getRegisteredStateList().size(); i++)
    {
      String refNo = (String) statement.getPartsDataCollection().get(i).get("refNo");
      if (statement.getRegisteredStateList().get(i).intValue() == 1) //登録済み
      {
        mExplodedView.enableHotspot(refNo);
      }
      else
      {
        // A row is not disabled when it repeats the previous row's refNo. For rows A(1), A(0), A
        // is enabled and then kept on. For rows A(0), A(1), A is disabled and then enabled again.
        if ((oldRefNo == null) || (!oldRefNo.equals(refNo)))
        {
          mExplodedView.disableHotspot(refNo);
        }
      }

      oldRefNo = new String(refNo);
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Re-syncs the registered hotspots each time the fragment resumes.
    updateRegisterHotSpot();
  }

  private void insertPartsHistoryTable()
  {
    // Writes one history row from the arguments and the selected figure, then trims the table to
    // at most 20 rows.
    DatabaseHelper dbHelper  = DatabaseHelper.open(getActivity());
    // 始点日時取得
    long start_time = System.currentTimeMillis();
    // COMMIT
    dbHelper.enableAutoCommit();

    // データを挿入
    ContentValues values = new ContentValues();

    // Stored as the string "true" or "false"; a missing key gives "false".
    String vinNoSearch = String.valueOf(arguments.getBoolean("vinNoSearch"));

    // Insertion time in milliseconds. The trim query below removes the row with the smallest value
    // first.
    values.put("_utc",         start_time);
    values.put("productId",    arguments.getString("productId"));
    values.put("modelBaseCode",arguments.getString("modelBaseCode"));
    values.put("modelTypeCode",arguments.getString("modelTypeCode"));
    values.put("modelYear",    arguments.getString("modelYear"));
    values.put("productNo",    arguments.getString("productNo"));
    values.put("colorType",    arguments.getString("colorType"));
    values.put("colorName",    arguments.getString("colorName"));
    values.put("modelName",    arguments.getString("modelName"));
    values.put("nickName",     arguments.getString("nickName"));
    values.put("vinNoSearch",    vinNoSearch);
    values.put("prodCategory", arguments.getString("prodCategory"));
    values.put("calledCode", arguments.getString("calledCode"));

    HashMap<String, String> figDataCollection = statement.getFigDataCollection().get(statement.getSelectFigDataCollection());
    String catalogLangId = arguments.getString("catalogLangId");

    values.put("figNo", figDataCollection.get("figNo"));
    values.put("figBranchNo", figDataCollection.get("figBranchNo"));
    values.put("catalogNo", figDataCollection.get("catalogNo"));
    values.put("illustNo", figDataCollection.get("illustNo"));
    values.put("illustFileURL", figDataCollection.get("illustFileURL"));
    values.put("catalogLangId", catalogLangId);
    values.put("figName", figDataCollection.get("figName"));
    values.put("time", YamahaEnvironment.getCurrentDate());

    // INSERT
    dbHelper.insert(R.string.TABLE_PARTS_HISTORY, null, values);

    // Removes at most one row per call. For example, 21 rows after the insert drop back to 20 by
    // deleting the row with the oldest _utc.
    Cursor countCur = dbHelper.query("SELECT COUNT(_utc) FROM parts_history");
    int selectCount = countCur.getInt(0);
    if (selectCount > 20)
    {
      dbHelper.execute("DELETE FROM parts_history WHERE _utc = (SELECT _utc FROM parts_history ORDER BY _utc ASC LIMIT 1)");
    }
    countCur.close();

    dbHelper.close();
  }

  /**
   * showDialogを表示する
   *
   * @param tag Dialogを区別するためのタグ
   * @param refNo 参照番号
   * @param modelName 表示する部品名
   * @param modelNumber 表示する部品番号
   * @param leftBtnText 左側のボタン名
   * @param centerBtnText 中央のボタン名
   * @param rightBtnText 右側のボタン名
   * @param pattern ボタンパターン
   * @param infoText 情報
   */
  private void showDialog(String tag, String refNo, String modelName, String modelNumber, String leftBtnText, String centerBtnText, String rightBtnText, int pattern, String infoText)
  {
    // The tag passed to the constructor comes back in every button callback, so one handler can
    // tell the dialogs apart. mCallBack is read only when a button is clicked, so setting it after
    // show still reaches it.
    ItemAddDialog dialog = new ItemAddDialog(tag);
    // The reference line shows a space, the R.string.No text, a dot and the refNo.
    dialog.setDialogText(getActivity(), " " + getText(R.string.No) + "." + refNo, leftBtnText, centerBtnText, rightBtnText, infoText, modelName, modelNumber);
    dialog.onButtonExpression(getActivity(), pattern);
    dialog.show(getActivity().getFragmentManager(), "itemadd_dialog");
    dialog.setCallback(this);

  }


  /**
   * Of these methods, this fragment calls only scrollPosition, through mCallBack.
   */
  public interface HotspotTouchCallBack
  {
    public void onHotspotTouch(String refNo, boolean isChecked, boolean isEnabledTemporary);

    /**
     * 数量が99個を超えるならリストの方にメッセージを送るようにする
     * @param position リストビューのどの位置にスクロールするかの値
     */
    public void scrollPosition(int position);

    /**
     * @param refNo 参照番号
     */
    public void addButton(String refNo);
  }

}
