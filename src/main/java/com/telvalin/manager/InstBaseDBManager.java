/*
 * Opens the app's greenDAO database once and hands out one controller per table, all built over a
 * single shared DaoSession. getInstance keeps one instance per application context and rebuilds it
 * when a different context arrives. The controller getters return the objects made in the
 * constructor. doLogout deletes an account's rows directly through the DAOs, then clears the
 * session cache so controllers reading through that session see no stale entities.
 */
package com.telvalin.manager;

import android.content.Context;

import com.telvalin.constant.InstBaseConstants;
import com.telvalin.db.controler.IGPCheckinDBControler;
import com.telvalin.db.controler.IGPInvitationDBControler;
import com.telvalin.db.controler.IGPLike2CoinsDBControler;
import com.telvalin.db.controler.IGPSessionDBControler;
import com.telvalin.db.controler.IGPUserVIPInfoDBControler;
import com.telvalin.db.controler.IInstCookieDBControler;
import com.telvalin.db.controler.IInstUserDBControler;
import com.telvalin.db.entity.DaoMaster;
import com.telvalin.db.entity.DaoSession;
import com.telvalin.db.entity.IGPCheckinEntityDao;
import com.telvalin.db.entity.IGPLike2CoinsEntityDao;
import com.telvalin.db.entity.IGPSessionEntityDao;
import com.telvalin.db.entity.IGPUserVIPInfoEntityDao;
import com.telvalin.db.entity.IInstCookieEntityDao;
import com.telvalin.db.entity.IInstUserEntityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * Entry point to the greenDAO database InstBaseConstants.DB_INST_BASE: one DaoSession and one
 * controller per table.
 */
public class InstBaseDBManager {

    /**
     * getInstance replaces this, rather than reusing it, when it sees a different application
     * context; older references keep their own session.
     */
    private static InstBaseDBManager instance;

    /**
     * getInstance compares this by identity to decide whether the database must be opened again.
     */
    private Context mContext;
    /**
     * Every controller below shares this session, so clearing it in doLogout affects reads through
     * all of them.
     */
    private DaoSession mDaoSession;

    /**
     * Each controller wraps one DAO from mDaoSession and is created once in the constructor; the
     * getters below never rebuild them.
     */
    private IInstCookieDBControler mInstCookieDBControler;
    private IInstUserDBControler mInstUserDBControler;
    private IGPSessionDBControler mSessionDBControler;
    private IGPLike2CoinsDBControler mLike2CoinsDBControler;
    private IGPCheckinDBControler mCheckinDBControler;
    private IGPUserVIPInfoDBControler mUserVIPInfoDBControler;
    private IGPInvitationDBControler mInvitationDBControler;

    private InstBaseDBManager(Context context) {
        mContext = context;
        // DevOpenHelper is greenDAO's development helper: on a schema version change it drops and
        // recreates all tables, losing the stored rows.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, InstBaseConstants.DB_INST_BASE);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        mInstCookieDBControler = new IInstCookieDBControler(mDaoSession.getIInstCookieEntityDao());
        mInstUserDBControler = new IInstUserDBControler(mDaoSession.getIInstUserEntityDao());
        mSessionDBControler = new IGPSessionDBControler(mDaoSession.getIGPSessionEntityDao());
        mLike2CoinsDBControler = new IGPLike2CoinsDBControler(mDaoSession.getIGPLike2CoinsEntityDao());
        mCheckinDBControler = new IGPCheckinDBControler(mDaoSession.getIGPCheckinEntityDao());
        mUserVIPInfoDBControler = new IGPUserVIPInfoDBControler(mDaoSession.getIGPUserVIPInfoEntityDao());
        mInvitationDBControler = new IGPInvitationDBControler(mDaoSession.getIGPInvitationEntityDao());
    }

    /**
     * The database is opened once per application context; a new application (as each
     * Robolectric test has) opens it again.
     */
    public static synchronized InstBaseDBManager getInstance(Context context) {
        // getApplicationContext can return null, so the given context is used instead; otherwise
        // an Activity yields its application, and two screens share one instance.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.mContext != appContext) {
            instance = new InstBaseDBManager(appContext);
        }
        return instance;
    }

    /**
     * Deletes the rows of one account: cookies, user and session by Instagram user id, and
     * session, like prices, check-in and VIP info by GP user id. Invitation rows stay. A null id
     * skips the rows keyed by it.
     */
    public void doLogout(String gpUserId, String instUserId) {
        // Each delete is a separate statement, so their order does not matter and an earlier one
        // failing to match leaves the rest unaffected.
        deleteRows(mDaoSession.getIInstCookieEntityDao(), IInstCookieEntityDao.Properties.UserId, instUserId);
        deleteRows(mDaoSession.getIInstUserEntityDao(), IInstUserEntityDao.Properties.UserId, instUserId);
        deleteRows(mDaoSession.getIGPSessionEntityDao(), IGPSessionEntityDao.Properties.InstUserId, instUserId);
        // Both session deletes run because a session row may match by either id; when only one id
        // is known, the delete for the other is skipped.
        deleteRows(mDaoSession.getIGPSessionEntityDao(), IGPSessionEntityDao.Properties.GpUserId, gpUserId);
        deleteRows(mDaoSession.getIGPLike2CoinsEntityDao(), IGPLike2CoinsEntityDao.Properties.GpUserId, gpUserId);
        deleteRows(mDaoSession.getIGPCheckinEntityDao(), IGPCheckinEntityDao.Properties.GpUserId, gpUserId);
        deleteRows(mDaoSession.getIGPUserVIPInfoEntityDao(), IGPUserVIPInfoEntityDao.Properties.GpUserId, gpUserId);
        // Cached entities of the deleted rows are dropped, so no later load returns them.
        mDaoSession.clear();
    }

    private static <T> void deleteRows(AbstractDao<T, ?> dao, Property property, String value) {
        if (value != null) {
            // This issues one SQL DELETE without touching the identity cache, which is why
            // doLogout clears the session afterwards.
            dao.queryBuilder().where(property.eq(value)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public IInstCookieDBControler getInstCookieDBControler() {
        return mInstCookieDBControler;
    }

    public IInstUserDBControler getInstUserDBControler() {
        return mInstUserDBControler;
    }

    public IGPSessionDBControler getSessionDBControler() {
        return mSessionDBControler;
    }

    public IGPLike2CoinsDBControler getLike2CoinsDBControler() {
        return mLike2CoinsDBControler;
    }

    public IGPCheckinDBControler getCheckinDBControler() {
        return mCheckinDBControler;
    }

    public IGPUserVIPInfoDBControler getUserVIPInfoDBControler() {
        return mUserVIPInfoDBControler;
    }

    public IGPInvitationDBControler getInvitationDBControler() {
        return mInvitationDBControler;
    }
}
