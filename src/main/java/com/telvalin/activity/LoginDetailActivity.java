/*
 * Signs an Instagram account in and prepares its GP data before opening the main screen. onClick
 * checks the input, disables the button and starts the sign-in. Its worker-thread callback first
 * screens the reply for checkpoint and login-required markers. On success, saveLogin stores the
 * cookie and user rows, and updateGPSession then fetches the GP session and upserts the session,
 * like-price, check-in and VIP rows. Every outcome is posted as a status code to mHandler, the
 * only state the callbacks share with the UI, which either opens the main screen or re-enables the
 * button.
 */
package com.telvalin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telvalin.constant.InstBaseConstants;
import com.telvalin.constant.InstStatusConstants;
import com.telvalin.db.entity.IGPCheckinEntity;
import com.telvalin.db.entity.IGPLike2CoinsEntity;
import com.telvalin.db.entity.IGPSessionEntity;
import com.telvalin.db.entity.IGPUserVIPInfoEntity;
import com.telvalin.db.entity.IInstCookieEntity;
import com.telvalin.db.entity.IInstUserEntity;
import com.telvalin.entity.IUser;
import com.telvalin.gpserver.api.IGPSessionVo;
import com.telvalin.httpUtils.GServerRequestManager;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.message.InstaMessageManager;
import com.telvalin.utils.BridatecUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Signs an Instagram account in (first account or an added one): stores its cookies and user
 * row, gets its GP session and opens the main screen.
 */
