/*
 * Screen fragment that hands all its work to SavedSelPartsListFragmentHelper. On each onCreateView
 * it builds a new helper, copies the model and list values from its arguments into a map, gives
 * that map to the helper and returns the helper's view. It must be hosted by
 * SavedSelectPartsListActivity or a subclass, because it casts its activity to that type to get
 * the user context.
 */
package id.co.telbeTor.partsCatalogue.saved_select_parts_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.co.telbeTor.partsCatalogue.base.FragmentBase;
import id.co.telbeTor.partsCatalogue.bean.UserContext;

import java.util.HashMap;

public class SavedSelectPartsListFragment extends FragmentBase implements
							    SavedSelPartsListFragmentHelper.SavedSelPartsListFragmentCallback {

    /**
     * ModelName
     */
    private String modelName;

    /**
     *  nick name
     */
    private String nickName;

    /**
     * ModelTypeCode
     */
    private String modelTypeCode;
    /**
     * Modelyear
     */
    private String modelYear;
    /**
     * Colour
     */
    private String colorName;
    /**
     * Listid
     */
    private Integer listId;

    /**
     * ヘルパークラス
     */
    private SavedSelPartsListFragmentHelper mFragmentHelper;



    /**
     * コンストラクタ
     *
     * @param sectionNumber
     *            セクション番号
     * @return SavedSelectPartsListFragment
     */
    public static SavedSelectPartsListFragment newInstance(final int sectionNumber) {
        // Stores the section number under the key position, which this class never reads.
        SavedSelectPartsListFragment fragment = new SavedSelectPartsListFragment();
        Bundle args = new Bundle();
        args.putInt("position", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * コンストラクタ
     *
     * @return SavedSelectPartsListFragment
     */
    public static SavedSelectPartsListFragment newInstance() {
        // Starts with an empty bundle; SavedSelectPartsListActivity replaces it with the Intent
        // extras right after creation.
        SavedSelectPartsListFragment fragment = new SavedSelectPartsListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // ヘルパークラスのインスタンス化
        SavedSelectPartsListActivity activity = (SavedSelectPartsListActivity)getActivity();
        UserContext userContext = activity.getUserContext();

        mFragmentHelper = new SavedSelPartsListFragmentHelper(this, activity, userContext);

        // getString returns null for an absent key, so a missing nickName makes the helper show
        // the model name alone.
        modelName = getArguments().getString("modelName");
        nickName = getArguments().getString("nickName");
        modelTypeCode = getArguments().getString("modelTypeCode");
        modelYear = getArguments().getString("modelYear");
        colorName = getArguments().getString("colorName");
        // getInt returns 0 when list_id is absent, and the query then looks for list_id '0'.
        listId = getArguments().getInt("list_id");

        HashMap<String, String> selectPartsMap = new HashMap<>();

        selectPartsMap.put("modelName", modelName);
        selectPartsMap.put("nickName", nickName);
        selectPartsMap.put("modelTypeCode", modelTypeCode);
        selectPartsMap.put("modelYear", modelYear);
        selectPartsMap.put("colorName", colorName);
        selectPartsMap.put("list_id", String.valueOf(listId));

        // Must come before the helper's onCreateView, which reads the map for the header and the
        // database query.
        mFragmentHelper.setSelectPartsMap(selectPartsMap);

        return mFragmentHelper.onCreateView(inflater,
                container, savedInstanceState, (SavedSelectPartsListActivity)getActivity());
    }

}
