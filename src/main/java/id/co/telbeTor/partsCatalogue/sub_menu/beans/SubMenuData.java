/*
 * Holds one side-menu row: an icon, a title and a version text, each stored under the view id of
 * the row widget it fills.
 */
package id.co.telbeTor.partsCatalogue.sub_menu.beans;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindData;

public class SubMenuData extends BindData {

    private static final long serialVersionUID = 8891993458051202188L;

    private final Integer KEY_ICON = R.id.drawar_menu_icon;
    private final Integer KEY_TITLE = R.id.drawar_menu_text;
    private final Integer KEY_VERSION = R.id.version_text;

    /**
     * Registers the three view ids in mRowLayoutList. The three-argument constructor calls this
     * first, so the keys are registered before any value is put.
     */
    public SubMenuData() {
        mRowLayoutList.add(KEY_ICON);
        mRowLayoutList.add(KEY_TITLE);
        mRowLayoutList.add(KEY_VERSION);
    }

    public SubMenuData(Integer icon, String title, String version) {
        this();

        setIcon(icon);
        setTitle(title);
        setVersion(version);
    }

    public void setIcon(Integer value) {
        put(KEY_ICON, value);
    }

    /**
     * The getters cast the stored value back, so each key must only ever be put with the type its
     * setter takes.
     */
    public Integer getIcon() {
        return (Integer) get(KEY_ICON);
    }

    public void setTitle(String value) {
        put(KEY_TITLE, value);
    }

    public String getTitle() {
        return (String) get(KEY_TITLE);
    }

    public void setVersion(String value) {
        put(KEY_VERSION, value);
    }

    public String getVersion() {
        return (String) get(KEY_VERSION);
    }
}
