/*
 * Hosts SavedSelectPartsListFragment and passes the launching Intent's extras to it as arguments,
 * from which the fragment reads the model header and list_id. onCreate turns off the base class's
 * sub-menu and enables the up arrow, which closes the activity. openDialog shows a
 * CommonDialogFragment under a tag, and button presses come back through onDialogButtonClick keyed
 * by that tag.
 */
package id.co.telbeTor.partsCatalogue.saved_select_parts_list;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import id.co.telbeTor.partsCatalogue.base.ActivityBase;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.CommonDialogFragment;

public class SavedSelectPartsListActivity extends ActivityBase implements
        CommonDialogFragment.CommonDialogInterface.onClickListener {

    /**
     * ダイアログキーフラグ
     */
    public static final String DIALOG_ATTENTION_BUTTON = "DIALOG_ATTENTION_BUTTON";

    /**
     * ダイアログキーフラグ
     */
    public static final String DIALOG_ATTENTION_IMAGE_BUTTON = "DIALOG_ATTENTION_IMAGE_BUTTON";

    /**
     * The sub-menu flag is set before super.onCreate, so it is already in effect while the base
     * class creates the screen.
     */
    @Override
    protected void onCreate(final Bundle bundle) {
        // サブメニュー表示フラグの初期設定
        super.setShowSubMenuFlg(false);

        super.onCreate(bundle);

        // 表題（戻る）ボタン
        this.getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Uses the no-argument factory, then replaces its empty argument bundle with the Intent's
     * extras, so every key the caller put on the Intent reaches the fragment.
     */
    @Override
    protected Fragment getFragment() {

        // Activityから引数を取得
        Intent data = getIntent();
        Fragment fragment = SavedSelectPartsListFragment.newInstance();
        // 取得したものをセットする
        fragment.setArguments(data.getExtras());
        return fragment;
    }

    /**
     * アラートダイアログ表示用
     *
     * @param tag
     *            画面を特定するタグ
     * @param titleId
     *            タイトル文字列ID
     * @param messageId
     *            メッセージ文字列
     * @param labelId
     *            OKボタンラベル文字列ID
     */
    protected void openDialog(final String tag, final int titleId,
                              final String messageId, final int labelId) {
        // messageId carries the message text itself rather than a resource id, so it goes in with
        // putString under message_text. The title and the button label are resource ids.
        Bundle arg = new Bundle();
        arg.putInt("title", titleId);
        arg.putString("message_text", messageId);
        arg.putInt("label_positive", labelId);
        CommonDialogFragment dialogFragment = new CommonDialogFragment();
        dialogFragment.setArguments(arg);
        dialogFragment.show(getFragmentManager(), tag);

    }

    /**
     * ダイアログボタン押下処理
     *
     * @param dialogTag
     *            ダイアログフラグ
     * @param dialog
     *            ダイアログオブジェクト
     * @param which
     *            ボタンの種類
     */
    @Override
    public void onDialogButtonClick(final String dialogTag,
                                    final Dialog dialog, final int which) {
        if (DIALOG_ATTENTION_BUTTON.equals(dialogTag)) {
        } else if (DIALOG_ATTENTION_IMAGE_BUTTON.equals(dialogTag)) {
        }
    }

    /**
     * 表題クリック時処理
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow ends the activity, but the item is still passed to the base class and that
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
