/*
 * Opens the app's local SQLite file, creates its five tables the first time the file is made, and
 * runs raw SQL plus table-level select, insert, update, delete and truncate against one connection
 * held in mConnect. With auto transaction on, each call wraps its single statement in begin and
 * commit, or rollback on failure; with it off, the caller drives transactions through begin,
 * commit and rollback. Raw query and execute rethrow runtime errors, while the table-level methods
 * turn any exception into null or false. Overloads taking an int first resolve a string resource
 * id to the table name.
 */
package id.co.telbeTor.partsCatalogue.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local database helper class
 * 
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * File name of the database; a different name would open a separate, empty database.
	 */
	private static final String DB_NAME = "PartsCatalogue-idn.db";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file; since onUpgrade does
	 * nothing, raising it leaves existing tables unchanged.
	 */
	private static final int DB_VERSION = 1;

	protected Context mContext;

	/**
	 * Null until open and set back to null by close, so the next open fetches a fresh handle.
	 */
	protected SQLiteDatabase mConnect;

	/**
	 * to manage the transactions automatically<br>
	 * true : automatic, ......... default : false
	 */
	protected boolean mIsAutoTransaction = false;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		// Kept so the int overloads can turn string resource ids into table names.
		mContext = context;
	}

	/**
	 * Runs only when the file has no stored version yet; the tables have no foreign keys, so their
	 * creation order does not matter.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// マイモデルテーブル
		db.execSQL(CREATE_TABLE_MY_MODEL);
		// 選択したパーツのリストテーブル
		db.execSQL(CREATE_TABLE_SELECT_PARTS_LIST);
		// 選択したパーツ群データテーブル
		db.execSQL(CREATE_TABLE_SAVED_SELECT_PARTS);
		// 一時保存している選択したパーツ群データテーブル
		db.execSQL(CREATE_TABLE_SELECT_PARTS_GROUP);
		// 図
		db.execSQL(CREATE_TABLE_PARTS_HISTORY);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// nothing to do.
	}

	/**
	 * Overriding this with an empty body stops SQLiteOpenHelper's default downgrade handling,
	 * which throws, when the file's version is higher than DB_VERSION.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// nothing to do.
	}

	/**
	 * 自動処理をオンにする.
	 */
	public void enableAutoCommit() {
		mIsAutoTransaction = true;
	}

	/**
	 * 自動処理をオフにする.
	 */
	public void disableAutoCommit() {
		mIsAutoTransaction = false;
	}
	
	/**
	 * Lazy and repeatable: the first call gets a writable handle, later calls reuse it, and
	 * returning this allows chaining.
	 */
	public DatabaseHelper open() {
		if (mConnect == null) {
			mConnect = getWritableDatabase();
		}
		return this;
	}

	public static DatabaseHelper open(Context context) {
		return new DatabaseHelper(context).open();
	}

	@Override
	public void close() {
		super.close();
		// After super.close the old handle is closed, so it is cleared to make the next open
		// reconnect.
		mConnect = null;
	}

	/**
	 * 現在のコネクションを返す.
	 * 
	 * @return
	 */
	public SQLiteDatabase getDatabase() {
		// Returns null before open or after close.
		return mConnect;
	}

	/**
	 * SQL文でカーソルを取得する.
	 * 
	 * @param sql
	 * @return
	 */
	public Cursor query(String sql) {
		return query(sql, null);
	}

	/**
	 * SQL文でカーソルを取得する.<br>
	 * 
	 * @param sql
	 * @param selectionArgs
	 *            SQLのパラメータ
	 * @return
	 */
	public Cursor query(String sql, String[] selectionArgs) {
		// Without auto transaction, open must already have been called, since mConnect is used
		// directly; begin opens it otherwise.
		if (mIsAutoTransaction) {
			begin();
		}
		// With auto transaction on, the transaction is committed before the caller reads the rows.
		// Only moveToFirst runs inside it; a failing query ends it by rollback.
		Cursor cursor;
		try {
			cursor = mConnect.rawQuery(sql, selectionArgs);
			// The cursor comes back already on its first row, or past the end when empty, so
			// callers read the current row before moving.
			cursor.moveToFirst();
		} catch (RuntimeException e) {
			if (mIsAutoTransaction) {
				rollback();
			}
			// Unlike select, failures here reach the caller after any rollback.
			throw e;
		}
		if (mIsAutoTransaction) {
			commit();
		}
		return cursor;
	}

	/**
	 * SQL文を実行する.
	 * 
	 * @param sql
	 */
	public void execute(String sql) {
		// Same wrapping as query: one statement per transaction in auto mode, runtime errors
		// rethrown after rollback.
		if (mIsAutoTransaction) {
			begin();
		}

		try {
			mConnect.execSQL(sql);
		} catch (RuntimeException e) {
			if (mIsAutoTransaction) {
				rollback();
			}
			throw e;
		}

		if (mIsAutoTransaction) {
			commit();
		}
	}

	/**
	 * SQL文を実行する.
	 * 
	 * @param sql
	 * @param bindArgs
	 *            SQLのパラメータ
	 */
	public void execute(String sql, Object[] bindArgs) {
		if (mIsAutoTransaction) {
			begin();
		}

		try {
			// bindArgs fill the ? placeholders in order.
			mConnect.execSQL(sql, bindArgs);
		} catch (RuntimeException e) {
			if (mIsAutoTransaction) {
				rollback();
			}
			throw e;
		}

		if (mIsAutoTransaction) {
			commit();
		}
	}

	/**
	 * トランザクション開始.
	 */
	public void begin() {

		// Opens first so a transaction can start before any explicit open.
		open();
		mConnect.beginTransaction();
	}

	/**
	 * 処理確定.
	 */
	public void commit() {

		open();
		// Marking success before endTransaction is what keeps the changes; endTransaction alone,
		// as in rollback, discards them.
		mConnect.setTransactionSuccessful();
		mConnect.endTransaction();
	}

	/**
	 * 処理取り消し.
	 */
	public void rollback() {
		open();
		mConnect.endTransaction();
	}

	/**
	 * テーブルを指定してSELECTクエリを実行する.
	 * 
	 * @param table
	 *            テーブルリソースID
	 * @param columns
	 *            SELECT文:SELECT項目
	 * @param selection
	 *            SELECT文:WHERE条件
	 * @param selectionArgs
	 *            SELECT文:WHERE条件パラメータ
	 * @param groupBy
	 *            SELECT文:GROUP BY 条件
	 * @param having
	 *            SELECT文:HAVING 条件
	 * @param orderBy
	 *            SELECT文:ORDER BY 条件
	 * @return カーソル
	 */
	public Cursor select(int table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		// The int is a string resource id whose text is the table name, resolved through the
		// stored context.
		return select(mContext.getString(table), columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	/**
	 * テーブルを指定してUPDATEクエリを実行する.
	 * 
	 * @param table
	 *            テーブルリソースID
	 * @param values
	 *            コンテンツ値
	 * @param whereClause
	 *            WHERE条件
	 * @param whereArgs
	 *            WHERE条件パラメータ
	 * @return 正しくアップデートできたらtrue, エラーが発生した場合、false
	 */
	public boolean update(int table, ContentValues values, String whereClause, String[] whereArgs) {
		return update(mContext.getString(table), values, whereClause, whereArgs);
	}

	/**
	 * テーブルを指定してINSERTクエリを実行する.
	 * 
	 * @param table
	 *            テーブルリソースID
	 * @param nullColumnHack
	 * @param values
	 * @return 正しく挿入できたらtrue, エラーが発生した場合、false
	 */
	public boolean insert(int table, String nullColumnHack, ContentValues values) {
		return insert(mContext.getString(table), nullColumnHack, values);
	}

	/**
	 * テーブルを指定してDELECTクエリを実行する.
	 * 
	 * @param table
	 *            テーブルリソースID
	 * @param whereClause
	 *            WHERE条件
	 * @param whereArgs
	 *            WHERE条件パラメータ
	 * @return 正しくDELの実行ができたらtrue, エラーが発生した場合、false
	 */
	public boolean delete(int table, String whereClause, String[] whereArgs) {
		return delete(mContext.getString(table), whereClause, whereArgs);
	}

	/**
	 * テーブル名を指定してSELECTクエリを実行する.
	 * 
	 * @return カーソル, エラーが発生した場合、null
	 */
	public Cursor select(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		if (mIsAutoTransaction) {
			begin();
		}
		Cursor cursor;
		try {
			// Null arguments leave their clause out of the generated SELECT; for example, null
			// selection and orderBy give every row in storage order.
			cursor = mConnect.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
			if (mIsAutoTransaction) {
				commit();
			}
		} catch (Exception e) {
			if (mIsAutoTransaction) {
				rollback();
			}
			// Any exception becomes a null return, so callers must check for null.
			cursor = null;
		}
		return cursor;
	}

	/**
	 * テーブル名を指定してUPDATEクエリを実行する.
	 * 
	 * @return 正しくアップデートできたらtrue, エラーが発生した場合、false
	 */
	public boolean update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		if (mIsAutoTransaction) {
			begin();
		}
		boolean result;
		try {
			// The affected-row count is discarded, so true means only that no exception occurred,
			// even when no row matched.
			mConnect.update(table, values, whereClause, whereArgs);
			if (mIsAutoTransaction) {
				commit();
			}
			result = true;
		} catch (Exception e) {
			if (mIsAutoTransaction) {
				rollback();
			}
			result = false;
		}
		return result;
	}

	/**
	 * テーブル名を指定してINSERTクエリを実行する.
	 * 
	 * @return 正しく挿入できたらtrue, エラーが発生した場合、false
	 */
	public boolean insert(String table, String nullColumnHack, ContentValues values) {
		if (mIsAutoTransaction) {
			begin();
		}
		boolean result;
		try {
			// insertOrThrow raises on a constraint failure, which the catch turns into false.
			mConnect.insertOrThrow(table, nullColumnHack, values);
			if (mIsAutoTransaction) {
				commit();
			}
			result = true;
		} catch (Exception e) {
			if (mIsAutoTransaction) {
				rollback();
			}
			result = false;
		}
		return result;
	}

	/**
	 * テーブル名を指定してDELETEクエリを実行する.
	 * 
	 * @return 正しくDELの実行ができたらtrue, エラーが発生した場合、false
	 */
	public boolean delete(String table, String whereClause, String[] whereArgs) {
		if (mIsAutoTransaction) {
			begin();
		}
		boolean result;
		try {
			// As with update, true does not mean a row was deleted.
			mConnect.delete(table, whereClause, whereArgs);
			if (mIsAutoTransaction) {
				commit();
			}
			result = true;
		} catch (Exception e) {
			if (mIsAutoTransaction) {
				rollback();
			}
			result = false;
		}
		return result;
	}

	/**
	 * テーブルリソースIDを指定して全データを削除する.
	 * 
	 * @param table
	 *            テーブルリソースID
	 * @return 正しく削除できたらtrue, エラーが発生した場合、false
	 */
	public boolean truncate(int table) {
		return truncate(mContext.getString(table));
	}

	/**
	 * テーブル名を指定して全データを削除し、AUTOINCREMENTの連番もリセットする.
	 * 
	 * @param table
	 *            テーブル名
	 * @return 正しく削除できたらtrue, エラーが発生した場合、false
	 */
	public boolean truncate(String table) {
		if (mIsAutoTransaction) {
			begin();
		}
		// Stays false when either delete fails.
		boolean result = false;
		try {
			// A null where clause deletes every row.
			mConnect.delete(table, null, null);
			String[] whereArgs = { table };
			// sqlite_sequence keeps each AUTOINCREMENT table's last _id; removing its row makes
			// the next insert start again at 1. For parts_history, which has no AUTOINCREMENT,
			// there is no row and this deletes nothing.
			mConnect.delete("sqlite_sequence", "name=?", whereArgs);
			if (mIsAutoTransaction) {
				commit();
			}
			result = true;
		} catch (Exception e) {
			if (mIsAutoTransaction) {
				rollback();
			}
		}
		return result;
	}

	/* ------------------------------------------------------------------------------------
	 * ここにテーブル数分のSQLステートメントを記述する
	 * ------------------------------------------------------------------------------------ */
	// DB_VERSION = 1 のテーブル構成
	// マイモデルテーブル
	private static final String CREATE_TABLE_MY_MODEL = //
	"CREATE TABLE my_model (" + //
			"_id                 INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," + //
			"productId           TEXT," + //
			"modelBaseCode       TEXT," + //
			"modelTypeCode       TEXT," + //
			"modelYear           TEXT," + //
			"productNo           TEXT," + //
			"colorType           TEXT," + //
			"modelName           TEXT," + //
			"nickName\t\t\t   TEXT," + //
			"colorName           TEXT," + //
			"prodCategory        TEXT," + //
			"calledCode          TEXT," + //
			"vinNoSearch         TEXT," + //
			"prodPictureFileURL  TEXT," + //
			"time                TEXT" + //
			");";
	// 選択したパーツのリストテーブル
	private static final String CREATE_TABLE_SELECT_PARTS_LIST = //
	"CREATE TABLE select_parts_list (" + //
			"_id           INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," + //
			"title         TEXT," + //
			"modelName     TEXT," + //
			"nickname      TEXT," + //
			"modelTypeCode TEXT," + //
			"modelYear     TEXT," + //
			"colorName     TEXT," + //
			"time          TEXT" + //
			");";

	// 選択したパーツのテーブル
	private static final String CREATE_TABLE_SAVED_SELECT_PARTS = //
	"CREATE TABLE select_parts_data (" + //
			"_id         INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," + //
			"list_id     INTEGER," + //
			"figNo       TEXT," + //
			"partNo      TEXT," + //
			"partName    TEXT," + //
			"quantity    INTEGER," + //
			"time        TEXT" + //
			");";

	// 選択したパーツのテーブル(一時保存)
	private static final String CREATE_TABLE_SELECT_PARTS_GROUP = //
	"CREATE TABLE tmp_select_parts_data (" + //
			"_id         INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," + //
			"figNo      TEXT," + //
			"refNo      TEXT," + //
			"partNo      TEXT," + //
			"partName    TEXT," + //
			"quantity    INTEGER," + //
			"time        TEXT" + //
			");";

	// 図の履歴
	private static final String CREATE_TABLE_PARTS_HISTORY = //
	"CREATE TABLE parts_history (" + //
			"_utc INTEGER PRIMARY KEY," + //
			"productId TEXT," + //
			"modelBaseCode TEXT," + //
			"modelTypeCode TEXT," + //
			"modelYear TEXT," + //
			"productNo TEXT," + //
			"colorType TEXT," + //
			"colorName TEXT," + //
			"modelName TEXT," + //
			"nickname TEXT," + //
			"vinNoSearch TEXT," + //
			"figNo TEXT," + //
			"figBranchNo TEXT," + //
			"catalogNo TEXT," + //
			"illustNo TEXT," + //
			"illustFileURL TEXT," + //
			"catalogLangId TEXT," + //
			"figName TEXT," + //
			"prodCategory TEXT," + //
			"calledCode TEXT," + //
			"time TEXT NOT NULL" + //
			");";
}
