/*
 * Builds a vertical list of search rows for the selected product, one per known detail id in its
 * model-name search set, and walks the user through them in order. Clicking a row records it as
 * mPreviousModelNameLinearLayout and asks the fragment to open the middle search screen for that
 * row. The choice comes back through onActivityResultCallback, which stores it as step 1, 2 or 3
 * on the activity, resets later rows and unlocks the next one. The model-name search button stays
 * disabled until a result arrives for the last row.
 */
package id.co.telbeTor.partsCatalogue.top.state_top;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.ProductData;
import id.co.telbeTor.partsCatalogue.top.common.TopBaseActivity;
import id.co.telbeTor.partsCatalogue.top.view.ModelNameLinearLayoutSP;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchItemTopFragmentSpHelper extends SearchItemTopFragmentAbstractHelper implements View.OnClickListener, SearchItemTopActivity.ActivityResultCallback {

    /**
     * Intent extra keys read in onActivityResultCallback: RETURN_TEXT carries the text shown in
     * the row, and RETURN_SEARCH_VALUE carries the Serializable stored as a step value.
     */
    public static final String RETURN_TEXT = "RETUEN_VALUE";
    public static final String RETURN_SEARCH_VALUE = "RETURN_SEARCH_VALUE";
    /**
     * Rows in the order they were added; onClick indexes this list by position and
     * onActivityResultCallback by requestCode.
     */
    private ArrayList<ModelNameLinearLayoutSP> mRowLayoutList;
    /**
     * Row most recently clicked; onActivityResultCallback updates this row, so a result is
     * expected only after onClick has set it.
     */
    protected ModelNameLinearLayoutSP mPreviousModelNameLinearLayout;

    public SearchItemTopFragmentSpHelper(SearchItemTopFragment fragment) {
        super(fragment);
    }

    @Override
    public View inflate(View v) {
        // The button starts disabled and is enabled only once the last row receives a result.
        mFragment.mModelNameSearchButton = (Button) v.findViewById(R.id.top_search_item_select_modelname_button);
        mFragment.mModelNameSearchButton.setEnabled(false);
        mFragment.mModelNameSearchButton.setOnClickListener(mFragment);

        LinearLayout selectListLinearLayout = (LinearLayout) v.findViewById(R.id.top_search_item_select_list);
        mRowLayoutList = new ArrayList<>();
        ProductData productData = getActivity().getSelectedProductData();
        String modelNameSearchId = productData.getModelNameSearchId();
        // Integer.parseInt throws NumberFormatException if the product's search id is not a
        // decimal number.
        int[] ids = getModelNameSearchIdSet(Integer.parseInt(modelNameSearchId));
        // With no detail ids no rows are built, so the whole model-name search area is hidden.
        if (ids.length == 0) {
            View searchSpinnerLinearLayout = v.findViewById(R.id.top_search_item_stub_model_name_search);
            searchSpinnerLinearLayout.setVisibility(View.GONE);
        }

        // Resolve the configured detail-id values once so each id can be compared against them;
        // the row builders receive the resource id, not this value, as the row type.
        final int DISPLACEMENT = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_DISPLACEMENT);
        final int HORSEPOWER = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_HORSE_POWER);
        final int MODEL_NAME = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_NAME);
        final int MODEL_YEAR_REQUIRE = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR_REQUIRE);
        final int MODEL_YEAR = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR);
        final int NICKNAME = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_NICKNAME);
        // i counts every id, including ones that match no kind, and is used as the row position.
        int i = 0;
        for (int id : ids) {
            ModelNameLinearLayoutSP nameLinearLayout = null;
            if (id == DISPLACEMENT) {
                nameLinearLayout = buildDisplacementView(i, R.integer.MODEL_NAME_SEARCH_ID_DETAIL_DISPLACEMENT);
            } else if (id == HORSEPOWER) {
                nameLinearLayout = buildHorsePowerView(i, R.integer.MODEL_NAME_SEARCH_ID_DETAIL_HORSE_POWER);
            } else if (id == MODEL_NAME) {
                nameLinearLayout = buildModelNameView(i, R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_NAME);
            } else if (id == MODEL_YEAR_REQUIRE) {
                nameLinearLayout = buildModelYearView(i, R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR_REQUIRE, true);
            } else if (id == MODEL_YEAR) {
                nameLinearLayout = buildModelYearView(i, R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR, false);
            } else if (id == NICKNAME) {
                nameLinearLayout = buildNickNameView(i, R.integer.MODEL_NAME_SEARCH_ID_DETAIL_NICKNAME);
            }
            // Ids matching none of the kinds leave nameLinearLayout null and add no row.
            if (nameLinearLayout != null) {
                selectListLinearLayout.addView(nameLinearLayout);
                mRowLayoutList.add(nameLinearLayout);
            }
            i++;
            // A separator follows every id except the last, so three ids give row, line, row,
            // line, row.
            if (!(i == ids.length)) {
                selectListLinearLayout.addView(buildLine());
            }

        }


        return v;
    }

    protected ModelNameLinearLayoutSP buildDisplacementView(int position, int type) {
        return buildViewBase(position, getString(R.string.Displacement), type);
    }

    protected ModelNameLinearLayoutSP buildModelNameView(int position, int type) {
        return buildViewBase(position, getString(R.string.top_model_name), type);
    }

    protected ModelNameLinearLayoutSP buildModelYearView(int position, int type, boolean isRequired) {
        return buildViewBase(position, getString(R.string.top_model_age), type);
    }

    protected ModelNameLinearLayoutSP buildHorsePowerView(int position, int type) {
        return buildViewBase(position, getString(R.string.HoursePower), type);
    }

    protected ModelNameLinearLayoutSP buildNickNameView(int position, int type) {
        return buildViewBase(position, getString(R.string.Nickname), type);
    }

    /**
     * Every row starts unselected and shows the placeholder text. Only position 0 is enabled, so
     * rows are filled in order, and onActivityResultCallback enables each following row.
     */
    protected ModelNameLinearLayoutSP buildViewBase(int position, String title, int type) {
        ModelNameLinearLayoutSP modelNameLinearLayout = new ModelNameLinearLayoutSP(getActivity(), position, type);
        modelNameLinearLayout.setTitleNameTextView(title);
        modelNameLinearLayout.setTitleValueTextView(getString(R.string.top_unselect_text));
        if(position == 0){
            modelNameLinearLayout.setEnabled(true);
            modelNameLinearLayout.setItemSelected(false);
        }else{
            modelNameLinearLayout.setEnabled(false);
            modelNameLinearLayout.setItemSelected(false);
        }
        modelNameLinearLayout.onUnSelect();
        modelNameLinearLayout.setOnClickListener(this);
        return modelNameLinearLayout;
    }

    @Override
    public void onActivityResultCallback(int requestCode, int resultCode, Intent data) {
        // A null Intent stores nothing but still runs the unselect styling and next-row logic
        // below.
        if (data != null) {
            TopBaseActivity activity = mFragment.getBaseActivity();
            String value = data.getStringExtra(RETURN_TEXT);
            Serializable serializable = data.getSerializableExtra(RETURN_SEARCH_VALUE);
            // No returned text means nothing was chosen: the row shows the placeholder and keeps
            // its earlier selected flag.
            if (value == null) {
                value = getString(R.string.top_unselect_text);
            } else {
                mPreviousModelNameLinearLayout.setItemSelected(true);
            }
            // A new step-1 choice clears steps 2 and 3 and resets every later row. With more than
            // one row, the search button is disabled again until the last row is filled.
            if (requestCode == 0) {
                activity.setStep1Values(serializable);
                activity.setStep2Values(null);
                activity.setStep3Values(null);
                for (int i=1; i<mRowLayoutList.size(); i++){
                    mRowLayoutList.get(i).setEnabled(false);
                    mRowLayoutList.get(i).setItemSelected(false);
                    mRowLayoutList.get(i).setTitleValueTextView(getString(R.string.top_unselect_text));
                    mRowLayoutList.get(i).onUnSelect();
                }
                if (mRowLayoutList.size() > (requestCode +1)) {
                    mFragment.mModelNameSearchButton.setEnabled(false);
                    mFragment.mModelNameSearchButton.setBackgroundResource(R.drawable.top_search_button_t30);
                }
            } else if (requestCode == 1) {
                activity.setStep2Values(serializable);
                activity.setStep3Values(null);
                if (mRowLayoutList.size() > (requestCode +1)) {
                    ModelNameLinearLayoutSP nameLinearLayout = mRowLayoutList.get(requestCode+1);
                    nameLinearLayout.setItemSelected(false);
                    nameLinearLayout.setTitleValueTextView(getString(R.string.top_unselect_text));
                    mFragment.mModelNameSearchButton.setBackgroundResource(R.drawable.top_search_button_t30);
                }
            } else if (requestCode == 2) {
                activity.setStep3Values(serializable);
            }

            mPreviousModelNameLinearLayout.setTitleValueTextView(value);
        }
        if(mPreviousModelNameLinearLayout != null) {
            mPreviousModelNameLinearLayout.onUnSelect();
        }
        // If rows follow this one and it now holds a value, the next row is unlocked and the
        // button stays disabled. For example, with three rows a result for requestCode 1 enables
        // row 2, and a result for requestCode 2 (the last row) enables the button with its normal
        // background.
        if(mRowLayoutList.size()>(requestCode+1)) {
            if(mPreviousModelNameLinearLayout.isItemSelected()) {
                ModelNameLinearLayoutSP nameLinearLayout = mRowLayoutList.get(requestCode + 1);
                nameLinearLayout.setEnabled(true);
                nameLinearLayout.onUnSelect();
                mFragment.mModelNameSearchButton.setEnabled(false);
            }
        } else if(mRowLayoutList.size()==(requestCode+1)){
            mFragment.mModelNameSearchButton.setEnabled(true);
            mFragment.mModelNameSearchButton.setBackgroundResource(R.drawable.top_search_button);
        }
    }

    @Override
    public void onClick(View view) {
        // The row's view id is used as its index in mRowLayoutList.
        int position = view.getId();
        ModelNameLinearLayoutSP nameLinearLayout = mRowLayoutList.get(position);
        nameLinearLayout.onSelect();
        mPreviousModelNameLinearLayout = (ModelNameLinearLayoutSP) view;
        // onActivityResultCallback later handles the result, treating requestCode as this row's
        // index.
        mFragment.moveSearchItemMiddle(position, ((ModelNameLinearLayoutSP) view).getType());
    }
}
