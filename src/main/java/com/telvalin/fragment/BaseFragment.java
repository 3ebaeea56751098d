/*
 * Holds the current user, VIP info, session and cookie entities as public fields that other code
 * can set and read; nothing here fills them in. onCreate only defers to the superclass, and
 * initOrUpdateVariables has an empty body, so any loading of the four fields happens in code that
 * overrides or calls it.
 */
package com.telvalin.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telvalin.db.entity.IGPSessionEntity;
import com.telvalin.db.entity.IGPUserVIPInfoEntity;
import com.telvalin.db.entity.IInstCookieEntity;
import com.telvalin.db.entity.IInstUserEntity;

@SuppressLint("HandlerLeak")
public class BaseFragment extends Fragment {

    /**
     * 当前系统登录的用户
     */
    public IInstUserEntity mCurrentInstUserEntity;

    /**
     * 当前用户的vip
     */
    public IGPUserVIPInfoEntity mUserVipEntity;

    /**
     * Session的Entity
     */
    public IGPSessionEntity mGPSessionEntity;

    /**
     * Cookie的Entity
     */
    public IInstCookieEntity mCookieEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty here, so calling it on this class changes nothing; an overriding class can refresh the
     * four fields from it.
     */
    public void initOrUpdateVariables(){

    }
}
