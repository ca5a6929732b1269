/*
 * Stores alert rules in rule_table of the sms.db SQLite database, mapping rows to AlertRule
 * through the columns _id, type, city, operation and value. Every public method opens the database
 * through openDatabase, runs one statement or query, and closes the helper in a finally block. No
 * connection stays open between calls.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RuleDao {

    public RuleDatabaseHelper dbHelper = null;
    public Context context = null;
    public SQLiteDatabase database = null;

    public RuleDao(Context context) {
        this.context = context;
    }

    public void openDatabase(){
        // Creates a new helper on each call, with schema version 3; getWritableDatabase may create
        // or upgrade the file before returning.
        dbHelper = new RuleDatabaseHelper(context, "sms.db", null, 3);
        database = dbHelper.getWritableDatabase();
    }

    public void closeDatabase(){
        dbHelper.close();
    }

    public void insertRule(AlertRule rule){
        try {
            openDatabase();
            ContentValues values = new ContentValues();
            values.put("type", rule.getType());
            values.put("city", rule.getWeatherDataId());
            values.put("operation", rule.getCheckType());
            values.put("value", rule.getValue());
            // insert returns the new row id, or -1 on failure; that value is narrowed to int and
            // stored as the rule's id.
            int rule_id = (int) database.insert("rule_table", null, values);
            rule.setSmartAlertId(rule_id);
        }finally {
            closeDatabase();
        }
    }

    public void updateRule(AlertRule rule){
        try {
            openDatabase();
            // Only value is bound as an argument; the other columns are concatenated into the SQL,
            // and the row is matched on the rule's current smartAlertId.
            database.execSQL("update rule_table set type="+rule.getType()+",city="+rule.getWeatherDataId()+",value=?,operation="+rule.getCheckType()+" where _id="+rule.getSmartAlertId(), new Object[]{rule.getValue()});
        }finally {
            closeDatabase();
        }
    }

    public void deleteRulesByCity(int cityId){
        try {
            openDatabase();
            database.execSQL("delete from rule_table where city=" + cityId);
        }finally {
            closeDatabase();
        }
    }

    public void deleteRuleById(int ruleId){
        try {
            openDatabase();
            database.execSQL("delete from rule_table where _id=" + ruleId);
        }finally {
            closeDatabase();
        }
    }

    public List<AlertRule> getAllRules(){
        List<AlertRule> rules = new ArrayList<AlertRule>();
        Cursor cursor = null;

        try {
            openDatabase();
            // Any exception is printed and the rows read so far are returned, so callers get a
            // partial or empty list rather than an error.
            cursor = database.rawQuery("select * from rule_table", null);
            while (cursor != null && cursor.moveToNext()){
                AlertRule rule = new AlertRule();
                rule.setSmartAlertId(cursor.getInt(cursor.getColumnIndex("_id")));
                rule.setType(cursor.getInt(cursor.getColumnIndex("type")));
                rule.setWeatherDataId(cursor.getInt(cursor.getColumnIndex("city")));
                rule.setCheckType(cursor.getInt(cursor.getColumnIndex("operation")));
                rule.setValue(cursor.getString(cursor.getColumnIndex("value")));
                rules.add(rule);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null){
                cursor.close();
            }
            closeDatabase();
        }

        return rules;
    }

    public boolean ruleExists(AlertRule rule){
        Cursor cursor = null;
        // Starts true and becomes false only when the query returns no row.
        boolean result = true;

        try {
            openDatabase();
            String sql = "select * from rule_table where type="+rule.getType()+" and city="+rule.getWeatherDataId()+" and value=?";
            String[] args = new String[]{rule.getValue()};
            // rawQuery cannot bind a null argument, so a null value drops the value condition, and
            // any rule with the same type and city counts as existing. The operation column is
            // never compared.
            if (rule.getValue() == null){
                sql = "select * from rule_table where type="+rule.getType()+" and city="+rule.getWeatherDataId();
                args = null;
            }
            cursor = database.rawQuery(sql, args);
            if (cursor == null || !cursor.moveToNext()){
                closeDatabase();
                result = false;
            }
        }finally {
            if (cursor != null){
                cursor.close();
            }
            closeDatabase();
        }

        return result;
    }
}
