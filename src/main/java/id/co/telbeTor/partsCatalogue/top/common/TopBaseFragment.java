/*
 * Base for fragments inside the top-level model search that mirror the shared search state of
 * their host activity. copyDataFromActivity pulls the activity's fields into this fragment and
 * copyDataToActivity pushes them back. Both assign references, so a list changed in place is seen
 * on both sides. The launch methods hand off to the host, and callFragment swaps fragments within
 * the search container.
 */
package id.co.telbeTor.partsCatalogue.top.common;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.api.data.ModelListApiParameter;
import id.co.telbeTor.partsCatalogue.base.FragmentBase;
import id.co.telbeTor.partsCatalogue.bean.DisplacementData;
import id.co.telbeTor.partsCatalogue.bean.ModelNameData;
import id.co.telbeTor.partsCatalogue.bean.ModelYearData;
import id.co.telbeTor.partsCatalogue.bean.PrivacyPolicyUrlData;
import id.co.telbeTor.partsCatalogue.bean.ProductData;
import id.co.telbeTor.partsCatalogue.bean.UserContext;

import java.util.ArrayList;

public abstract class TopBaseFragment extends FragmentBase {
    protected String mTitle;
    protected UserContext mUserContext;
    protected ArrayList<ProductData> mProductDataCollection;
    protected ArrayList<DisplacementData> mDisplacementDataCollection;
    protected ArrayList<ModelNameData> mModelNameDataCollection;
    protected ArrayList<ModelYearData> mModelYearDataCollection;
    protected ModelListApiParameter mApiParameter;

    protected ProductData mSelectedProductData;

    protected PrivacyPolicyUrlData mPrivacyPolicyUrlData;

    public ArrayList<ProductData> getProductDataCollection(){
        return mProductDataCollection;
    }

    public ArrayList<DisplacementData> getDisplacementDataCollection(){
        return mDisplacementDataCollection;
    }

    public ArrayList<ModelNameData> getModelNameDataCollection(){
        return mModelNameDataCollection;
    }

    public ArrayList<ModelYearData> getModelYearDataCollection(){
        return mModelYearDataCollection;
    }

    public ModelListApiParameter getApiParameter(){
        return mApiParameter;
    }

    /**
     * Every method that reaches the host casts it to TopBaseActivity, so the fragment must be
     * attached to such an activity; when detached getActivity returns null and these calls throw
     * NullPointerException.
     */
    public TopBaseActivity getBaseActivity() {return ((TopBaseActivity)getActivity());}

    public void setApiParameter(ModelListApiParameter apiParameter){
        mApiParameter = apiParameter;
    }

    /**
     * Call once attached and before reading the fields; title and lists are read straight from the
     * activity's fields, user context and privacy-policy data through its accessors.
     */
    public void copyDataFromActivity(){
        TopBaseActivity activity = (TopBaseActivity) getActivity();
        mTitle = activity.mTitle;
        mUserContext = activity.getUserContext();
        mProductDataCollection = activity.getProductDataCollection();
        mDisplacementDataCollection = activity.getDisplacementDataCollection();
        mModelNameDataCollection = activity.getModelNameDataCollection();
        mModelYearDataCollection = activity.getModelYearDataCollection();
        mApiParameter = activity.getApiParameter();
        mSelectedProductData = activity.getSelectedProductData();
        mPrivacyPolicyUrlData = activity.getPrivacyPolicyUrlData();
    }

    /**
     * Assigns each field back, so calling it before copyDataFromActivity overwrites the activity's
     * title, lists, API parameter and selected product with this fragment's null fields.
     */
    public void copyDataToActivity(){
        TopBaseActivity activity = (TopBaseActivity) getActivity();
        activity.mTitle = mTitle;
        activity.setUserContext(mUserContext);
        activity.mProductDataCollection = mProductDataCollection;
        activity.mDisplacementDataCollection = mDisplacementDataCollection;
        activity.mModelNameDataCollection = mModelNameDataCollection;
        activity.mModelYearDataCollection = mModelYearDataCollection;
        activity.mApiParameter = mApiParameter;
        activity.mSelectedProductData = mSelectedProductData;
        activity.setPrivacyPolicyUrlData(mPrivacyPolicyUrlData);
    }

    /**
     * The host starts the activity, so the result goes to the host's onActivityResult rather than
     * to this fragment.
     */
    protected void callActivityForResult(Class<?> activityClass, int requestCode, Bundle parameter) {
        TopBaseActivity activity = (TopBaseActivity) getActivity();
        activity.callActivityForResult(activityClass,requestCode,parameter);
    }

    public void callActivityForResult(Intent intent, int requestCode) {
        TopBaseActivity activity = (TopBaseActivity) getActivity();
        activity.callActivityForResult(intent,requestCode,null);
    }
    public void callActivityForResult(Intent intent, int requestCode, Bundle parameter){
        TopBaseActivity activity = (TopBaseActivity) getActivity();
        activity.callActivityForResult(intent,requestCode,parameter);
    }

    /**
     * フラグメントの画面遷移メソッド
     * @param tag
     * @param fragment
     */
    protected void callFragment(String tag, Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // An existing fragment under the same tag is removed in the same transaction, so this
        // method keeps one fragment per tag in the container.
        Fragment topFragment = getFragmentManager().findFragmentByTag(tag);
        if (topFragment != null) {
            transaction.remove(topFragment);
        }
        // Custom animations apply only to operations added after this call, so the new fragment
        // slides in while the removal above is not animated.
        transaction.setCustomAnimations(R.animator.slide_in, R.animator.listfade_out);
        transaction.add(R.id.top_modelsearch, fragment, tag);
        // commit schedules the transaction rather than running it at once, and throws
        // IllegalStateException if called after the activity has saved its state.
        transaction.commit();
    }
}
