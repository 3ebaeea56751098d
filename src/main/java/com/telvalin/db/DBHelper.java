/*
 * Keeps the app's local state in one SQLite database through SQLiteOpenHelper. The database holds
 * a profile table, a per-account login session table, a server session table, and gift, reward,
 * payment and invitation tables. onCreate builds each table from a private create*SQL builder.
 * onUpgrade drops them all and calls onCreate again, so raising the version discards stored rows
 * instead of migrating them. Each public method gets the writable database itself and maps an
 * entity to ContentValues, or back from a Cursor, by literal column name. The class has no fields
 * of its own, and the same column name strings recur in the create, insert, update and query
 * methods, so a rename must touch each copy.
 */
package com.telvalin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telvalin.entity.IInstaSession;
import com.telvalin.entity.IPaypalPayment;
import com.telvalin.entity.IRewardRecord;
import com.telvalin.entity.IUser;
import com.telvalin.gpserver.api.IGPCheckinVo;
import com.telvalin.gpserver.api.IGPDiscoundsVo;
import com.telvalin.gpserver.api.IGPLike2CoinsVo;
import com.telvalin.gpserver.api.IGPSessionVo;
import com.telvalin.gpserver.api.IGPUserVIPInfo;
import com.telvalin.gpserver.api.IGift;

import java.util.ArrayList;
import java.util.List;

/**
 * Single entry point for the schema and for every read and write. Callers build it with a Context.
 * The database file is only created or upgraded when getWritableDatabase is first called in one of
 * the methods below, not in the constructor.
 */
public class DBHelper extends SQLiteOpenHelper {
    public DBHelper(Context pContext) {
        // "bridatec_db" is the file name and 4 is the schema version. SQLiteOpenHelper compares
        // this number with the one stored in the file. A higher number here makes it call
        // onUpgrade, which below wipes and rebuilds every table.
        super(pContext, "bridatec_db", null, 4);
    }

