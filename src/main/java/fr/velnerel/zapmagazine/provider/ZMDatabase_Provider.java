/*
 * Exposes the Poi table of the DBFlow ZMDatabase through an Android ContentProvider that
 * recognises a single URI pattern. onCreate registers the Poi path in the UriMatcher, and each
 * operation matches the incoming URI, runs SQL directly on the writable database and notifies the
 * ContentResolver so that observers of that URI can refresh. Insert and update take their conflict
 * strategy from the model adapter of the table class registered under the name Poi. Unmatched URIs
 * throw IllegalArgumentException in every method except query, which returns null.
 */
package fr.velnerel.zapmagazine.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

    public final  class ZMDatabase_Provider extends BaseContentProvider {

  /**
   * The matcher starts empty with NO_MATCH as its fallback, and patterns are only added in
   * onCreate, so any match attempted before then falls to the default branches.
   */
  private final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

  /**
   * Match code for the whole Poi table; because it is the only registered code, every other URI
   * reaches a default branch.
   */
  private static final int PoiEndPoint_CONTENT_URI = 0;

    @Override
    public final boolean onCreate() {
      // Matches exactly the authority plus path Poi, so .../Poi gets code 0, while a URI with an
      // id segment such as .../Poi/5 gets NO_MATCH.
      MATCHER.addURI(ZMDatabase.AUTHORITY, ZMDatabase.PoiEndPoint.ENDPOINT, PoiEndPoint_CONTENT_URI);

          return super.onCreate();
    }

    @Override
    public final String getType(Uri uri) {
      switch(MATCHER.match(uri)) {
                  case PoiEndPoint_CONTENT_URI:
    // Reports a directory MIME type, vnd.android.cursor.dir/Poi, since the URI addresses the whole
    // table rather than a single row.
    return "vnd.android.cursor.dir/" + ZMDatabase.PoiEndPoint.ENDPOINT;
        default:
          throw new IllegalArgumentException("Unknown URI" + uri);
      }
    }
  
    @Override
  public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
      Cursor cursor = null;
          switch (MATCHER.match(uri)) {
                          case PoiEndPoint_CONTENT_URI: {
                      // Queries the table named Poi with the caller's projection, selection, bound
                      // arguments and sort order, with no grouping or having clause; reads also go
                      // through the writable handle.
                      cursor =
                      FlowManager.getDatabase(ZMDatabase.class).getWritableDatabase().query(ZMDatabase.PoiEndPoint.ENDPOINT, projection, selection, selectionArgs, null, null, sortOrder);
                  break;
                  }
                    default:
              // An unknown URI yields a null cursor here instead of an exception.
              return null;
              }
              if(cursor != null) {
                // Ties the cursor to this URI, so the notifyChange calls in the write methods
                // reach anyone observing it.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
              }
          return cursor;
  }
  
    @Override
  public final Uri insert(Uri uri, ContentValues contentValues) {
          switch (MATCHER.match(uri)) {
                                            case PoiEndPoint_CONTENT_URI:
              // Resolves the model class registered under the table name Poi in order to read the
              // insert conflict action declared for it.
              ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ZMDatabase.class, ZMDatabase.PoiEndPoint.ENDPOINT));
                  // SQLiteDatabase.insertWithOnConflict returns the new row id, or -1 when the
                  // insert fails.
                  long id = FlowManager.getDatabase(ZMDatabase.class).getWritableDatabase().insertWithOnConflict(ZMDatabase.PoiEndPoint.ENDPOINT, null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
            // Observers are notified whatever id came back.
            getContext().getContentResolver().notifyChange(uri, null);
                // Appends the row id to the collection URI: id 7 gives .../Poi/7, and a failed
                // insert gives .../Poi/-1.
                return ContentUris.withAppendedId(uri, id);
                          default:
                throw new IllegalArgumentException("Unknown URI" + uri);
          }
  }
  
    @Override
    protected final int bulkInsert(Uri uri, ContentValues value) {
      long id =0;
          switch (MATCHER.match(uri)) {
                                            case PoiEndPoint_CONTENT_URI:
              ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ZMDatabase.class, ZMDatabase.PoiEndPoint.ENDPOINT));
                  id = FlowManager.getDatabase(ZMDatabase.class).getWritableDatabase().insertWithOnConflict(ZMDatabase.PoiEndPoint.ENDPOINT, null, value, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
            getContext().getContentResolver().notifyChange(uri, null);
                          break;
                          default:
                throw new IllegalArgumentException("Unknown URI" + uri);
          }
              // Turns the row id into a count: id 7 gives 1, and both -1 from a failure and 0 give
              // 0.
              return id>0?1:0;
    }
  
    @Override
  public final int delete(Uri uri, String selection, String[] selectionArgs) {
      long count;
          switch (MATCHER.match(uri)) {
                                            case PoiEndPoint_CONTENT_URI:
              // Returns the number of rows removed; with a null selection SQLite deletes every row
              // in Poi.
              count = FlowManager.getDatabase(ZMDatabase.class).getWritableDatabase().delete(ZMDatabase.PoiEndPoint.ENDPOINT, selection, selectionArgs);
                // Observers are told only when at least one row was removed.
                if(count > 0) {
              getContext().getContentResolver().notifyChange(uri, null);
            }
            break;
                          default:
                throw new IllegalArgumentException("Unknown URI" + uri);
          }
              return (int) count;
  }
  
    @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
          long count;
              switch (MATCHER.match(uri)) {
                                            case PoiEndPoint_CONTENT_URI:
              ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ZMDatabase.class, ZMDatabase.PoiEndPoint.ENDPOINT));
                  // Uses the model's update conflict action rather than the insert one and returns
                  // the number of rows changed.
                  count = FlowManager.getDatabase(ZMDatabase.class).getWritableDatabase().updateWithOnConflict(ZMDatabase.PoiEndPoint.ENDPOINT, values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                // As with delete, no notification goes out when the selection matched nothing.
                if(count > 0) {
              getContext().getContentResolver().notifyChange(uri, null);
            }
            break;
                          default:
                throw new IllegalArgumentException("Unknown URI" + uri);
          }
            return (int) count;
  }
  
  
  
      @Override
      public final String getDatabaseName() {
          // Resolves through FlowManager to the name declared on the ZMDatabase annotation.
          return FlowManager.getDatabaseName(ZMDatabase.class);
      }
  }
