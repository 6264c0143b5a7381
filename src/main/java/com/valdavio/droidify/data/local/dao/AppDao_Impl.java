/*
 * Loads every app row for one package name from the Room SQLite database, together with its
 * author, categories, localized texts and icons, versions, screenshots, graphics, donation
 * entries, links and installed record. queryAppEntity reads the matching app rows twice on one
 * prepared statement. The first pass puts each needed key into a map, seeded with an empty list
 * for list relations or a null placeholder for single ones. Each relation fetcher then fills its
 * map in place with one IN query, splitting key sets larger than 999 into smaller batches. After a
 * reset, the second pass assembles the results from those maps, so the fetchers must finish before
 * that pass starts.
 */
package com.valdavio.droidify.data.local.dao;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.valdavio.droidify.data.local.converters.ConvertersKt;
import com.valdavio.droidify.data.local.converters.PermissionConverterKt;
import com.valdavio.droidify.data.local.model.AppEntity;
import com.valdavio.droidify.data.local.model.AppEntityRelations;
import com.valdavio.droidify.data.local.model.AuthorEntity;
import com.valdavio.droidify.data.local.model.CategoryEntity;
import com.valdavio.droidify.data.local.model.DonateEntity;
import com.valdavio.droidify.data.local.model.GraphicEntity;
import com.valdavio.droidify.data.local.model.InstalledEntity;
import com.valdavio.droidify.data.local.model.LinksEntity;
import com.valdavio.droidify.data.local.model.LocalizedAppDescriptionEntity;
import com.valdavio.droidify.data.local.model.LocalizedAppIconEntity;
import com.valdavio.droidify.data.local.model.LocalizedAppNameEntity;
import com.valdavio.droidify.data.local.model.LocalizedAppSummaryEntity;
import com.valdavio.droidify.data.local.model.ScreenshotEntity;
import com.valdavio.droidify.data.local.model.VersionEntity;
import com.valdavio.droidify.sync.JsonParserKt;
import com.valdavio.droidify.sync.v2.model.ApkFileV2;
import com.valdavio.droidify.sync.v2.model.FileV2;
import com.valdavio.droidify.sync.v2.model.PermissionV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements AppDao on top of a RoomDatabase; all reads go through the connection that DBUtil
 * hands to the query lambda, and every fetcher below receives that same connection.
 */
public final class AppDao_Impl implements AppDao {
    /**
     * Database the query runs against. It is set once in the constructor and never replaced.
     */
    public final RoomDatabase __db;