    /**
     * Runs only when the database file has no tables yet. It creates all seven tables one after
     * another. The tables have no foreign keys, so their order does not matter. Each name passed
     * here must equal the literal table name used by the query, insert and delete methods further
     * down.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String inst_user_sql = createTableSQL("bridatec_user_table");
        db.execSQL(inst_user_sql);
        String inst_session_sql = createLoginTableSQL("bridatec_instasession_table");
        db.execSQL(inst_session_sql);
        // The server session table is built without a primary key. Each insertGPSession call
        // therefore adds a row, and getGPSession returns whichever row the cursor yields first.
        // deleteGPSession is the way to empty it.
        String inst_gallery_session_sql = createGPSessionTableSQL("bridatec_gpsession_table");
        db.execSQL(inst_gallery_session_sql);
        String inst_gift_sql = createGiftTableSQL("bridatec_gift_table");
        db.execSQL(inst_gift_sql);
        String inst_reward_sql = createRewardTableSQL("bridatec_reward_table");
        db.execSQL(inst_reward_sql);
        String inst_paypal = createPayPalTableSQL("gp_instalike_paypal");
        db.execSQL(inst_paypal);
        String inst_invitation = createInvitationTableSQL("bridatec_invitation_table");
        db.execSQL(inst_invitation);
    }

    /**
     * SQLiteOpenHelper calls this only when the version stored in the file is lower than the one
     * passed to the constructor. Downgrades go to onDowngrade instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Plain DROP TABLE statements without IF EXISTS. They are run together inside the try
        // block below.
        String dropUserTable = "Drop Table bridatec_user_table";
        String dropInstaSessionTable = "Drop Table bridatec_instasession_table";
        String dropGPSessionTable = "Drop Table bridatec_gpsession_table";
        String dropGiftTable = "Drop Table bridatec_gift_table";
        String dropRewardTable = "Drop Table bridatec_reward_table";
        String dropPaypalTable = "Drop Table gp_instalike_paypal";
        String dropInvitationTable = "Drop Table bridatec_invitation_table";
        // Given how SQLiteOpenHelper picks onUpgrade, this condition holds on every call. It is
        // the only path that leads to the rebuild.
        if (newVersion > oldVersion) {
            // All seven drops share one try block. An exception from any of them skips the
            // remaining drops and is discarded without logging.
            try {
                db.execSQL(dropUserTable);
                db.execSQL(dropInstaSessionTable);
                db.execSQL(dropGPSessionTable);
                db.execSQL(dropGiftTable);
                db.execSQL(dropRewardTable);
                db.execSQL(dropPaypalTable);
                db.execSQL(dropInvitationTable);
            } catch (Exception ex) {
            }
            // Runs whether or not the drops succeeded. It recreates the tables with the current
            // schema, so every earlier row, login session and payment record is gone after an
            // upgrade.
            onCreate(db);
        }
    }

    /**
     * Inserts one profile row and returns its row id. It returns -1 when SQLiteDatabase.insert
     * reports a failure or an exception is caught. insta_user_id is the primary key, so inserting
     * an id that already exists yields -1 rather than replacing the row; use update for an
     * existing user.
     */
    public long insert(IUser pUser) {
        SQLiteDatabase db = null;
        long id = -1;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("insta_user_id", pUser.getUserId());
            cv.put("insta_user_name", pUser.getUserName());
            cv.put("insta_user_mediacount", pUser.getMediaCount());
            cv.put("insta_user_picurl", pUser.getPicUrl());
            cv.put("insta_user_tagcount", pUser.getTagCount());
            cv.put("insta_user_followercount", pUser.getFollowerCount());
            cv.put("insta_user_followingcount", pUser.getFollowingCount());
            cv.put("insta_user_fullname", pUser.getFullName());
            // The private flag is stored as 1 or 0. getUserById and getRecordById turn it back
            // into a boolean by comparing with 1.
            cv.put("insta_user_private", pUser.isPrivate() ? 1 : 0);
            cv.put("insta_user_externalurl", pUser.getExternalUrl());
            cv.put("insta_user_biography", pUser.getBiography());
            // SQLiteDatabase.insert does not throw on a constraint conflict. It logs the conflict
            // and returns -1, and that value flows straight into the result.
            id = db.insert("bridatec_user_table", null, cv);
        } catch (Exception e) {
            // The database is closed only when an exception is caught. After a successful insert
            // it stays open, and the next getWritableDatabase call returns the same cached
            // connection.
            if (db != null) {
                db.close();
            }
        }
        return id;
    }

    /**
     * Stores one login session row keyed by insta_ds_userid, which comes from getUserId. A second
     * insert for the same account id returns -1 and leaves the old row unchanged. To replace a
     * session, delete it first.
     */
    public long insertSession(IInstaSession pSession) {
        SQLiteDatabase db = null;
        long id = -1;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            // The value of getCcode goes into the column named insta_user_name. getISessionById,
            // getInstaSession and getInstaSessions read that column back through setCcode, so the
            // pairing must stay the same on both sides.
            cv.put("insta_user_name", pSession.getCcode());
            cv.put("insta_session_csrftoken", pSession.getCsrfToken());
            cv.put("insta_ds_user", pSession.getDsUser());
            cv.put("insta_ds_userid", pSession.getUserId());
            cv.put("insta_session_id", pSession.getSessionId());
            cv.put("insta_session_mid", pSession.getMid());
            // The create and update times go into columns declared long. getInstaSession and
            // getInstaSessions sort on insta_session_update_time, so the update time stored here
            // decides which session counts as the newest.
            cv.put("insta_session_create_time", pSession.getCreateTime());
            cv.put("insta_session_update_time", pSession.getUpdateTime());
            id = db.insert("bridatec_instasession_table", null, cv);
        } catch (Exception e) {
            if (db != null) {
                db.close();
            }
        }
        return id;
    }

    /**
     * Unlike the inserts above, there is no try block here. A failure while opening the database
     * or inserting reaches the caller. The reward table has no key, so repeated calls append rows,
     * and getIRewardRecord reads only the first of them.
     */
    public long insertIReward(IRewardRecord pRewardRecord) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("insta_hasrate_app", pRewardRecord.getHasRateApp());
        cv.put("insta_hasshare_img", pRewardRecord.getHasShareImage());
        cv.put("insta_checkin_avaiable", pRewardRecord.getCheckInAvailable());
        cv.put("insta_checkin_days", pRewardRecord.getCheckedInDays());
        long id = db.insert("bridatec_reward_table", null, cv);
        if (db != null) {
            db.close();
        }
        return id;
    }

    /**
     * A null where clause deletes every row of the reward table. The database is closed afterwards
     * on the normal path.
     */
    public void deleteIReward() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("bridatec_reward_table", null, null);
        if (db != null) {
            db.close();
        }
    }

    /**
     * Flattens the server session object into one row of bridatec_gpsession_table, including its
     * like-to-coins, check-in, VIP and discount parts. Any failure closes the database and is
     * thrown again as a new Exception that carries only the original message, so the caller sees
     * neither the original type nor its stack.
     */
    public long insertGPSession(IGPSessionVo pSessionVo) throws Exception {
        SQLiteDatabase db = null;
        long id = -1;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("insta_gp_session", pSessionVo.getSession());
            cv.put("insta_gp_userid", pSessionVo.getGpUserId());
            cv.put("insta_gp_balance", pSessionVo.getGpLikeBalance());
            cv.put("insta_gp_group_balance", pSessionVo.getGpGroupBalance());
            cv.put("insta_gp_follow_balance", pSessionVo.getGpFollowBalance());
            cv.put("insta_gp_repost_balance", pSessionVo.getGpRepostBalance());
            cv.put("insta_gp_rank_ap", pSessionVo.getRankApp());
            cv.put("insta_gp_video_ad", pSessionVo.getVideoAd());
            cv.put("insta_gp_coin_download", pSessionVo.getDownloadAppGetCoins());
            cv.put("insta_gp_coin_perlick", pSessionVo.getOneLikeGetCoins());
            cv.put("insta_gp_coin_rankap", pSessionVo.getRankAppGetCoins());
            cv.put("insta_gp_coin_updatetype", pSessionVo.getUpdateType());
            cv.put("insta_gp_gifts", pSessionVo.getGiftsBag());
            cv.put("insta_gp_coin_oneinvite", pSessionVo.getOneInviteSendCoins());
            // getLike2CoinsVo and getCheckinVo are dereferenced without a null check, so both must
            // be set before calling. A missing one raises NullPointerException, which the catch
            // below turns into the thrown Exception.
            cv.put("insta_gp_like2coins_10", pSessionVo.getLike2CoinsVo().getM10Likes());
            cv.put("insta_gp_like2coins_25", pSessionVo.getLike2CoinsVo().getM25Likes());
            cv.put("insta_gp_like2coins_50", pSessionVo.getLike2CoinsVo().getM50Likes());
            cv.put("insta_gp_like2coins_100", pSessionVo.getLike2CoinsVo().getM100Likes());
            cv.put("insta_gp_like2coins_200", pSessionVo.getLike2CoinsVo().getM200Likes());
            cv.put("insta_gp_like2coins_500", pSessionVo.getLike2CoinsVo().getM500Likes());
            cv.put("insta_gp_like2coins_1000", pSessionVo.getLike2CoinsVo().getM1000Likes());
            cv.put("insta_gp_like2coins_1500", pSessionVo.getLike2CoinsVo().getM1500Likes());
            cv.put("insta_gp_like2coins_2000", pSessionVo.getLike2CoinsVo().getM2000Likes());
            cv.put("insta_gp_checkin_days", pSessionVo.getCheckinVo().getCheckedDays());
            cv.put("insta_gp_checkin_phaseone_base", pSessionVo.getCheckinVo().getCheckinPhaseOneBase());
            cv.put("insta_gp_checkin_phasetwo_base", pSessionVo.getCheckinVo().getCheckinPhaseTwoBase());
            cv.put("insta_gp_checkin_phaseone_reward", pSessionVo.getCheckinVo().getCheckinPhaseOneReward());
            cv.put("insta_gp_checkin_phasetwo_reward", pSessionVo.getCheckinVo().getCheckinPahseTwoReward());
            // The check-in flag is stored as 1 or 0. getGPSession treats only the value 1 as
            // available.
            if (pSessionVo.getCheckinVo().getCheckinAvailable()) {
                cv.put("insta_gp_checkin_available", 1);
            } else {
                cv.put("insta_gp_checkin_available", 0);
            }
            // When the session has no VIP info, these five columns are left out of the
            // ContentValues, and SQLite stores NULL in them for the new row.
            if (pSessionVo.getVipInfo() != null) {
                cv.put("insta_gp_vipinfo_type", pSessionVo.getVipInfo() == null ? -1 : pSessionVo.getVipInfo().getVipType());
                cv.put("insta_gp_vipinfo_begintime", pSessionVo.getVipInfo().getVipBeginTime());
                cv.put("insta_gp_vipinfo_enttime", pSessionVo.getVipInfo().getVipEndTime());
                cv.put("insta_gp_vipinfo_photo_count", pSessionVo.getVipInfo().getVipPhotoCount());
                cv.put("insta_gp_vipinfo_photo_limit", pSessionVo.getVipInfo().getVipPhotoLimit());
            }
            cv.put("insta_gp_invited_addcoin", pSessionVo.getInviteUserAddCoins());
            cv.put("insta_gp_video_score", pSessionVo.getVideoScore());
            cv.put("insta_gp_inreviewversion", pSessionVo.getPromotionVersion());
            cv.put("insta_gp_coin_per_follow", pSessionVo.getOneFollowGetCoins());
            cv.put("insta_gp_coin_consume_per_follow", pSessionVo.getOneFollowConsumeCoins());
            cv.put("insta_gp_server_time", pSessionVo.getServerTime());
            cv.put("insta_gp_notification_update_time", pSessionVo.getNotificationUpdateTime());
            // A missing discount object is written as -1. getGPSession always builds a discount
            // object on the way back, so a session saved without discounts reads back with type id
            // -1.
            if (pSessionVo.getDiscoundsVo() != null) {
                cv.put("insta_gp_discount_type", pSessionVo.getDiscoundsVo().getDiscoundsTypeId());
            } else {
                cv.put("insta_gp_discount_type", -1);
            }
            id = db.insert("bridatec_gpsession_table", null, cv);
        } catch (Exception e) {
            if (db != null) {
                db.close();
            }
            throw new Exception(e.getMessage());
        }
        return id;
    }

    /**
     * Records that pUserId was invited, so that isUserInvited can find it later. The invitation
     * table has no uniqueness constraint. Inserting the same id twice stores two rows, and
     * isUserInvited still reports a single true. The result is the row id, or -1 on failure.
     */
    public long insertInvitation(String pUserId) {
        SQLiteDatabase db = null;
        long id = -1l;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("insta_invited_userid", pUserId);
            id = db.insert("bridatec_invitation_table", null, cv);
        } catch (Exception e) {
            if (db != null) {
                db.close();
            }
        }
        return id;
    }

    /**
     * Overwrites both balance columns on every server session row whose insta_gp_userid equals
     * pUserId. A null or empty user id or like balance returns without touching the database, and
     * a null group balance is written as "0". For example, updateGPBalance("42", "150", null) sets
     * insta_gp_balance to "150" and insta_gp_group_balance to "0" on the rows for "42".
     */
    public void updateGPBalance(String pUserId, String pGpBalance, String pGroupBalance) {
        if (pUserId == null || "".equals(pUserId))
            return;
        if (pGpBalance == null || "".equals(pGpBalance))
            return;
        if (pGroupBalance == null) {
            pGroupBalance = "0";
        }
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("insta_gp_balance", pGpBalance);
            cv.put("insta_gp_group_balance", pGroupBalance);
            // A user id that matches no row is not an error. update returns 0 affected rows, and
            // this method ignores the count, so the call silently does nothing.
            db.update("bridatec_gpsession_table", cv, "insta_gp_userid=?", new String[]{pUserId});
        } catch (Exception e) {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Writes the five VIP columns for the rows of pUserId, the same set insertGPSession fills when
     * VIP info exists. A null pInfo or an empty id returns early, so this method never sets those
     * columns back to NULL.
     */
    public void updateVIPInfo(String pUserId, IGPUserVIPInfo pInfo) {
        if (pUserId == null || "".equals(pUserId))
            return;
        if (pInfo == null)
            return;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("insta_gp_vipinfo_type", pInfo == null ? -1 : pInfo.getVipType());
            cv.put("insta_gp_vipinfo_begintime", pInfo.getVipBeginTime());
            cv.put("insta_gp_vipinfo_enttime", pInfo.getVipEndTime());
            cv.put("insta_gp_vipinfo_photo_count", pInfo.getVipPhotoCount());
            cv.put("insta_gp_vipinfo_photo_limit", pInfo.getVipPhotoLimit());
            db.update("bridatec_gpsession_table", cv, "insta_gp_userid=?", new String[]{pUserId});
        } catch (Exception e) {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Applies caller-built values to the session rows of pUserId, so the keys in pCV must be
     * column names of bridatec_gpsession_table. There is no exception handling here, so errors
     * reach the caller.
     */
    public void updateGPFields(String pUserId, ContentValues pCV) {
        if (pUserId == null || "".equals(pUserId))
            return;
        if (pCV == null)
            return;
        // Unlike updateGPBalance and updateVIPInfo, this method closes the database after a
        // successful update too. An empty pCV makes SQLiteDatabase.update throw
        // IllegalArgumentException, which reaches the caller. For example, a pCV holding only
        // insta_gp_follow_balance = "30" changes just that column on the rows for pUserId.
        SQLiteDatabase db = this.getWritableDatabase();
        db.update("bridatec_gpsession_table", pCV, "insta_gp_userid=?", new String[]{pUserId});
        if (db != null) {
            db.close();
        }
    }

    /**
     * Looks up one profile by primary key. It returns the profile, or null when no row matches.
     * There is no try block, so a query failure reaches the caller. A null pId also throws,
     * because SQLite bind arguments may not be null. getRecordById runs the same query but returns
     * null in those cases instead.
     */
    public IUser getUserById(String pId) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("bridatec_user_table",
                new String[]{"insta_user_id", "insta_user_name",
                        "insta_user_mediacount", "insta_user_picurl",
                        "insta_user_tagcount", "insta_user_followercount",
                        "insta_user_followingcount", "insta_user_fullname", "insta_user_private",
                        "insta_user_externalurl", "insta_user_biography"},
                " insta_user_id=?",
                new String[]{pId}, null, null, null);
        IUser user = null;
        // insta_user_id is the primary key, so at most one row can match. moveToFirst alone
        // decides between found and not found.
        if (cursor.moveToFirst()) {
            user = new IUser();
            user.setUserId(cursor.getString(cursor.getColumnIndex("insta_user_id")));
            user.setUserName(cursor.getString(cursor.getColumnIndex("insta_user_name")));
            user.setMediaCount(cursor.getInt(cursor.getColumnIndex("insta_user_mediacount")));
            user.setTagCount(cursor.getInt(cursor.getColumnIndex("insta_user_tagcount")));
            user.setPicUrl(cursor.getString(cursor.getColumnIndex("insta_user_picurl")));
            user.setFollowerCount(cursor.getInt(cursor.getColumnIndex("insta_user_followercount")));
            user.setFollowingCount(cursor.getInt(cursor.getColumnIndex("insta_user_followingcount")));
            user.setFullName(cursor.getString(cursor.getColumnIndex("insta_user_fullname")));
            user.setPrivate(cursor.getInt(cursor.getColumnIndex("insta_user_private")) == 1);
            user.setExternalUrl(cursor.getString(cursor.getColumnIndex("insta_user_externalurl")));
            user.setBiography(cursor.getString(cursor.getColumnIndex("insta_user_biography")));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
        return user;
    }

    /**
     * Rewrites every profile column except the key for the row whose insta_user_id equals
     * pUser.getUserId(). If no row has that id, nothing changes and no row is added, so a new user
     * has to go through insert first.
     */
    public void update(IUser pUser) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("insta_user_name", pUser.getUserName());
        cv.put("insta_user_mediacount", pUser.getMediaCount());
        cv.put("insta_user_picurl", pUser.getPicUrl());
        cv.put("insta_user_tagcount", pUser.getTagCount());
        cv.put("insta_user_followercount", pUser.getFollowerCount());
        cv.put("insta_user_followingcount", pUser.getFollowingCount());
        cv.put("insta_user_fullname", pUser.getFullName());
        cv.put("insta_user_private", pUser.isPrivate() ? 1 : 0);
        cv.put("insta_user_externalurl", pUser.getExternalUrl());
        cv.put("insta_user_biography", pUser.getBiography());
        // Only the update call is guarded. getWritableDatabase above it can still throw to the
        // caller. The database is closed only if the update itself throws.
        try {
            db.update("bridatec_user_table", cv, "insta_user_id=?", new String[]{pUser.getUserId()});
        } catch (Exception e) {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 根据id读取数据
     */
    public IUser getRecordById(String pId) {
        // Returns null without opening the database when pId is null or empty. It also returns
        // null when no row matches and when any exception occurs; the exception is printed first.
        // The finally block closes the cursor and the database on every path after they are
        // opened.
        IUser user = null;
        if (pId == null || pId.equals("")) {
            return user;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getWritableDatabase();
            cursor = db.query("bridatec_user_table", new String[]{"insta_user_id", "insta_user_name",
                            "insta_user_mediacount", "insta_user_picurl", "insta_user_tagcount",
                            "insta_user_followercount", "insta_user_followingcount", "insta_user_fullname", "insta_user_private",
                            "insta_user_externalurl", "insta_user_biography"
                    },
                    " insta_user_id=?", new String[]{pId}, null, null, null);
            if (cursor.moveToFirst()) {
                user = new IUser();
                user.setUserId(cursor.getString(cursor.getColumnIndex("insta_user_id")));
                user.setUserName(cursor.getString(cursor.getColumnIndex("insta_user_name")));
                user.setMediaCount(cursor.getInt(cursor.getColumnIndex("insta_user_mediacount")));
                user.setTagCount(cursor.getInt(cursor.getColumnIndex("insta_user_tagcount")));
                user.setPicUrl(cursor.getString(cursor.getColumnIndex("insta_user_picurl")));
                user.setFollowerCount(cursor.getInt(cursor.getColumnIndex("insta_user_followercount")));
                user.setFollowingCount(cursor.getInt(cursor.getColumnIndex("insta_user_followingcount")));
                user.setFullName(cursor.getString(cursor.getColumnIndex("insta_user_fullname")));
                user.setPrivate(cursor.getInt(cursor.getColumnIndex("insta_user_private")) == 1);
                user.setExternalUrl(cursor.getString(cursor.getColumnIndex("insta_user_externalurl")));
                user.setBiography(cursor.getString(cursor.getColumnIndex("insta_user_biography")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            user = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return user;
    }

    /**
     * Reads the session of one account by insta_ds_userid, the key of the session table, so at
     * most one row matches. An empty result and any exception, including the one a null pUserId
     * causes in the query, both give null. The finally block closes whatever was opened.
     */
    public IInstaSession getISessionById(String pUserId) {
        IInstaSession session = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getWritableDatabase();
            cursor = db.query("bridatec_instasession_table",
                    new String[]{"insta_ds_userid", "insta_user_name",
                            "insta_session_csrftoken", "insta_ds_user", "insta_session_id",
                            "insta_session_mid", "insta_session_create_time", "insta_session_update_time"},
                    " insta_ds_userid=?",
                    new String[]{pUserId}, null, null, null);
            if (cursor.moveToFirst()) {
                session = new IInstaSession();
                session.setUserId(cursor.getString(cursor.getColumnIndex("insta_ds_userid")));
                // Reads insta_user_name back into the ccode field, mirroring what insertSession
                // writes. Both sides must keep this pairing.
                session.setCcode(cursor.getString(cursor.getColumnIndex("insta_user_name")));
                session.setCsrfToken(cursor.getString(cursor.getColumnIndex("insta_session_csrftoken")));
                session.setDsUser(cursor.getString(cursor.getColumnIndex("insta_ds_user")));
                session.setSessionId(cursor.getString(cursor.getColumnIndex("insta_session_id")));
                session.setMid(cursor.getString(cursor.getColumnIndex("insta_session_mid")));
                session.setCreateTime(cursor.getLong(cursor.getColumnIndex("insta_session_create_time")));
                session.setUpdateTime(cursor.getLong(cursor.getColumnIndex("insta_session_update_time")));
            }
        } catch (Exception e) {
            session = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return session;
    }

    /**
     * Returns the first gift row whose insta_gift_name equals pName. It returns null when none
     * matches or anything throws. The gift table has no key, so several rows can share a name and
     * only the first one is used.
     */
    public IGift getGiftByNm(String pName) {
        IGift gift = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query("bridatec_gift_table",
                    new String[]{"insta_gift_name", "insta_gift_coins", "insta_has_extra_coins"},
                    " insta_gift_name=?",
                    new String[]{pName}, null, null, null);
            if (cursor.moveToFirst()) {
                gift = new IGift();
                gift.setGiftName(cursor.getString(cursor.getColumnIndex("insta_gift_name")));
                // insta_gift_coins is a text column and is passed through as a string, not parsed
                // into a number.
                gift.setCoinsPerDownload(cursor.getString(cursor.getColumnIndex("insta_gift_coins")));
                // insta_has_extra_coins is an integer flag handed to setHasGetCoins unchanged, not
                // turned into a boolean.
                gift.setHasGetCoins(cursor.getInt(cursor.getColumnIndex("insta_has_extra_coins")));
            }
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            gift = null;
        }
        return gift;
    }

    /**
     * Returns true only when a row with this id exists. A missing row and any exception both give
     * false, so a failed lookup reads the same as an id that was never invited.
     */
    public boolean isUserInvited(String pUserId) {
        boolean result = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query("bridatec_invitation_table",
                    new String[]{"insta_invited_userid"},
                    " insta_invited_userid=?",
                    new String[]{pUserId}, null, null, null);
            if (cursor.moveToFirst()) {
                String invitedUserId = cursor.getString(cursor.getColumnIndex("insta_invited_userid"));
                // A row found by this query holds the same id that was bound, so this check passes
                // whenever moveToFirst succeeds.
                if (invitedUserId != null) {
                    result = true;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns the session with the greatest insta_session_update_time across all stored accounts,
     * or null when the table is empty or the read fails. For example, with rows updated at 1000
     * and 2000, the 2000 row is returned. Rows with equal times come back in an order SQLite does
     * not fix.
     */
    public IInstaSession getInstaSession() {
        IInstaSession session = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query("bridatec_instasession_table",
                    new String[]{"insta_ds_userid", "insta_user_name",
                            "insta_session_csrftoken", "insta_ds_user", "insta_session_id",
                            "insta_session_mid", "insta_session_create_time", "insta_session_update_time"},
                    null,
                    null, null, null, "insta_session_update_time DESC");
            if (cursor.moveToFirst()) {
                session = new IInstaSession();
                session.setUserId(cursor.getString(cursor.getColumnIndex("insta_ds_userid")));
                session.setCcode(cursor.getString(cursor.getColumnIndex("insta_user_name")));
                session.setCsrfToken(cursor.getString(cursor.getColumnIndex("insta_session_csrftoken")));
                session.setDsUser(cursor.getString(cursor.getColumnIndex("insta_ds_user")));
                session.setSessionId(cursor.getString(cursor.getColumnIndex("insta_session_id")));
                session.setMid(cursor.getString(cursor.getColumnIndex("insta_session_mid")));
                session.setCreateTime(cursor.getLong(cursor.getColumnIndex("insta_session_create_time")));
                session.setUpdateTime(cursor.getLong(cursor.getColumnIndex("insta_session_update_time")));
            }
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            session = null;
        }
        return session;
    }

    /**
     * Uses the same columns and order as getInstaSession but returns every row, newest update
     * first. An empty table gives an empty list, while an exception gives null, so callers have to
     * handle both outcomes.
     */
    public List<IInstaSession> getInstaSessions() {
        List<IInstaSession> instSessionList = new ArrayList<IInstaSession>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query("bridatec_instasession_table",
                    new String[]{"insta_ds_userid", "insta_user_name",
                            "insta_session_csrftoken", "insta_ds_user", "insta_session_id",
                            "insta_session_mid", "insta_session_create_time", "insta_session_update_time"},
                    null,
                    null, null, null, "insta_session_update_time DESC");
            // A new cursor sits before the first row, so the first moveToNext lands on row one.
            // The loop ends once the last row has been read.
            while (cursor.moveToNext()) {
                IInstaSession session = new IInstaSession();
                session.setUserId(cursor.getString(cursor.getColumnIndex("insta_ds_userid")));
                session.setCcode(cursor.getString(cursor.getColumnIndex("insta_user_name")));
                session.setCsrfToken(cursor.getString(cursor.getColumnIndex("insta_session_csrftoken")));
                session.setDsUser(cursor.getString(cursor.getColumnIndex("insta_ds_user")));
                session.setSessionId(cursor.getString(cursor.getColumnIndex("insta_session_id")));
                session.setMid(cursor.getString(cursor.getColumnIndex("insta_session_mid")));
                session.setCreateTime(cursor.getLong(cursor.getColumnIndex("insta_session_create_time")));
                session.setUpdateTime(cursor.getLong(cursor.getColumnIndex("insta_session_update_time")));
                instSessionList.add(session);
            }
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            instSessionList = null;
        }
        return instSessionList;
    }

    /**
     * Rebuilds a full server session object from one row of bridatec_gpsession_table, reversing
     * insertGPSession, including the nested like-to-coins, check-in, VIP and discount objects.
     * There is no where clause or ordering, so with several rows the result is whichever row
     * SQLite returns first. It returns null on an empty table or any exception.
     */
    public IGPSessionVo getGPSession() {
        IGPSessionVo session = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Every column read below must appear in this projection. getColumnIndex returns -1
            // for a column left out, reading that index throws, and the catch then turns the whole
            // result into null.
            Cursor cursor = db.query("bridatec_gpsession_table",
                    new String[]{"insta_gp_session", "insta_gp_userid",
                            "insta_gp_balance", "insta_gp_group_balance", "insta_gp_follow_balance",
                            "insta_gp_repost_balance",
                            "insta_gp_rank_ap", "insta_gp_video_ad", "insta_gp_coin_download",
                            "insta_gp_coin_perlick", "insta_gp_coin_rankap", "insta_gp_coin_updatetype",
                            "insta_gp_gifts", "insta_gp_coin_oneinvite",
                            "insta_gp_like2coins_10", "insta_gp_like2coins_25", "insta_gp_like2coins_50",
                            "insta_gp_like2coins_100", "insta_gp_like2coins_200",
                            "insta_gp_like2coins_500", "insta_gp_like2coins_1000", "insta_gp_like2coins_1500", "insta_gp_like2coins_2000",
                            "insta_gp_checkin_days", "insta_gp_checkin_phaseone_base", "insta_gp_checkin_phasetwo_base",
                            "insta_gp_checkin_phaseone_reward", "insta_gp_checkin_phasetwo_reward", "insta_gp_checkin_available",
                            "insta_gp_vipinfo_type", "insta_gp_vipinfo_begintime", "insta_gp_vipinfo_enttime",
                            "insta_gp_vipinfo_photo_count", "insta_gp_vipinfo_photo_limit",
                            "insta_gp_invited_addcoin", "insta_gp_video_score",
                            "insta_gp_inreviewversion", "insta_gp_coin_per_follow", "insta_gp_coin_consume_per_follow",
                            "insta_gp_server_time", "insta_gp_notification_update_time", "insta_gp_coin_updatetype", "insta_gp_discount_type"
                    },
                    null,
                    null, null, null, null);
            if (cursor.moveToFirst()) {
                session = new IGPSessionVo();
                session.setSession(cursor.getString(cursor.getColumnIndex("insta_gp_session")));
                // Several of these columns are declared VARCHAR but are read with getLong. SQLite
                // converts numeric text such as "150" to the number 150.
                session.setGpUserId(cursor.getLong(cursor.getColumnIndex("insta_gp_userid")));
                session.setGpLikeBalance(cursor.getLong(cursor.getColumnIndex("insta_gp_balance")));
                session.setGpGroupBalance(cursor.getLong(cursor.getColumnIndex("insta_gp_group_balance")));
                session.setGpFollowBalance(cursor.getLong(cursor.getColumnIndex("insta_gp_follow_balance")));
                session.setGpRepostBalance(cursor.getLong(cursor.getColumnIndex("insta_gp_repost_balance")));
                session.setRankApp(cursor.getLong(cursor.getColumnIndex("insta_gp_rank_ap")));
                session.setVideoAd(cursor.getLong(cursor.getColumnIndex("insta_gp_video_ad")));
                session.setDownloadAppGetCoins(cursor.getLong(cursor.getColumnIndex("insta_gp_coin_download")));
                session.setOneLikeGetCoins(cursor.getLong(cursor.getColumnIndex("insta_gp_coin_perlick")));
                session.setRankAppGetCoins(cursor.getLong(cursor.getColumnIndex("insta_gp_coin_rankap")));
                session.setUpdateType(cursor.getLong(cursor.getColumnIndex("insta_gp_coin_updatetype")));
                session.setGiftsBag(cursor.getLong(cursor.getColumnIndex("insta_gp_gifts")));
                session.setOneInviteSendCoins(cursor.getLong(cursor.getColumnIndex("insta_gp_coin_oneinvite")));
                IGPLike2CoinsVo like2CoinsVo = new IGPLike2CoinsVo();
                // A NULL tier column falls back to a built-in default, so a row saved without tier
                // values still gives a complete set. The defaults are tier 10 gives "20", 25 gives
                // "50", 50 gives "100", 100 gives "200", 200 gives "400", 500 gives "1000", 1000
                // gives "2000", 1500 gives "3000" and 2000 gives "4000". Each default is twice its
                // tier number; a stored value, even "0", is kept as is.
                String tierCoins = cursor.getString(cursor.getColumnIndex("insta_gp_like2coins_10"));
                if (tierCoins == null) tierCoins = "20";
                like2CoinsVo.setM10Likes(tierCoins);
                tierCoins = cursor.getString(cursor.getColumnIndex("insta_gp_like2coins_25"));
                if (tierCoins == null) tierCoins = "50";
                like2CoinsVo.setM25Likes(tierCoins);
                tierCoins = cursor.getString(cursor.getColumnIndex("insta_gp_like2coins_50"));
                if (tierCoins == null) tierCoins = "100";
                like2CoinsVo.setM50Likes(tierCoins);
                tierCoins = cursor.getString(cursor.getColumnIndex("insta_gp_like2coins_100"));
                if (tierCoins == null) tierCoins = "200";
                like2CoinsVo.setM100Likes(tierCoins);
                tierCoins = cursor.getString(cursor.getColumnIndex("insta_gp_like2coins_200"));
                if (tierCoins == null) tierCoins = "400";
                like2CoinsVo.setM200Likes(tierCoins);
                tierCoins = cursor.getString(cursor.getColumnIndex("insta_gp_like2coins_500"));
                if (tierCoins == null) tierCoins = "1000";
                like2CoinsVo.setM500Likes(tierCoins);
                tierCoins = cursor.getString(cursor.getColumnIndex("insta_gp_like2coins_1000"));
                if (tierCoins == null) tierCoins = "2000";
                like2CoinsVo.setM1000Likes(tierCoins);
                tierCoins = cursor.getString(cursor.getColumnIndex("insta_gp_like2coins_1500"));
                if (tierCoins == null) tierCoins = "3000";
                like2CoinsVo.setM1500Likes(tierCoins);
                tierCoins = cursor.getString(cursor.getColumnIndex("insta_gp_like2coins_2000"));
                if (tierCoins == null) tierCoins = "4000";
                like2CoinsVo.setM2000Likes(tierCoins);
                session.setLike2CoinsVo(like2CoinsVo);
                IGPCheckinVo checkinVo = new IGPCheckinVo();
                checkinVo.setCheckedDays(cursor.getLong(cursor.getColumnIndex("insta_gp_checkin_days")));
                checkinVo.setCheckinPhaseOneBase(cursor.getLong(cursor.getColumnIndex("insta_gp_checkin_phaseone_base")));
                checkinVo.setCheckinPhaseTwoBase(cursor.getLong(cursor.getColumnIndex("insta_gp_checkin_phasetwo_base")));
                checkinVo.setCheckinPhaseOneReward(cursor.getLong(cursor.getColumnIndex("insta_gp_checkin_phaseone_reward")));
                checkinVo.setCheckinPahseTwoReward(cursor.getLong(cursor.getColumnIndex("insta_gp_checkin_phasetwo_reward")));
                // Only the stored value 1 makes check-in available. 0, any other number, or a
                // value that reads as something other than 1 gives false.
                if (cursor.getInt(cursor.getColumnIndex("insta_gp_checkin_available")) == 1) {
                    checkinVo.setCheckinAvailable(true);
                } else {
                    checkinVo.setCheckinAvailable(false);
                }
                session.setCheckinVo(checkinVo);
                // A VIP object is always attached, even for rows where insertGPSession left the
                // VIP columns out. Those fields then come from NULL columns through getInt and
                // getLong.
                IGPUserVIPInfo vipInfo = new IGPUserVIPInfo();
                vipInfo.setVipType(cursor.getInt(cursor.getColumnIndex("insta_gp_vipinfo_type")));
                vipInfo.setVipBeginTime(cursor.getLong(cursor.getColumnIndex("insta_gp_vipinfo_begintime")));
                vipInfo.setVipEndTime(cursor.getLong(cursor.getColumnIndex("insta_gp_vipinfo_enttime")));
                vipInfo.setVipPhotoCount(cursor.getInt(cursor.getColumnIndex("insta_gp_vipinfo_photo_count")));
                vipInfo.setVipPhotoLimit(cursor.getInt(cursor.getColumnIndex("insta_gp_vipinfo_photo_limit")));
                session.setVipInfo(vipInfo);
                session.setInviteUserAddCoins(cursor.getLong(cursor.getColumnIndex("insta_gp_invited_addcoin")));
                session.setVideoScore(cursor.getLong(cursor.getColumnIndex("insta_gp_video_score")));
                session.setPromotionVersion(cursor.getString(cursor.getColumnIndex("insta_gp_inreviewversion")));
                session.setOneFollowGetCoins(cursor.getLong(cursor.getColumnIndex("insta_gp_coin_per_follow")));
                session.setOneFollowConsumeCoins(cursor.getLong(cursor.getColumnIndex("insta_gp_coin_consume_per_follow")));
                session.setServerTime(cursor.getLong(cursor.getColumnIndex("insta_gp_server_time")));
                session.setNotificationUpdateTime(cursor.getLong(cursor.getColumnIndex("insta_gp_notification_update_time")));
                // A discount object is always attached. A stored -1 is how a session saved without
                // a discount object comes back.
                IGPDiscoundsVo discountVo = new IGPDiscoundsVo();
                discountVo.setDiscoundsTypeId(cursor.getLong(cursor.getColumnIndex("insta_gp_discount_type")));
                session.setDiscoundsVo(discountVo);
            }
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            session = null;
        }
        return session;
    }

    /**
     * Returns the first reward row, or null if the table is empty. There is no try block, so a
     * query failure reaches the caller. The integer flags are copied as ints without conversion to
     * booleans.
     */
    public IRewardRecord getIRewardRecord() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("bridatec_reward_table",
                new String[]{"insta_hasrate_app", "insta_hasshare_img",
                        "insta_checkin_avaiable", "insta_checkin_days"},
                null,
                null, null, null, null);
        IRewardRecord rewardRecord = null;
        if (cursor.moveToFirst()) {
            rewardRecord = new IRewardRecord();
            rewardRecord.setHasRateApp(cursor.getInt(cursor.getColumnIndex("insta_hasrate_app")));
            rewardRecord.setHasShareImage(cursor.getInt(cursor.getColumnIndex("insta_hasshare_img")));
            rewardRecord.setCheckInAvailable(cursor.getInt(cursor.getColumnIndex("insta_checkin_avaiable")));
            rewardRecord.setCheckedInDays(cursor.getInt(cursor.getColumnIndex("insta_checkin_days")));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
        return rewardRecord;
    }

    /**
     * A null where clause clears the session table for every account, not only the current one.
     * Afterwards getInstaSession returns null and getInstaSessions returns an empty list.
     */
    public void deleteInstaSession() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("bridatec_instasession_table", null, null);
        if (db != null) {
            db.close();
        }
    }

    /**
     * Removes every profile row. deleteById removes a single one instead.
     */
    public void deleteUser() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("bridatec_user_table", null, null);
        if (db != null) {
            db.close();
        }
    }

    /**
     * Removes every gift row, so getGiftByNm returns null for any name afterwards.
     */
    public void deleteGift() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("bridatec_gift_table", null, null);
        if (db != null) {
            db.close();
        }
    }

    /**
     * Clears every server session row, so getGPSession returns null until insertGPSession runs
     * again.
     */
    public void deleteGPSession() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("bridatec_gpsession_table", null, null);
        if (db != null) {
            db.close();
        }
    }

    /**
     * Deletes the profile whose insta_user_id equals id. An id that matches nothing deletes
     * nothing, and a null id makes the delete throw because bind arguments may not be null.
     */
    public void deleteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("bridatec_user_table", "insta_user_id=?", new String[]{id});
        if (db != null) {
            db.close();
        }
    }

    /**
     * Adds one payment row with all ten columns and returns its row id, or -1. The table has no
     * key, so the same gp_instalike_paypal_paymentid can be stored twice. updatePaypalPayment and
     * deleteIPaypalPaymentById then act on every row sharing that id. There is no try block, so
     * errors reach the caller.
     */
    public long insertPaypalPayment(IPaypalPayment pPayment) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("gp_instalike_server_paymentid", pPayment.getServerPaymentId());
        cv.put("gp_instalike_paypal_paymentid", pPayment.getPaymentId());
        cv.put("gp_instalike_payment_amount", pPayment.getPaymentAmount());
        cv.put("gp_instalike_paypal_status", pPayment.getPaymentStatus());
        cv.put("gp_instalike_paypal_verify_status", pPayment.getVerifyStatus());
        cv.put("gp_instalike_paypal_userid", pPayment.getUserId());
        cv.put("gp_instalike_paypal_type", pPayment.getType());
        cv.put("gp_instalike_paypal_balance", pPayment.getBalance());
        cv.put("gp_instalike_paypal_follow_balance", pPayment.getFollowBalance());
        cv.put("gp_instalike_paypal_environment", pPayment.getEnvironment());
        long id = db.insert("gp_instalike_paypal", null, cv);
        if (db != null) {
            db.close();
        }
        return id;
    }

    /**
     * Matches rows by gp_instalike_paypal_paymentid and rewrites the eight other columns listed
     * here. gp_instalike_paypal_environment is not among them, so it keeps the value given at
     * insert.
     */
    public void updatePaypalPayment(IPaypalPayment pPayment) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("gp_instalike_server_paymentid", pPayment.getServerPaymentId());
        cv.put("gp_instalike_payment_amount", pPayment.getPaymentAmount());
        cv.put("gp_instalike_paypal_status", pPayment.getPaymentStatus());
        cv.put("gp_instalike_paypal_verify_status", pPayment.getVerifyStatus());
        cv.put("gp_instalike_paypal_userid", pPayment.getUserId());
        cv.put("gp_instalike_paypal_type", pPayment.getType());
        cv.put("gp_instalike_paypal_balance", pPayment.getBalance());
        cv.put("gp_instalike_paypal_follow_balance", pPayment.getFollowBalance());
        db.update("gp_instalike_paypal", cv, "gp_instalike_paypal_paymentid=?", new String[]{pPayment.getPaymentId()});
        if (db != null) {
            db.close();
        }
    }

    /**
     * pKey is joined into the where clause as a column name, while pValue is bound as an argument.
     * pKey must therefore be one of the gp_instalike_paypal column names, for example
     * "gp_instalike_server_paymentid". The method returns the first matching row, or null.
     */
    public IPaypalPayment getPaypalPaymentByKV(String pKey, String pValue) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("gp_instalike_paypal",
                new String[]{"gp_instalike_server_paymentid", "gp_instalike_paypal_paymentid",
                        "gp_instalike_payment_amount", "gp_instalike_paypal_status", "gp_instalike_paypal_verify_status",
                        "gp_instalike_paypal_userid", "gp_instalike_paypal_type", "gp_instalike_paypal_balance", "gp_instalike_paypal_follow_balance", "gp_instalike_paypal_environment"},
                " " + pKey + "=?",
                new String[]{pValue}, null, null, null);
        IPaypalPayment payment = null;
        if (cursor.moveToFirst()) {
            payment = new IPaypalPayment();
            payment.setServerPaymentId(cursor.getString(cursor.getColumnIndex("gp_instalike_server_paymentid")));
            payment.setPaymentId(cursor.getString(cursor.getColumnIndex("gp_instalike_paypal_paymentid")));
            payment.setPaymentAmount(cursor.getString(cursor.getColumnIndex("gp_instalike_payment_amount")));
            payment.setPaymentStatus(cursor.getString(cursor.getColumnIndex("gp_instalike_paypal_status")));
            payment.setVerifyStatus(cursor.getString(cursor.getColumnIndex("gp_instalike_paypal_verify_status")));
            payment.setUserId(cursor.getString(cursor.getColumnIndex("gp_instalike_paypal_userid")));
            payment.setType(cursor.getString(cursor.getColumnIndex("gp_instalike_paypal_type")));
            payment.setBalance(cursor.getString(cursor.getColumnIndex("gp_instalike_paypal_balance")));
            payment.setFollowBalance(cursor.getString(cursor.getColumnIndex("gp_instalike_paypal_follow_balance")));
            payment.setEnvironment(cursor.getString(cursor.getColumnIndex("gp_instalike_paypal_environment")));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
        return payment;
    }

    /**
     * Returns every payment row whose verify status equals pValue, in no fixed order. The list is
     * empty, never null, when nothing matches. There is no try block, so query failures reach the
     * caller.
     */
    public List<IPaypalPayment> getPaypalPaymentByVerifyStatus(String pValue) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("gp_instalike_paypal",
                new String[]{"gp_instalike_server_paymentid", "gp_instalike_paypal_paymentid",
                        "gp_instalike_payment_amount", "gp_instalike_paypal_status", "gp_instalike_paypal_verify_status",
                        "gp_instalike_paypal_userid", "gp_instalike_paypal_type", "gp_instalike_paypal_balance", "gp_instalike_paypal_follow_balance", "gp_instalike_paypal_environment"},
                " gp_instalike_paypal_verify_status=?",
                new String[]{pValue}, null, null, null);

        List<IPaypalPayment> resultLst = new ArrayList<IPaypalPayment>();
        while (cursor.moveToNext()) {
            IPaypalPayment payment = new IPaypalPayment();
            payment.setServerPaymentId(cursor.getString(cursor.getColumnIndex("gp_instalike_server_paymentid")));
            payment.setPaymentId(cursor.getString(cursor.getColumnIndex("gp_instalike_paypal_paymentid")));
            payment.setPaymentAmount(cursor.getString(cursor.getColumnIndex("gp_instalike_payment_amount")));
            payment.setPaymentStatus(cursor.getString(cursor.getColumnIndex("gp_instalike_paypal_status")));
            payment.setUserId(cursor.getString(cursor.getColumnIndex("gp_instalike_paypal_userid")));
            payment.setType(cursor.getString(cursor.getColumnIndex("gp_instalike_paypal_type")));
            payment.setBalance(cursor.getString(cursor.getColumnIndex("gp_instalike_paypal_balance")));
            payment.setFollowBalance(cursor.getString(cursor.getColumnIndex("gp_instalike_paypal_follow_balance")));
            payment.setEnvironment(cursor.getString(cursor.getColumnIndex("gp_instalike_paypal_environment")));
            resultLst.add(payment);
        }
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
        return resultLst;
    }

    /**
     * Removes every row with this payment id, including duplicates left by repeated inserts.
     */
    public void deleteIPaypalPaymentById(String pPayPalPaymentId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("gp_instalike_paypal", "gp_instalike_paypal_paymentid=?", new String[]{pPayPalPaymentId});
        if (db != null) {
            db.close();
        }
    }

    /**
     * Builds the CREATE TABLE statement for the profile table under the given name. Each column
     * clause carries its own trailing comma and the last has none. Adding a column means adding a
     * comma after the current last one and using the same name in insert, update and both queries.
     */
    private String createTableSQL(String pTableName) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(pTableName);
        sql.append(" ( ");

        sql.append("insta_user_id");
        // insta_user_id is NOT NULL PRIMARY KEY. That makes insert fail on a repeated id and lets
        // the lookups expect at most one row.
        sql.append(" VARCHAR(40) NOT NULL PRIMARY KEY ,");
        sql.append("insta_user_name");
        sql.append(" VARCHAR(80),");
        sql.append("insta_user_mediacount");
        sql.append(" int,");
        sql.append("insta_user_tagcount");
        sql.append(" int,");
        sql.append("insta_user_picurl");
        sql.append(" VARCHAR(200),");
        sql.append("insta_user_followercount");
        sql.append(" int,");
        sql.append("insta_user_followingcount");
        sql.append(" int, ");
        sql.append("insta_user_fullname");
        sql.append(" VARCHAR(500), ");
        sql.append("insta_user_private");
        sql.append(" int, ");
        sql.append("insta_user_externalurl");
        sql.append(" VARCHAR(500), ");
        sql.append("insta_user_biography");
        sql.append(" VARCHAR(200) ");

        sql.append(" ) ");
        // Logs the finished statement at verbose level, then returns the same text.
        Log.v("####SQL ", sql.toString());
        return sql.toString();
    }

    /**
     * Builds the login session table, keyed by insta_ds_userid. Under SQLite's type rules the type
     * name long gives the time columns NUMERIC affinity. Integer times are therefore kept as
     * numbers and sort numerically in the descending ORDER BY of getInstaSession.
     */
    private String createLoginTableSQL(String pTableName) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(pTableName);
        sql.append(" ( ");

        sql.append("insta_ds_userid");
        sql.append(" VARCHAR(200) NOT NULL PRIMARY KEY ,");
        sql.append("insta_user_name");
        sql.append(" VARCHAR(100),");
        sql.append("insta_session_csrftoken");
        sql.append(" VARCHAR(255),");
        sql.append("insta_ds_user");
        sql.append(" VARCHAR(255),");
        sql.append("insta_session_id");
        sql.append(" VARCHAR(800),");
        sql.append("insta_session_mid");
        sql.append(" VARCHAR(200),");
        sql.append("insta_session_create_time");
        sql.append(" long,");
        sql.append("insta_session_update_time");
        sql.append(" long");
        sql.append(" ) ");
        Log.v("####SQL ", sql.toString());
        return sql.toString();
    }

    /**
     * Builds the server session table with no primary key. Balances and the like-to-coins tiers
     * are VARCHAR, while rates, counters and flags are Integer. SQLite does not enforce VARCHAR
     * lengths, so a value longer than 20 characters is still stored in full.
     */
    private String createGPSessionTableSQL(String pTableName) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(pTableName);
        sql.append(" ( ");
        sql.append("insta_gp_session");
        sql.append(" VARCHAR(500) ,");
        sql.append("insta_gp_userid");
        sql.append(" VARCHAR(20),");
        sql.append("insta_gp_balance");
        sql.append(" VARCHAR(20),");
        sql.append("insta_gp_group_balance");
        sql.append(" VARCHAR(20),");
        sql.append("insta_gp_follow_balance");
        sql.append(" VARCHAR(20),");
        sql.append("insta_gp_repost_balance");
        sql.append(" VARCHAR(20),");
        sql.append("insta_gp_rank_ap");
        sql.append(" Integer,");
        sql.append("insta_gp_video_ad");
        sql.append(" Integer,");
        sql.append("insta_gp_coin_rankap");
        sql.append(" Integer,");
        sql.append("insta_gp_coin_perlick");
        sql.append(" Integer,");
        sql.append("insta_gp_coin_download");
        sql.append(" Integer,");
        sql.append("insta_gp_coin_updatetype");
        sql.append(" Integer,");
        sql.append("insta_gp_gifts");
        sql.append(" Integer,");
        sql.append("insta_gp_coin_oneinvite");
        sql.append(" Integer,");
        sql.append("insta_gp_like2coins_10");
        sql.append(" VARCHAR(10),");
        sql.append("insta_gp_like2coins_25");
        sql.append(" VARCHAR(10),");
        sql.append("insta_gp_like2coins_50");
        sql.append(" VARCHAR(10),");
        sql.append("insta_gp_like2coins_100");
        sql.append(" VARCHAR(10),");
        sql.append("insta_gp_like2coins_200");
        sql.append(" VARCHAR(10),");
        sql.append("insta_gp_like2coins_500");
        sql.append(" VARCHAR(10),");
        sql.append("insta_gp_like2coins_1000");
        sql.append(" VARCHAR(10),");
        sql.append("insta_gp_like2coins_1500");
        sql.append(" VARCHAR(10),");
        sql.append("insta_gp_like2coins_2000");
        sql.append(" VARCHAR(10),");
        sql.append("insta_gp_checkin_days");
        sql.append(" Integer,");
        sql.append("insta_gp_checkin_phaseone_base");
        sql.append(" Integer,");
        sql.append("insta_gp_checkin_phasetwo_base");
        sql.append(" Integer,");
        sql.append("insta_gp_checkin_phaseone_reward");
        sql.append(" Integer,");
        sql.append("insta_gp_checkin_phasetwo_reward");
        sql.append(" Integer,");
        sql.append("insta_gp_checkin_available");
        sql.append(" Integer,");
        sql.append("insta_gp_vipinfo_type");
        sql.append(" Integer,");
        sql.append("insta_gp_vipinfo_begintime");
        // The type name Long gets NUMERIC affinity in SQLite, as in the login table, so the VIP
        // begin and end times are stored as numbers.
        sql.append(" Long,");
        sql.append("insta_gp_vipinfo_enttime");
        sql.append(" Long,");
        sql.append("insta_gp_vipinfo_photo_count");
        sql.append(" Integer,");
        sql.append("insta_gp_vipinfo_photo_limit");
        sql.append(" Integer,");
        sql.append("insta_gp_invited_addcoin");
        sql.append(" Integer,");
        sql.append("insta_gp_video_score");
        sql.append(" Integer,");
        sql.append("insta_gp_inreviewversion");
        sql.append(" VARCHAR(40),");
        // The server and notification times are declared VARCHAR(50), yet getGPSession reads them
        // back with getLong.
        sql.append("insta_gp_server_time");
        sql.append(" VARCHAR(50),");
        sql.append("insta_gp_notification_update_time");
        sql.append(" VARCHAR(50),");
        sql.append("insta_gp_coin_per_follow");
        sql.append(" Integer,");
        sql.append("insta_gp_coin_consume_per_follow");
        sql.append(" Integer,");
        sql.append("insta_gp_discount_type");
        sql.append(" Integer");

        sql.append(" ) ");
        Log.v("####SQL ", sql.toString());
        return sql.toString();
    }

    /**
     * Builds the three-column gift table with no key. getGiftByNm reads it by name, and deleteGift
     * clears it.
     */
    private String createGiftTableSQL(String pTableName) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(pTableName);
        sql.append(" ( ");
        sql.append("insta_gift_name");
        sql.append(" VARCHAR(500) ,");
        sql.append("insta_gift_coins");
        sql.append(" VARCHAR(10), ");
        sql.append("insta_has_extra_coins");
        sql.append(" Integer");
        sql.append(" ) ");
        Log.v("####SQL ", sql.toString());
        return sql.toString();
    }

    /**
     * Builds the reward table of integer flags and a day count with no key. insertIReward appends
     * to it, and getIRewardRecord reads its first row.
     */
    private String createRewardTableSQL(String pTableName) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(pTableName);
        sql.append(" ( ");
        sql.append("insta_hasrate_app");
        sql.append(" Integer ,");
        sql.append("insta_hasshare_img");
        sql.append(" Integer, ");
        sql.append("insta_checkin_avaiable");
        sql.append(" Integer,");
        sql.append("insta_checkin_days");
        sql.append(" Integer");
        sql.append(" ) ");
        Log.v("####SQL ", sql.toString());
        return sql.toString();
    }

    /**
     * Builds the payment table. Every column, amounts and balances included, is text, so values go
     * in and come out of the payment methods as strings.
     */
    private String createPayPalTableSQL(String pTableName) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(pTableName);
        sql.append(" ( ");
        sql.append("gp_instalike_server_paymentid");
        sql.append(" VARCHAR(50) ,");
        sql.append("gp_instalike_paypal_paymentid");
        sql.append(" VARCHAR(100) ,");
        sql.append("gp_instalike_payment_amount");
        sql.append(" VARCHAR(20), ");
        sql.append("gp_instalike_paypal_status");
        sql.append(" VARCHAR(20), ");
        sql.append("gp_instalike_paypal_verify_status");
        sql.append(" VARCHAR(20), ");
        sql.append("gp_instalike_paypal_userid");
        sql.append(" VARCHAR(20), ");
        sql.append("gp_instalike_paypal_type");
        sql.append(" VARCHAR(20), ");
        sql.append("gp_instalike_paypal_balance");
        sql.append(" VARCHAR(20), ");
        sql.append("gp_instalike_paypal_environment");
        sql.append(" VARCHAR(20), ");
        sql.append("gp_instalike_paypal_follow_balance");
        sql.append(" VARCHAR(20)");
        sql.append(" ) ");
        Log.v("####SQL ", sql.toString());
        return sql.toString();
    }

    /**
     * Builds a single-column table of invited user ids. With no uniqueness constraint, repeated
     * inserts of one id are all kept.
     */
    private String createInvitationTableSQL(String pTableName) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(pTableName);
        sql.append(" ( ");
        sql.append("insta_invited_userid");
        sql.append(" VARCHAR(20)");
        sql.append(" ) ");
        Log.v("####SQL ", sql.toString());
        return sql.toString();
    }
}
