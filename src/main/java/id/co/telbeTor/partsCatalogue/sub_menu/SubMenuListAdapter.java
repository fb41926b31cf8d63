/*
 * List adapter for the side menu that keeps every row clickable except the version-information row
 * at display position 9.
 */
package id.co.telbeTor.partsCatalogue.sub_menu;

import android.content.Context;

import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;

public class SubMenuListAdapter extends BindableAdapter {

    public SubMenuListAdapter(Context context, BindDataCollection<?> list) {
        super(context, list);
    }

    @Override
    public boolean isEnabled(int displayPosition) {
        return displayPosition != SubMenuHelper.POSITION_VERSION_INFORMATION;
    }
}
