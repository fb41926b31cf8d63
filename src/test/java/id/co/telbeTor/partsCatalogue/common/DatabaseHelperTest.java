package id.co.telbeTor.partsCatalogue.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.database.SQLException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.co.telbeTor.partsCatalogue.R;

/** The local store under every saved model, selection, list and history row. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void failedStatementsReportFailureEndTheirTransactionAndAClosedHelperOpensAgain() {
        DatabaseHelper db = DatabaseHelper.open(RuntimeEnvironment.getApplication());
        db.enableAutoCommit();
        ContentValues unknown = new ContentValues();
        unknown.put("noSuchColumn", "x");
        assertFalse(db.insert(R.string.TABLE_MY_MODEL, null, unknown));

        try {
            db.execute("DELETE FROM no_such_table");
            fail();
        } catch (SQLException expected) {
            assertFalse(db.getDatabase().inTransaction());
        }
        try {
            db.query("SELECT * FROM no_such_table");
            fail();
        } catch (SQLException expected) {
            assertFalse(db.getDatabase().inTransaction());
        }

        db.close();
        ContentValues model = new ContentValues();
        model.put("modelName", "XR125");
        db.insert(R.string.TABLE_MY_MODEL, null, model);
        assertEquals(1, db.query("SELECT * FROM my_model").getCount());
    }
}
