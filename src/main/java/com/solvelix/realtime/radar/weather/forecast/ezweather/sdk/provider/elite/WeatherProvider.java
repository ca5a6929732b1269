/*
 * Exposes the weather SQLite tables through content URIs, mapping each URI to a table name and,
 * for item URIs ending in a number, adding an _id filter. The data operations get their database
 * from CacheCleaner, and insert, update, delete and bulkInsert notify observers of the request URI
 * through the ContentResolver stored in onCreate, which must run first. Queries on three tables
 * also write data as a side effect: current_table rows get an is_light flag, the provider config
 * row is rewritten from saved preferences, and the widget config table is rebuilt from the placed
 * widgets. Exceptions are caught and printed, so callers get null, -1 or a row count instead of an
 * error.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.provider.elite;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ProviderConfig;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.WidgetConfigData;

import java.util.HashMap;
import java.util.Map;

import unnamed.CacheCleaner;
import unnamed.WeatherContract;
import unnamed.WeatherPrefs;
import unnamed.WidgetUtils;

public class WeatherProvider extends ContentProvider {

    /**
     * 1.利用UriMatcher来为URI匹配相应的数据库表，返回对应的code码。然后根据对应的code码匹配对应的操作。
     * 2.根据URI 匹配 URI_CODE，具体实现在getTableName()方法中，如果Uri结尾不带/# ，则根据Uri最后一段路径匹配对应的code码。
     **/
    public static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    //主要解决数据改变观察的问题
    public ContentResolver contentResolver;

    static {
        // Each item URI ending in /# gets its table's code plus 10; rowSelection, rowSelectionArgs
        // and getTableName depend on this offset. Both widget_config_data_table and
        // widget_config_table map to 8 and 18, so both names reach the same table.
        uriMatcher.addURI(WeatherContract.AUTHORITY, "config_table", 0);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "config_table/#", 10);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "provider_config_table", 7);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "provider_config_table/#", 17);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "widget_config_data_table", 8);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "widget_config_data_table/#", 18);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "current_table", 1);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "current_table/#", 11);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "day_table", 2);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "day_table/#", 12);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "hour_table", 3);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "hour_table/#", 13);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "location_table", 4);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "location_table/#", 14);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "widget_config_table", 8);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "widget_config_table/#", 18);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "typhoon_table", 5);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "typhoon_table/#", 15);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "typhoon_status_table", 6);
        uriMatcher.addURI(WeatherContract.AUTHORITY, "typhoon_status_table/#", 16);
    }

    /** A /# URI reaches only the row with that _id. */
    public static String rowSelection(Uri uri, String selection) {
        // For example, day_table/42 matches code 12, so the selection "city=?" becomes "(city=?)
        // AND (_id=?)"; with a null or empty selection only "_id=?" is left. A URI that does not
        // match at all returns NO_MATCH (-1) and keeps the caller's selection unchanged.
        return uriMatcher.match(uri) >= 10 ? DatabaseUtils.concatenateWhere(selection, "_id=?") : selection;
    }

    /**
     * Appends the URI's last path segment to the arguments so it fills the "_id=?" that
     * rowSelection added; day_table/42 with args {"7"} becomes {"7", "42"}. The two methods must
     * always be applied to the same URI.
     */
    public static String[] rowSelectionArgs(Uri uri, String[] selectionArgs) {
        return uriMatcher.match(uri) >= 10
                ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()}) : selectionArgs;
    }

    public final String getTableName(Uri uri) {
        // Subtracting 10 makes an item URI use the same table as its collection URI, so
        // hour_table/5 (13) resolves like hour_table (3). An unmatched URI falls through the
        // switch and returns null.
        int uriType = uriMatcher.match(uri);

        String uriId = "URI" + uri;
        String tableId = "table code:" + uriType;

        String tableName = null;
        switch (uriType >= 10 ? uriType - 10 : uriType) {
            case 0:
                tableName = "config_table";
                break;
            case 1:
                tableName = "current_table";
                break;
            case 2:
                tableName = "day_table";
                break;
            case 3:
                tableName = "hour_table";
                break;
            case 4:
                tableName = "location_table";
                break;
            case 5:
                tableName = "typhoon_table";
                break;
            case 6:
                tableName = "typhoon_status_table";
                break;
            case 7:
                tableName = "provider_config_table";
                break;
            case 8:
                tableName = "widget_config_data_table";
                break;
        }

        return tableName;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int rows = 0;
        SQLiteDatabase mDb = null;
        // The whole batch replaces the earlier data for one weather_data_id: the rows matching the
        // first value's id are deleted and all values are inserted inside a single transaction.
        // The id is taken only from values[0], so every element is expected to share it, and an
        // empty array throws there, which is caught and leaves the count at 0.
        String tableName = getTableName(uri);
        try {
            mDb = CacheCleaner.from(getContext()).getWritableDb();
            if (mDb != null) {
                mDb.beginTransaction();
                mDb.delete(tableName,
                        "weather_data_id=?",
                        new String[]{
                                values[0].getAsString("weather_data_id")
                        });

                if (mDb != null) {
                    for (ContentValues value : values) {
                        // SQLiteDatabase.insert returns -1 for a row it could not insert, so rows
                        // counts only the inserts that succeeded.
                        if (mDb.insert(tableName, null, value) != -1) rows++;
                    }

                }
                mDb.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mDb != null) {
                // If setTransactionSuccessful was not reached, endTransaction rolls back both the
                // delete and the inserts.
                mDb.endTransaction();
            }
        }
        if (rows > 0) {
            contentResolver.notifyChange(uri, null);
        }
        return rows;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // -1 stays the result when no writable database is available or an exception is thrown; a
        // delete that matches no rows returns 0 and still notifies observers.
        int deletedRows = -1;
        try {
            String tableName = getTableName(uri);
            SQLiteDatabase mDb = CacheCleaner.from(getContext()).getWritableDb();
            if (mDb != null) {
                deletedRows = mDb.delete(tableName, rowSelection(uri, selection), rowSelectionArgs(uri, selectionArgs));
            }

            if (-1 != deletedRows) {
                contentResolver.notifyChange(uri, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deletedRows;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        String tableName = getTableName(uri);
        Uri insertedUri = null;
        SQLiteDatabase mdb = null;
        try {
            mdb = CacheCleaner.from(getContext()).getWritableDb();
            // The db and value strings are built but never read.
            String db = "" + mdb;
            if (mdb != null) {
                String value = "content value:" + values.getAsString("weather_data_id");
                mdb.beginTransaction();
                // The single insert is wrapped in a transaction, and on success the returned URI
                // carries the new row id, e.g. day_table plus id 5 gives day_table/5, while
                // observers are notified on the table URI itself.
                long rid = mdb.insert(tableName, null, values);
                if (rid != -1) {
                    insertedUri = ContentUris.withAppendedId(uri, rid);
                    String mess = "insert done, rid ="+rid;
                    contentResolver.notifyChange(uri, null);
                }
                mdb.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mdb != null) {
                mdb.endTransaction();
            }
        }
        return insertedUri;
    }

    @Override
    public boolean onCreate() {

        // The resolver stored here is what every notifyChange call in this class uses, so it has
        // to be set before any data operation runs.
        contentResolver = getContext().getContentResolver();

        SQLiteDatabase mDb = CacheCleaner.from(getContext()).getWritableDb();
        // The tables are created on the writable database when the provider starts; the result
        // reports only whether that database could be opened.
        WeatherContract.createTables(mDb);
        return mDb != null;

    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        Context mContext = getContext();
        Cursor cursor = null;
        try {
            String tableName = getTableName(uri);
            // Each requested column maps to itself, so with strict mode on the builder checks the
            // projection against exactly the names the caller listed.
            Map<String, String> projections = new HashMap<String, String>();
            if (projection != null && projection.length > 0) {
                for (int i = 0; i < projection.length; i++) {
                    projections.put(projection[i], projection[i]);
                }
            }

            SQLiteDatabase db = CacheCleaner.from(mContext).getReadableDb();

            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(tableName);
            builder.setProjectionMap(projections);
            builder.setStrict(true);
            cursor = builder.query(db, projection, rowSelection(uri, selection), rowSelectionArgs(uri, selectionArgs),
                    null, null, sortOrder);

            if (uri.toString().contains("current_table") && cursor != null && cursor.moveToFirst()) {
                int isLightValue = 1;
                // Sunrise and sunset are read from the first row only. Moving back to position -1
                // hands the caller a cursor that is not yet positioned, as if it had never been
                // read.
                String sunrise = cursor.getString(cursor.getColumnIndex("sunrise"));
                String sunset = cursor.getString(cursor.getColumnIndex("sunset"));
                cursor.moveToPosition(-1);
                boolean isDayTime = WidgetUtils.isDaytimeAt(sunrise, sunset, System.currentTimeMillis());
                if (!isDayTime) {
                    // is_light is 1 when the current time falls between sunrise and sunset and 2
                    // otherwise.
                    isLightValue = 2;
                }

                ContentValues values = new ContentValues();
                values.put("is_light", isLightValue);
                SQLiteDatabase wDb = CacheCleaner.from(mContext).getWritableDb();
                if (wDb != null) {
                    // With a null selection the update reaches every row of current_table for a
                    // collection URI, or only the row with that _id for an item URI.
                    wDb.update(tableName, values, rowSelection(uri, null), rowSelectionArgs(uri, null));
                }
            }

            if (uri.toString().contains("provider_config_table") && cursor != null) {
                try {
                    // The config always uses id 1, with the last chosen city id and that city's
                    // update time as text. Integer.valueOf throws on a non-numeric city id; in
                    // this block that is caught and printed.
                    ProviderConfig configdata = new ProviderConfig(1l,
                            WeatherPrefs.getLastChooseCityId(mContext),
                            String.valueOf(WeatherPrefs.getUpdateTime(mContext, Integer.valueOf(WeatherPrefs.getLastChooseCityId(mContext)))));
                    CacheCleaner.from(mContext).saveProviderConfig(configdata);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (cursor.getCount() != 0) {
                    if (cursor.moveToFirst()) {
                        // The same config is written again as an update when the query returned at
                        // least one row. Here a non-numeric city id reaches the outer catch, which
                        // closes the cursor and makes the query return null.
                        CacheCleaner.
                                from(mContext).
                                updateProviderConfig(
                                        new ProviderConfig(
                                                1l,
                                                WeatherPrefs.getLastChooseCityId(mContext),
                                                String.valueOf(
                                                        WeatherPrefs.getUpdateTime(mContext, Integer.valueOf(WeatherPrefs.getLastChooseCityId(mContext))))));
                    }
                }
            }

            if (uri.toString().contains("widget_config_data_table") && cursor != null) {
                try {
                    // All saved widget configs are cleared and then one row is saved for each
                    // placed widget of the given type. The loop index 0, 1, 2 and so on becomes
                    // the id, and the third column receives the widget's data version as text.
                    int[] widgetIds = WidgetUtils.getWidgetIds(mContext, "FourTwoWidget");
                    CacheCleaner.from(mContext).clearWidgetConfigs();
                    for (int i = 0; i < widgetIds.length; i++) {
                        int widgetId = widgetIds[i];
                            WidgetConfigData  data = new WidgetConfigData(
                                    Long.valueOf(i),
                                    WidgetUtils.getWidgetPackageName(mContext, widgetId),
                                    String.valueOf(WidgetUtils.getWidgetDataVersion(mContext, widgetId)));
                        CacheCleaner.from(mContext).saveWidgetConfigData(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            // Any failure closes a cursor that was already opened and returns null instead of a
            // partly processed cursor.
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // As in delete, -1 means that no writable database was available or that the update threw;
        // any other count, including 0, notifies observers of the URI.
        int updatedRows = -1;
        try {
            String tableName = getTableName(uri);
            SQLiteDatabase mDb = CacheCleaner.from(getContext()).getWritableDb();
            if (mDb != null) {
                updatedRows = mDb.update(tableName, values, rowSelection(uri, selection), rowSelectionArgs(uri, selectionArgs));
            }

            if (-1 != updatedRows) {
                contentResolver.notifyChange(uri, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updatedRows;
    }
}
