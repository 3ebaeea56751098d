package com.telvalin.db.controler;

import android.util.Log;

import com.telvalin.db.entity.IGPInvitationEntity;
import com.telvalin.db.entity.IGPInvitationEntityDao;

import java.util.Arrays;

/**
 * Keeps, per inviting account, the Instagram user ids it has already invited. They are stored in
 * one row per owner, as a comma-separated list in invitedUserId.
 */
public class IGPInvitationDBControler {
    private static final String TAG = IGPInvitationDBControler.class.getSimpleName();

    private IGPInvitationEntityDao mInvitationDao;

    public IGPInvitationDBControler(IGPInvitationEntityDao mInvitationDao) {
        this.mInvitationDao = mInvitationDao;
    }

    /**
     * Save the owner's invitation row to Local database. A row with the same GP user id or
     * Instagram user id is replaced, so the entity must carry the whole list.
     */
    public boolean saveIGPInvitationEntity(IGPInvitationEntity mInvitationEntity) {
        if (mInvitationEntity == null) {
            Log.e(TAG, ">>>>NO invitation found");
            return false;
        }
        mInvitationDao.insertOrReplaceInTx(mInvitationEntity);
        return true;
    }

    /**
     * The invitation row of the owner's Instagram user id, or null.
     */
    public IGPInvitationEntity getInvitationEntity(String ownerInstUserId) {
        if (ownerInstUserId == null || ownerInstUserId.equalsIgnoreCase("")) {
            return null;
        }
        return mInvitationDao.queryBuilder()
                .where(IGPInvitationEntityDao.Properties.InstUserId.eq(ownerInstUserId))
                .build()
                .unique();
    }

    /**
     * True when instUserId is one of the ids in the owner's comma-separated invited list.
     */
    public boolean isUserInvited(String ownerInstUserId, String instUserId) {
        IGPInvitationEntity invitationEntity = getInvitationEntity(ownerInstUserId);
        if (invitationEntity == null || invitationEntity.getInvitedUserId() == null || instUserId == null) {
            return false;
        }
        return Arrays.asList(invitationEntity.getInvitedUserId().split(",")).contains(instUserId);
    }
}
