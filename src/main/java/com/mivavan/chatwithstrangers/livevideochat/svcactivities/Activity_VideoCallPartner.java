/*
 * Hosts the screen where a user starts a search for a random partner and from which calls are
 * launched. onCreate sets up the action bar, banner and interstitial ads, the terms link and the
 * search button. A search click may first show an interstitial; otherwise it sends a search
 * request through the shared request queue, with listeners that receive this activity. The
 * lifecycle callbacks share the "BUSY" preference, the "adshownpref" flag and the pending ad-wait
 * runnable: onResume resets the search UI and counts visits toward a periodic server check,
 * onPause cancels pending ad work and may send a leave request, and onDestroy releases ads and
 * tears down the user session. startConferenceCall, from ChatCallback, builds an RTC session for
 * one opponent, sends a push event and opens the call screen.
 */
package com.mivavan.chatwithstrangers.livevideochat.svcactivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.helper.CommonHelpers;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.core.server.Performer;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.model.QBNotificationType;
import com.quickblox.users.model.QBUser;
import com.quickblox.users.query.DeleteUserRequest;
import com.mivavan.chatwithstrangers.livevideochat.R;
import com.mivavan.chatwithstrangers.livevideochat.mainapplication.MainApplication;

import app.chat.callbacks.ChatCallback;
import app.core.session.SessionData;
import app.helper.AppUtils;
import app.push.subscription.request.EventRequest;
import app.chat.ui.ChatApplication;
import app.call.listener.BaseActivity;
import app.livechat.video.core.listener.ChatErrorListener;
import app.livechat.video.core.listener.ChatResponseListener;
import app.livechat.video.core.listener.ChatSearchRequest;
import app.livechat.video.core.listener.LeaveChatErrorListener;
import app.livechat.video.core.listener.LeaveChatRequest;
import app.livechat.video.core.listener.LeaveChatResponseListener;
import app.livechat.video.core.listener.QBLogoutCallback;
import app.ui.dialog.UserPreparationDialog;
import app.livechat.video.core.util.CallManager;
import app.net.PrefsHelper;
import app.net.StringCipher;

