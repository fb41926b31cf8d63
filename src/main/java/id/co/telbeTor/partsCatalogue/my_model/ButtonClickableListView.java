package id.co.telbeTor.partsCatalogue.my_model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/*
* ListView that forwards clicks on row buttons as item clicks
* (position taken from the button tag, id from the button view id)
*/
public class ButtonClickableListView extends ListView  implements View.OnClickListener {

    public ButtonClickableListView(Context context) {
        super(context);
    }

    public ButtonClickableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer row position set by the adapter; any other tag fails the
        // cast.
        final int position = (Integer) v.getTag();
        final int viewId = v.getId();
        // The button view id is passed as the item id so the click handler can tell a button click
        // from a row click.
        this.performItemClick(v, position, viewId);
    }
}
