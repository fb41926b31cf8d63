/*
 * Builds the pages of a ViewPager: position 0 is an exploded-view fragment, 1 a list fragment, and
 * any higher position a selected-parts list fragment. Each new page gets the Bundle and the shared
 * PartsCatalogDetailStatement held by the adapter at the moment it is made. Call setPageCount,
 * setArguments and setStatement before pages are requested, because getCount returns 0 until a
 * count is set and getItem reads the other two fields each time it builds a page.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import id.co.telbeTor.partsCatalogue.select_parts_list.SelectPartsListFragmentSP;

public class PracticeFragmentPagerAdapter extends FragmentPagerAdapter {

    // 表示するページの数を指す変数の初期化
    private int PAGE_COUNT = 0;


    private PartsCatalogDetailStatement statement;
    private Bundle arguments;

    public PracticeFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    // 引数で指定された画面（タブ）のページを生成して返す
    public Fragment getItem(int position) {
        Fragment selectFragment;
        // Any position from 2 up, not only 2, gets a SelectPartsListFragmentSP.
        switch(position) {
            case 0:
                selectFragment = ExplodedViewFragmentSP.newInstance(position);
                // All pages get the same Bundle instance, so a change one page makes to it can be
                // seen by the others.
                selectFragment.setArguments(arguments);
                ((ExplodedViewFragmentSP) selectFragment).setStatement(statement);
                break;
            case 1:
                selectFragment = ListFragmentSP.newInstance(position);
                selectFragment.setArguments(arguments);
                ((ListFragmentSP) selectFragment).setStatement(statement);
                break;
            default:
                selectFragment = SelectPartsListFragmentSP.newInstance(position);
                selectFragment.setArguments(arguments);
                ((SelectPartsListFragmentSP) selectFragment).setStatement(statement);
                break;
        }
        return selectFragment;
    }

    @Override
    // 表示するページの数を返す
    public int getCount() {
        return PAGE_COUNT;
    }

    // 表示するページの数をセットする
    public void setPageCount(int pageCount) {
        // Changing the count only affects the pager when it next asks for getCount.
        PAGE_COUNT = pageCount;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void setStatement(PartsCatalogDetailStatement statement) {
        this.statement = statement;
    }
}
