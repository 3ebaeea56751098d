/*
 * Maps IGPCheckinEntity objects to rows of the IGPCHECKIN_ENTITY table for greenDAO. Properties
 * gives each field an ordinal and a column name. createTable and dropTable issue the schema SQL.
 * The two bindValues methods write fields into statement positions ordinal + 1, and the readEntity
 * methods read cursor columns offset + ordinal. All four must keep the same column order as the
 * CREATE TABLE statement, or values land in the wrong fields. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity, and getKey and hasKey use it.
 */
package com.telvalin.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class IGPCheckinEntityDao extends AbstractDao<IGPCheckinEntity, Long> {

    /**
     * Must match the table name written in createTable and dropTable.
     */
    public static final String TABLENAME = "IGPCHECKIN_ENTITY";

    /**
     * Properties of entity IGPCheckinEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Id is
         * the only primary-key property, and it lives in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true,
                "_id");
        /**
         * The column name "gp_userId" differs from the field name. Queries should go through this
         * Property, such as GpUserId.eq(value), so that the right column is used.
         */
        public final static Property GpUserId = new Property(1, Long.class, "gpUserId", false,
                "gp_userId");
        public final static Property CheckedDays = new Property(2, Long.class, "checkedDays", false,
                "checkedDays");
        public final static Property CheckinPhaseOneBase = new Property(3, Long.class, "checkinPhaseOneBase", false,
                "checkinPhaseOneBase");
        public final static Property CheckinPhaseTwoBase = new Property(4, Long.class, "checkinPhaseTwoBase", false,
                "checkinPhaseTwoBase");
        public final static Property CheckinPhaseOneReward = new Property(5, Long.class, "checkinPhaseOneReward", false,
                "checkinPhaseOneReward");
        public final static Property CheckinPahseTwoReward = new Property(6, Long.class, "checkinPahseTwoReward", false,
                "checkinPahseTwoReward");
        /**
         * Declared as Boolean but stored as an INTEGER column holding 0 or 1.
         */
        public final static Property CheckinAvailable = new Property(7, Boolean.class, "checkinAvailable", false,
                "checkinAvailable");
        public final static Property CreateTime = new Property(8, Long.class, "createTime", false,
                "createTime");
        public final static Property UpdateTime = new Property(9, Long.class, "updateTime", false,
                "updateTime");
    }


    /**
     * Builds the DAO without a session.
     */
    public IGPCheckinEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used by DaoSession, which passes its own cloned config and itself.
     */
    public IGPCheckinEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the same prefix goes on both the table and the unique index statement,
        // so running this against an existing schema does not fail. The unique index on gp_userId
        // allows at most one row for each user id.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is a nullable INTEGER. _id uses AUTOINCREMENT, so a row inserted
        // without an id gets a new one from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"IGPCHECKIN_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"gp_userId\" INTEGER," + // 1: gpUserId
                "\"checkedDays\" INTEGER," + // 2: checkedDays
                "\"checkinPhaseOneBase\" INTEGER," + // 3: checkinPhaseOneBase
                "\"checkinPhaseTwoBase\" INTEGER," + // 4: checkinPhaseTwoBase
                "\"checkinPhaseOneReward\" INTEGER," + // 5: checkinPhaseOneReward
                "\"checkinPahseTwoReward\" INTEGER," + // 6: checkinPahseTwoReward
                "\"checkinAvailable\" INTEGER," + // 7: checkinAvailable
                "\"createTime\" INTEGER," + // 8: createTime
                "\"updateTime\" INTEGER);"); // 9: updateTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_IGPCHECKIN_ENTITY_gp_userId" +
                " ON \"IGPCHECKIN_ENTITY\"" +
                " (\"gp_userId\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IGPCHECKIN_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds each field at position ordinal + 1, since statement positions start at 1. For example,
     * gpUserId has ordinal 1 and binds at position 2, and updateTime has ordinal 9 and binds at
     * position 10.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, IGPCheckinEntity entity) {
        // Clearing first matters because statements are reused. A null field is then left unbound
        // and written as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null, position 1 stays unbound, so on insert SQLite assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long gpUserId = entity.getGpUserId();
        if (gpUserId != null) {
            stmt.bindLong(2, gpUserId);
        }

        Long checkedDays = entity.getCheckedDays();
        if (checkedDays != null) {
            stmt.bindLong(3, checkedDays);
        }

        Long checkinPhaseOneBase = entity.getCheckinPhaseOneBase();
        if (checkinPhaseOneBase != null) {
            stmt.bindLong(4, checkinPhaseOneBase);
        }

        Long checkinPhaseTwoBase = entity.getCheckinPhaseTwoBase();
        if (checkinPhaseTwoBase != null) {
            stmt.bindLong(5, checkinPhaseTwoBase);
        }

        Long checkinPhaseOneReward = entity.getCheckinPhaseOneReward();
        if (checkinPhaseOneReward != null) {
            stmt.bindLong(6, checkinPhaseOneReward);
        }

        Long checkinPahseTwoReward = entity.getCheckinPahseTwoReward();
        if (checkinPahseTwoReward != null) {
            stmt.bindLong(7, checkinPahseTwoReward);
        }

        Boolean checkinAvailable = entity.getCheckinAvailable();
        if (checkinAvailable != null) {
            // Converts the Boolean to 1 for true and 0 for false, because the column is INTEGER.
            stmt.bindLong(8, checkinAvailable ? 1L : 0L);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(10, updateTime);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement version, but on a raw Android
     * SQLiteStatement. Both must change together when a column is added or reordered.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IGPCheckinEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long gpUserId = entity.getGpUserId();
        if (gpUserId != null) {
            stmt.bindLong(2, gpUserId);
        }

        Long checkedDays = entity.getCheckedDays();
        if (checkedDays != null) {
            stmt.bindLong(3, checkedDays);
        }

        Long checkinPhaseOneBase = entity.getCheckinPhaseOneBase();
        if (checkinPhaseOneBase != null) {
            stmt.bindLong(4, checkinPhaseOneBase);
        }

        Long checkinPhaseTwoBase = entity.getCheckinPhaseTwoBase();
        if (checkinPhaseTwoBase != null) {
            stmt.bindLong(5, checkinPhaseTwoBase);
        }

        Long checkinPhaseOneReward = entity.getCheckinPhaseOneReward();
        if (checkinPhaseOneReward != null) {
            stmt.bindLong(6, checkinPhaseOneReward);
        }

        Long checkinPahseTwoReward = entity.getCheckinPahseTwoReward();
        if (checkinPahseTwoReward != null) {
            stmt.bindLong(7, checkinPahseTwoReward);
        }

        Boolean checkinAvailable = entity.getCheckinAvailable();
        if (checkinAvailable != null) {
            stmt.bindLong(8, checkinAvailable ? 1L : 0L);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(10, updateTime);
        }
    }

    /**
     * Reads only the primary key at the start of this entity's columns, giving null when _id is
     * NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public IGPCheckinEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and field i is read from
        // offset + i. Any stored checkinAvailable other than 0 reads back as true, and NULL reads
        // as null.
        IGPCheckinEntity entity = new IGPCheckinEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // gpUserId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // checkedDays
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // checkinPhaseOneBase
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // checkinPhaseTwoBase
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // checkinPhaseOneReward
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // checkinPahseTwoReward
                cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // checkinAvailable
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // createTime
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // updateTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, IGPCheckinEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, so a cached object can be
        // refreshed from its row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGpUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCheckedDays(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCheckinPhaseOneBase(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCheckinPhaseTwoBase(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCheckinPhaseOneReward(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCheckinPahseTwoReward(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCheckinAvailable(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUpdateTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    /**
     * Writes the id SQLite returned back into the entity, so later updates and deletes find the
     * row. For example, the first insert into an empty table gets rowId 1, and the entity's id
     * becomes 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(IGPCheckinEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(IGPCheckinEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IGPCheckinEntity entity) {
        // Unlike getKey, this does not guard against a null entity. It is true once an id is set,
        // for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write back into entity objects, such as setting the
        // id after an insert.
        return true;
    }

}
