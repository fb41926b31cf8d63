/*
 * Maps a side-menu row index to the screen it opens and to its icon drawable. Both lookups switch
 * on the same POSITION_ constants, so a row only gets a screen or icon when its index matches one
 * of them. getClass picks the phone screen or its TB counterpart from the environment's
 * isSmartPhone check and returns a new instance, while getIconResource returns a drawable id. The
 * class has only static members and cannot be instantiated.
 */
package id.co.telbeTor.partsCatalogue.sub_menu;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.base.ActivityBase;
import id.co.telbeTor.partsCatalogue.help.HelpActivity;
import id.co.telbeTor.partsCatalogue.help.HelpActivityTB;
import id.co.telbeTor.partsCatalogue.history.HistoryActivity;
import id.co.telbeTor.partsCatalogue.history.HistoryActivityTB;
import id.co.telbeTor.partsCatalogue.license.LicenseActivity;
import id.co.telbeTor.partsCatalogue.license.LicenseActivityTB;
import id.co.telbeTor.partsCatalogue.my_model.MyModelActivity;
import id.co.telbeTor.partsCatalogue.my_model.MyModelActivityTB;
import id.co.telbeTor.partsCatalogue.news.NewsActivity;
import id.co.telbeTor.partsCatalogue.news.NewsActivityTB;
import id.co.telbeTor.partsCatalogue.policy.PolicyActivity;
import id.co.telbeTor.partsCatalogue.policy.PolicyActivityTB;
import id.co.telbeTor.partsCatalogue.select_parts_group_list.SelectPartsGroupListActivity;
import id.co.telbeTor.partsCatalogue.select_parts_group_list.SelectPartsGroupListActivityTB;
import id.co.telbeTor.partsCatalogue.top.TopActivity;
import id.co.telbeTor.partsCatalogue.top.TopActivityTB;

public class SubMenuHelper {

    /**
     * Row indexes of the side menu, 0 to 9. SubMenuListAdapter compares list display positions
     * against these directly, so they must follow the order of the rows on screen.
     */
    public static final int POSITION_HOME = 0;
    public static final int POSITION_ANNOUNCE = 1;
    public static final int POSITION_MY_MODEL = 2;
    public static final int POSITION_SELECTED_PARTS_LIST = 3;
    public static final int POSITION_HISTORY = 4;
    public static final int POSITION_TERMS_OF_SERVICE = 5;
    public static final int POSITION_HELP = 6;
    public static final int POSITION_PRIVACY = 7;
    public static final int POSITION_LICENSE = 8;
    public static final int POSITION_VERSION_INFORMATION = 9;

    /**
     * Always throws, so no instance can ever be created.
     */
    private SubMenuHelper() throws Exception {
        throw new Exception("The class is can'not create instace");
    }

    /**
     * Creates a fresh screen for the row: the plain class on phones and the TB class otherwise, so
     * position 4 on a non-phone device gives a HistoryActivityTB. Privacy, version information and
     * any index outside 0 to 9 fall through to null, so callers must handle a null result.
     */
    public static ActivityBase getClass(int position) {
        final boolean isSmartPhone = YamahaEnvironment.isSmartPhone();
        switch (position) {
        case POSITION_HOME:
            return isSmartPhone ? new TopActivity() : new TopActivityTB();
        case POSITION_ANNOUNCE:
            return isSmartPhone ? new NewsActivity() : new NewsActivityTB();
        case POSITION_MY_MODEL:
            return isSmartPhone ? new MyModelActivity() : new MyModelActivityTB();
        case POSITION_SELECTED_PARTS_LIST:
            return isSmartPhone ? new SelectPartsGroupListActivity() : new SelectPartsGroupListActivityTB();
        case POSITION_HISTORY:
            return isSmartPhone ? new HistoryActivity() : new HistoryActivityTB();
        case POSITION_TERMS_OF_SERVICE:
            return isSmartPhone ? new PolicyActivity() : new PolicyActivityTB();
        case POSITION_HELP:
            return isSmartPhone ? new HelpActivity() : new HelpActivityTB();
        case POSITION_LICENSE:
            return isSmartPhone ? new LicenseActivity() : new LicenseActivityTB();
        case POSITION_PRIVACY:
        case POSITION_VERSION_INFORMATION:
        }

        return null;
    }

    /**
     * Terms of service and privacy share the policy icon. An unknown index yields 0, which is
     * never a valid Android resource id.
     */
    public static int getIconResource(int position) {
        switch (position) {
        case POSITION_HOME:
            return R.drawable.menuhome;
        case POSITION_ANNOUNCE:
            return R.drawable.menunotice;
        case POSITION_MY_MODEL:
            return R.drawable.menumypage;
        case POSITION_SELECTED_PARTS_LIST:
            return R.drawable.menulist;
        case POSITION_HISTORY:
            return R.drawable.menuhistory;
        case POSITION_HELP:
            return R.drawable.menuhelp;
        case POSITION_LICENSE:
            return R.drawable.menuosl;
        case POSITION_TERMS_OF_SERVICE:
        case POSITION_PRIVACY:
            return R.drawable.menupolicy;
        case POSITION_VERSION_INFORMATION:
            return R.drawable.menuversion;
        }

        return 0;
    }

}
