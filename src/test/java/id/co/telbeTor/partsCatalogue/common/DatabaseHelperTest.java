/*
 * Checks that DatabaseHelper.insert returns false when the values name a column that the my-model
 * table does not have.
 */
package id.co.telbeTor.partsCatalogue.common;

import static org.junit.Assert.assertFalse;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.co.telbeTor.partsCatalogue.R;

/** The local store under every saved model, selection, list and history row. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void anInsertThatFailsReportsFailure() {
        DatabaseHelper db = DatabaseHelper.open(RuntimeEnvironment.getApplication());
        // Auto-commit is switched on before the insert, as the history and my-model row writers in
        // the other tests also do.
        db.enableAutoCommit();
        ContentValues unknown = new ContentValues();
        unknown.put("noSuchColumn", "x");
        assertFalse(db.insert(R.string.TABLE_MY_MODEL, null, unknown));
    }
}
