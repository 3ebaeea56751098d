/*
 * Settings page where the user earns and claims coins, showing the logged-in name, reward amounts
 * and offer wall entries. The view is inflated once and cached, and each row's click goes to
 * onClick, which opens another screen, shows a dialog, opens a store page or sends a server
 * request through GServerRequestManager. Request callbacks run on OkHttp threads; they save
 * balances to the session database and post to static Handlers built in onCreateView, which show
 * toasts or ask InstaLikeMainActivity to refresh the balance. Cookie and session data come from
 * the hosting InstaLikeMainActivity, and the offer wall manager follows the fragment's lifecycle.
 */
package com.telvalin.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telvalin.activity.InstaLikeCheckinActivity;
import com.telvalin.activity.InstaLikeInviteFriendsActivity;
import com.telvalin.activity.InstaLikeMainActivity;
import com.telvalin.activity.R;
import com.telvalin.activity.ads.FyberOfferwallActivity;
import com.telvalin.constant.InstBaseConstants;
import com.telvalin.constant.InstaLikeAppConstants;
import com.telvalin.gpserver.api.IGPErrorResponse;
import com.telvalin.gpserver.api.IGPSessionVo;
import com.telvalin.httpUtils.GServerRequestManager;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.manager.OfferWallManager;
import com.telvalin.message.InstaMessageManager;
import com.telvalin.utils.BridatecSPF;
import com.telvalin.utils.BridatecUtils;
import com.telvalin.utils.FirebaseEventUtils;

