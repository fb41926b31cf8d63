/*
 * Base for activities in the top-level model search that carries one shared search state from
 * screen to screen. The launch methods here write into the extras of each intent they start: the
 * product, displacement, model-name and model-year lists, the title, the chosen product and the
 * API parameter, with the user context and privacy-policy URL data held by the base activity.
 * onCreate reads the listed fields back from the incoming intent. Fragments read and write these
 * fields directly, while the step search values stay in this instance.
 */
package id.co.telbeTor.partsCatalogue.top.common;

import android.content.Intent;
import android.os.Bundle;

import id.co.telbeTor.partsCatalogue.api.data.ModelListApiParameter;
import id.co.telbeTor.partsCatalogue.base.ActivityBase;
import id.co.telbeTor.partsCatalogue.bean.DisplacementData;
import id.co.telbeTor.partsCatalogue.bean.ModelNameData;
import id.co.telbeTor.partsCatalogue.bean.ModelYearData;
import id.co.telbeTor.partsCatalogue.bean.ProductData;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class TopBaseActivity extends ActivityBase {
    protected String mTitle;
    protected ArrayList<ProductData> mProductDataCollection;
    protected ArrayList<DisplacementData> mDisplacementDataCollection;
    protected ArrayList<ModelNameData> mModelNameDataCollection;
    protected ArrayList<ModelYearData> mModelYearDataCollection;
    protected ModelListApiParameter mApiParameter;
    protected ProductData mSelectedProductData;

    /**
     * Values saved per search step as any Serializable; none of the launch methods put them into
     * extras, so a started activity does not receive them.
     */
    Serializable mStep1SearchValues;
    Serializable mStep2SearchValues;
    Serializable mStep3SearchValues;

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

    public void setApiParameter(ModelListApiParameter apiParameter){
        mApiParameter = apiParameter;
    }

    public ProductData getSelectedProductData(){
        return mSelectedProductData;
    }

    public void setStep1Values(Serializable values){
        mStep1SearchValues = values;
    }
    public void setStep2Values(Serializable values){
        mStep2SearchValues = values;
    }
    public void setStep3Values(Serializable values){
        mStep3SearchValues = values;
    }

    public Serializable getStep1Values(){
        return mStep1SearchValues;
    }
    public Serializable getStep2Values(){
        return mStep2SearchValues;
    }
    public Serializable getStep3Values(){
        return mStep3SearchValues;
    }

    /**
     * Picks the product at the given spinner index, e.g. index 2 gives the third entry; the
     * product list must already be loaded, and an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public void setSelectPosition(int spinnerPosition){
        mSelectedProductData = mProductDataCollection.get(spinnerPosition);
    }

    @Override
    @Deprecated
    protected void startActivity(Class<?> activityClass,String goTo,Object searchParameter) {
        // setParameter from the base activity adds the goTo and search-parameter extras first; the
        // shared-state bundle is merged in afterwards, so its keys win over any same-named extra
        // set there.
        Intent intent = new Intent(this,activityClass);
        setParameter(intent,goTo,searchParameter);

        Bundle copyExtra = new Bundle();
        copyExtra.putString("Title", mTitle);
        copyExtra.putSerializable("UserContext", mUserContext);

        copyExtra.putSerializable("ProductDataCollection", mProductDataCollection);
        copyExtra.putSerializable("DisplacementDataCollection", mDisplacementDataCollection);
        copyExtra.putSerializable("ModelNameDataCollection", mModelNameDataCollection);
        copyExtra.putSerializable("ModelYearDataCollection", mModelYearDataCollection);

        copyExtra.putSerializable("PrivacyPolicyUrlData",mPrivacyPolicyUrlData);

        copyExtra.putSerializable("SelectedProductData", mSelectedProductData);
        copyExtra.putSerializable("ApiParameter",mApiParameter);
        intent.putExtras(copyExtra);
        startActivity(intent);
    }

    @Override
    protected void callActivity(Class<?> activityClass,Bundle parameter,int flags){
        Intent intent = new Intent(this,activityClass);
        // SINGLE_TOP is always added to the caller's flags, so a target already at the top of the
        // task is reused instead of a second copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|flags);
        // The caller's bundle is filled in place, so the shared keys below overwrite any
        // same-named entries the caller put in it; a null bundle is replaced with an empty one.
        if(parameter==null){
            parameter = new Bundle();
        }
        parameter.putString("Title", mTitle);
        parameter.putSerializable("UserContext", mUserContext);

        parameter.putSerializable("ProductDataCollection", mProductDataCollection);
        parameter.putSerializable("DisplacementDataCollection", mDisplacementDataCollection);
        parameter.putSerializable("ModelNameDataCollection", mModelNameDataCollection);
        parameter.putSerializable("ModelYearDataCollection", mModelYearDataCollection);

        parameter.putSerializable("PrivacyPolicyUrlData",mPrivacyPolicyUrlData);

        parameter.putSerializable("SelectedProductData", mSelectedProductData);
        parameter.putSerializable("ApiParameter",mApiParameter);

        intent.putExtras(parameter);
        startActivity(intent);
    }

    /**
     * Every overload ends in the Intent-and-Bundle version, which adds the shared state and starts
     * the activity for a result; the class-based ones build an explicit intent first.
     */
    protected void callActivityForResult(Class<?> activityClass,int requestCode) {
        Intent intent = new Intent(this,activityClass);
        callActivityForResult(intent,requestCode,null);
    }

    protected void callActivityForResult(Class<?> activityClass,int requestCode,Bundle parameter) {
        Intent intent = new Intent(this,activityClass);
        callActivityForResult(intent,requestCode,parameter);
    }

    public void callActivityForResult(Intent intent,int requestCode) {
        callActivityForResult(intent,requestCode,null);
    }
    public void callActivityForResult(Intent intent,int requestCode,Bundle parameter){

        if(parameter==null){
            parameter = new Bundle();
        }
        parameter.putString("Title", mTitle);
        parameter.putSerializable("UserContext", mUserContext);

        parameter.putSerializable("ProductDataCollection", mProductDataCollection);
        parameter.putSerializable("DisplacementDataCollection", mDisplacementDataCollection);
        parameter.putSerializable("ModelNameDataCollection", mModelNameDataCollection);
        parameter.putSerializable("ModelYearDataCollection", mModelYearDataCollection);

        parameter.putSerializable("PrivacyPolicyUrlData",mPrivacyPolicyUrlData);

        parameter.putSerializable("SelectedProductData", mSelectedProductData);
        parameter.putSerializable("ApiParameter",mApiParameter);

        intent.putExtras(parameter);
        // The result comes back to this activity's onActivityResult with the same requestCode,
        // even when a fragment asked for the launch.
        super.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Each field is set only when its key is present, so a missing key leaves the field
        // unchanged, null on a fresh instance; a value of another class throws ClassCastException,
        // while list element types are not checked.
        if(intent.hasExtra("Title"))
            mTitle = intent.getStringExtra("Title");
        if(intent.hasExtra("ProductDataCollection"))
            mProductDataCollection = (ArrayList<ProductData>) intent.getSerializableExtra("ProductDataCollection");
        if(intent.hasExtra("DisplacementDataCollection"))
            mDisplacementDataCollection = (ArrayList<DisplacementData>) intent.getSerializableExtra("DisplacementDataCollection");
        if(intent.hasExtra("ModelNameDataCollection"))
            mModelNameDataCollection = (ArrayList<ModelNameData>) intent.getSerializableExtra("ModelNameDataCollection");
        if(intent.hasExtra("ModelYearDataCollection"))
            mModelYearDataCollection = (ArrayList<ModelYearData>) intent.getSerializableExtra("ModelYearDataCollection");
        if(intent.hasExtra("SelectedProductData"))
            mSelectedProductData = (ProductData) intent.getSerializableExtra("SelectedProductData");
        if(intent.hasExtra("ApiParameter"))
            mApiParameter = (ModelListApiParameter) intent.getSerializableExtra("ApiParameter");
    }
}