import com.quickblox.videochat.webrtc.QBRTCClient;
import sdk.core.chat.ChatService;
import webrtc.session.ConferenceType;
import webrtc.session.RTCSession;
import webrtc.session.SessionDescription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_VideoCallPartner extends BaseActivity implements ChatCallback {

    public FrameLayout searchingLayout;
	public LinearLayout searchButton;
	public LinearLayout adContainer;
	public TextView searchingText;
	/**
	 * Audience Network interstitial, created only when the stored isfanint flag is true (the
	 * default), so it can be null.
	 */
	public InterstitialAd interstitialAd;
    /**
     * AdMob interstitial, created on every onCreate; it is the fallback when the other
     * interstitial errors or is not loaded, and it reloads itself after each close.
     */
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
	/**
	 * Preference file named after the package; its "adshownpref" flag makes search clicks
	 * alternate between showing an ad and searching.
	 */
	public SharedPreferences prefs = null;
	public SharedPreferences.Editor prefsEditor;
	/**
	 * Replaced in onCreate by the "qusername" extra, which is null when that extra is absent.
	 */
	public String qUsername = " ";
	/**
	 * When true, onPause sends the leave request to the server.
	 */
	public boolean sendOnPause = false;
	public com.google.android.gms.ads.AdView adMobBanner;
	public AdView fbBannerView;
	/**
	 * The wait dialog, handler and runnable exist only after a click that found a loaded Audience
	 * Network ad; onPause and onDestroy cancel the runnable and dismiss the dialog so the ad is
	 * not shown off screen.
	 */
	public UserPreparationDialog.UserPreparationDialogBuilder adWaitDialog;
	public Handler handler;
	public Runnable delayedRunnable;
	/**
	 * Shared by the search, leave and periodic check requests; each one overwrites it before
	 * building its request.
	 */
	public String requestUrl;
	public QBUser currentUser;
	/**
	 * Read from the "isRunForCall" extra in onCreate and onNewIntent; true means the activity was
	 * opened to show an existing call.
	 */
	public boolean isRunForCall;
	public CallManager callManager;

    @Override
    public void startConferenceCall(boolean isVideoCall, String id, String name) {
        // Integer.valueOf throws NumberFormatException for a non-numeric id before any session is
        // created, so the list holds exactly one opponent.
        ArrayList<Integer> opponentsList = new ArrayList<>();
        opponentsList.add(Integer.valueOf(id));

        ConferenceType qbConferenceType = isVideoCall ? ConferenceType.QB_CONFERENCE_TYPE_VIDEO :
                ConferenceType.QB_CONFERENCE_TYPE_AUDIO;

        CallManager.getInstance(this);
        QBRTCClient conferenceManager = QBRTCClient.getInstance(getApplicationContext());
        QBRTCClient.log.debug("", new StringBuilder("Call createNewSessionWithOpponents").append(opponentsList.toString())
                .append("conference type=").append(qbConferenceType).toString());
        if (opponentsList.size() <= 0) {
            throw new IllegalStateException("Wrong opponent count");
        }
        // The current user is the caller, and the description carries the opponent list and the
        // chosen video or audio type.
        SessionDescription sessionDescription = new SessionDescription(AppUtils.currentUserId(), opponentsList, qbConferenceType);
        RTCSession session = new RTCSession(conferenceManager, sessionDescription, conferenceManager.context, conferenceManager.handler,
                conferenceManager.sessionCallbacks);
        // Registering the session in the client's map, keyed by its id, and storing it as
        // CallManager.activeSession is what lets onCreate and onNewIntent reopen the call screen
        // later.
        conferenceManager.sessions.put(session.sessionDescription.sessionId, session);
        CallManager.activeSession = session;

        // currentUser comes from SessionData in onCreate; if it is null, this throws before the
        // push is sent or the call screen opens.
        String notificationMessage = String.format(getString(R.string.text_push_notification_message), currentUser.getFullName());
        QBEvent qbEvent = new QBEvent();
        qbEvent.setNotificationType(QBNotificationType.PUSH);
        qbEvent.setEnvironment(QBEnvironment.DEVELOPMENT);
        qbEvent.setMessage(notificationMessage);
        qbEvent.setUserIds(new StringifyArrayList<>(opponentsList));
        Performer qbEventCreateRequest = new EventRequest(qbEvent);
        // The push event is sent asynchronously with a null callback, so its outcome is not
        // observed here.
        qbEventCreateRequest.performAsync(null);

        Intent curIntent = new Intent(this, MainRandomVideoCall.class);
        // The call screen gets "conversation_reason" set to false and the partner's display name.
        curIntent.putExtra("conversation_reason", false);
        curIntent.putExtra("partner_name", name);
        startActivity(curIntent);

        new StringBuilder().append("conferenceType = ").append(qbConferenceType);
    }

	@Override
	public void onBackPressed() {
		ExitHelper.exitApp();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The keep-screen-on flag is added before super.onCreate, so it covers the whole time this
		// screen is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videocallpartner);
		// Publishes this instance on the application singleton so other components can reach the
		// partner screen.
		MainApplication.instance.partnerActivity = this;

		searchingLayout = findViewById(R.id.searchinglay);
		searchButton = findViewById(R.id.searchbutt);
		searchingText = findViewById(R.id.searching);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getBoolean returns false when the key is missing, so a launch without the
            // extra never jumps to the call screen.
            isRunForCall = extras.getBoolean("isRunForCall");
        }

        currentUser = SessionData.getInstance().getCurrentUser();
        callManager = CallManager.getInstance(getApplicationContext());

        Object currentRoomName;
        String fullName = "";
        SharedPreferences app_preferences = SessionData.getInstance().prefs;
        Map<String, ?> temp_map = app_preferences.getAll();
        // A missing room name becomes ""; a stored value must be a String, or the cast in setTitle
        // throws ClassCastException.
        currentRoomName = temp_map.get("current_room_name") == null ?
                "" :
                temp_map.get("current_room_name");

        if (SessionData.getInstance().getCurrentUser() != null) {
            // fullName stays "" when no user is logged in, so the subtitle shows the format string
            // with an empty name.
            fullName = SessionData.getInstance().getCurrentUser().getFullName();
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle((String) currentRoomName);
        }

        String subtitle = String.format(getString(R.string.subtitle_text_logged_in_as), fullName);
        //toolbar subtitle
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }

		prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Resetting the flag on every create means the first search click after launch tries to
		// show an interstitial.
		prefsEditor.putBoolean("adshownpref", false);
		prefsEditor.apply();

		// Opens the call screen only when launched for a call and a session is already active;
		// otherwise the search screen stays.
		if (isRunForCall) {
			if (CallManager.activeSession != null) {
				MainRandomVideoCall.openCallScreen(this, true);
			}
		}

		adContainer = findViewById(R.id.fabbancontainer);

        CommonHelpers.initializeAds(this);

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        adMobInterstitial.setAdUnitId(getResources().getString(R.string.adx_int_id));

        // Reloading on close keeps an AdMob interstitial ready for the next alternate click.
        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdClosed() {
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
            }

        });


        SharedPreferences detail_prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // The stored isfanint flag, default true, picks the Audience Network interstitial; if that
        // fails to load, onError falls back to loading AdMob, and when the flag is false AdMob
        // loads at once.
        boolean isfanint = detail_prefs.getBoolean(CipherClient.isfanint(), true);
        if(isfanint) {
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fanintid));
            interstitialAd.loadAd();
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    adMobInterstitial.loadAd(new AdRequest.Builder().build());

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        } else {
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }


		// Posting to the container defers the banner work until the view is attached, so its width
		// may be known for the adaptive size computed below.
		adContainer.post(new Runnable() {
			@Override
			public void run() {
                SharedPreferences detail_prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                boolean isfanbanner = detail_prefs.getBoolean(CipherClient.isfanbanner(), true);
                // The Audience Network banner is the default; it replaces the container's children
                // only after it has loaded, so a failed load leaves the container as it was.
                if(isfanbanner) {

                    fbBannerView = new AdView(Activity_VideoCallPartner.this, getResources().getString(R.string.fanbanid), AdSize.BANNER_HEIGHT_90);
                    fbBannerView.loadAd();

					fbBannerView.setAdListener(new AdListener() {


						@Override
						public void onError(Ad ad, AdError adError) {

						}

						@Override
						public void onAdLoaded(Ad ad) {

							adContainer.removeAllViews();
							adContainer.addView(fbBannerView);

						}

						@Override
						public void onAdClicked(Ad ad) {

						}

						@Override
						public void onLoggingImpression(Ad ad) {

						}
					});

                } else {
                    // The AdMob adaptive banner is built only when a nonzero height has been
                    // stored; with the default 0, no banner is shown at all.
                    int adaptivebannerheight = detail_prefs.getInt(CipherClient.adaptivebannerheight(), 0);
                    if (adaptivebannerheight != 0) {
                        adContainer.setMinimumHeight(getSharedPreferences(getPackageName(), MODE_PRIVATE)
                                .getInt(CipherClient.adaptivebannerheight(), 0));

                        adMobBanner = new com.google.android.gms.ads.AdView(Activity_VideoCallPartner.this);
                        adMobBanner.setAdUnitId(getResources().getString(R.string.adx_ban_id));
                        adContainer.removeAllViews();
                        adContainer.addView(adMobBanner);

                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        float density = displayMetrics.density;
                        float adWidthPixels = adContainer.getWidth();
                        // A width of 0 means the container was not measured yet, so the screen
                        // width stands in for it.
                        if (adWidthPixels == 0) {
                            adWidthPixels = displayMetrics.widthPixels;
                        }
                        // The adaptive size API takes dp, e.g. 1080 px at density 2.625 gives
                        // 411.4, which truncates to 411 dp.
                        int adWidth = (int) (adWidthPixels / density);

                        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Activity_VideoCallPartner.this, adWidth);
                        adMobBanner.setAdSize(adSize);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adMobBanner.loadAd(adRequest);
                    }
                }
            }
		});

		getApplicationContext();

		// Clears the busy flag so that the first search click passes its BUSY check.
		PrefsHelper.savePreference("BUSY", false, this);

		// Links in the text open the terms screen instead of a browser
		TextView textView = findViewById(R.id.linksdsn);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		// The TextView's text is read as an immutable Spanned, so it is copied into a
		// SpannableString whose spans can be swapped.
		Spanned spannedText = (Spanned) textView.getText();
		CallbackUrlSpan.OnUrlClickListener listener = new CallbackUrlSpan.OnUrlClickListener() {

			@Override
			public void onUrlClicked(String url) {
				startActivity(new Intent(Activity_VideoCallPartner.this, TermsActivity.class));
			}
		};
		SpannableString messageSpannable = new SpannableString(spannedText);
		URLSpan[] urlSpans = messageSpannable.getSpans(0, messageSpannable.length(),URLSpan.class);
		// Each URLSpan is replaced by a CallbackUrlSpan over the same range and with the same
		// flags, so the styling is kept but a click goes to the listener.
		for (URLSpan urlSpan : urlSpans) {
			int start = messageSpannable.getSpanStart(urlSpan);
			int end = messageSpannable.getSpanEnd(urlSpan);
			int flags = messageSpannable.getSpanFlags(urlSpan);
			messageSpannable.removeSpan(urlSpan);
			CallbackUrlSpan callbackUrlSpan = new CallbackUrlSpan(urlSpan.getURL(), listener);
			messageSpannable.setSpan(callbackUrlSpan, start, end , flags);
		}
		textView.setText(messageSpannable);

		try {
			// getStringExtra returns null rather than throwing when the extra is absent.
			qUsername = getIntent().getStringExtra("qusername");
		} catch (Exception e) {
			e.printStackTrace();
		}

		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//---check if ad was shown recently---//
				if (!prefs.getBoolean("adshownpref", false)) {

                    SharedPreferences detail_prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                    boolean isfanint = detail_prefs.getBoolean(CipherClient.isfanint(),true);
                    if(isfanint
                            && interstitialAd != null
                            && interstitialAd.isAdLoaded()) {

						// A non-cancelable wait dialog is shown for 2000 ms before the
						// interstitial appears.
						adWaitDialog = new UserPreparationDialog.UserPreparationDialogBuilder(Activity_VideoCallPartner.this);
						adWaitDialog.cancelable = false;
						adWaitDialog.show();

						handler = new Handler();
						delayedRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (adWaitDialog != null) {
                                    adWaitDialog.dismiss();
                                }
                                // The listener is replaced after showing: a dismissal reloads this
                                // interstitial for a later click, and an error loads the AdMob one
                                // instead.
                                interstitialAd.show();
                                interstitialAd.setAdListener(new InterstitialAdListener() {

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {

                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        interstitialAd.loadAd();
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        adMobInterstitial.loadAd(new AdRequest.Builder().build());
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {

                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {

                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {

                                    }
                                });
                                // commit writes the flag synchronously, so the next click reads
                                // the updated value.
                                prefsEditor.putBoolean("adshownpref", true);
                                prefsEditor.commit();
                            }
                        };
						handler.postDelayed(delayedRunnable, 2000);
						return;
					} else if(adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        prefsEditor.putBoolean("adshownpref", true);
                        prefsEditor.commit();
                        return;
                    }
				} else {
					prefsEditor.putBoolean("adshownpref", false);
					prefsEditor.commit();
				}

				// The UI switches to the searching state before the network and busy checks, so it
				// stays in that state even when no request is sent.
				searchingText.setVisibility(View.VISIBLE);
				searchButton.setVisibility(View.GONE);
				searchingLayout.setVisibility(View.VISIBLE);

				if (MainApplication.instance.isNetworkConnected()) {
					// The assignment also stores this preference file in PrefsHelper.prefs; the
					// search runs only when BUSY is stored as false, and a missing key counts as
					// busy.
					if (!(PrefsHelper.prefs = getSharedPreferences("VideoChatApp", MODE_PRIVATE)).getBoolean("BUSY", true)) {


                        try {


                            SharedPreferences detail_prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                            // The base address comes from preferences (CipherClient.ip() when
                            // unset) and is decrypted before the search path is appended; any
                            // failure in building or queuing is only printed.
                            requestUrl = StringCipher.decryptString(detail_prefs.getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.ocurlg();
                            ChatSearchRequest stringRequest = new ChatSearchRequest(Activity_VideoCallPartner.this, Request.Method.GET, requestUrl, null,
                                    new ChatResponseListener(Activity_VideoCallPartner.this),
                                    new ChatErrorListener(Activity_VideoCallPartner.this));
                            CommonHelpers.getRequestQueue(Activity_VideoCallPartner.this).add(stringRequest);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
					}
				} else {
					// Without a network connection no request is made and a message dialog is
					// shown instead.
					MainApplication.instance.showMessageDialog(Activity_VideoCallPartner.this,
							"Internet Requires!", "Internet requires to get connected..");
				}
			}
		});
	}

	@Override
	public void onDestroy() {

		// Ad views are destroyed before super.onDestroy so they release their resources while the
		// activity is still valid.
		if (adMobBanner != null) {
			adMobBanner.destroy();
		}
		if (fbBannerView != null) {
			fbBannerView.destroy();
		}
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}

		super.onDestroy();
		PrefsHelper.savePreference("BUSY", false, Activity_VideoCallPartner.this);
		// Cancelling the pending runnable stops a delayed interstitial from showing after the
		// activity is gone.
		if (handler != null && delayedRunnable != null) {
			handler.removeCallbacks(delayedRunnable);
		}
		if (adWaitDialog != null) {
			adWaitDialog.dismiss();
		}
		try {
			// Stored data is cleared, then a delete request for the current user's id is sent with
			// a logout callback; a null currentUser throws, the catch prints it, and execution
			// continues.
			AppUtils.clearStoredData(Activity_VideoCallPartner.this.getApplicationContext());
			int userId = currentUser.getId();
			QBLogoutCallback logoutCallback = new QBLogoutCallback(Activity_VideoCallPartner.this);
			new DeleteUserRequest(new QBUser(Integer.valueOf(userId))).performAsync(logoutCallback);
		} catch (Exception e){
			e.printStackTrace();
		}
		// The chat service logout runs even when the steps in the try block failed.
		ChatService.getInstance().logout();

	}

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// A reused instance gets the same call-screen check as onCreate; without extras,
		// isRunForCall keeps its earlier value.
		if (intent.getExtras() != null) {
			isRunForCall = intent.getExtras().getBoolean("isRunForCall");
			if (isRunForCall) {
				if (CallManager.activeSession != null) {
					MainRandomVideoCall.openCallScreen(this, true);
				}
			}
		}
    }

	@Override
	public void onPause() {

		// The AdMob banner is paused before super.onPause and resumed in onResume.
		if (adMobBanner != null) {
			adMobBanner.pause();
		}

		super.onPause();
		PrefsHelper.savePreference("BUSY", false, Activity_VideoCallPartner.this);
		// Removing the delayed ad and closing its dialog here prevents the interstitial from
		// showing after the user has left the screen.
		if (handler != null && delayedRunnable != null) {
			handler.removeCallbacks(delayedRunnable);
		}
		if (adWaitDialog != null) {
			adWaitDialog.dismiss();
		}


		if (sendOnPause) {
			try {

                SharedPreferences detail_prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                // Same base address as the search, with the leave path appended; the request's
                // listeners get this activity.
                requestUrl = StringCipher.decryptString(detail_prefs.getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.ocurld();
                LeaveChatRequest leaveChatRequest = new LeaveChatRequest(Activity_VideoCallPartner.this, Request.Method.GET, requestUrl, null,
                        new LeaveChatResponseListener(Activity_VideoCallPartner.this),
                        new LeaveChatErrorListener(Activity_VideoCallPartner.this));
                CommonHelpers.getRequestQueue(Activity_VideoCallPartner.this).add(leaveChatRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }

		}

	}
	@Override
	public void onResume() {
		super.onResume();

		if (adMobBanner != null) {
			adMobBanner.resume();
		}

		// Every resume clears the busy flag and returns the UI to the idle state with the search
		// button visible.
		PrefsHelper.savePreference("BUSY", false, Activity_VideoCallPartner.this);

		searchingText.setVisibility(View.GONE);
		searchButton.setVisibility(View.VISIBLE);
		searchingLayout.setVisibility(View.GONE);

		SharedPreferences app_preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

		// Starting from 0, resumes one to five store counts 1 to 5; the sixth resume reads 5,
		// sends the check and resets the counter to 0.
		int checkNum = app_preferences.getInt(CipherClient.checknum(), 0);

		if (checkNum >= 5) {
			try {
				SharedPreferences detail_prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
				// If building the URL fails, requestUrl keeps its previous value and the check is
				// still queued with it.
				requestUrl = StringCipher.decryptString(detail_prefs.getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.iub2();
			} catch (Exception e) {
				e.printStackTrace();
			}

			JsonObjectRequest blockedCheckRequest = new JsonObjectRequest(Request.Method.GET, requestUrl, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					try {
						// The response's "error" boolean is stored under the blckedcheck key; a
						// missing field is only printed, and network errors are ignored.
						boolean isBlocked = response.getBoolean("error");
						SharedPreferences app_preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
						app_preferences.edit().putBoolean(CipherClient.blckedcheck(), isBlocked).apply();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

				}
			}) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					// Each check request carries the device's unique id in a "uuid" header.
					params.put("uuid", ChatApplication.uniqueId);
					return params;
				}
			};
			CommonHelpers.getRequestQueue(Activity_VideoCallPartner.this).add(blockedCheckRequest);
			getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.checknum(), 0).apply();


		} else {
			getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.checknum(),
					checkNum + 1).apply();
		}

	}

	/**
	 * A clickable span that passes its URL to a listener instead of opening it; with a null
	 * listener, a click does nothing.
	 */
	public static class CallbackUrlSpan extends ClickableSpan {
		public OnUrlClickListener listener;
		public String url;

		public CallbackUrlSpan(String url, OnUrlClickListener listener) {
			this.url = url;
			this.listener = listener;
		}

		@Override
		public void onClick(View view) {
			if(listener != null){
				listener.onUrlClicked(url);
			}
		}

		/**
		 * Receives the URL of the span that was clicked; the listener in onCreate ignores it and
		 * always opens TermsActivity.
		 */
		public interface OnUrlClickListener{
			void onUrlClicked(String url);
		}
	}

}
