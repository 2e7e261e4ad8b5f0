/*
 * Stores checkers games in one SQLite table, "games" in the database "Games", with one row per
 * game holding two player names, a notation string, a rules id and a date as epoch milliseconds.
 * Each write method opens the writable database, runs one statement and closes it again, and
 * insert and update share createContentValues to build the column values. getTop runs a
 * date-ordered query for one rules id and hands back the open cursor. getTopList walks that cursor
 * into GameRecord objects and closes it.
 */
package dorvebex.games.turnBasedGames.checkers.gamehistory;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameDatabase extends SQLiteOpenHelper
{
	/**
	 * Selection for getTop: only rows of one rules id that have a notation; the ? is bound to the
	 * rules id as a string.
	 */
	private static final String SEL_RULES_AND_NOTATION_NOT_NULL = "RulesID = ? AND Notation is not null ";
	/**
	 * Primary-key selection shared by update and delete; the ? is bound to the id as a string.
	 */
	private static final String ID_IS = "_id = ?";
	
    public static final String _ID = "_id";
    public static final String PLAYER1 = "NameP1";
    public static final String PLAYER2 = "NameP2";
    public static final String NOTATION = "Notation";
    public static final String DATE = "Date";
    public static final String RULESID = "RulesID";
    
    private static final String DATABASE_NAME = "Games";
    private static final String TABLE_NAME_GAMES = "games";
    /**
     * Passed to SQLiteOpenHelper; onUpgrade is empty, so raising this number runs no migration on
     * existing tables.
     */
    private static final int DATABASE_VERSION = 1;
    
	/**
	 * The date column holds Date.getTime() milliseconds, and _id is assigned by SQLite on insert.
	 */
	private static final String TABLE_CREATE_GAMES =
	            "CREATE TABLE " + TABLE_NAME_GAMES + " ( " +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                PLAYER1 + " text , " +
                PLAYER2 + " text , " +
                NOTATION + " text, " +
                DATE + " integer, " +
                RULESID + " integer " + 
                " ); ";

    public GameDatabase(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE_GAMES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    
    /**
     * A null date leaves the Date key out, so an insert stores NULL there and an update leaves the
     * stored date as it was.
     */
    ContentValues createContentValues(String p1, String p2, String notation, long rules, java.util.Date date)
    {
    	ContentValues cv = new ContentValues();
    	cv.put(PLAYER1, p1);
    	cv.put(PLAYER2, p2);
    	cv.put(NOTATION, notation);
    	cv.put(RULESID, Long.valueOf(rules));
    	if (date != null)
    		cv.put(DATE, date.getTime());
    	return cv;
    }
    
    public long insert(String p1, String p2, String notation, long rules, java.util.Date date)
    {
        SQLiteDatabase db = getWritableDatabase();
        // insertOrThrow throws SQLException when the insert fails instead of returning -1, so the
        // returned id is always a real row id.
        long rowId = db.insertOrThrow(TABLE_NAME_GAMES, null, createContentValues(p1, p2, notation, rules, date));
        db.close();
        return rowId;
    }
    
    public void update(long id, String p1, String p2, String notation, long rules)
    {
        SQLiteDatabase db = getWritableDatabase();
        // The date is passed as null, so an update never changes a game's stored date; an id that
        // matches no row updates nothing and raises no error.
        db.update(TABLE_NAME_GAMES, createContentValues(p1, p2, notation, rules, null), ID_IS, new String[] {String.valueOf(id)});
        db.close();
    }

    public void delete(long id)
    {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME_GAMES, ID_IS, new String[] {String.valueOf(id)});
        db.close();
    }
    
    /**
     * The caller owns the returned cursor and must close it. A nTopNum of 0 or below sends no
     * LIMIT, so all matching rows come back; 10 sends LIMIT "10", the newest 10 games first.
     */
    public Cursor getTop(final Activity oActivity, final int nTopNum, final long ruleid) {
    	String[] props = {_ID , PLAYER1 , PLAYER2 , NOTATION , RULESID , DATE};
        SQLiteDatabase db = getReadableDatabase();
        return db.query(TABLE_NAME_GAMES, props, SEL_RULES_AND_NOTATION_NOT_NULL, 
        		new String[] {String.valueOf(ruleid)}, 
        		null, null, DATE + " DESC", 
        		nTopNum <= 0 ? null : String.valueOf(nTopNum));
    }
    
    /**
     * Returns a raw List of GameRecord, which is empty when no row matches; the column indexes 0
     * to 5 follow the order of props in getTop.
     */
    public List getTopList(final Activity oActivity, final int nTopNum, final long ruleid)
    {
    	Cursor oTop = getTop(oActivity, nTopNum, ruleid);
    	List olList = new ArrayList();
    	if (oTop.moveToFirst())
    	{
	    	while(!oTop.isAfterLast())
			{
	    		GameRecord rec = new GameRecord();
	    		rec.id = oTop.getLong(0);
	    		rec.player1 = oTop.getString(1);
	    		rec.player2 = oTop.getString(2);
	    		rec.notation = oTop.getString(3);
	    		rec.ruleid = oTop.getInt(4);
	    		// A null Date column gives a null date, which the adapters show as no date.
	    		rec.date = oTop.isNull(5) ? null : new java.util.Date(oTop.getLong(5));
	    		olList.add(rec);
				oTop.moveToNext();
			}
    	}
    	oTop.close();
    	return olList;
    }
    
}
