/*
 * Splash screen that refreshes stored account data and then opens either the main screen or the
 * login screen. When the device is online and a cookie is stored, two HTTP requests start at the
 * same time: one refreshes the stored user row, and the other fetches session data and upserts a
 * session record plus optional coin, check-in and VIP records. Each callback, whether it succeeds
 * or fails, posts a message to a main-thread Handler, which sets a one-shot done flag and calls
 * checkAndGo. Navigation happens only once both flags are true. With no stored cookie both flags
 * are set at once; with no network the screen stays open and shows a toast.
 */
package com.telvalin.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telvalin.utils.CommonUtils;
import com.telvalin.db.entity.IGPCheckinEntity;
import com.telvalin.db.entity.IGPLike2CoinsEntity;
import com.telvalin.db.entity.IGPSessionEntity;
import com.telvalin.db.entity.IGPUserVIPInfoEntity;
import com.telvalin.db.entity.IInstCookieEntity;
import com.telvalin.db.entity.IInstUserEntity;
import com.telvalin.entity.IUser;
import com.telvalin.entity.IUserWrapper;
import com.telvalin.gpserver.api.IGPSessionVo;
import com.telvalin.httpUtils.GServerRequestManager;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.message.InstaMessageManager;
import com.telvalin.utils.BridatecSPF;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WelcomeActivity extends Activity{

    private final static String TAG = WelcomeActivity.class.getSimpleName();
    
    /**
     * Created in onCreate on the main thread, so messages are handled there; the OkHttp callbacks
     * run off the main thread and use it to hand their completion back. It stays null when the
     * network check fails, but no request is started in that case.
     */
    private Handler mHandler;
    
    /**
     * Each flag goes from false to true once, only on the main thread (through mHandler or the
     * no-cookie branch); checkAndGo leaves the screen only when both are true.
     */
    private boolean isUpdateInfoDone;
    private boolean isUpdateGPSessionDone;
    
    /**
     * First stored cookie; it is also passed along with the user-info request.
     */
    private IInstCookieEntity mCurrentInstCookie;
    /**
     * Loaded once in onCreate and never reloaded, so a user row saved later by the refresh does
     * not change which screen checkAndGo opens.
     */
    private IInstUserEntity mCurrentUser;
    
    private RelativeLayout mInstWelcomRL;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the
        // translucent status flag cleared, so both flags are adjusted before the color is set.
        if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
        
        setContentView(R.layout.welcome);
        
        //If the network is not connected, show alert
        if (!CommonUtils.isNetworkConnected(this)) {
            // Offline path: only a toast is shown, with no request and no navigation, so the
            // activity stays on this layout.
            InstaMessageManager.showToast(R.string.network_connection_error);
            
        } else {  
            
            mInstWelcomRL = (RelativeLayout)findViewById(R.id.inst_welcome_rl);
            // The background image depends on this app's package name, compared ignoring case
            // against one fixed name; any other name gets the second drawable.
            if (getPackageName() != null && getPackageName().equalsIgnoreCase("com.hashtags.getlikes")) {
                mInstWelcomRL.setBackgroundResource(R.drawable.welcome_hashtags);
            } else {
                mInstWelcomRL.setBackgroundResource(R.drawable.welcome_bridatec);
            }
            
            
            mHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                    
                    // Instagram user info update finished
                    case 25:
                        // The flag check turns a repeated message 25 into a no-op, so this case
                        // cannot start the next screen twice.
                        if (!isUpdateInfoDone) {
                            isUpdateInfoDone = true;
                            checkAndGo();
                        }
                        break;
                        
                    // GP session update finished
                    case 26:
                        if (!isUpdateGPSessionDone) {
                            isUpdateGPSessionDone = true;
                            checkAndGo();
                        }
                        break;
                        
                    default:
                        break;
                    }
                }  
            };
            
            // Reset to false on every online launch, before any request starts.
            BridatecSPF.getInstance().setUserAvatarUpdated(false);
            
            List<IInstCookieEntity> cookieList = InstBaseDBManager.getInstance(this).getInstCookieDBControler().getInstCookieEntities();
            if (cookieList != null && cookieList.size() > 0) {
                
                // Only the first cookie is used even if several are stored; the user row is looked
                // up by that cookie's user id.
                mCurrentInstCookie = cookieList.get(0);
                mCurrentUser = InstBaseDBManager.getInstance(this).getInstUserDBControler().getInstUserEntity(mCurrentInstCookie.getUserId());
                
                // Both requests run concurrently and may finish in either order; whichever
                // completes second triggers navigation.
                updateInstUserInfoLogic(mCurrentInstCookie.getUserId());
                updateGPSession(mCurrentUser);
                
            } else {
                // No cookie means nothing to refresh, so both flags are set directly; mCurrentUser
                // is still null, so checkAndGo opens the login screen.
                isUpdateInfoDone = true;
                isUpdateGPSessionDone = true;
                checkAndGo();
            }
        }
        
    }

    /**
     * Example: if message 26 arrives first, isUpdateGPSessionDone becomes true but
     * isUpdateInfoDone is still false, so nothing happens. When 25 arrives, both are true and the
     * next activity starts. finish() removes the welcome screen from the back stack.
     */
    private void checkAndGo() {
        if (isUpdateInfoDone && isUpdateGPSessionDone) {
            Intent nextIt = new Intent();                                     
            if (mCurrentUser != null) {
                nextIt.setClass(this, InstaLikeMainActivity.class);
            } else {
                nextIt.setClass(this, InstaLikeLoginActivity.class);
            }       
            
            startActivity(nextIt);
            finish();
        }
    }
    
    /**
     * Fetches session data for the stored user and mirrors it into local tables; message 26 is
     * sent on every path through the callback.
     */
    private void updateGPSession(IInstUserEntity iInstUserEntity) {
        
        GServerRequestManager.getGPSessionData(iInstUserEntity, this, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(26);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    // With FAIL_ON_UNKNOWN_PROPERTIES off, extra JSON fields are ignored instead
                    // of raising an exception.
                    ObjectMapper  objectMapper  = new ObjectMapper();
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
                    
                    IGPSessionVo sessionVo = objectMapper.readValue(response.body().string(), IGPSessionVo.class);
                    
                    if (sessionVo != null) {

                        // One timestamp is shared by all four records written from this response.
                        long currentTime = System.currentTimeMillis();

                        // Upsert keyed by getGpUserId as a string: a new row gets both create and
                        // update time, while an existing row keeps its create time and only has
                        // its update time changed.
                        IGPSessionEntity igpSessionEntity = InstBaseDBManager.getInstance(WelcomeActivity.this).getSessionDBControler()
                                .getSessionEntityByGPUserId(String.valueOf(sessionVo.getGpUserId()));

                        if (igpSessionEntity == null) {
                            igpSessionEntity = new IGPSessionEntity();
                            igpSessionEntity.copyFromSessionVo(sessionVo);
                            igpSessionEntity.setCreateTime(currentTime);
                            igpSessionEntity.setUpdateTime(currentTime);
                        } else {
                            igpSessionEntity.copyFromSessionVo(sessionVo);
                            igpSessionEntity.setUpdateTime(currentTime);
                        }
                        InstBaseDBManager.getInstance(WelcomeActivity.this).getSessionDBControler().saveIGPSessionEntity(igpSessionEntity);

                        // The coin, check-in and VIP records are written only when the response
                        // carries that part; a missing part leaves any stored record as it was.
                        if (sessionVo != null && sessionVo.getLike2CoinsVo() != null) {

                            IGPLike2CoinsEntity igpLike2CoinsEntity = InstBaseDBManager.getInstance(WelcomeActivity.this)
                                    .getLike2CoinsDBControler().getLike2CoinsEntity(String.valueOf(sessionVo.getGpUserId()));
                            
                            if (igpLike2CoinsEntity == null) {
                                igpLike2CoinsEntity = new IGPLike2CoinsEntity();
                                igpLike2CoinsEntity.copyFromSessionVo(sessionVo);
                                igpLike2CoinsEntity.setCreateTime(currentTime);
                                igpLike2CoinsEntity.setUpdateTime(currentTime);
                            } else {
                                igpLike2CoinsEntity.copyFromSessionVo(sessionVo);
                                igpLike2CoinsEntity.setUpdateTime(currentTime);
                            }
                            InstBaseDBManager.getInstance(WelcomeActivity.this).getLike2CoinsDBControler().saveIGPLike2CoinsEntity(igpLike2CoinsEntity);
                        }

                        if (sessionVo != null && sessionVo.getCheckinVo() != null) {

                            IGPCheckinEntity igpCheckinEntity = InstBaseDBManager.getInstance(WelcomeActivity.this).getCheckinDBControler()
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
                            InstBaseDBManager.getInstance(WelcomeActivity.this).getCheckinDBControler().saveIGPCheckinEntity(igpCheckinEntity);
                        }

                        if (sessionVo != null && sessionVo.getVipInfo() != null) {

                            IGPUserVIPInfoEntity igpUserVIPInfoEntity = InstBaseDBManager.getInstance(WelcomeActivity.this)
                                    .getUserVIPInfoDBControler().getUserVIPInfoEntity(String.valueOf(sessionVo.getGpUserId()));

                            if (igpUserVIPInfoEntity == null) {
                                igpUserVIPInfoEntity = new IGPUserVIPInfoEntity();
                                igpUserVIPInfoEntity.copyFromSessionVo(sessionVo);
                                igpUserVIPInfoEntity.setCreateTime(currentTime);
                                igpUserVIPInfoEntity.setUpdateTime(currentTime);
                            } else {
                                igpUserVIPInfoEntity.copyFromSessionVo(sessionVo);
                                igpUserVIPInfoEntity.setUpdateTime(currentTime);
                            }
                            InstBaseDBManager.getInstance(WelcomeActivity.this).getUserVIPInfoDBControler().saveIGPUserVIPInfoEntity(igpUserVIPInfoEntity);

                        }
                    }
                    
                }catch (Exception e) {
                    
                    // Any parse or database error is only logged, and records saved before the
                    // error stay saved. The string concatenation turns a null message into the
                    // text "null".
                    Log.e(TAG, ""+e.getMessage());
                    
                }

                // Sent both after success and after a caught exception, so a bad response still
                // lets the screen move on.
                mHandler.sendEmptyMessage(26);
            }
        });
    }
    
    /**
     * Refreshes the stored user row for userId from the server's user-info response; message 25 is
     * sent on every path through the callback.
     */
    private void updateInstUserInfoLogic(final String userId) {    
        
        InstaLikeApplication.getInstance().getInstBaseActionManager()
        .doGetInstUserInfo(userId, mCurrentInstCookie, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {       
                // Network failure still counts as done, so navigation is not blocked.
                mHandler.sendEmptyMessage(25);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                
                // Only parse a successful response with a body
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // Parsing and database errors are caught below, so the handler message at the
                    // end is still sent.
                    try {
                        ObjectMapper  objectMapper  = new ObjectMapper();
                        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
                        
                        // The body can be read only once; string() consumes it and closes it.
                        String responseJsonStr = response.body().string();
                        if (responseJsonStr != null) {
                            
                            IUserWrapper  userWrapper = objectMapper.readValue(responseJsonStr, IUserWrapper.class);
                            IUser myUser = userWrapper.getUser();
                            
                            if (userWrapper != null &&  userWrapper.getUser() != null) {
                                
                                // Upsert keyed by the userId passed in: an existing row is
                                // overwritten from the response and updated; otherwise a new
                                // entity is built and saved.
                                IInstUserEntity oldUser = InstBaseDBManager.getInstance(getApplicationContext()).getInstUserDBControler().getInstUserEntity(userId);
                                if (oldUser != null) {
                                    oldUser.copyFromUserVO(myUser);

                                    InstBaseDBManager.getInstance(getApplicationContext()).getInstUserDBControler().updateInstUserEntity(oldUser);
                                } else {
                                    IInstUserEntity newUserEntity = new IInstUserEntity();
                                    newUserEntity.copyFromUserVO(myUser);

                                    InstBaseDBManager.getInstance(getApplicationContext()).getInstUserDBControler().saveInstUserEntity(newUserEntity);
                                }
                                
                            }
                        }
                        
                    } catch (Exception e){
                        // Errors are only logged; the stored user row keeps whatever state it had
                        // before.
                        Log.e(TAG, ""+e.getMessage());
                    }
                } else if (response != null) {
                    // Responses that are skipped are closed here to release the connection,
                    // because their body is never read.
                    response.close();
                }
                // Sent for successful, unsuccessful and failed-to-parse responses alike.
                mHandler.sendEmptyMessage(25);
            }
        });        
    }

    @Override
	protected void onResume() {
    	super.onResume();
		
	}
    
    /**
     * Broadcasts the launcher's install-shortcut intent at most once while FIRST_START holds
     * false. The key defaults to true, so the first call on a fresh install creates the shortcut.
     */
    public void createShortcut(){
        
        SharedPreferences setting = getSharedPreferences("bridatec_verone_pre", Context.MODE_PRIVATE);
        boolean firstStart = setting.getBoolean("FIRST_START", true);
        if(firstStart)
        {
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            //快捷方式名称
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            shortcut.putExtra("duplicate", false); //不允许重复创建
            // The launcher's entry activity, the one this app declares for the home screen.
            ComponentName comp = new ComponentName(this, com.bridatec.activity.WelcomeActivity.class);
            // Tapping the shortcut sends ACTION_MAIN to the component built above.
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,new Intent(Intent.ACTION_MAIN).setComponent(comp));  
            // The icon is resolved from this app's resources by the launcher that receives the
            // broadcast.
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(WelcomeActivity.this, R.drawable.textonpicture);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            sendBroadcast(shortcut);

            // The flag is cleared only after the broadcast is sent; commit() writes it
            // synchronously before the method returns.
            SharedPreferences.Editor editor = setting.edit();
            editor.putBoolean("FIRST_START", false);
            editor.commit();
        }
    }
}
