/*
 * Converts IGPLike2CoinsEntity objects to and from rows of one SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the table together with its unique gp_userId
 * index. The two bindValues overloads copy entity getters into statement slots 1 to 13, and
 * readKey and the two readEntity methods pull the same thirteen columns back from a cursor. Each
 * Properties ordinal is the cursor offset, and that ordinal plus one is the bind slot, so the
 * column list, both binders and both readers must stay in step. After an insert,
 * updateKeyAfterInsert writes the new row id into the entity.
 */
package com.telvalin.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps IGPLike2CoinsEntity rows in IGPLIKE2_COINS_ENTITY, keyed by the Long _id column, one row
 * per gp_userId. The nine tier prices are stored as TEXT, exactly as received.
 */
public class IGPLike2CoinsEntityDao extends AbstractDao<IGPLike2CoinsEntity, Long> {

    /**
     * The create, drop and index SQL below repeat this name as literals, so renaming the table
     * means changing every one of them.
     */
    public static final String TABLENAME = "IGPLIKE2_COINS_ENTITY";

    /**
     * Properties of entity IGPLike2CoinsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id carries the primary-key flag; its ordinal 0 is the offset readKey reads, "id" is
         * the entity field and "_id" is the column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The unique index on this column allows at most one row per user, so inserting a second
         * row with the same gpUserId fails with a constraint error; SQLite still lets several rows
         * hold NULL here.
         */
        public final static Property GpUserId = new Property(1, Long.class, "gpUserId", false, "gp_userId");
        /**
         * Ordinals 2 to 10 run through the tiers in ascending order, m10 to m2000, which matches
         * bind slots 3 to 11 and cursor offsets offset+2 to offset+10.
         */
        public final static Property M10Likes = new Property(2, String.class, "m10Likes", false, "m10Likes");
        public final static Property M25Likes = new Property(3, String.class, "m25Likes", false, "m25Likes");
        public final static Property M50Likes = new Property(4, String.class, "m50Likes", false, "m50Likes");
        public final static Property M100Likes = new Property(5, String.class, "m100Likes", false, "m100Likes");
        public final static Property M200Likes = new Property(6, String.class, "m200Likes", false, "m200Likes");
        public final static Property M500Likes = new Property(7, String.class, "m500Likes", false, "m500Likes");
        public final static Property M1000Likes = new Property(8, String.class, "m1000Likes", false, "m1000Likes");
        public final static Property M1500Likes = new Property(9, String.class, "m1500Likes", false, "m1500Likes");
        public final static Property M2000Likes = new Property(10, String.class, "m2000Likes", false, "m2000Likes");
        /**
         * Ordinals 11 and 12 are stored exactly as the entity holds them; nothing in this DAO
         * fills them in, so the caller sets them before an insert or update.
         */
        public final static Property CreateTime = new Property(11, Long.class, "createTime", false, "createTime");
        public final static Property UpdateTime = new Property(12, Long.class, "updateTime", false, "updateTime");
    }


    public IGPLike2CoinsEntityDao(DaoConfig config) {
        super(config);
    }
    
    public IGPLike2CoinsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes before both the table name and the index name, so a repeat call
        // with true leaves the existing table and index alone, while false makes either statement
        // fail when the object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite hands out row ids that are never reused, even after deletes.
        // The inline numbers are the Properties ordinals and must match them.
        db.execSQL("CREATE TABLE " + constraint + "\"IGPLIKE2_COINS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"gp_userId\" INTEGER," + // 1: gpUserId
                "\"m10Likes\" TEXT," + // 2: m10Likes
                "\"m25Likes\" TEXT," + // 3: m25Likes
                "\"m50Likes\" TEXT," + // 4: m50Likes
                "\"m100Likes\" TEXT," + // 5: m100Likes
                "\"m200Likes\" TEXT," + // 6: m200Likes
                "\"m500Likes\" TEXT," + // 7: m500Likes
                "\"m1000Likes\" TEXT," + // 8: m1000Likes
                "\"m1500Likes\" TEXT," + // 9: m1500Likes
                "\"m2000Likes\" TEXT," + // 10: m2000Likes
                "\"createTime\" INTEGER," + // 11: createTime
                "\"updateTime\" INTEGER);"); // 12: updateTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_IGPLIKE2_COINS_ENTITY_gp_userId ON \"IGPLIKE2_COINS_ENTITY\"" +
                " (\"gp_userId\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The unique index goes away with the table, so no separate DROP INDEX statement is
        // issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IGPLIKE2_COINS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IGPLike2CoinsEntity entity) {
        // greenDAO reuses the compiled statement, so the bindings left from the previous entity
        // are cleared first; any slot skipped below is then bound as SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, and SQLite then chooses the next row id for the INTEGER
        // PRIMARY KEY; an id that is set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long gpUserId = entity.getGpUserId();
        if (gpUserId != null) {
            stmt.bindLong(2, gpUserId);
        }
 
        // Slots 3 to 11 take the nine prices in tier order; a null price is left unbound and
        // stored as NULL.
        String m10Likes = entity.getM10Likes();
        if (m10Likes != null) {
            stmt.bindString(3, m10Likes);
        }
 
        String m25Likes = entity.getM25Likes();
        if (m25Likes != null) {
            stmt.bindString(4, m25Likes);
        }
 
        String m50Likes = entity.getM50Likes();
        if (m50Likes != null) {
            stmt.bindString(5, m50Likes);
        }
 
        String m100Likes = entity.getM100Likes();
        if (m100Likes != null) {
            stmt.bindString(6, m100Likes);
        }
 
        String m200Likes = entity.getM200Likes();
        if (m200Likes != null) {
            stmt.bindString(7, m200Likes);
        }
 
        String m500Likes = entity.getM500Likes();
        if (m500Likes != null) {
            stmt.bindString(8, m500Likes);
        }
 
        String m1000Likes = entity.getM1000Likes();
        if (m1000Likes != null) {
            stmt.bindString(9, m1000Likes);
        }
 
        String m1500Likes = entity.getM1500Likes();
        if (m1500Likes != null) {
            stmt.bindString(10, m1500Likes);
        }
 
        String m2000Likes = entity.getM2000Likes();
        if (m2000Likes != null) {
            stmt.bindString(11, m2000Likes);
        }
 
        // Slots 12 and 13 hold the two timestamps, the last of the thirteen columns.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(12, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(13, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IGPLike2CoinsEntity entity) {
        // Same mapping as the DatabaseStatement overload above, for greenDAO paths that pass a raw
        // platform SQLiteStatement; a column change has to be made in both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long gpUserId = entity.getGpUserId();
        if (gpUserId != null) {
            stmt.bindLong(2, gpUserId);
        }
 
        String m10Likes = entity.getM10Likes();
        if (m10Likes != null) {
            stmt.bindString(3, m10Likes);
        }
 
        String m25Likes = entity.getM25Likes();
        if (m25Likes != null) {
            stmt.bindString(4, m25Likes);
        }
 
        String m50Likes = entity.getM50Likes();
        if (m50Likes != null) {
            stmt.bindString(5, m50Likes);
        }
 
        String m100Likes = entity.getM100Likes();
        if (m100Likes != null) {
            stmt.bindString(6, m100Likes);
        }
 
        String m200Likes = entity.getM200Likes();
        if (m200Likes != null) {
            stmt.bindString(7, m200Likes);
        }
 
        String m500Likes = entity.getM500Likes();
        if (m500Likes != null) {
            stmt.bindString(8, m500Likes);
        }
 
        String m1000Likes = entity.getM1000Likes();
        if (m1000Likes != null) {
            stmt.bindString(9, m1000Likes);
        }
 
        String m1500Likes = entity.getM1500Likes();
        if (m1500Likes != null) {
            stmt.bindString(10, m1500Likes);
        }
 
        String m2000Likes = entity.getM2000Likes();
        if (m2000Likes != null) {
            stmt.bindString(11, m2000Likes);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(12, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(13, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity starts, 0 for a plain query on this table;
        // a NULL _id comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IGPLike2CoinsEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, so offset+n must sit at constructor
        // position n. The isNull checks matter for the Long columns: without them, a NULL
        // createTime would read back as 0 instead of null.
        IGPLike2CoinsEntity entity = new IGPLike2CoinsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // gpUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // m10Likes
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // m25Likes
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // m50Likes
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // m100Likes
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // m200Likes
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // m500Likes
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // m1000Likes
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // m1500Likes
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // m2000Likes
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // createTime
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IGPLike2CoinsEntity entity, int offset) {
        // Fills an existing object in place and sets all thirteen fields, so a NULL column clears
        // whatever value the object held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGpUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setM10Likes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setM25Likes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setM50Likes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setM100Likes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setM200Likes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setM500Likes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setM1000Likes(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setM1500Likes(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setM2000Likes(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUpdateTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IGPLike2CoinsEntity entity, long rowId) {
        // rowId is the value SQLite assigned; once it is stored, hasKey returns true, so a later
        // save of this object updates the row instead of inserting a new one.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IGPLike2CoinsEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IGPLike2CoinsEntity entity) {
        // Calls getId directly, so the entity passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update and save rewrite existing rows of this table.
        return true;
    }
    
}