    public AppDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
    }

    /**
     * Reads the package's app rows, then each relation for all of them at once through the fetchers
     * below, and joins them by app id (author by author id, installed by package name).
     */
    @Override
    public Object queryAppEntity(final String packageName, final Continuation<? super List<AppEntityRelations>> $completion) {
        // Only one placeholder, the package name. Several rows can match, and each one becomes its
        // own AppEntityRelations.
        final String _sql = "SELECT * FROM `app` WHERE `packageName` = ?";
        // The flags ask for a read-only call inside a transaction, so the app query and all twelve
        // relation queries see the same database state on one connection.
        return DBUtil.performSuspending(__db, true, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindText(1, packageName);
                // Column positions are looked up by name once, before either pass.
                // getColumnIndexOrThrow fails when a column is absent, whereas the fetchers use
                // getColumnIndex and quietly stop on -1.
                final int _columnIndexOfAdded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "added");
                final int _columnIndexOfLastUpdated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdated");
                final int _columnIndexOfLicense = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "license");
                final int _columnIndexOfPreferredSigner = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preferredSigner");
                final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageName");
                final int _columnIndexOfAuthorId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorId");
                final int _columnIndexOfRepoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repoId");
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                // Keyed by the app's authorId rather than its id, so apps that share an author
                // share one entry.
                final LongSparseArray<AuthorEntity> _collectionAuthor = new LongSparseArray<>();
                // The list-valued maps below are all keyed by the app's primary key, which the
                // relation tables hold as appId.
                final LongSparseArray<List<CategoryEntity>> _collectionCategories = new LongSparseArray<>();
                final LongSparseArray<List<LocalizedAppNameEntity>> _collectionNames = new LongSparseArray<>();
                final LongSparseArray<List<LocalizedAppSummaryEntity>> _collectionSummaries = new LongSparseArray<>();
                final LongSparseArray<List<LocalizedAppDescriptionEntity>> _collectionDescriptions = new LongSparseArray<>();
                final LongSparseArray<List<LocalizedAppIconEntity>> _collectionIcons = new LongSparseArray<>();
                final LongSparseArray<List<VersionEntity>> _collectionVersions = new LongSparseArray<>();
                final LongSparseArray<List<ScreenshotEntity>> _collectionScreenshots = new LongSparseArray<>();
                final LongSparseArray<List<GraphicEntity>> _collectionGraphics = new LongSparseArray<>();
                final LongSparseArray<List<DonateEntity>> _collectionDonation = new LongSparseArray<>();
                // Single-valued per app: the null placeholder stays null when no link row has that
                // appId.
                final LongSparseArray<LinksEntity> _collectionLinks = new LongSparseArray<>();
                // Keyed by package name text, which is why this is an ArrayMap and not a
                // LongSparseArray.
                final ArrayMap<String, InstalledEntity> _collectionInstalled = new ArrayMap<>();
                while (_stmt.step()) {
                    // Putting the same author id again only overwrites a null with a null. For
                    // example, two apps both with authorId 7 leave a single key, and author 7 is
                    // queried once.
                    _collectionAuthor.put(_stmt.getLong(_columnIndexOfAuthorId), null);
                    // id is the primary key, so each key comes once and gets a fresh list.
                    final long _tmpKey = _stmt.getLong(_columnIndexOfId);
                    _collectionCategories.put(_tmpKey, new ArrayList<>());
                    _collectionNames.put(_tmpKey, new ArrayList<>());
                    _collectionSummaries.put(_tmpKey, new ArrayList<>());
                    _collectionDescriptions.put(_tmpKey, new ArrayList<>());
                    _collectionIcons.put(_tmpKey, new ArrayList<>());
                    _collectionVersions.put(_tmpKey, new ArrayList<>());
                    _collectionScreenshots.put(_tmpKey, new ArrayList<>());
                    _collectionGraphics.put(_tmpKey, new ArrayList<>());
                    _collectionDonation.put(_tmpKey, new ArrayList<>());
                    // Null placeholders mark which keys to query. The fetchers test containsKey,
                    // because get cannot tell a placeholder from a missing key.
                    _collectionLinks.put(_tmpKey, null);
                    _collectionInstalled.put(_stmt.getText(_columnIndexOfPackageName), null);
                }
                // Rewinds the statement so the second loop reads the same rows again. SQLite keeps
                // the bound package name across a reset, so it is not bound a second time.
                _stmt.reset();
                // Each fetcher writes only its own map, so their order among themselves does not
                // matter. All of them must run before the second loop, which only reads the maps.
                __fetchRelationshipauthorAscomLookerDroidifyDataLocalModelAuthorEntity(_connection, _collectionAuthor);
                __fetchRelationshipcategoryAscomLookerDroidifyDataLocalModelCategoryEntity(_connection, _collectionCategories);
                __fetchRelationshiplocalizedAppNameAscomLookerDroidifyDataLocalModelLocalizedAppNameEntity(_connection, _collectionNames);
                __fetchRelationshiplocalizedAppSummaryAscomLookerDroidifyDataLocalModelLocalizedAppSummaryEntity(_connection, _collectionSummaries);
                __fetchRelationshiplocalizedAppDescriptionAscomLookerDroidifyDataLocalModelLocalizedAppDescriptionEntity(_connection, _collectionDescriptions);
                __fetchRelationshiplocalizedAppIconAscomLookerDroidifyDataLocalModelLocalizedAppIconEntity(_connection, _collectionIcons);
                __fetchRelationshipversionAscomLookerDroidifyDataLocalModelVersionEntity(_connection, _collectionVersions);
                __fetchRelationshipscreenshotAscomLookerDroidifyDataLocalModelScreenshotEntity(_connection, _collectionScreenshots);
                __fetchRelationshipgraphicAscomLookerDroidifyDataLocalModelGraphicEntity(_connection, _collectionGraphics);
                __fetchRelationshipdonateAscomLookerDroidifyDataLocalModelDonateEntity(_connection, _collectionDonation);
                __fetchRelationshiplinkAscomLookerDroidifyDataLocalModelLinksEntity(_connection, _collectionLinks);
                __fetchRelationshipinstalledAscomLookerDroidifyDataLocalModelInstalledEntity(_connection, _collectionInstalled);
                final List<AppEntityRelations> _result = new ArrayList<>();
                // Second pass over the same rows. The maps are now filled, and every lookup below
                // uses the key read from the row it is building.
                while (_stmt.step()) {
                    // license and preferredSigner may be NULL in the table, so they are tested.
                    // packageName is read as non-null text.
                    final String _tmpLicense = _stmt.isNull(_columnIndexOfLicense) ? null : _stmt.getText(_columnIndexOfLicense);
                    final String _tmpPreferredSigner = _stmt.isNull(_columnIndexOfPreferredSigner) ? null : _stmt.getText(_columnIndexOfPreferredSigner);
                    final String _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
                    final long _tmpAuthorId = _stmt.getLong(_columnIndexOfAuthorId);
                    // The long key is kept for the map lookups, while the entity receives the ids
                    // narrowed to int by the casts.
                    final long _tmpKey = _stmt.getLong(_columnIndexOfId);
                    final AppEntity _tmpApp = new AppEntity(_stmt.getLong(_columnIndexOfAdded), _stmt.getLong(_columnIndexOfLastUpdated), _tmpLicense, _tmpPreferredSigner, _tmpPackageName, (int) _tmpAuthorId, (int) _stmt.getLong(_columnIndexOfRepoId), (int) _tmpKey);
                    // A null here means the author fetcher found no row with this id, because the
                    // first pass seeded the key with null.
                    final AuthorEntity _tmpAuthor = _collectionAuthor.get(_tmpAuthorId);
                    // The relation is required, so a missing author aborts the whole query instead
                    // of yielding a partial result.
                    if (_tmpAuthor == null) {
                        throw new IllegalStateException("Relationship item 'author' was annotated as non-null but is null");
                    }
                    // List relations are never null for a key seen in the first pass, since each
                    // was seeded with an empty list; an app with no rows gets an empty list. Links
                    // and installed can be null when nothing matched.
                    _result.add(new AppEntityRelations(_tmpApp, _tmpAuthor, _collectionCategories.get(_tmpKey), _collectionNames.get(_tmpKey), _collectionSummaries.get(_tmpKey), _collectionDescriptions.get(_tmpKey), _collectionIcons.get(_tmpKey), _collectionVersions.get(_tmpKey), _collectionScreenshots.get(_tmpKey), _collectionGraphics.get(_tmpKey), _collectionDonation.get(_tmpKey), _collectionLinks.get(_tmpKey), _collectionInstalled.get(_tmpPackageName)));
                }
                // Holds one entry per matching app row, in the order SQLite returned them, and is
                // empty when no row matched.
                return _result;
            } finally {
                // Runs even when a fetcher or the author check throws, so the statement is always
                // closed.
                _stmt.close();
            }
        }, $completion);
    }

    /**
     * Fills each app's category list through the category_app_relation junction. Junction rows
     * match on app id and join to category on defaultName, so an app in three categories receives
     * three entries. The junction id is read at fixed column 5 to choose the list.
     */
    public final void __fetchRelationshipcategoryAscomLookerDroidifyDataLocalModelCategoryEntity(SQLiteConnection sQLiteConnection, final LongSparseArray<List<CategoryEntity>> longSparseArray) {
        try {
            // An empty map skips the query entirely, which also avoids preparing an empty IN ()
            // list.
            if (longSparseArray.isEmpty()) {
                return;
            }
            // More than 999 keys would put more than 999 bound parameters into one IN list, which
            // exceeds the limit older SQLite builds enforce. The work goes to
            // RelationUtil.recursiveFetchLongSparseArray with a callback that re-enters this method on
            // each map passed back. The flag is true here and in every other list-valued fetcher,
            // and false for the single-value ones.
            if (longSparseArray.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                RelationUtil.recursiveFetchLongSparseArray(longSparseArray, true, obj -> {
                    __fetchRelationshipcategoryAscomLookerDroidifyDataLocalModelCategoryEntity(sQLiteConnection, (LongSparseArray) obj);
                    return Unit.INSTANCE;
                });
                // The callbacks have already filled this map, so no query of its own is needed.
                return;
            }
            StringBuilder sbM_2 = new StringBuilder("SELECT `category`.`icon` AS `icon`,`category`.`name` AS `name`,`category`.`description` AS `description`,`category`.`locale` AS `locale`,`category`.`defaultName` AS `defaultName`,_junction.`id` FROM `category_app_relation` AS _junction INNER JOIN `category` ON (_junction.`defaultName` = `category`.`defaultName`) WHERE _junction.`id` IN (");
            // Adds one comma-separated "?" per key; three keys give "IN (?,?,?)".
            StringUtil.appendPlaceholders(sbM_2, longSparseArray.size());
            sbM_2.append(")");
            SQLiteStatement sQLiteStatementPrepare = sQLiteConnection.prepare(sbM_2.toString());
            int size = longSparseArray.size();
            // SQLite parameters are numbered from 1 and the map positions from 0, so the key at
            // position 0 binds to parameter 1.
            int i = 1;
            for (int i2 = 0; i2 < size; i2++) {
                sQLiteStatementPrepare.bindLong(i, longSparseArray.keyAt(i2));
                i++;
            }
            try {
                while (true) {
                    if (!sQLiteStatementPrepare.step()) {
                        break;
                    }
                    // A null list means the returned id is not one of the requested keys, and that
                    // row is skipped.
                    List<CategoryEntity> list = longSparseArray.get(sQLiteStatementPrepare.getLong(5));
                    if (list != null) {
                        // Only icon and description are nullable. name, locale and defaultName are
                        // read directly, and the five values go to the constructor in select
                        // order.
                        String text = sQLiteStatementPrepare.isNull(0) ? null : sQLiteStatementPrepare.getText(0);
                        String text2 = sQLiteStatementPrepare.getText(1);
                        String text3 = sQLiteStatementPrepare.isNull(2) ? null : sQLiteStatementPrepare.getText(2);
                        String text4 = sQLiteStatementPrepare.getText(3);
                        String text5 = sQLiteStatementPrepare.getText(4);
                        list.add(new CategoryEntity(text, text2, text3, text4, text5));
                    }
                }
            } finally {
                sQLiteStatementPrepare.close();
            }
        } catch (Throwable th) {
            // Rethrows whatever the query or binding threw, unchanged, to the suspending caller.
            // The throw keyword lets the compiler see that this branch never falls through.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Replaces each author-id placeholder with the author row of that id. Ids with no row keep
     * their null placeholder, which queryAppEntity then rejects.
     */
    public final void __fetchRelationshipauthorAscomLookerDroidifyDataLocalModelAuthorEntity(SQLiteConnection sQLiteConnection, final LongSparseArray<AuthorEntity> longSparseArray) {
        try {
            if (longSparseArray.isEmpty()) {
                return;
            }
            if (longSparseArray.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                // false marks this as a single-value relation. The link fetcher is the only other
                // one that passes false.
                RelationUtil.recursiveFetchLongSparseArray(longSparseArray, false, obj -> {
                    __fetchRelationshipauthorAscomLookerDroidifyDataLocalModelAuthorEntity(sQLiteConnection, (LongSparseArray) obj);
                    return Unit.INSTANCE;
                });
                return;
            }
            StringBuilder sbM_2 = new StringBuilder("SELECT `email`,`name`,`website`,`id` FROM `author` WHERE `id` IN (");
            StringUtil.appendPlaceholders(sbM_2, longSparseArray.size());
            sbM_2.append(")");
            SQLiteStatement sQLiteStatementPrepare = sQLiteConnection.prepare(sbM_2.toString());
            int size = longSparseArray.size();
            int i = 1;
            for (int i2 = 0; i2 < size; i2++) {
                sQLiteStatementPrepare.bindLong(i, longSparseArray.keyAt(i2));
                i++;
            }
            try {
                // If the result has no id column, the method returns with every placeholder still
                // null.
                int columnIndex = SQLiteStatementUtil.getColumnIndex(sQLiteStatementPrepare, "id");
                if (columnIndex == -1) {
                    return;
                }
                while (sQLiteStatementPrepare.step()) {
                    long j = sQLiteStatementPrepare.getLong(columnIndex);
                    // containsKey rather than get, because every value is still the null
                    // placeholder at this point.
                    if (longSparseArray.containsKey(j)) {
                        String text = sQLiteStatementPrepare.isNull(0) ? null : sQLiteStatementPrepare.getText(0);
                        String text2 = sQLiteStatementPrepare.isNull(1) ? null : sQLiteStatementPrepare.getText(1);
                        String text3 = sQLiteStatementPrepare.isNull(2) ? null : sQLiteStatementPrepare.getText(2);
                        // The constructor takes the id first, read from column 3, followed by the
                        // three nullable text columns in select order.
                        longSparseArray.put(j, new AuthorEntity((int) sQLiteStatementPrepare.getLong(3), text, text2, text3));
                    }
                }
            } finally {
                sQLiteStatementPrepare.close();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Appends every donate row to the list of its appId. Rows are added in the order SQLite
     * returns them, and an app with no rows keeps its empty list.
     */
    public final void __fetchRelationshipdonateAscomLookerDroidifyDataLocalModelDonateEntity(SQLiteConnection sQLiteConnection, final LongSparseArray<List<DonateEntity>> longSparseArray) {
        try {
            if (longSparseArray.isEmpty()) {
                return;
            }
            if (longSparseArray.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                RelationUtil.recursiveFetchLongSparseArray(longSparseArray, true, obj -> {
                    __fetchRelationshipdonateAscomLookerDroidifyDataLocalModelDonateEntity(sQLiteConnection, (LongSparseArray) obj);
                    return Unit.INSTANCE;
                });
                return;
            }
            StringBuilder sbM_2 = new StringBuilder("SELECT `type`,`value`,`appId` FROM `donate` WHERE `appId` IN (");
            StringUtil.appendPlaceholders(sbM_2, longSparseArray.size());
            sbM_2.append(")");
            SQLiteStatement sQLiteStatementPrepare = sQLiteConnection.prepare(sbM_2.toString());
            int size = longSparseArray.size();
            int i = 1;
            for (int i2 = 0; i2 < size; i2++) {
                sQLiteStatementPrepare.bindLong(i, longSparseArray.keyAt(i2));
                i++;
            }
            try {
                int columnIndex = SQLiteStatementUtil.getColumnIndex(sQLiteStatementPrepare, "appId");
                if (columnIndex == -1) {
                    return;
                }
                while (sQLiteStatementPrepare.step()) {
                    List<DonateEntity> list = longSparseArray.get(sQLiteStatementPrepare.getLong(columnIndex));
                    if (list != null) {
                        // Arguments follow select order: type as int, value as non-null text, then
                        // appId.
                        list.add(new DonateEntity((int) sQLiteStatementPrepare.getLong(0), sQLiteStatementPrepare.getText(1), (int) sQLiteStatementPrepare.getLong(2)));
                    }
                }
            } finally {
                sQLiteStatementPrepare.close();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Appends graphic rows to each app's list. The constructor order (type, appId, url, locale)
     * differs from the select order, so each column is read into a variable first.
     */
    public final void __fetchRelationshipgraphicAscomLookerDroidifyDataLocalModelGraphicEntity(SQLiteConnection sQLiteConnection, final LongSparseArray<List<GraphicEntity>> longSparseArray) {
        try {
            if (longSparseArray.isEmpty()) {
                return;
            }
            if (longSparseArray.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                RelationUtil.recursiveFetchLongSparseArray(longSparseArray, true, obj -> {
                    __fetchRelationshipgraphicAscomLookerDroidifyDataLocalModelGraphicEntity(sQLiteConnection, (LongSparseArray) obj);
                    return Unit.INSTANCE;
                });
                return;
            }
            StringBuilder sbM_2 = new StringBuilder("SELECT `type`,`url`,`locale`,`appId` FROM `graphic` WHERE `appId` IN (");
            StringUtil.appendPlaceholders(sbM_2, longSparseArray.size());
            sbM_2.append(")");
            SQLiteStatement sQLiteStatementPrepare = sQLiteConnection.prepare(sbM_2.toString());
            int size = longSparseArray.size();
            int i = 1;
            for (int i2 = 0; i2 < size; i2++) {
                sQLiteStatementPrepare.bindLong(i, longSparseArray.keyAt(i2));
                i++;
            }
            try {
                int columnIndex = SQLiteStatementUtil.getColumnIndex(sQLiteStatementPrepare, "appId");
                if (columnIndex == -1) {
                    return;
                }
                while (sQLiteStatementPrepare.step()) {
                    List<GraphicEntity> list = longSparseArray.get(sQLiteStatementPrepare.getLong(columnIndex));
                    if (list != null) {
                        int i3 = (int) sQLiteStatementPrepare.getLong(0);
                        // url and locale are both read as non-null text.
                        String text = sQLiteStatementPrepare.getText(1);
                        String text2 = sQLiteStatementPrepare.getText(2);
                        list.add(new GraphicEntity(i3, (int) sQLiteStatementPrepare.getLong(3), text, text2));
                    }
                }
            } finally {
                sQLiteStatementPrepare.close();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Fills the installed row for each package-name key. It does not route failures through
     * rethrowUnchecked.
     */
    public final void __fetchRelationshipinstalledAscomLookerDroidifyDataLocalModelInstalledEntity(SQLiteConnection sQLiteConnection, final ArrayMap<String, InstalledEntity> arrayMap) {
        // The key set is read before the size check. It supplies both the placeholder count and
        // the bind order for the direct query below.
        Set<String> setKeySet = arrayMap.keySet();
        if (arrayMap.isEmpty()) {
            return;
        }
        // This fetcher splits its keys itself, unlike the long-keyed fetchers, which hand the
        // split to RelationUtil.recursiveFetchLongSparseArray.
        if (arrayMap.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Fetch in batches of 999 keys.
            ArrayMap<String, InstalledEntity> arrayMap2 = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int size = arrayMap.size();
            int i = 0;
            int i2 = 0;
            // i walks all keys while i2 counts within the current batch. With 2500 keys this sends
            // batches of 999, 999 and then 502 through the trailing call below.
            while (i < size) {
                arrayMap2.put(arrayMap.keyAt(i), null);
                i++;
                i2++;
                if (i2 == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    // The recursive call sees at most 999 keys, so it takes the direct-query path
                    // rather than splitting again.
                    __fetchRelationshipinstalledAscomLookerDroidifyDataLocalModelInstalledEntity(sQLiteConnection, arrayMap2);
                    // Copies the batch's filled values back into the caller's map. The keys are
                    // already there, so only their null values change.
                    arrayMap.putAll((Map<String, InstalledEntity>) arrayMap2);
                    // Emptied so the next batch does not query these keys a second time.
                    arrayMap2.clear();
                    i2 = 0;
                }
            }
            // Handles the last partial batch; when the key count is an exact multiple of 999, i2
            // is 0 here and no extra query runs.
            if (i2 > 0) {
                __fetchRelationshipinstalledAscomLookerDroidifyDataLocalModelInstalledEntity(sQLiteConnection, arrayMap2);
                arrayMap.putAll((Map<String, InstalledEntity>) arrayMap2);
            }
            return;
        }
        StringBuilder sbM_2 = new StringBuilder("SELECT `packageName`,`version`,`versionCode`,`signature` FROM `installed` WHERE `packageName` IN (");
        StringUtil.appendPlaceholders(sbM_2, setKeySet.size());
        sbM_2.append(")");
        SQLiteStatement sQLiteStatementPrepare = sQLiteConnection.prepare(sbM_2.toString());
        int i3 = 1;
        // Binds in key-set order, starting at parameter 1, to match the placeholder count taken
        // from the same set.
        for (String str : setKeySet) {
            sQLiteStatementPrepare.bindText(i3, str);
            i3++;
        }
        try {
            int columnIndex = SQLiteStatementUtil.getColumnIndex(sQLiteStatementPrepare, "packageName");
            if (columnIndex == -1) {
                return;
            }
            while (sQLiteStatementPrepare.step()) {
                String text = sQLiteStatementPrepare.getText(columnIndex);
                // The lookup uses the package name returned by the row, and containsKey is needed
                // because the values are still null placeholders.
                if (arrayMap.containsKey(text)) {
                    // Columns map to the constructor in select order. All three text columns are
                    // read as non-null, and versionCode is read as a long.
                    arrayMap.put(text, new InstalledEntity(sQLiteStatementPrepare.getText(0), sQLiteStatementPrepare.getText(1), sQLiteStatementPrepare.getLong(2), sQLiteStatementPrepare.getText(3)));
                }
            }
        } finally {
            sQLiteStatementPrepare.close();
        }
    }

    /**
     * Fills each app id's single links entry. The last row returned for an id wins, and ids with
     * no row keep their null placeholder.
     */
    public final void __fetchRelationshiplinkAscomLookerDroidifyDataLocalModelLinksEntity(SQLiteConnection sQLiteConnection, final LongSparseArray<LinksEntity> longSparseArray) {
        try {
            if (longSparseArray.isEmpty()) {
                return;
            }
            if (longSparseArray.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                RelationUtil.recursiveFetchLongSparseArray(longSparseArray, false, obj -> {
                    __fetchRelationshiplinkAscomLookerDroidifyDataLocalModelLinksEntity(sQLiteConnection, (LongSparseArray) obj);
                    return Unit.INSTANCE;
                });
                return;
            }
            StringBuilder sbM_2 = new StringBuilder("SELECT `changelog`,`issueTracker`,`translation`,`sourceCode`,`webSite`,`appId` FROM `link` WHERE `appId` IN (");
            StringUtil.appendPlaceholders(sbM_2, longSparseArray.size());
            sbM_2.append(")");
            SQLiteStatement sQLiteStatementPrepare = sQLiteConnection.prepare(sbM_2.toString());
            int size = longSparseArray.size();
            int i = 1;
            for (int i2 = 0; i2 < size; i2++) {
                sQLiteStatementPrepare.bindLong(i, longSparseArray.keyAt(i2));
                i++;
            }
            try {
                int columnIndex = SQLiteStatementUtil.getColumnIndex(sQLiteStatementPrepare, "appId");
                if (columnIndex == -1) {
                    return;
                }
                while (sQLiteStatementPrepare.step()) {
                    long j = sQLiteStatementPrepare.getLong(columnIndex);
                    if (longSparseArray.containsKey(j)) {
                        // All five link columns are nullable, so each one is tested before it is
                        // read.
                        String text = sQLiteStatementPrepare.isNull(0) ? null : sQLiteStatementPrepare.getText(0);
                        String text2 = sQLiteStatementPrepare.isNull(1) ? null : sQLiteStatementPrepare.getText(1);
                        String text3 = sQLiteStatementPrepare.isNull(2) ? null : sQLiteStatementPrepare.getText(2);
                        String text4 = sQLiteStatementPrepare.isNull(3) ? null : sQLiteStatementPrepare.getText(3);
                        String text5 = sQLiteStatementPrepare.isNull(4) ? null : sQLiteStatementPrepare.getText(4);
                        // appId comes last in the constructor and is read from column 5 rather
                        // than from the looked-up index.
                        longSparseArray.put(j, new LinksEntity(text, text2, text3, text4, text5, (int) sQLiteStatementPrepare.getLong(5)));
                    }
                }
            } finally {
                sQLiteStatementPrepare.close();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Appends each localized description row to its app's list; an app with several locales gets
     * one entry per row.
     */
    public final void __fetchRelationshiplocalizedAppDescriptionAscomLookerDroidifyDataLocalModelLocalizedAppDescriptionEntity(SQLiteConnection sQLiteConnection, final LongSparseArray<List<LocalizedAppDescriptionEntity>> longSparseArray) {
        try {
            if (longSparseArray.isEmpty()) {
                return;
            }
            if (longSparseArray.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                RelationUtil.recursiveFetchLongSparseArray(longSparseArray, true, obj -> {
                    __fetchRelationshiplocalizedAppDescriptionAscomLookerDroidifyDataLocalModelLocalizedAppDescriptionEntity(sQLiteConnection, (LongSparseArray) obj);
                    return Unit.INSTANCE;
                });
                return;
            }
            StringBuilder sbM_2 = new StringBuilder("SELECT `appId`,`locale`,`description` FROM `localized_app_description` WHERE `appId` IN (");
            StringUtil.appendPlaceholders(sbM_2, longSparseArray.size());
            sbM_2.append(")");
            SQLiteStatement sQLiteStatementPrepare = sQLiteConnection.prepare(sbM_2.toString());
            int size = longSparseArray.size();
            int i = 1;
            for (int i2 = 0; i2 < size; i2++) {
                sQLiteStatementPrepare.bindLong(i, longSparseArray.keyAt(i2));
                i++;
            }
            try {
                int columnIndex = SQLiteStatementUtil.getColumnIndex(sQLiteStatementPrepare, "appId");
                if (columnIndex == -1) {
                    return;
                }
                while (sQLiteStatementPrepare.step()) {
                    List<LocalizedAppDescriptionEntity> list = longSparseArray.get(sQLiteStatementPrepare.getLong(columnIndex));
                    if (list != null) {
                        // Column 0 is appId, narrowed to int, followed by locale and description
                        // as non-null text.
                        int i3 = (int) sQLiteStatementPrepare.getLong(0);
                        String text = sQLiteStatementPrepare.getText(1);
                        String text2 = sQLiteStatementPrepare.getText(2);
                        list.add(new LocalizedAppDescriptionEntity(i3, text, text2));
                    }
                }
            } finally {
                sQLiteStatementPrepare.close();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Appends localized icon rows. The three icon_ columns are packed into a FileV2 that sits
     * inside each LocalizedAppIconEntity.
     */
    public final void __fetchRelationshiplocalizedAppIconAscomLookerDroidifyDataLocalModelLocalizedAppIconEntity(SQLiteConnection sQLiteConnection, final LongSparseArray<List<LocalizedAppIconEntity>> longSparseArray) {
        try {
            if (longSparseArray.isEmpty()) {
                return;
            }
            if (longSparseArray.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                RelationUtil.recursiveFetchLongSparseArray(longSparseArray, true, obj -> {
                    __fetchRelationshiplocalizedAppIconAscomLookerDroidifyDataLocalModelLocalizedAppIconEntity(sQLiteConnection, (LongSparseArray) obj);
                    return Unit.INSTANCE;
                });
                return;
            }
            StringBuilder sbM_2 = new StringBuilder("SELECT `appId`,`locale`,`icon_name`,`icon_sha256`,`icon_size` FROM `localized_app_icon` WHERE `appId` IN (");
            StringUtil.appendPlaceholders(sbM_2, longSparseArray.size());
            sbM_2.append(")");
            SQLiteStatement sQLiteStatementPrepare = sQLiteConnection.prepare(sbM_2.toString());
            int size = longSparseArray.size();
            int i = 1;
            for (int i2 = 0; i2 < size; i2++) {
                sQLiteStatementPrepare.bindLong(i, longSparseArray.keyAt(i2));
                i++;
            }
            try {
                int columnIndex = SQLiteStatementUtil.getColumnIndex(sQLiteStatementPrepare, "appId");
                if (columnIndex == -1) {
                    return;
                }
                while (sQLiteStatementPrepare.step()) {
                    List<LocalizedAppIconEntity> list = longSparseArray.get(sQLiteStatementPrepare.getLong(columnIndex));
                    if (list != null) {
                        int i3 = (int) sQLiteStatementPrepare.getLong(0);
                        String text = sQLiteStatementPrepare.getText(1);
                        String text2 = sQLiteStatementPrepare.getText(2);
                        // Only icon_name is required. For a row whose sha256 and size are NULL,
                        // the result is FileV2(name, null, null).
                        String text3 = sQLiteStatementPrepare.isNull(3) ? null : sQLiteStatementPrepare.getText(3);
                        Long lValueOf = sQLiteStatementPrepare.isNull(4) ? null : Long.valueOf(sQLiteStatementPrepare.getLong(4));
                        list.add(new LocalizedAppIconEntity(i3, text, new FileV2(text2, text3, lValueOf)));
                    }
                }
            } finally {
                sQLiteStatementPrepare.close();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Appends localized name rows to each app's list in the order returned. It mirrors the
     * description fetcher but reads the name column.
     */
    public final void __fetchRelationshiplocalizedAppNameAscomLookerDroidifyDataLocalModelLocalizedAppNameEntity(SQLiteConnection sQLiteConnection, final LongSparseArray<List<LocalizedAppNameEntity>> longSparseArray) {
        try {
            if (longSparseArray.isEmpty()) {
                return;
            }
            if (longSparseArray.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                RelationUtil.recursiveFetchLongSparseArray(longSparseArray, true, obj -> {
                    __fetchRelationshiplocalizedAppNameAscomLookerDroidifyDataLocalModelLocalizedAppNameEntity(sQLiteConnection, (LongSparseArray) obj);
                    return Unit.INSTANCE;
                });
                return;
            }
            StringBuilder sbM_2 = new StringBuilder("SELECT `appId`,`locale`,`name` FROM `localized_app_name` WHERE `appId` IN (");
            StringUtil.appendPlaceholders(sbM_2, longSparseArray.size());
            sbM_2.append(")");
            SQLiteStatement sQLiteStatementPrepare = sQLiteConnection.prepare(sbM_2.toString());
            int size = longSparseArray.size();
            int i = 1;
            for (int i2 = 0; i2 < size; i2++) {
                sQLiteStatementPrepare.bindLong(i, longSparseArray.keyAt(i2));
                i++;
            }
            try {
                int columnIndex = SQLiteStatementUtil.getColumnIndex(sQLiteStatementPrepare, "appId");
                if (columnIndex == -1) {
                    return;
                }
                while (sQLiteStatementPrepare.step()) {
                    List<LocalizedAppNameEntity> list = longSparseArray.get(sQLiteStatementPrepare.getLong(columnIndex));
                    if (list != null) {
                        // appId, locale and name, in select order, read as int and two non-null
                        // strings.
                        int i3 = (int) sQLiteStatementPrepare.getLong(0);
                        String text = sQLiteStatementPrepare.getText(1);
                        String text2 = sQLiteStatementPrepare.getText(2);
                        list.add(new LocalizedAppNameEntity(i3, text, text2));
                    }
                }
            } finally {
                sQLiteStatementPrepare.close();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Appends localized summary rows to each app's list, the same way the name and description
     * fetchers fill theirs.
     */
    public final void __fetchRelationshiplocalizedAppSummaryAscomLookerDroidifyDataLocalModelLocalizedAppSummaryEntity(SQLiteConnection sQLiteConnection, final LongSparseArray<List<LocalizedAppSummaryEntity>> longSparseArray) {
        try {
            if (longSparseArray.isEmpty()) {
                return;
            }
            if (longSparseArray.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                RelationUtil.recursiveFetchLongSparseArray(longSparseArray, true, obj -> {
                    __fetchRelationshiplocalizedAppSummaryAscomLookerDroidifyDataLocalModelLocalizedAppSummaryEntity(sQLiteConnection, (LongSparseArray) obj);
                    return Unit.INSTANCE;
                });
                return;
            }
            StringBuilder sbM_2 = new StringBuilder("SELECT `appId`,`locale`,`summary` FROM `localized_app_summary` WHERE `appId` IN (");
            StringUtil.appendPlaceholders(sbM_2, longSparseArray.size());
            sbM_2.append(")");
            SQLiteStatement sQLiteStatementPrepare = sQLiteConnection.prepare(sbM_2.toString());
            int size = longSparseArray.size();
            int i = 1;
            for (int i2 = 0; i2 < size; i2++) {
                sQLiteStatementPrepare.bindLong(i, longSparseArray.keyAt(i2));
                i++;
            }
            try {
                int columnIndex = SQLiteStatementUtil.getColumnIndex(sQLiteStatementPrepare, "appId");
                if (columnIndex == -1) {
                    return;
                }
                while (sQLiteStatementPrepare.step()) {
                    List<LocalizedAppSummaryEntity> list = longSparseArray.get(sQLiteStatementPrepare.getLong(columnIndex));
                    if (list != null) {
                        // appId, locale and summary, in select order, read as int and two non-null
                        // strings.
                        int i3 = (int) sQLiteStatementPrepare.getLong(0);
                        String text = sQLiteStatementPrepare.getText(1);
                        String text2 = sQLiteStatementPrepare.getText(2);
                        list.add(new LocalizedAppSummaryEntity(i3, text, text2));
                    }
                }
            } finally {
                sQLiteStatementPrepare.close();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Appends screenshot rows to each app's list. The constructor wants (type, appId, path,
     * locale), which is not the select order, so path and locale are read first.
     */
    public final void __fetchRelationshipscreenshotAscomLookerDroidifyDataLocalModelScreenshotEntity(SQLiteConnection sQLiteConnection, final LongSparseArray<List<ScreenshotEntity>> longSparseArray) {
        try {
            if (longSparseArray.isEmpty()) {
                return;
            }
            if (longSparseArray.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                RelationUtil.recursiveFetchLongSparseArray(longSparseArray, true, obj -> {
                    __fetchRelationshipscreenshotAscomLookerDroidifyDataLocalModelScreenshotEntity(sQLiteConnection, (LongSparseArray) obj);
                    return Unit.INSTANCE;
                });
                return;
            }
            StringBuilder sbM_2 = new StringBuilder("SELECT `path`,`type`,`locale`,`appId` FROM `screenshot` WHERE `appId` IN (");
            StringUtil.appendPlaceholders(sbM_2, longSparseArray.size());
            sbM_2.append(")");
            SQLiteStatement sQLiteStatementPrepare = sQLiteConnection.prepare(sbM_2.toString());
            int size = longSparseArray.size();
            int i = 1;
            for (int i2 = 0; i2 < size; i2++) {
                sQLiteStatementPrepare.bindLong(i, longSparseArray.keyAt(i2));
                i++;
            }
            try {
                int columnIndex = SQLiteStatementUtil.getColumnIndex(sQLiteStatementPrepare, "appId");
                if (columnIndex == -1) {
                    return;
                }
                while (sQLiteStatementPrepare.step()) {
                    List<ScreenshotEntity> list = longSparseArray.get(sQLiteStatementPrepare.getLong(columnIndex));
                    if (list != null) {
                        // path and locale are read as non-null text, while type and appId are
                        // narrowed from long to int.
                        String text = sQLiteStatementPrepare.getText(0);
                        int i3 = (int) sQLiteStatementPrepare.getLong(1);
                        String text2 = sQLiteStatementPrepare.getText(2);
                        list.add(new ScreenshotEntity(i3, (int) sQLiteStatementPrepare.getLong(3), text, text2));
                    }
                }
            } finally {
                sQLiteStatementPrepare.close();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Appends version rows, reading all 19 columns. Several text columns hold JSON and are decoded
     * here, and the apk_ and src_ columns are assembled into file objects.
     */
    public final void __fetchRelationshipversionAscomLookerDroidifyDataLocalModelVersionEntity(SQLiteConnection sQLiteConnection, final LongSparseArray<List<VersionEntity>> longSparseArray) {
        // Set on every row, either to the source file or to null when the row has none.
        FileV2 fileV2;
        try {
            if (longSparseArray.isEmpty()) {
                return;
            }
            if (longSparseArray.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                RelationUtil.recursiveFetchLongSparseArray(longSparseArray, true, obj -> {
                    __fetchRelationshipversionAscomLookerDroidifyDataLocalModelVersionEntity(sQLiteConnection, (LongSparseArray) obj);
                    return Unit.INSTANCE;
                });
                return;
            }
            StringBuilder sbM_2 = new StringBuilder("SELECT `added`,`whatsNew`,`versionName`,`versionCode`,`maxSdkVersion`,`minSdkVersion`,`targetSdkVersion`,`features`,`nativeCode`,`permissions`,`permissionsSdk23`,`appId`,`id`,`apk_name`,`apk_sha256`,`apk_size`,`src_name`,`src_sha256`,`src_size` FROM `version` WHERE `appId` IN (");
            StringUtil.appendPlaceholders(sbM_2, longSparseArray.size());
            sbM_2.append(")");
            SQLiteStatement sQLiteStatementPrepare = sQLiteConnection.prepare(sbM_2.toString());
            int size = longSparseArray.size();
            int i = 1;
            for (int i2 = 0; i2 < size; i2++) {
                sQLiteStatementPrepare.bindLong(i, longSparseArray.keyAt(i2));
                i++;
            }
            try {
                int columnIndex = SQLiteStatementUtil.getColumnIndex(sQLiteStatementPrepare, "appId");
                if (columnIndex == -1) {
                    return;
                }
                while (sQLiteStatementPrepare.step()) {
                    List<VersionEntity> list = longSparseArray.get(sQLiteStatementPrepare.getLong(columnIndex));
                    if (list != null) {
                        long j = sQLiteStatementPrepare.getLong(0);
                        String text = sQLiteStatementPrepare.getText(1);
                        // whatsNew is stored as JSON text and decoded to a map. A decoding failure
                        // propagates out through the catch at the end of the method, and the whole
                        // query fails.
                        Map<String, String> map = JsonParserKt.getJsonParser().decodeFromString(ConvertersKt.localizedStringSerializer, text);
                        String text2 = sQLiteStatementPrepare.getText(2);
                        long j2 = sQLiteStatementPrepare.getLong(3);
                        // maxSdkVersion is the only nullable integer; minSdkVersion and
                        // targetSdkVersion are read directly.
                        Integer numValueOf = sQLiteStatementPrepare.isNull(4) ? null : Integer.valueOf((int) sQLiteStatementPrepare.getLong(4));
                        int i3 = (int) sQLiteStatementPrepare.getLong(5);
                        int i4 = (int) sQLiteStatementPrepare.getLong(6);
                        String text3 = sQLiteStatementPrepare.getText(7);
                        // features and nativeCode are stored as JSON string lists and decoded with
                        // the same serializer.
                        List<String> list2 = JsonParserKt.getJsonParser().decodeFromString(ConvertersKt.stringListSerializer, text3);
                        String text4 = sQLiteStatementPrepare.getText(8);
                        List<String> list3 = JsonParserKt.getJsonParser().decodeFromString(ConvertersKt.stringListSerializer, text4);
                        String text5 = sQLiteStatementPrepare.getText(9);
                        // permissions and permissionsSdk23 are decoded into lists of PermissionV2.
                        List<PermissionV2> list4 = JsonParserKt.getJsonParser().decodeFromString(PermissionConverterKt.permissionListSerializer, text5);
                        String text6 = sQLiteStatementPrepare.getText(10);
                        List<PermissionV2> list5 = JsonParserKt.getJsonParser().decodeFromString(PermissionConverterKt.permissionListSerializer, text6);
                        int i5 = (int) sQLiteStatementPrepare.getLong(11);
                        int i6 = (int) sQLiteStatementPrepare.getLong(12);
                        // The apk columns are all read as non-null, and the constructor takes size
                        // (column 15) before name (13) and sha256 (14).
                        ApkFileV2 apkFileV2 = new ApkFileV2(sQLiteStatementPrepare.getLong(15), sQLiteStatementPrepare.getText(13), sQLiteStatementPrepare.getText(14));
                        // The source file is null only when all three src columns are NULL; if any
                        // one is set, a FileV2 is built with the name read directly.
                        if (sQLiteStatementPrepare.isNull(16) && sQLiteStatementPrepare.isNull(17) && sQLiteStatementPrepare.isNull(18)) {
                            fileV2 = null;
                        } else {
                            String text7 = sQLiteStatementPrepare.getText(16);
                            String text8 = sQLiteStatementPrepare.isNull(17) ? null : sQLiteStatementPrepare.getText(17);
                            Long lValueOf = sQLiteStatementPrepare.isNull(18) ? null : Long.valueOf(sQLiteStatementPrepare.getLong(18));
                            fileV2 = new FileV2(text7, text8, lValueOf);
                        }
                        // The constructor order differs from the select order. The two file
                        // objects come right after targetSdkVersion, the four decoded lists follow
                        // them, and appId and id come last.
                        list.add(new VersionEntity(j, map, text2, j2, numValueOf, i3, i4, apkFileV2, fileV2, list2, list3, list4, list5, i5, i6));
                    }
                }
            } finally {
                sQLiteStatementPrepare.close();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred from the call site as an unchecked type, so checked exceptions pass
        // through without a throws clause. The cast is erased at runtime, so the original
        // throwable is thrown as it is.
        throw (T) thrown;
    }
}
