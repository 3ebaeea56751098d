/*
 * Converts IInstCookieEntity objects to and from rows of one SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the table together with a unique index on the
 * account id column. The two bindValues overloads copy entity getters into statement slots 1 to
 * 10, and readKey and the two readEntity methods pull the same ten columns back from a cursor.
 * Several field names differ from their column names, so query code should take column names from
 * Properties rather than from the field names. updateKeyAfterInsert writes the new row id into the
 * entity.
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
 * Maps IInstCookieEntity rows in IINST_COOKIE_ENTITY, keyed by the Long _id column, one row per
 * Instagram user id (inst_userId).
 */
public class IInstCookieEntityDao extends AbstractDao<IInstCookieEntity, Long> {

    /**
     * The create, drop and index SQL below repeat this name as literals.
     */
    public static final String TABLENAME = "IINST_COOKIE_ENTITY";

    /**
     * Properties of entity IInstCookieEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id carries the primary-key flag; ordinal 0 is the offset readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The field is userId but the column is inst_userId; it is TEXT, so lookups compare
         * strings, and "123" and "0123" are two different keys. The unique index allows one row
         * per value.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "inst_userId");
        /**
         * The column names for ordinals 2 to 4 differ from the field names: sessionid, csrftoken
         * and ds_user.
         */
        public final static Property SessionId = new Property(2, String.class, "sessionId", false, "sessionid");
        public final static Property CsrfToken = new Property(3, String.class, "csrfToken", false, "csrftoken");
        public final static Property DsUser = new Property(4, String.class, "dsUser", false, "ds_user");
        /**
         * Ordinals 5 to 7 use the same name for field and column.
         */
        public final static Property Mid = new Property(5, String.class, "mid", false, "mid");
        public final static Property Rur = new Property(6, String.class, "rur", false, "rur");
        public final static Property Ccode = new Property(7, String.class, "ccode", false, "ccode");
        /**
         * Ordinals 8 and 9 are stored as given; nothing in this DAO sets them.
         */
        public final static Property CreateTime = new Property(8, Long.class, "createTime", false, "createTime");
        public final static Property UpdateTime = new Property(9, Long.class, "updateTime", false, "updateTime");
    }


    public IInstCookieEntityDao(DaoConfig config) {
        super(config);
    }
    
    public IInstCookieEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so a repeat call with true leaves
        // them as they are, while false fails if either already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing row ids after deletes; the inline numbers are
        // the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"IINST_COOKIE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"inst_userId\" TEXT," + // 1: userId
                "\"sessionid\" TEXT," + // 2: sessionId
                "\"csrftoken\" TEXT," + // 3: csrfToken
                "\"ds_user\" TEXT," + // 4: dsUser
                "\"mid\" TEXT," + // 5: mid
                "\"rur\" TEXT," + // 6: rur
                "\"ccode\" TEXT," + // 7: ccode
                "\"createTime\" INTEGER," + // 8: createTime
                "\"updateTime\" INTEGER);"); // 9: updateTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_IINST_COOKIE_ENTITY_inst_userId ON \"IINST_COOKIE_ENTITY\"" +
                " (\"inst_userId\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The unique inst_userId index is dropped along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IINST_COOKIE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IInstCookieEntity entity) {
        // The statement is reused between entities, so old bindings are cleared first; each slot
        // skipped below for a null value is then bound as NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so SQLite assigns the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Slots 2 to 8 take the seven string fields in ordinal order; a null string is stored as
        // NULL, and an empty string is stored as an empty TEXT value.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }
 
        String csrfToken = entity.getCsrfToken();
        if (csrfToken != null) {
            stmt.bindString(4, csrfToken);
        }
 
        String dsUser = entity.getDsUser();
        if (dsUser != null) {
            stmt.bindString(5, dsUser);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(6, mid);
        }
 
        String rur = entity.getRur();
        if (rur != null) {
            stmt.bindString(7, rur);
        }
 
        String ccode = entity.getCcode();
        if (ccode != null) {
            stmt.bindString(8, ccode);
        }
 
        // Slots 9 and 10 are the two timestamps, the last of the ten columns.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(10, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IInstCookieEntity entity) {
        // Same mapping as the DatabaseStatement overload above, for paths that pass a raw platform
        // SQLiteStatement; any column change must be made in both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }
 
        String csrfToken = entity.getCsrfToken();
        if (csrfToken != null) {
            stmt.bindString(4, csrfToken);
        }
 
        String dsUser = entity.getDsUser();
        if (dsUser != null) {
            stmt.bindString(5, dsUser);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(6, mid);
        }
 
        String rur = entity.getRur();
        if (rur != null) {
            stmt.bindString(7, rur);
        }
 
        String ccode = entity.getCcode();
        if (ccode != null) {
            stmt.bindString(8, ccode);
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

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a NULL _id is returned as
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IInstCookieEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, so offset+n must line up with
        // constructor position n. For the two timestamps, the isNull checks keep a NULL value as
        // null instead of 0.
        IInstCookieEntity entity = new IInstCookieEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // csrfToken
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dsUser
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // rur
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ccode
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IInstCookieEntity entity, int offset) {
        // Overwrites all ten fields of an existing object, so a NULL column clears the value the
        // object held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCsrfToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDsUser(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRur(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCcode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUpdateTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IInstCookieEntity entity, long rowId) {
        // Storing the assigned rowId makes hasKey return true, so a later save updates this row
        // instead of inserting another.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IInstCookieEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IInstCookieEntity entity) {
        // Calls getId directly, so the entity passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update and save rewrite an existing row in place.
        return true;
    }
    
}
