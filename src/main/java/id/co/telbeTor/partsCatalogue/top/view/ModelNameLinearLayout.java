package id.co.telbeTor.partsCatalogue.top.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * abstract class one row of top screen.
 *
 */
public abstract class ModelNameLinearLayout extends LinearLayout {

    /**
     * type.
     */
    private int mType;

    /**
     * constructor.
     *
     * @param context context
     *
     * @param id id
     *
     * @param type type
     */
    public ModelNameLinearLayout(final Context context,
                                 final int id,
                                 final int type) {
        this(context, id, type, null);
    }

    /**
     * constructor.
     * @param context context.
     * @param id id.
     * @param type type.
     * @param flag flag.
     */
    public ModelNameLinearLayout(final Context context,
                                 final int id,
                                 final int type,
                                 final Boolean flag) {
        // The steps run in this order from the constructor, so subclass fields set in
        // onBeforeInitialize are ready for inflateLayout, but subclass field initializers have not
        // yet run at this point.
        super(context);
        mType = type;
        // The flag goes to onBeforeInitialize before inflation; the three-argument constructor
        // passes null here.
        onBeforeInitialize(flag);
        View view = inflateLayout();
        // The given id goes on the view returned by inflateLayout, which must not be null.
        view.setId(id);
        onInitialize(view);
        onAfterInitialize();
    }

    /**
     * this method is selected.
     */
    public abstract void onSelect();

    /**
     * this method is released.
     */
    public abstract void onUnSelect();

    /**
     * Returns the type value given at construction; it never changes afterwards.
     */
    public int getType() {
        return mType;
    }

    /**
     * layout is Initialized in this method.
     *
     * @return View
     */
    protected abstract View inflateLayout();

    /**
     * this method is called before initialize.
     *
     * @param flag boolean
     */
    protected void onBeforeInitialize(final Boolean flag) {

    }

    /**
     * this method is called initialize.
     *
     * @param view View
     */
    protected void onInitialize(final View view) {

    }

    /**
     * this method is called after initialize.
     */
    protected void onAfterInitialize() {

    }


}
