/*
 * Shows a 15-day check-in calendar for the current user and lets them claim today's check-in from
 * the server. onCreate loads the user, then that user's session, then the check-in record from the
 * local database, and paints the calendar with updateUIWithData. A tap on the button runs
 * doCheckIn, which sends the check-in request and then chains a reward-record request to reload
 * the day count and availability, saving both to the database. The network callbacks post message
 * 1 (repaint) or 2 (failure) to checkinHandler, which clears the in-flight flag and hides the
 * progress bar.
 */
package com.telvalin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telvalin.constant.InstBaseConstants;
import com.telvalin.db.entity.IGPCheckinEntity;
import com.telvalin.db.entity.IGPSessionEntity;
import com.telvalin.db.entity.IInstUserEntity;
import com.telvalin.entity.IRewardRecord;
import com.telvalin.gpserver.api.IGPSessionVo;
import com.telvalin.httpUtils.GServerRequestManager;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.message.InstaMessageManager;
import com.telvalin.utils.BridatecUtils;
import com.telvalin.utils.FirebaseEventUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The anonymous Handler below is an inner class holding a reference to this activity, which is the
 * lint warning suppressed here.
 */
@SuppressLint("HandlerLeak")
public class InstaLikeCheckinActivity extends Activity implements View.OnClickListener {
	private static String TAG = InstaLikeCheckinActivity.class.getSimpleName();
	
	private IInstUserEntity mInstUser;
	private IGPSessionEntity gpSession;
	private IGPCheckinEntity mCheckinEntity;
	private TextView checkinBtn;
	private ProgressBar checkInProgress;
	/**
	 * Guards against a second check-in request while one is in flight. It is set in doCheckIn and
	 * cleared by the handler when any result message arrives, or by the early return when there is
	 * no session.
	 */
	private boolean isThreadRunning = false;
	private ImageView checkinCloseIV;
	private Handler checkinHandler;
	private IRewardRecord iReward;
	private TextView checkinTitleMsgTV;
	
