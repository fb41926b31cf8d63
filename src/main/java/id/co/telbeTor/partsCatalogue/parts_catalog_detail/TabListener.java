/*
 * Shows one fragment per action bar tab in R.id.container. The fragment is made from the given
 * class the first time its tab is selected, detached when the tab is left and reattached when it
 * is picked again, so the same instance is reused. The constructor looks up a fragment already
 * registered under the tag, which lets a re-created activity reuse a restored fragment. Each
 * change runs in a new transaction that is committed at once; the transaction passed to the
 * callbacks is not used.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import id.co.telbeTor.partsCatalogue.R;

public class TabListener<T extends Fragment> implements ActionBar.TabListener {
    // Fragmentは継承クラスで定義されたもしか受け付けないように設定
    private Fragment mFragment;
    private final Activity mActivity;
    private final String mTag;
    private final Class<T> mClass;


    public TabListener(Activity activity, String tag, Class<T> cls) {
        mActivity = activity;
        mTag = tag;
        mClass = cls;

        //自分がセットしたfragmentの情報を取得する
        mFragment = activity.getFragmentManager().findFragmentByTag(tag);
    }

    //タブを選択すると
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The fragment is made only on first selection and added under mTag, so the constructor's
        // lookup can find it later.
        if(mFragment == null)
        {
//            Fragmentを生成する
            mFragment = Fragment.instantiate(mActivity, mClass.getName());
//            Fragmentのトランザクション開始処理
            mActivity.getFragmentManager().beginTransaction().add(R.id.container, mFragment, mTag).commit();
        }
        else if(mFragment.isDetached())
        {
            // A fragment that is still attached is left as it is.
            mActivity.getFragmentManager().beginTransaction().attach(mFragment).commit();
        }
    }

    @Override
    //タブ選択されていない状態に置き換わった時
    public void onTabUnselected(ActionBar.Tab tab, android.app.FragmentTransaction ft) {
        // Detaching keeps the instance in the FragmentManager, so the next selection reattaches it
        // instead of building a new one.
        if (mFragment != null) {
            // Fragmentのデタッチ処理
            mActivity.getFragmentManager().beginTransaction().detach(mFragment).commit();
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, android.app.FragmentTransaction ft) {
        // User selected the already selected tab. Usually do nothing.
    }
}