@SuppressLint("HandlerLeak")
public class LoginDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Tag for the log lines written when parsing or storing fails inside the network callbacks.
     */
    private final static String TAG = LoginDetailActivity.class.getSimpleName();

    private EditText mUserNameET;
    private EditText mPasswordET;
    private Button   mSignInBtn;

    /**
     * Main-thread handler that turns status codes into UI changes. It is created in onCreate,
     * before any click can start a request, so the callbacks always find it set.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_detail);

        mUserNameET = (EditText) findViewById(R.id.login_detail_username_et);
        mPasswordET = (EditText) findViewById(R.id.login_detail_password_et);
        mSignInBtn = (Button) findViewById(R.id.login_detail_signin_btn);
        mSignInBtn.setOnClickListener(this);

        // OkHttp calls back on worker threads; they only post these codes here.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each failure code re-enables the button disabled in onClick; the success code
                // finishes the screen instead. Codes not listed are ignored.
                switch (msg.what) {
                    // Signed in and the GP session request finished (whatever its outcome)
                    case InstStatusConstants.INST_LOGIN_SUCCESS:
                        Intent mainIt = new Intent(LoginDetailActivity.this, InstaLikeMainActivity.class);
                        // A main screen already open (adding an account) is replaced by a fresh one.
                        mainIt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIt);
                        // Removes the sign-in screen so Back from the main screen does not return
                        // to it.
                        finish();
                        break;
                    case InstStatusConstants.INST_LOGIN_FAILED:
                        InstaMessageManager.showToast(R.string.login_detail_failed);
                        mSignInBtn.setEnabled(true);
                        break;
                    case InstStatusConstants.INST_LOGIN_RESPONSE_CHECKPOINT_CODE:
                        InstaMessageManager.showToast(R.string.login_detail_checkpoint);
                        mSignInBtn.setEnabled(true);
                        break;
                    case InstStatusConstants.INST_LOGIN_RESPONSE_LOGINREQUIED_CODE:
                        InstaMessageManager.showToast(R.string.login_detail_login_required);
                        mSignInBtn.setEnabled(true);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the sign-in button has this listener, so other views never reach the request.
        if (v == mSignInBtn) {
            // The user name is trimmed and the password is not, so "  bob " is sent as "bob" while
            // spaces in a password are kept.
            String userName = mUserNameET.getText().toString().trim();
            String password = mPasswordET.getText().toString();
            if (userName.isEmpty() || password.isEmpty()) {
                InstaMessageManager.showToast(R.string.login_detail_empty_input);
                return;
            }
            // Disabled until this attempt has an outcome, so one tap sends one sign-in.
            mSignInBtn.setEnabled(false);
            // The callbacks run off the main thread, so they never touch views and only post codes
            // to mHandler.
            InstaLikeApplication.getInstance().getInstBaseActionManager().doInstLogin(userName, password, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is reported as a plain failed sign-in, which re-enables
                    // the button.
                    mHandler.sendEmptyMessage(InstStatusConstants.INST_LOGIN_FAILED);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once here and passed to saveLogin, because an OkHttp body
                    // can only be consumed once.
                    String body = response.body() == null ? "" : response.body().string();
                    // The markers may come with any status, so they are checked first.
                    if (body.contains(InstBaseConstants.RESPONCE_CHECKPOINT_ERROR)) {
                        mHandler.sendEmptyMessage(InstStatusConstants.INST_LOGIN_RESPONSE_CHECKPOINT_CODE);
                    } else if (body.contains(InstBaseConstants.RESPONCE_LOGINREQUIRED_ERROR)) {
                        mHandler.sendEmptyMessage(InstStatusConstants.INST_LOGIN_RESPONSE_LOGINREQUIED_CODE);
                    } else {
                        IInstUserEntity userEntity = null;
                        // A non-2xx reply without either marker leaves userEntity null and is
                        // reported as failed.
                        if (response.isSuccessful()) {
                            try {
                                // A parse or storage exception is logged, leaves userEntity null
                                // and ends as a failed sign-in.
                                userEntity = saveLogin(response, body);
                            } catch (Exception e) {
                                Log.e(TAG, "" + e.getMessage());
                            }
                        }
                        if (userEntity != null) {
                            // Nothing is posted yet; the success code is sent only after the GP
                            // session request finishes.
                            updateGPSession(userEntity);
                        } else {
                            mHandler.sendEmptyMessage(InstStatusConstants.INST_LOGIN_FAILED);
                        }
                    }
                }
            });
        }
    }

    /**
     * Stores the account's cookies and user row from a successful sign-in, as the current
     * account (newest update time). Returns the user row, or null when the reply has no user.
     */
    private IInstUserEntity saveLogin(Response response, String body) throws IOException {
        // Unknown JSON fields are ignored, so the reply may carry more than IUser maps.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // A reply that is not JSON makes readTree throw, which the caller logs as a failure. A
        // reply without the key yields null.
        JsonNode userNode = objectMapper.readTree(body).get("logged_in_user");
        if (userNode == null) {
            return null;
        }
        IUser user = objectMapper.treeToValue(userNode, IUser.class);
        // Without a user id, no rows can be keyed, so nothing is stored.
        if (user == null || user.getUserId() == null) {
            return null;
        }

        // One timestamp serves as the create and update time of both rows in this call.
        long currentTime = System.currentTimeMillis();
        InstBaseDBManager dbManager = InstBaseDBManager.getInstance(getApplicationContext());

        // An account signed in before keeps its rows; they are refreshed in place.
        IInstCookieEntity cookieEntity = dbManager.getInstCookieDBControler().getInstCookieEntity(user.getUserId());
        // A new row gets its create time once; an existing row keeps its original create time.
        if (cookieEntity == null) {
            cookieEntity = new IInstCookieEntity();
            cookieEntity.setCreateTime(currentTime);
        }
        cookieEntity.setUserId(user.getUserId());
        // Each value is kept as sent, e.g. "abc; Path=/" for "sessionid=abc; Path=/".
        for (String setCookie : response.headers("Set-Cookie")) {
            // Each header matches at most the first key in this chain, and headers matching no key
            // are skipped. If a key appears in several headers, the last one wins.
            if (setCookie.startsWith(InstBaseConstants.KEY_SESSION_ID_NM)) {
                cookieEntity.setSessionId(setCookie.substring(InstBaseConstants.KEY_SESSION_ID_NM.length()));
            } else if (setCookie.startsWith(InstBaseConstants.KEY_CSRFTOKEN)) {
                cookieEntity.setCsrfToken(setCookie.substring(InstBaseConstants.KEY_CSRFTOKEN.length()));
            } else if (setCookie.startsWith(InstBaseConstants.KEY_DS_USER)) {
                cookieEntity.setDsUser(setCookie.substring(InstBaseConstants.KEY_DS_USER.length()));
            } else if (setCookie.startsWith(InstBaseConstants.KEY_MID)) {
                cookieEntity.setMid(setCookie.substring(InstBaseConstants.KEY_MID.length()));
            } else if (setCookie.startsWith(InstBaseConstants.KEY_RUR)) {
                cookieEntity.setRur(setCookie.substring(InstBaseConstants.KEY_RUR.length()));
            } else if (setCookie.startsWith(InstBaseConstants.KEY_CCODE)) {
                cookieEntity.setCcode(setCookie.substring(InstBaseConstants.KEY_CCODE.length()));
            }
            // ds_user_id= repeats the pk, which is stored bare as userId.
        }
        // Without a session cookie the sign-in counts as failed. The cookie row is not saved
        // before this check, so a stored row is left as it was.
        if (cookieEntity.getSessionId() == null) {
            return null;
        }
        cookieEntity.setUpdateTime(currentTime);
        dbManager.getInstCookieDBControler().saveInstCookieEntity(cookieEntity);

        // The user row is saved only after the cookie row, so a stored user always has stored
        // cookies from this reply.
        IInstUserEntity userEntity = dbManager.getInstUserDBControler().getInstUserEntity(user.getUserId());
        if (userEntity == null) {
            userEntity = new IInstUserEntity();
            userEntity.setCreateTime(currentTime);
        }
        // Overwrites the row's fields with the reply's user, refreshing an account signed in
        // before.
        userEntity.copyFromUserVO(user);
        userEntity.setUpdateTime(currentTime);
        dbManager.getInstUserDBControler().saveInstUserEntity(userEntity);
        return userEntity;
    }

    /**
     * Gets the GP session of the signed-in user and stores the session, like-price, check-in and
     * VIP rows as the welcome screen does; the session row is also keyed by the Instagram user id.
     * The main screen opens whatever the outcome.
     */
    private void updateGPSession(final IInstUserEntity iInstUserEntity) {

        // The activity is passed as the context for the request.
        GServerRequestManager.getGPSessionData(iInstUserEntity, this, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A GP network failure still opens the main screen, because the Instagram sign-in
                // is already stored.
                mHandler.sendEmptyMessage(InstStatusConstants.INST_LOGIN_SUCCESS);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                    // A missing or unparsable body throws here. The exception is caught below, and
                    // the main screen still opens.
                    IGPSessionVo sessionVo = objectMapper.readValue(response.body().string(), IGPSessionVo.class);

                    if (sessionVo != null) {

                        long currentTime = System.currentTimeMillis();
                        InstBaseDBManager dbManager = InstBaseDBManager.getInstance(LoginDetailActivity.this);

                        IGPSessionEntity igpSessionEntity = dbManager.getSessionDBControler()
                                .getSessionEntityByGPUserId(String.valueOf(sessionVo.getGpUserId()));

                        // Both branches copy the reply and set the update time; only a new row
                        // also gets a create time.
                        if (igpSessionEntity == null) {
                            igpSessionEntity = new IGPSessionEntity();
                            igpSessionEntity.copyFromSessionVo(sessionVo);
                            igpSessionEntity.setCreateTime(currentTime);
                            igpSessionEntity.setUpdateTime(currentTime);
                        } else {
                            igpSessionEntity.copyFromSessionVo(sessionVo);
                            igpSessionEntity.setUpdateTime(currentTime);
                        }
                        // The main screen finds the session by the Instagram user id.
                        igpSessionEntity.setInstUserId(iInstUserEntity.getUserId());
                        // The session row is saved first; the three optional parts follow only
                        // when the reply carries them.
                        dbManager.getSessionDBControler().saveIGPSessionEntity(igpSessionEntity);

                        // A part absent from the reply leaves its stored row unchanged, and the
                        // same holds for the check-in and VIP blocks below.
                        if (sessionVo.getLike2CoinsVo() != null) {

                            IGPLike2CoinsEntity igpLike2CoinsEntity = dbManager.getLike2CoinsDBControler()
                                    .getLike2CoinsEntity(String.valueOf(sessionVo.getGpUserId()));

                            if (igpLike2CoinsEntity == null) {
                                igpLike2CoinsEntity = new IGPLike2CoinsEntity();
                                igpLike2CoinsEntity.copyFromSessionVo(sessionVo);
                                igpLike2CoinsEntity.setCreateTime(currentTime);
                                igpLike2CoinsEntity.setUpdateTime(currentTime);
                            } else {
                                igpLike2CoinsEntity.copyFromSessionVo(sessionVo);
                                igpLike2CoinsEntity.setUpdateTime(currentTime);
                            }
                            dbManager.getLike2CoinsDBControler().saveIGPLike2CoinsEntity(igpLike2CoinsEntity);
                        }

                        if (sessionVo.getCheckinVo() != null) {

                            IGPCheckinEntity igpCheckinEntity = dbManager.getCheckinDBControler()
                                    .getCheckinEntity(String.valueOf(sessionVo.getGpUserId()));

                            if (igpCheckinEntity == null) {
                                igpCheckinEntity = new IGPCheckinEntity();
                                igpCheckinEntity.copyFromSessionVo(sessionVo);
                                igpCheckinEntity.setCreateTime(currentTime);
                                igpCheckinEntity.setUpdateTime(currentTime);
                            } else {
                                igpCheckinEntity.copyFromSessionVo(sessionVo);
                                igpCheckinEntity.setUpdateTime(currentTime);
                            }
                            dbManager.getCheckinDBControler().saveIGPCheckinEntity(igpCheckinEntity);
                        }

                        if (sessionVo.getVipInfo() != null) {

                            IGPUserVIPInfoEntity igpUserVIPInfoEntity = dbManager.getUserVIPInfoDBControler()
                                    .getUserVIPInfoEntity(String.valueOf(sessionVo.getGpUserId()));

                            if (igpUserVIPInfoEntity == null) {
                                igpUserVIPInfoEntity = new IGPUserVIPInfoEntity();
                                igpUserVIPInfoEntity.copyFromSessionVo(sessionVo);
                                igpUserVIPInfoEntity.setCreateTime(currentTime);
                                igpUserVIPInfoEntity.setUpdateTime(currentTime);
                            } else {
                                igpUserVIPInfoEntity.copyFromSessionVo(sessionVo);
                                igpUserVIPInfoEntity.setUpdateTime(currentTime);
                            }
                            dbManager.getUserVIPInfoDBControler().saveIGPUserVIPInfoEntity(igpUserVIPInfoEntity);
                        }

                        // This sign-in's first session is taken; later refreshes are not first
                        // logins until logout resets the flag to "false".
                        BridatecUtils.saveStringType(LoginDetailActivity.this, "session_for_each_login", "true");
                    }

                } catch (Exception e) {
                    // An exception midway keeps the rows already saved but skips the remaining
                    // rows and the flag.
                    Log.e(TAG, "" + e.getMessage());
                }

                // This runs after the try block on every path, so each GP reply ends in the main
                // screen.
                mHandler.sendEmptyMessage(InstStatusConstants.INST_LOGIN_SUCCESS);
            }
        });
    }
}