	/**
	 * Title views take the checked background for completed days, and coin views show each day's
	 * reward amount.
	 */
	private TextView day1TV,day2TV,day3TV,day4TV,day5TV,day6TV,day7TV,day8TV,
	day9TV,day10TV,day11TV,day12TV,day13TV,day14TV,day15TV,day1CoinsTV,
	day2CoinsTV,day3CoinsTV,day4CoinsTV,day5CoinsTV,day6CoinsTV,day7CoinsTV,
	day8CoinsTV,day9CoinsTV,day10CoinsTV,day11CoinsTV,day12CoinsTV,day13CoinsTV,day14CoinsTV,
	day15CoinsTV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_insta_checkin);
		day1TV=(TextView)findViewById(R.id.checkin_dayone_title);
		day2TV=(TextView)findViewById(R.id.checkin_daytwo_title);
		day3TV=(TextView)findViewById(R.id.checkin_daythree_title);
		day4TV=(TextView)findViewById(R.id.checkin_dayfour_title);
		day5TV=(TextView)findViewById(R.id.checkin_dayfive_title);
		day6TV=(TextView)findViewById(R.id.checkin_daysix_title);
		day7TV=(TextView)findViewById(R.id.checkin_dayseven_title);
		day8TV=(TextView)findViewById(R.id.checkin_dayeight_title);
		day9TV=(TextView)findViewById(R.id.checkin_daynine_title);
		day10TV=(TextView)findViewById(R.id.checkin_dayten_title);
		day11TV=(TextView)findViewById(R.id.checkin_dayeleven_title);
		day12TV=(TextView)findViewById(R.id.checkin_daytwelve_title);
		day13TV=(TextView)findViewById(R.id.checkin_daythirteen_title);
		day14TV=(TextView)findViewById(R.id.checkin_dayfourteen_title);
		day15TV=(TextView)findViewById(R.id.checkin_dayfifteen_title);
		// Coins value
		day1CoinsTV=(TextView)findViewById(R.id.checkin_dayone_value_10);
		day2CoinsTV=(TextView)findViewById(R.id.checkin_daytwo_value_10);
		day3CoinsTV=(TextView)findViewById(R.id.checkin_daythree_value_10);
		day4CoinsTV=(TextView)findViewById(R.id.checkin_dayfour_value_10);
		day5CoinsTV=(TextView)findViewById(R.id.checkin_dayfive_value_10);
		day6CoinsTV=(TextView)findViewById(R.id.checkin_daysix_value_10);
		// Day 7 ends phase one, so updateUIWithData shows the phase-one reward here instead of the
		// base amount.
		day7CoinsTV=(TextView)findViewById(R.id.checkin_dayseven_value_100);
		day8CoinsTV=(TextView)findViewById(R.id.checkin_dayeight_value_10);
		day9CoinsTV=(TextView)findViewById(R.id.checkin_daynine_value_10);
		day10CoinsTV=(TextView)findViewById(R.id.checkin_dayten_value_10);
		day11CoinsTV=(TextView)findViewById(R.id.checkin_dayeleven_value_10);
		day12CoinsTV=(TextView)findViewById(R.id.checkin_daytwelve_value_10);
		day13CoinsTV=(TextView)findViewById(R.id.checkin_daythirteen_value_10);
		day14CoinsTV=(TextView)findViewById(R.id.checkin_dayfourteen_value_10);
		day15CoinsTV=(TextView)findViewById(R.id.checkin_dayfifteen_value_10);
		
		checkinTitleMsgTV =(TextView) findViewById(R.id.checkin_xdays_left_tv);
		checkinCloseIV=(ImageView)findViewById(R.id.checkin_close);
		checkinCloseIV.setOnClickListener(this);
		checkinBtn=(TextView) findViewById(R.id.checkin_button_tv);
		checkinBtn.setOnClickListener(this);
		checkInProgress=(ProgressBar) findViewById(R.id.checkin_progressbar);
		// If there is no current user, gpSession and mCheckinEntity stay null. updateUIWithData
		// then does nothing, and a button tap only disables the button.
		mInstUser=InstBaseDBManager.getInstance(this).getInstUserDBControler().getCurrentInstUserEntity();
		if(mInstUser!=null)
		gpSession=InstBaseDBManager.getInstance(this).getSessionDBControler().getSessionEntityByInstId(mInstUser.getUserId());
		
		// On a new instance mCheckinEntity is always null here. The record is looked up by the
		// session's GP user id converted to a string.
		if(mCheckinEntity==null && gpSession!=null){
			mCheckinEntity=InstBaseDBManager.getInstance(this).getCheckinDBControler().getCheckinEntity(String.valueOf(gpSession.getGpUserId()));
		}
		// Created on the main thread, so it binds to the main looper and handleMessage runs on the
		// UI thread. Message 1 means the entity was refreshed, and any other value is a failure.
		checkinHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Cleared before branching so the next tap can start a request whatever the
				// outcome.
				isThreadRunning=false;
				if(msg.what==1){
					updateUIWithData();
				}
				else{
					InstaMessageManager.showToast(R.string.checkin_failed);
				}
				
				if(checkInProgress!=null){
					if(checkInProgress.getVisibility()==View.VISIBLE){
						checkInProgress.setVisibility(View.GONE);
					}
				}
			}
		};
		// Paints the stored state before any network call, so the calendar shows at once.
		updateUIWithData();
	}
	
	/**
	 * Does nothing when there is no check-in record. The title counts down within the current
	 * phase. For example, 3 checked days gives 7-3=4 days left with the phase-one reward, and 9
	 * gives 15-9=6 with the phase-two reward.
	 */
	private void updateUIWithData(){
		
		if(mCheckinEntity!=null){
			if(mCheckinEntity.getCheckedDays()>=7){
				checkinTitleMsgTV.setText(String.format(getString(R.string.freepoints_checkin_xdays_left), 15-mCheckinEntity.getCheckedDays(),mCheckinEntity.getCheckinPahseTwoReward()));
			}
			else
			{
				checkinTitleMsgTV.setText(String.format(getString(R.string.freepoints_checkin_xdays_left), 7-mCheckinEntity.getCheckedDays(),mCheckinEntity.getCheckinPhaseOneReward()));	
			}
			// Days 1 to 6 show the phase-one base, day 7 the phase-one reward, days 8 to 14 the
			// phase-two base, and day 15 the phase-two reward.
			day1CoinsTV.setText(String.valueOf(mCheckinEntity.getCheckinPhaseOneBase()));
			day2CoinsTV.setText(String.valueOf(mCheckinEntity.getCheckinPhaseOneBase()));
			day3CoinsTV.setText(String.valueOf(mCheckinEntity.getCheckinPhaseOneBase()));
			day4CoinsTV.setText(String.valueOf(mCheckinEntity.getCheckinPhaseOneBase()));
			day5CoinsTV.setText(String.valueOf(mCheckinEntity.getCheckinPhaseOneBase()));
			day6CoinsTV.setText(String.valueOf(mCheckinEntity.getCheckinPhaseOneBase()));
			day7CoinsTV.setText(String.valueOf(mCheckinEntity.getCheckinPhaseOneReward()));
			day8CoinsTV.setText(String.valueOf(mCheckinEntity.getCheckinPhaseTwoBase()));
			day9CoinsTV.setText(String.valueOf(mCheckinEntity.getCheckinPhaseTwoBase()));
			day10CoinsTV.setText(String.valueOf(mCheckinEntity.getCheckinPhaseTwoBase()));
			day11CoinsTV.setText(String.valueOf(mCheckinEntity.getCheckinPhaseTwoBase()));
			day12CoinsTV.setText(String.valueOf(mCheckinEntity.getCheckinPhaseTwoBase()));
			day13CoinsTV.setText(String.valueOf(mCheckinEntity.getCheckinPhaseTwoBase()));
			day14CoinsTV.setText(String.valueOf(mCheckinEntity.getCheckinPhaseTwoBase()));
			day15CoinsTV.setText(String.valueOf(mCheckinEntity.getCheckinPahseTwoReward()));
			
			// Marks days 1 through checkedDay. For example, 9 marks days 1 to 9. Marks are only
			// ever added here, never removed on a later repaint.
			Long checkedDay=mCheckinEntity.getCheckedDays();
			if(checkedDay>=1){
				day1TV.setBackgroundResource(R.drawable.freepoints_checkin_tag);
			}
			if(checkedDay>=2){
				day2TV.setBackgroundResource(R.drawable.freepoints_checkin_tag);
			}
			if(checkedDay>=3){
				day3TV.setBackgroundResource(R.drawable.freepoints_checkin_tag);
			}
			if(checkedDay>=4){
				day4TV.setBackgroundResource(R.drawable.freepoints_checkin_tag);
			}
			if(checkedDay>=5){
				day5TV.setBackgroundResource(R.drawable.freepoints_checkin_tag);
			}
			if(checkedDay>=6){
				day6TV.setBackgroundResource(R.drawable.freepoints_checkin_tag);
			}
			if(checkedDay>=7){
				day7TV.setBackgroundResource(R.drawable.freepoints_checkin_tag);
			}
			if(checkedDay>=8){
				day8TV.setBackgroundResource(R.drawable.freepoints_checkin_tag);
			}
			if(checkedDay>=9){
				day9TV.setBackgroundResource(R.drawable.freepoints_checkin_tag);
			}
			if(checkedDay>=10){
				day10TV.setBackgroundResource(R.drawable.freepoints_checkin_tag);
			}
			if(checkedDay>=11){
				day11TV.setBackgroundResource(R.drawable.freepoints_checkin_tag);
			}
			if(checkedDay>=12){
				day12TV.setBackgroundResource(R.drawable.freepoints_checkin_tag);
			}
			if(checkedDay>=13){
				day13TV.setBackgroundResource(R.drawable.freepoints_checkin_tag);
			}
			if(checkedDay>=14){
				day14TV.setBackgroundResource(R.drawable.freepoints_checkin_tag);
			}
			if(checkedDay>=15){
				day15TV.setBackgroundResource(R.drawable.freepoints_checkin_tag);
			}
			
			// The button state mirrors the stored availability flag, which the reward-record
			// refresh updates.
			if(mCheckinEntity.getCheckinAvailable()){
				checkinBtn.setEnabled(true);
			}
			else{
				checkinBtn.setEnabled(false);
			}
			
		}
	}
	
	
	@Override
	public void onClick(View view) {
		// When there is no record, or check-in is not available, the tap disables the button
		// instead of sending a request.
		if(checkinBtn==view){
			if(mCheckinEntity!=null&&mCheckinEntity.getCheckinAvailable()){
				doCheckIn();
			}
			else{
				checkinBtn.setEnabled(false);
			}
		}else if(checkinCloseIV==view){
			finish();
		}
	}
	
	private void doCheckIn(){
		// Without a session token no request can be built. The progress bar is never shown on this
		// path, and the flag stays false so a later tap can retry.
		if(gpSession==null||gpSession.getSession()==null){
			Log.d(TAG, "No gp session found in doCheckIn");
			isThreadRunning=false;
			return;
		}
		// A tap while a request is in flight is ignored.
		if(!isThreadRunning){
			isThreadRunning=true;
			if(checkInProgress!=null){
				if(checkInProgress.getVisibility()!=View.VISIBLE){
					checkInProgress.setVisibility(View.VISIBLE);
				}
			}
			// OkHttp runs these callbacks on a worker thread, so results reach the UI through
			// checkinHandler messages.
			GServerRequestManager.doGPCheckIn(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					FirebaseEventUtils.logCheckinEvent("request error", "failed");
					checkinHandler.sendEmptyMessage(2);
				}
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if(response!=null&&response.isSuccessful()){
						if(response.body()!=null&&response.code()==200){
							// The body can be read only once, so it is kept as a string and used
							// for both the errCode check and the JSON parse.
							String checkinResponse = response.body().string();
							// A body whose errCode is this code is treated as already checked in.
							// No balance is saved, but the reward record is still refreshed.
							if(InstBaseConstants.GP_RESPONSE_FAILED_DOWNLAOD_ALREADY.equals(BridatecUtils.parseInvitedCode(checkinResponse, "errCode"))){
								FirebaseEventUtils.logCheckinEvent("already checked", "failed");
								InstaMessageManager.showToast(R.string.checkin_already_gotcoins);
							}else{
								try {
									// Unknown JSON fields are ignored, so extra server fields do
									// not make the parse fail. The group balance wins. For
									// example, group 0 and like 50 saves only the like balance of
									// 50, while group 30 and like 50 saves only 30.
									ObjectMapper objectMapper = new ObjectMapper();
									objectMapper.configure( DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false );
									IGPSessionVo iGPSessionVo = objectMapper.readValue(checkinResponse, IGPSessionVo.class);
									if(iGPSessionVo!=null && iGPSessionVo.getGpGroupBalance()!= null &&iGPSessionVo.getGpGroupBalance() != 0){
										gpSession.setGpGroupBalance(iGPSessionVo.getGpGroupBalance());
										InstBaseDBManager.getInstance(InstaLikeCheckinActivity.this).getSessionDBControler().saveIGPSessionEntity(gpSession);
									}else if (iGPSessionVo!=null && iGPSessionVo.getGpLikeBalance() != null && iGPSessionVo.getGpLikeBalance() != 0){
										gpSession.setGpLikeBalance(iGPSessionVo.getGpLikeBalance());
										InstBaseDBManager.getInstance(InstaLikeCheckinActivity.this).getSessionDBControler().saveIGPSessionEntity(gpSession);
									}
									// The toast and event fire even if neither balance was saved.
									// A parse exception skips both but still goes on to the reward
									// refresh below.
									InstaMessageManager.showToast(R.string.checkin_sucess);
									FirebaseEventUtils.logCheckinEvent("Succeed", "success");
								} catch (Exception e) {
									Log.e(TAG, ""+e.getMessage());
								}
							}
							// Reloads the check-in state after both the success and the
							// already-checked paths. If this request fails or parses to null, the
							// failure message is sent.
							GServerRequestManager.doRewardGetRequest(new Callback() {
								@Override
								public void onFailure(Call call, IOException e) {
									checkinHandler.sendEmptyMessage(2);
								}
								@Override
								public void onResponse(Call call, Response response) throws IOException {
									if(response!=null&&response.isSuccessful()){
										if(response.body()!=null&&response.code()==200){
											String rewardResponse = response.body().string();
											IRewardRecord   rewardRecord= BridatecUtils.parseIRewarRecord(rewardResponse);
											if(rewardRecord!=null){
												try {
													// Only a value of 1 marks check-in as available, and
													// any other value disables it.
													mCheckinEntity.setCheckinAvailable(rewardRecord.getCheckInAvailable() == 1);
													mCheckinEntity.setCheckedDays((long)rewardRecord.getCheckedInDays());
													InstBaseDBManager.getInstance(InstaLikeCheckinActivity.this).getCheckinDBControler().saveIGPCheckinEntity(mCheckinEntity);
													}
												catch (Exception e) {
													// refresh the UI anyway
												}
												// Sent even if the save above threw, so the screen
												// repaints from the in-memory entity. The return
												// skips the failure path below.
												checkinHandler.sendEmptyMessage(1);
												return;
                                            }
										}
									}
									// Reached when the reward response is unsuccessful, has no
									// body, or parses to null. The response is closed before the
									// failure is reported.
									if(response!=null){
										response.close();
									}
									checkinHandler.sendEmptyMessage(2);
								}
							}, gpSession.getSession());
						}
						else{
							// isSuccessful accepts any 2xx code, so a 2xx response other than 200,
							// or one with no body, ends here as a failure.
							response.close();
							checkinHandler.sendEmptyMessage(2);
						}
					}else{
						// Covers non-2xx responses. The response is closed before the failure is
						// reported.
						if(response!=null){
							response.close();
						}
						checkinHandler.sendEmptyMessage(2);
					}
				}
			}, gpSession.getSession());
		}
	}
	
}
