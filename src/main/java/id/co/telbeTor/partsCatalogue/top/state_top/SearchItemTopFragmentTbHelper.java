/*
 * Fills a one-level pick list for the selected product, chosen by the first id in its model-name
 * search set: displacement or horsepower rows from the displacement data, model-name rows with
 * group labels, or model-year rows. The second id decides what a row click does, because each row
 * carries that next kind as its type. Type -1, meaning no second id, makes the choice final: the
 * click stores step 1 and moves to the model list. Otherwise the click stores step 1 and replaces
 * the "2nd" middle fragment for that row. mRowData and mRowLayoutList are filled together, so one
 * position indexes both.
 */
package id.co.telbeTor.partsCatalogue.top.state_top;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.DisplacementData;
import id.co.telbeTor.partsCatalogue.bean.ModelNameData;
import id.co.telbeTor.partsCatalogue.bean.ModelYearData;
import id.co.telbeTor.partsCatalogue.bean.ProductData;
import id.co.telbeTor.partsCatalogue.top.view.ModelNameLinearLayoutTB;
import id.co.telbeTor.partsCatalogue.utility.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchItemTopFragmentTbHelper extends SearchItemTopFragmentAbstractHelper implements View.OnClickListener {

    /**
     * Data item behind each row, in the same order as mRowLayoutList; onClick stores the clicked
     * entry as step 1.
     */
    ArrayList<Serializable> mRowData;
    private ArrayList<ModelNameLinearLayoutTB> mRowLayoutList;
    /**
     * Row currently highlighted; it is unselected and cleared before another row is highlighted.
     */
    protected ModelNameLinearLayoutTB mPreviousModelNameLinearLayout;

    public SearchItemTopFragmentTbHelper(SearchItemTopFragment fragment) {
        super(fragment);
    }

    @Override
    public View inflate(View v) {
        LinearLayout selectListLinearLayout = (LinearLayout) v.findViewById(R.id.top_search_item_select_list);
        TextView titleTextView = (TextView) v.findViewById(R.id.top_search_item_select_title);
        // Removes rows left from any earlier inflate so they are not shown twice.
        selectListLinearLayout.removeAllViews();

        ProductData productData = getActivity().getSelectedProductData();
        String modelNameSearchId = productData.getModelNameSearchId();
        int[] ids = getModelNameSearchIdSet(Integer.parseInt(modelNameSearchId));
        // With no ids the list stays empty, and mRowData and mRowLayoutList are not rebuilt.
        if (ids.length == 0) return v;

        mRowData = new ArrayList<>();
        mRowLayoutList = new ArrayList<>();

        int id = ids[0];
        // -1 means no next step, and onClick checks for it to finish the search.
        int nextId = -1;
        if (ids.length > 1) {
            nextId = ids[1];
        }
        int type = -1;
        final int DISPLACEMENT = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_DISPLACEMENT);
        final int HORSEPOWER = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_HORSE_POWER);
        final int MODEL_NAME = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_NAME);
        final int MODEL_YEAR_REQUIRE = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR_REQUIRE);
        final int MODEL_YEAR = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR);
        final int NICKNAME = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_NICKNAME);
        if (nextId == DISPLACEMENT) {
            type = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_DISPLACEMENT;
        } else if (nextId == HORSEPOWER) {
            type = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_HORSE_POWER;
        } else if (nextId == MODEL_NAME) {
            type = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_NAME;
        } else if (nextId == MODEL_YEAR_REQUIRE) {
            type = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR_REQUIRE;
        } else if (nextId == MODEL_YEAR) {
            type = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR;
        } else if (nextId == NICKNAME) {
            type = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_NICKNAME;
        } else {
            // An unmatched next id is passed through as its raw value, so only a missing second id
            // yields -1.
            type = nextId;
        }
        // Only the first id picks the list; a first id of any other kind leaves the list empty and
        // the title unchanged.
        if (id == DISPLACEMENT
                || id == HORSEPOWER) {
            if (id == DISPLACEMENT) {
                titleTextView.setText(R.string.Displacement);
            } else {
                titleTextView.setText(R.string.HoursePower);
            }
            int i = 0;
            // Displacement and horsepower rows both come from the displacement data, filtered to
            // the selected product. i counts only the rows kept, so it matches the index in
            // mRowData.
            for (DisplacementData disData : getActivity().getDisplacementDataCollection()) {
                if (disData.getProductId().equals(productData.getProductId())) {
                    mRowData.add(disData);
                    selectListLinearLayout = createList(type, selectListLinearLayout, i, disData.getDisplacement());
                    i++;
                }
            }
        } else if (id == MODEL_NAME) {
            titleTextView.setText(R.string.top_model_name);
            String previousLabel = "";
            int i = 0;
            for (ModelNameData nameData : getActivity().getModelNameDataCollection()) {
                if (nameData.getProductId().equals(productData.getProductId())) {
                    mRowData.add(nameData);
                    String label = StringUtil.getLabel(nameData.getDispModelName(), getString(R.string.etc));
                    // A label equal to the last shown label is blanked, so only the first row of
                    // each consecutive run shows it: labels A, A, B display as A, none, B.
                    if (label.equals(previousLabel)) {
                        label = "";
                    } else {
                        previousLabel = label;
                    }
                    selectListLinearLayout = createList(type, selectListLinearLayout, i, nameData.getDispModelName(), label);
                    i++;
                }
            }
        } else if (id == MODEL_YEAR_REQUIRE ||
                id == MODEL_YEAR) {
            titleTextView.setText(R.string.top_model_age);
            int i = 0;
            for (ModelYearData yearData : getActivity().getModelYearDataCollection()) {
                if (yearData.getProductId().equals(productData.getProductId())) {
                    mRowData.add(yearData);
                    selectListLinearLayout = createList(type, selectListLinearLayout, i, yearData.getModelYear());
                    i++;
                }
            }
        }

        return v;
    }

    private LinearLayout createList(int resId, LinearLayout selectListLinearLayout, int i, String text) {
        return createList(resId, selectListLinearLayout, i, text, null);
    }

    private LinearLayout createList(int resId, LinearLayout selectListLinearLayout, int i, String text, String label) {
        ModelNameLinearLayoutTB nameLinearLayout;
        // A null or whitespace-only label builds the row without a label.
        if (!(label == null || label.trim().equals(""))) {
            nameLinearLayout = new ModelNameLinearLayoutTB(getActivity(), i, resId, true);
            nameLinearLayout.setLabel(label);
        } else {
            nameLinearLayout = new ModelNameLinearLayoutTB(getActivity(), i, resId, false);
        }
        nameLinearLayout.setTextView(text);
        nameLinearLayout.setOnClickListener(this);
        // A separator goes before every row, including the first.
        selectListLinearLayout.addView(buildLine());
        selectListLinearLayout.addView(nameLinearLayout);
        mRowLayoutList.add(nameLinearLayout);
        return selectListLinearLayout;
    }

    @Override
    public void onClick(View view) {
        int position = view.getId();
        // The old row is unhighlighted before the new one is highlighted, so one row is
        // highlighted at a time, even when the same row is tapped again.
        touchPreItemChangeColor();
        setTouchItemChangeColor(view);
        mPreviousModelNameLinearLayout = (ModelNameLinearLayoutTB) view;
        if (mPreviousModelNameLinearLayout.getType() == -1) {//最後の画面に到着した場合
            mFragment.getBaseActivity().setStep1Values(mRowData.get(position));
            mFragment.getBaseActivity().setStep2Values(null);
            mFragment.getBaseActivity().setStep3Values(null);
            mFragment.moveModelList(1);
        } else {
            mFragment.getBaseActivity().setStep1Values(mRowData.get(position));
            // Removing any existing "2nd" fragment and adding the new one under the same tag in
            // one transaction keeps a single middle fragment for the latest choice.
            Fragment fragment = getFragmentManager().findFragmentByTag("2nd");
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
            }

            fragmentTransaction.setCustomAnimations(R.animator.slide_in, R.animator.listfade_out);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.add(R.id.top_modelName, mFragment.getSearchItemMiddleFragment(mRowLayoutList.get(position)), "2nd");
            fragmentTransaction.commit();
        }
    }

    private void touchPreItemChangeColor() {
        if (mPreviousModelNameLinearLayout != null) {
            mPreviousModelNameLinearLayout.onUnSelect();
            mPreviousModelNameLinearLayout = null;
        }
    }

    private void setTouchItemChangeColor(View view) {
        ModelNameLinearLayoutTB nameLinearLayout = (ModelNameLinearLayoutTB) view;
        nameLinearLayout.onSelect();
    }
}
