/*
 * Non-phone variant chosen by SubMenuHelper; it behaves exactly as TopActivity.
 */
package id.co.telbeTor.partsCatalogue.top;

import android.os.Bundle;

public class TopActivityTB extends TopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

}
