/*
 * Converts IGPUserVIPInfoEntity objects to and from rows of one SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the table together with its unique gp_userId
 * index. The two bindValues overloads copy entity getters into statement slots 1 to 9, and readKey
 * and the two readEntity methods pull the same nine columns back from a cursor. Each Properties
 * ordinal is the cursor offset, and that ordinal plus one is the bind slot, so the column list,
 * both binders and both readers must stay in step. updateKeyAfterInsert writes the assigned row id
 * back into the entity.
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
 * Maps IGPUserVIPInfoEntity rows in IGPUSER_VIPINFO_ENTITY, keyed by the Long _id column, one row
 * per gp_userId.
 */
public class IGPUserVIPInfoEntityDao extends AbstractDao<IGPUserVIPInfoEntity, Long> {

    /**
     * The create, drop and index SQL below repeat this name as literals rather than using the
     * constant.
     */
    public static final String TABLENAME = "IGPUSER_VIPINFO_ENTITY";

    /**
     * Properties of entity IGPUserVIPInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id carries the primary-key flag; the field is "id", the column is "_id", and
         * ordinal 0 is the offset readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The unique index on this column means that inserting a second row for the same gpUserId
         * fails with a constraint error; rows whose gp_userId is NULL are not limited by it.
         */
        public final static Property GpUserId = new Property(1, Long.class, "gpUserId", false, "gp_userId");
        /**
         * The three Integer properties, ordinals 2 to 4, are stored in INTEGER columns, bound with
         * bindLong and read back with getInt.
         */
        public final static Property VipType = new Property(2, Integer.class, "vipType", false, "vipType");
        public final static Property VipPhotoCount = new Property(3, Integer.class, "vipPhotoCount", false, "vipPhotoCount");
        public final static Property VipPhotoLimit = new Property(4, Integer.class, "vipPhotoLimit", false, "vipPhotoLimit");
        /**
         * Ordinals 5 and 6 are the VIP period bounds, stored as 64-bit INTEGER values.
         */
        public final static Property VipBeginTime = new Property(5, Long.class, "vipBeginTime", false, "vipBeginTime");
        public final static Property VipEndTime = new Property(6, Long.class, "vipEndTime", false, "vipEndTime");
        public final static Property CreateTime = new Property(7, Long.class, "createTime", false, "createTime");
        public final static Property UpdateTime = new Property(8, Long.class, "updateTime", false, "updateTime");
    }


    public IGPUserVIPInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public IGPUserVIPInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so calling with true on an existing
        // database changes nothing, while false makes either statement fail if the object is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing a row id after a delete; the inline numbers are
        // the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"IGPUSER_VIPINFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"gp_userId\" INTEGER," + // 1: gpUserId
                "\"vipType\" INTEGER," + // 2: vipType
                "\"vipPhotoCount\" INTEGER," + // 3: vipPhotoCount
                "\"vipPhotoLimit\" INTEGER," + // 4: vipPhotoLimit
                "\"vipBeginTime\" INTEGER," + // 5: vipBeginTime
                "\"vipEndTime\" INTEGER," + // 6: vipEndTime
                "\"createTime\" INTEGER," + // 7: createTime
                "\"updateTime\" INTEGER);"); // 8: updateTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_IGPUSER_VIPINFO_ENTITY_gp_userId ON \"IGPUSER_VIPINFO_ENTITY\"" +
                " (\"gp_userId\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique gp_userId index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IGPUSER_VIPINFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IGPUserVIPInfoEntity entity) {
        // The statement is reused between entities, so old bindings are cleared first; every slot
        // skipped below for a null value is then bound as NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so SQLite assigns the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long gpUserId = entity.getGpUserId();
        if (gpUserId != null) {
            stmt.bindLong(2, gpUserId);
        }
 
        // bindLong widens the Integer, so a vipType of 3 is bound as 3L; reading it back with
        // getInt returns the same 3.
        Integer vipType = entity.getVipType();
        if (vipType != null) {
            stmt.bindLong(3, vipType);
        }
 
        Integer vipPhotoCount = entity.getVipPhotoCount();
        if (vipPhotoCount != null) {
            stmt.bindLong(4, vipPhotoCount);
        }
 
        Integer vipPhotoLimit = entity.getVipPhotoLimit();
        if (vipPhotoLimit != null) {
            stmt.bindLong(5, vipPhotoLimit);
        }
 
        // Slots 6 and 7 carry the full long value, so millisecond values are stored without
        // truncation.
        Long vipBeginTime = entity.getVipBeginTime();
        if (vipBeginTime != null) {
            stmt.bindLong(6, vipBeginTime);
        }
 
        Long vipEndTime = entity.getVipEndTime();
        if (vipEndTime != null) {
            stmt.bindLong(7, vipEndTime);
        }
 
        // Slots 8 and 9 are the two timestamps, the last of the nine columns.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(9, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IGPUserVIPInfoEntity entity) {
        // Same mapping as the DatabaseStatement overload above, for paths that pass a raw platform
        // SQLiteStatement; any column change must be made in both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long gpUserId = entity.getGpUserId();
        if (gpUserId != null) {
            stmt.bindLong(2, gpUserId);
        }
 
        Integer vipType = entity.getVipType();
        if (vipType != null) {
            stmt.bindLong(3, vipType);
        }
 
        Integer vipPhotoCount = entity.getVipPhotoCount();
        if (vipPhotoCount != null) {
            stmt.bindLong(4, vipPhotoCount);
        }
 
        Integer vipPhotoLimit = entity.getVipPhotoLimit();
        if (vipPhotoLimit != null) {
            stmt.bindLong(5, vipPhotoLimit);
        }
 
        Long vipBeginTime = entity.getVipBeginTime();
        if (vipBeginTime != null) {
            stmt.bindLong(6, vipBeginTime);
        }
 
        Long vipEndTime = entity.getVipEndTime();
        if (vipEndTime != null) {
            stmt.bindLong(7, vipEndTime);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(9, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a NULL _id is returned as
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IGPUserVIPInfoEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order. The isNull checks keep NULL numeric
        // columns as null: without them, a NULL vipPhotoLimit would come back as 0 from getInt and
        // look like a real limit of zero.
        IGPUserVIPInfoEntity entity = new IGPUserVIPInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // gpUserId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // vipType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // vipPhotoCount
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // vipPhotoLimit
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // vipBeginTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // vipEndTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // createTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IGPUserVIPInfoEntity entity, int offset) {
        // Refreshes an existing object in place and sets all nine fields, so a NULL column clears
        // whatever value the object held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGpUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVipType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setVipPhotoCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setVipPhotoLimit(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setVipBeginTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setVipEndTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IGPUserVIPInfoEntity entity, long rowId) {
        // Storing the assigned rowId makes hasKey return true, so a later save of this object
        // updates the row instead of inserting another.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IGPUserVIPInfoEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IGPUserVIPInfoEntity entity) {
        // Calls getId directly, so the entity passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and save to rewrite existing rows.
        return true;
    }
    
}