import obtetro.com.promotionlibrary.activity.PromotionLibraryActivity;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class InstaSettingPageFragment extends BaseFragment implements View.OnClickListener {
	private static String TAG = InstaSettingPageFragment.class.getSimpleName();

	/**
	 * Cached across onCreateView calls: only the first call inflates and wires the views; later
	 * calls reuse this view and only reload user data.
	 */
	private View mRootView;
	/**
	 * Created on the first inflation and then driven by the lifecycle callbacks below, so it is
	 * null before that.
	 */
	private OfferWallManager mOfferwallManager;
	private RelativeLayout sDotaskRL, sFreeGiftRL, sInvitedfriendsRL,
			sRateRL, sLogoutRL, sCheckinRL, sPromoAdsRL, sInvitedByfriendsRL,
			sPromotionAppsRL;
	private LinearLayout sOfferWallLL;
	private TextView loggedinAs, sInviteFriendsMsgTV, sInvitedByFriendsMsgTV,
			sRateUsRewardCoinsTV;

	/**
	 * Static, so the first inflation of each new fragment instance replaces them; network
	 * callbacks use them to get back onto the thread that created them.
	 */
	private static Handler totalGemHandler, mRateAppHandler;

	private ClipboardManager clipboardManager;

	/**
	 * invitedCode stays null until the server returns the user's own code, and the invite row
	 * checks it; invitedByFriendsCode holds the text typed into the invited-by dialog and is sent
	 * with the consume request.
	 */
	private String invitedCode, invitedByFriendsCode;

	private static Handler invitedCodeHandler, invitedByFriendsCodeHandler;
	/**
	 * Single-flight guards: each is set before its request is sent and cleared when its handler
	 * receives any message, so a second tap while a request is pending does nothing.
	 */
	private boolean isThreadRunning, isThreadRunningByFriends;
	/**
	 * Prefill for the invited-by dialog: the stored friend code when a pending invite flag was
	 * set, otherwise empty.
	 */
	private String invitationCode;

	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// First creation builds and wires the views; the else branch only refreshes the cookie,
		// session and name on a reused view.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_insta_setting, null);
			if (clipboardManager == null) {
				clipboardManager = (ClipboardManager) mRootView.getContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
			}

			sRateRL = (RelativeLayout) mRootView
					.findViewById(R.id.setting_rate_rl);
			sLogoutRL = (RelativeLayout) mRootView
					.findViewById(R.id.setting_logout_rl);
			sDotaskRL = (RelativeLayout) mRootView
					.findViewById(R.id.setting_gem_task_rl);
			sCheckinRL = (RelativeLayout) mRootView
					.findViewById(R.id.setting_checkin_rl);
			sPromoAdsRL = (RelativeLayout) mRootView
					.findViewById(R.id.setting_prom_followerinsight);
			sFreeGiftRL = (RelativeLayout) mRootView
					.findViewById(R.id.setting_free_gemstones_rl);
			sInvitedByfriendsRL = (RelativeLayout) mRootView
					.findViewById(R.id.setting_invited_by_friends_rl);
			sInvitedfriendsRL = (RelativeLayout) mRootView
					.findViewById(R.id.setting_invite_friends_rl);
			sPromotionAppsRL = (RelativeLayout) mRootView
					.findViewById(R.id.setting_myapps_rl);
			sOfferWallLL = (LinearLayout) mRootView
					.findViewById(R.id.setting_gem_task_wrapper_rl);
			loggedinAs = (TextView) mRootView.findViewById(R.id.setting_logout_user);
			sInviteFriendsMsgTV = (TextView) mRootView
					.findViewById(R.id.setting_invite_friends_msg_tv);
			sInvitedByFriendsMsgTV = (TextView) mRootView
					.findViewById(R.id.setting_invited_by_friends_msg_tv);
			sRateUsRewardCoinsTV = (TextView) mRootView
					.findViewById(R.id.setting_rate_message);

			sRateRL.setOnClickListener(this);
			sLogoutRL.setOnClickListener(this);
			sDotaskRL.setOnClickListener(this);
			sCheckinRL.setOnClickListener(this);
			sPromoAdsRL.setOnClickListener(this);
			sFreeGiftRL.setOnClickListener(this);
			sInvitedByfriendsRL.setOnClickListener(this);
			sInvitedfriendsRL.setOnClickListener(this);
			sPromotionAppsRL.setOnClickListener(this);
			
			
			if (BridatecSPF.getInstance().isHiddenOffWall()) {  
				sOfferWallLL.setVisibility(View.GONE);
			} else {
				sOfferWallLL.setVisibility(View.VISIBLE);
			}

			if (BridatecSPF.getInstance().isRateEnabled()) {
				sRateRL.setVisibility(View.VISIBLE);
			} else {
				sRateRL.setVisibility(View.GONE);
			}

			// Must run before the checks below, because it loads mCookieEntity and
			// mGPSessionEntity from the activity.
			initOrUpdateVariables();
			if (mCookieEntity != null && mCookieEntity.getDsUser() != null) {
				// Shows the text before the first ';' of DsUser, so "abc;123" is displayed as
				// "abc".
				String userName = mCookieEntity.getDsUser().substring(0,
						mCookieEntity.getDsUser().indexOf(";"));
				loggedinAs.setText(this.getResources().getString(
						R.string.setting_gemstoe_logout_msg_two)
						+ " " + userName);
			}

			// Runs on the creating thread; what 9 shows a success toast, what 11 shows msg.obj as
			// the toast text, and any message clears the busy flag.
			invitedByFriendsCodeHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					isThreadRunningByFriends = false;

					switch (msg.what) {
					case 9:
						Toast.makeText(mRootView.getContext(),
								"Invited Code consumed Successfully",
								Toast.LENGTH_LONG).show();
						break;
					case 11:
						if (msg.obj != null) {
							Toast.makeText(mRootView.getContext(),
									"" + msg.obj, Toast.LENGTH_LONG).show();
						}
						break;
					default:
						break;
					}
				}
			};

			// invitedCode is already set on the network thread before the message arrives, so this
			// handler only clears the flag on success (1) or failure (2).
			invitedCodeHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					isThreadRunning = false;

				}
			};
			// Sent only after invitedCodeHandler exists, because the callback posts to it.
			doGPInviteFriendCodeThread();

			// Reloads the session from the database by user id so balances saved by callbacks are
			// seen, then what 0 calls refreshBalance(false) and what 1 calls refreshBalance(true).
			totalGemHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					mGPSessionEntity = InstBaseDBManager
							.getInstance(mRootView.getContext())
							.getSessionDBControler()
							.getSessionEntityByInstId(mCookieEntity.getUserId());

					switch (msg.what) {
					case 0:
						((InstaLikeMainActivity) mRootView.getContext())
								.refreshBalance(false);
						break;
					case 1:
						((InstaLikeMainActivity) mRootView.getContext())
								.refreshBalance(true);
						break;
					case 2:
						break;
					default:
						break;
					}
				}
			};

			// Only what 29 is handled; doGPRate sends it for an HTTP 400, and the same fixed toast
			// is shown whatever msg.obj holds.
			mRateAppHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 29:
						FirebaseEventUtils.logRateEvent("already got rate coins");
						InstaMessageManager.showToast(R.string.rate_already_gotcoins);
						break;
					default:
						break;
					}
				}
			};

			// The manager receives the session object held at this moment.
			mOfferwallManager = new OfferWallManager(mRootView.getContext(),
					mGPSessionEntity);
			mOfferwallManager.loadOfferWall();

			// The same coin amount is passed twice to fill both placeholders of the format string.
			// Without a session or an amount, 200 is shown, as on the invite screen.
			Long inviteCoins = mGPSessionEntity == null || mGPSessionEntity.getInviteUserAddCoins() == null
					? Long.valueOf(200L) : mGPSessionEntity.getInviteUserAddCoins();
			sInviteFriendsMsgTV.setText(String.format(
					getString(R.string.setting_gemstoe_invite_friends_msg_two),
					inviteCoins, inviteCoins));

			sInvitedByFriendsMsgTV.setText(String.format(
					getString(R.string.setting_gemstoe_invited_by_friends_msg_two),
					inviteCoins));
		} else {
			// On a reused view, the cookie is read as the current one from the database and the
			// session is looked up by that cookie's user id instead of coming from the activity.
			mCookieEntity = InstBaseDBManager.getInstance(mRootView.getContext())
					.getInstCookieDBControler().getCurrentInstCookieEntity();
			if (mCookieEntity != null) {
				mGPSessionEntity = InstBaseDBManager
						.getInstance(mRootView.getContext())
						.getSessionDBControler()
						.getSessionEntityByInstId(mCookieEntity.getUserId());
			}

			if (mCookieEntity != null && mCookieEntity.getDsUser() != null) {
				String userName = mCookieEntity.getDsUser().substring(0,
						mCookieEntity.getDsUser().indexOf(";"));
				loggedinAs.setText(getResources().getString(
						R.string.setting_gemstoe_logout_msg_two)
						+ " " + userName);
			}
		}

		// Rate reward text uses the session's amount, or 5 when there is no session or amount.
		if (mGPSessionEntity != null
				&& mGPSessionEntity.getRankAppGetCoins() != null) {
			sRateUsRewardCoinsTV.setText(String.format(
					getString(R.string.bridatec_add_coins_message),
					mGPSessionEntity.getRankAppGetCoins()));
		} else {
			sRateUsRewardCoinsTV.setText(String.format(
					getString(R.string.bridatec_add_coins_message), 5));
		}

		// The cached view may still be attached to an earlier container, and adding a view that
		// already has a parent throws an IllegalStateException.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}

		// One-shot flag: cleared before use so the dialog opens only once; performClick goes
		// through onClick, which opens the invited-by dialog prefilled with the stored code.
		if (BridatecSPF.getInstance().showInviataionDlg()) {
			BridatecSPF.getInstance().setShowInvitationDlg(false);
			invitationCode = BridatecSPF.getInstance()
					.getFriendsInvitationCode();
			sInvitedByfriendsRL.performClick();
		} else {
			// Reset so the dialog opens empty when the user taps the row.
			invitationCode = "";
		}

		return mRootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Null until the first inflation builds the manager.
		if (mOfferwallManager != null) {
			mOfferwallManager.onStart();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-reads the entities from the activity on each resume before refreshing its balance
		// display.
		initOrUpdateVariables();
		((InstaLikeMainActivity) mRootView.getContext()).refreshBalance(false);

		if (mOfferwallManager != null) {
			mOfferwallManager.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (mOfferwallManager != null) {
			mOfferwallManager.onPause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		if (mOfferwallManager != null) {
			mOfferwallManager.onStop();
		}
	}

	@Override
	public void initOrUpdateVariables() {
		// get the cookie entity from activity
		mCookieEntity = ((InstaLikeMainActivity) mRootView.getContext())
				.getInstCookieEntity();
		mGPSessionEntity = ((InstaLikeMainActivity) mRootView.getContext())
				.getGPSession();
		mCurrentInstUserEntity = ((InstaLikeMainActivity) mRootView.getContext())
				.getCurrentInstUser();
	}

	/**
	 * Requests the current user's own invite code from the server.
	 */
	private void doGPInviteFriendCodeThread() {

		// Without a session nothing is sent and no message is posted, so the flag is cleared here.
		if (mGPSessionEntity == null || mGPSessionEntity.getSession() == null) {
			Log.d(TAG, "no gp session found in doGPlikeGetThread");
			isThreadRunning = false;
			return;
		}

		if (!this.isThreadRunning) {
			isThreadRunning = true;
			GServerRequestManager.getInvitedCodeRequest(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					invitedCodeHandler.sendEmptyMessage(2);
				}

				@Override
				public void onResponse(Call call, Response response)
						throws IOException {
					if (response != null && response.isSuccessful()
							&& response.body() != null
							&& response.code() == 200) {
						// Reads the "inviteCode" field; a found code is also saved to preferences
						// and message 1 is sent, otherwise message 2.
						invitedCode = BridatecUtils.parseInvitedCode(response
								.body().string(), "inviteCode");
						if (invitedCode != null) {
							BridatecSPF.getInstance().setInvitationCode(
									invitedCode);
							invitedCodeHandler.sendEmptyMessage(1);
						} else {
							invitedCodeHandler.sendEmptyMessage(2);
						}
					} else {
						// Failure paths close the response to release the connection; on success
						// body().string() reads and closes it.
						if (response != null) {
							response.close();
						}
						invitedCodeHandler.sendEmptyMessage(2);
					}
				}
			}, mGPSessionEntity.getSession());
		}
	}

	/**
	 * Fetches the current balance from the server and stores it in the session.
	 */
	private void doGPCurrentBalanceThread() {
		if (mGPSessionEntity == null || mGPSessionEntity.getSession() == null) {
			Log.d(TAG, "no gp session found in doGPCurrentBalanceThread");
		}

		// Network failures are ignored here; the balance is simply not updated.
		GServerRequestManager.doGPCurrentBalance(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				if (response != null && response.isSuccessful()
						&& response.body() != null && response.code() == 200) {
					String responseData = response.body().string();
					String currentBalance = BridatecUtils
							.parseCurrentBalance(responseData);

					boolean isGroupBalance = false;
					// The like balance comes first; when it is missing or "0" the group balance is
					// used instead, so like "0" with group "35" stores a group balance of 35.
					if (currentBalance == null
							|| currentBalance.equalsIgnoreCase("0")) {
						currentBalance = BridatecUtils
								.parseCurrentGroupBalance(responseData);
						isGroupBalance = true;
					}

					// "[0-9]*" also matches the empty string, which is why the empty check comes
					// first; signs and letters are rejected before Long.valueOf.
					Pattern pattern = Pattern.compile("[0-9]*");

					if (currentBalance != null && !currentBalance.equals("")
							&& pattern.matcher(currentBalance).matches()) {
						if (isGroupBalance) {
							mGPSessionEntity.setGpGroupBalance(Long
									.valueOf(currentBalance));
							InstBaseDBManager
									.getInstance(mRootView.getContext())
									.getSessionDBControler()
									.saveIGPSessionEntity(mGPSessionEntity);
						} else {
							mGPSessionEntity.setGpLikeBalance(Long
									.valueOf(currentBalance));
							InstBaseDBManager
									.getInstance(mRootView.getContext())
									.getSessionDBControler()
									.saveIGPSessionEntity(mGPSessionEntity);
						}
					}
					// Sent after every 200 response, even when nothing was parsed, so the handler
					// reloads the session and refreshes the display.
					totalGemHandler.sendEmptyMessage(0);

				}
			}

		}, mGPSessionEntity.getSession());

	}

	/**
	 * Sends the code typed in the dialog to the server to claim the invited-by reward; results
	 * reach invitedByFriendsCodeHandler as what 9 or what 11.
	 */
	private void doGPInvitedByFriendCodeThread() {

		if (mGPSessionEntity == null || mGPSessionEntity.getSession() == null) {
			Log.d(TAG, "no gp session found in doGPlikeGetThread");
			isThreadRunningByFriends = false;
			return;
		}

		if (!this.isThreadRunningByFriends) {
			isThreadRunningByFriends = true;
			GServerRequestManager.consumeInvitedCode(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					// Network failure becomes what 11 with a fixed text, which also clears the
					// busy flag.
					Message msg = new Message();
					msg.what = 11;
					msg.obj = "Consume invite code failed, Network issue.";
					invitedByFriendsCodeHandler.sendMessage(msg);
				}

				@Override
				public void onResponse(Call call, Response response)
						throws IOException {

					// Ignoring unknown properties lets the 400 error body map to IGPErrorResponse
					// even when it carries extra fields.
					ObjectMapper objectMapper = new ObjectMapper();
					objectMapper.configure(
							DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
							false);

					if (response != null && response.isSuccessful()
							&& response.body() != null
							&& response.code() == 200) {
						String responseStr = response.body().string();

						String currentBalance = BridatecUtils
								.parseCurrentBalance(responseStr);
						boolean isGroupBalance = false;
						// Unlike the balance refresh, an empty like balance also counts as missing
						// here.
						if (currentBalance == null
								|| currentBalance.equalsIgnoreCase("0")
								|| currentBalance.equalsIgnoreCase("")) {
							currentBalance = BridatecUtils
									.parseCurrentGroupBalance(responseStr);
							isGroupBalance = true;
						}

						// Keeps exactly one balance nonzero: with the group balance the like
						// balance is set to 0, and an absent group value is stored as 0.
						if (isGroupBalance) {
							if (currentBalance == null
									|| currentBalance.equalsIgnoreCase("0")
									|| currentBalance.equalsIgnoreCase("")) {
								currentBalance = "0";
							}

							mGPSessionEntity.setGpGroupBalance(Long
									.valueOf(currentBalance));
							mGPSessionEntity.setGpLikeBalance(0L);
							InstBaseDBManager
									.getInstance(mRootView.getContext())
									.getSessionDBControler()
									.saveIGPSessionEntity(mGPSessionEntity);
						} else {
							// Like balance branch: like "12" stores 12 and sets the group balance
							// to 0.
							mGPSessionEntity.setGpLikeBalance(Long
									.valueOf(currentBalance));
							mGPSessionEntity.setGpGroupBalance(0L);
							InstBaseDBManager
									.getInstance(mRootView.getContext())
									.getSessionDBControler()
									.saveIGPSessionEntity(mGPSessionEntity);
						}

						// Posted after the database save, so the toast follows the stored update.
						invitedByFriendsCodeHandler.sendEmptyMessage(9);

					} else if (response.code() == 400) {

						// A 400 body is read as an error object; its errorMsg becomes the toast
						// text, with a fixed fallback.
						IGPErrorResponse errorResponse = objectMapper
								.readValue(response.body().string(),
										IGPErrorResponse.class);

						Message msg = new Message();
						msg.what = 11;
						if (errorResponse != null
								&& errorResponse.getErrorMsg() != null) {
							msg.obj = errorResponse.getErrorMsg();
						} else {
							msg.obj = "Unknown error when getting invite friends rewards.";
						}

						invitedByFriendsCodeHandler.sendMessage(msg);
					} else {
						// Any other status passes the raw response body as the toast text.
						Message msg = new Message();
						msg.what = 11;
						msg.obj = response.body().string();
						invitedByFriendsCodeHandler.sendMessage(msg);
					}
				}
			}, this.invitedByFriendsCode, mGPSessionEntity.getSession());

		}
	}
	
	/**
	 * Claims the rate reward after returning from the store page (request code 12); a reward
	 * already given is reported by errCode in a 200 response.
	 */
	private void doGPRate() {
		if (mGPSessionEntity == null || mGPSessionEntity.getSession() == null) {
			Log.d(TAG, "no gp session found in doGPRate");
			return;
		}

		GServerRequestManager.doGPRate(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				FirebaseEventUtils.logRateEvent("rate failed");
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				ObjectMapper objectMapper = new ObjectMapper();

				if (response != null && response.isSuccessful()
						&& response.body() != null && response.code() == 200) {
					String responseStr = response.body().string();
					// the server answers with this errCode when the rate reward was already given
					if (InstBaseConstants.GP_RESPONSE_FAILED_DOWNLAOD_ALREADY.equals(
							BridatecUtils.parseInvitedCode(responseStr, "errCode"))) {
						FirebaseEventUtils.logRateEvent("already got rate coins");
						InstaMessageManager.showToast(R.string.rate_already_gotcoins);
					} else {
						try {
							objectMapper.configure(
									DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
									false);
							// Otherwise the body is read as a session value object to take the
							// updated balances.
							IGPSessionVo sessionVo = objectMapper.readValue(
									responseStr, IGPSessionVo.class);

							Long currentBalance = sessionVo.getGpLikeBalance();

							boolean isGroupBalance = false;
							// Same fallback as the other requests: a like balance of null or at
							// most 0 switches to the group balance; a group balance of 0 passes
							// the ">= 0" check and is saved.
							if (currentBalance == null || currentBalance <= 0L) {
								currentBalance = sessionVo.getGpGroupBalance();
								isGroupBalance = true;
							}

							if (currentBalance != null && currentBalance >= 0L) {
								if (isGroupBalance) {
									mGPSessionEntity
											.setGpGroupBalance(currentBalance.longValue());
									InstBaseDBManager
											.getInstance(mRootView.getContext())
											.getSessionDBControler()
											.saveIGPSessionEntity(mGPSessionEntity);
								} else {
									mGPSessionEntity
											.setGpLikeBalance(currentBalance.longValue());
									InstBaseDBManager
											.getInstance(mRootView.getContext())
											.getSessionDBControler()
											.saveIGPSessionEntity(mGPSessionEntity);
								}

								// what 1 makes the handler call refreshBalance(true) after
								// reloading the saved session.
								totalGemHandler.sendEmptyMessage(1);
								FirebaseEventUtils.logRateEvent("Succeed");
							}
						} catch (Exception e) {
							// Parse errors are only logged, so the user sees no message.
							Log.e(TAG, "" + e.getMessage());
						}
					}

				} else if (response.code() == 400) {
					// A 400 answer is sent as what 29 with the server message or a fixed text.
					IGPErrorResponse errorResponse = objectMapper.readValue(
							response.body().string(),
							IGPErrorResponse.class);

					Message msg = new Message();
					msg.what = 29;
					if (errorResponse != null
							&& errorResponse.getErrorMsg() != null) {
						msg.obj = errorResponse.getErrorMsg();
					} else {
						msg.obj = "Unknown error when get rank rewards.";
					}

					mRateAppHandler.sendMessage(msg);
				}
			}
		}, mGPSessionEntity.getSession());
	}

	@Override
	public void onClick(View v) {
		// Each row is matched by reference against the fields set in onCreateView.
		if (v == sDotaskRL) {
			FirebaseEventUtils.logFreeCoinsPageEvent("action_dotask");

			Intent it = new Intent();
			it.setClass(mRootView.getContext(), FyberOfferwallActivity.class);
			startActivity(it);
		} else if (v == sFreeGiftRL) {
			FirebaseEventUtils.logFreeCoinsPageEvent("action_freegift");
			// When the offer wall has not loaded yet, a new load is started and a toast asks the
			// user to try again later.
			if (mOfferwallManager == null || !mOfferwallManager.isOfferWallLoaded()) {
				mOfferwallManager.loadOfferWall();
				InstaMessageManager.showToast(R.string.bridatec_ads_init_failed);
			} else {
				mOfferwallManager.showOfferWall();
			}

		} else if (v == sCheckinRL) {
			FirebaseEventUtils.logFreeCoinsPageEvent("action_checkin");

			Intent it = new Intent();
			it.setClass(mRootView.getContext(), InstaLikeCheckinActivity.class);
			// onActivityResult acts only on codes 11 and 12, so returning with code 10 starts no
			// request here.
			startActivityForResult(it, 10);
		} else if (v == sInvitedByfriendsRL) {
			FirebaseEventUtils.logFreeCoinsPageEvent("action_invitedbyfriends");

			// Dialog input is prefilled only when invitationCode is non-empty, as set by the
			// pending invite flag.
			final EditText codeInput = new EditText(mRootView.getContext());
			if (invitationCode != null && !invitationCode.equalsIgnoreCase("")) {
				codeInput.setText(invitationCode);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(
					mRootView.getContext());
			builder.setTitle("InvitedCode")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(codeInput).setNegativeButton("Cancel", null);
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The text is read when OK is pressed and stored in the field that the
							// consume request sends.
							invitedByFriendsCode = codeInput.getText()
									.toString();
							doGPInvitedByFriendCodeThread();
						}
					});
			builder.show();
		} else if (v == sInvitedfriendsRL) {
			FirebaseEventUtils.logFreeCoinsPageEvent("action_invitation");

			// A null code means the fetch has not succeeded yet, so the fetch is retried and the
			// user is told to wait.
			if (invitedCode != null) {
				Intent it = new Intent();
				it.setClass(mRootView.getContext(),
						InstaLikeInviteFriendsActivity.class);
				it.putExtra(InstaLikeAppConstants.INVITE_FRIENDS_CODE_KEY,
						invitedCode);
				// Passes the reward as a string, "200" when the session has no amount.
				it.putExtra(
						InstaLikeAppConstants.INVITE_FRIENDS_COINS_KEY,
						mGPSessionEntity.getInviteUserAddCoins() == null ? "200"
								: String.valueOf(mGPSessionEntity
										.getInviteUserAddCoins()));
				startActivity(it);
			} else {
				FirebaseEventUtils
						.logFreeCoinsPageEvent("action_get_invitationcode");

				doGPInviteFriendCodeThread();
				Toast.makeText(mRootView.getContext(),
						getText(R.string.invite_friends_code_generating_msg),
						Toast.LENGTH_LONG).show();
			}
		} else if (v == sPromoAdsRL) {
			// Opens another app's store page through ACTION_VIEW.
			Uri marketUri = Uri
					.parse("https://play.google.com/store/apps/details?id=com.obtetro.insights");
			Intent it = new Intent(Intent.ACTION_VIEW, marketUri);

			startActivity(it);
		} else if (v == sPromotionAppsRL) {
			Intent promotionIntent = new Intent();
			promotionIntent.setClass(mRootView.getContext(),
					PromotionLibraryActivity.class);
			startActivity(promotionIntent);
		} else if (v == sRateRL) {
			// Started with request code 12, so returning from the store page triggers doGPRate
			// whatever the result code.
			Uri marketUri = Uri
					.parse("https://play.google.com/store/apps/details?id=" + mRootView.getContext()
							.getPackageName());
			Intent it = new Intent(Intent.ACTION_VIEW, marketUri);
			startActivityForResult(it, 12);
		} else if (v == sLogoutRL) {
			((Activity)mRootView.getContext()).finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is ignored: code 11 refreshes the balance and code 12 claims the rate reward.
		if (requestCode == 11) {
			doGPCurrentBalanceThread();
		} else if (requestCode == 12) {
			doGPRate();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		// The manager is destroyed before the fragment's own teardown.
		if (mOfferwallManager != null) {
			mOfferwallManager.onDestroy();
		}

		super.onDestroy();
	}
}
