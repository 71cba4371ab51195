/*
 * Handles Firebase Cloud Messaging callbacks for the app. A new push token is saved and, when a
 * device token and user sequence are already stored, uploaded through the app's API. Each data
 * message updates the launcher badge, gets a tap Intent chosen by whether the app is running, its
 * type and auto-login, and is shown as its own notification under a shared group summary on a
 * high-importance channel. A per-message counter in AppPreference supplies each notification id
 * and PendingIntent request code. The service is registered on RxBus from onCreate to onDestroy.
 */
package com.syvorio.bookclublounge.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.orhanobut.logger.Logger;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.ActIntro;
import com.syvorio.bookclublounge.activity.ActMain;
import com.syvorio.bookclublounge.activity.ActMessageWeb;
import com.syvorio.bookclublounge.common.AppPreference;
import com.syvorio.bookclublounge.data.MessageData;
import com.syvorio.bookclublounge.eventbus.RxBus;
import com.syvorio.bookclublounge.rest.BaseResult;
import com.syvorio.bookclublounge.utils.ActivityUtils;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoungeFirebaseMessagingService extends FirebaseMessagingService {

	public static final int NOTIFICATION_ID = 0xFF000001;

	@Override
	public void onCreate() {
		super.onCreate();
		// Registration lasts the service's lifetime and is undone in onDestroy before
		// super.onDestroy.
		RxBus.get().register(this);
	}

	@Override
	public void onDestroy() {
		RxBus.get().unRegister(this);
		super.onDestroy();
	}

	/**
	 * FCM( Firebase Cloud Message) 등록을 시작하면 Token을 생성한다.
	 */
	@Override
	public void onNewToken(@NonNull String token) {
		// Stores the token before the check below, so it is kept even when no upload happens; only
		// its length is logged.
		App.get().getAppPref().setGCMToken(token);
		UL.INSTANCE.d("FCM token : " + token.length());

		String deviceToken = App.get().getAppPref().getDeviceToken();
		String userSeq = App.get().getAppPref().getUserSeq();

		// Upload requires both a saved device token and user sequence; otherwise the new push
		// token stays local.
		if (!TextUtils.isEmpty(deviceToken) && !TextUtils.isEmpty(userSeq)) {
			HashMap<String, String> param = new HashMap<>();
			param.put("userSeq", userSeq);
			param.put("deviceToken", deviceToken);
			param.put("appName", getPackageName());
			param.put("pushToken", token);
			param.put("appOS", "android");
			// The call runs asynchronously; the response is ignored and a failure is only logged,
			// with no retry.
			App.get().getApi().updateFcmToken(param).enqueue(new Callback<BaseResult>() {
				@Override
				public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
				}

				@Override
				public void onFailure(Call<BaseResult> call, Throwable t) {
					Logger.d("Error", t);
				}
			});
		}
	}

	/**
	 * 메시지 수신시 동작 정의한다.
	 */
	@Override
	public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

		remoteMessage.getFrom();
		Map<String, String> data = remoteMessage.getData();
		UL.INSTANCE.d("FCM onMessageReceived");
		// Runs for every data message, before any field is read.
		updateBadge();

		UL.INSTANCE.d("FCM data : " + data.toString());

		// Any missing key yields null, which is passed on into the notification text and intent
		// extras.
		String title = data.get("title");
		String message = data.get("msg");

		String url = data.get("url");
		UL.INSTANCE.d("FCM url : " + url);

		String userId = data.get("user_id");
		String type = data.get("type");
		String target_id = data.get("target_id");



		Logger.d(title);
		Logger.d(message);
		Logger.d(data);
		Intent intent = null;

		// A running app routes the tap into a screen of the live task; otherwise every tap goes
		// through ActIntro.
		if (ActivityUtils.isAppRunning(this)) {
			UL.INSTANCE.d("FCM isRunningApp: " + url + "type : " + type);

			// This gates the message popup below: type is upper-cased before the check, so message
			// or Message also qualify, and without auto-login such pushes open ActMain instead.
			boolean isAutoLogin = AppPreference.get(this).isAutoLogin();

			//메세지로 연결되는 대화 팝업
			if (type != null && "MESSAGE".equals(type.toUpperCase()) && isAutoLogin) {
				MessageData messageData = new MessageData(this);
				messageData.USER_ID = userId;

				// SINGLE_TOP reuses an ActMessageWeb already on top instead of stacking another.
				intent = new Intent(this, ActMessageWeb.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("extra_message_data", messageData);
				intent.putExtra("extra_return_url", url);
			} else {
				// CLEAR_TOP brings an existing ActMain forward and drops activities above it.
				intent = new Intent(this, ActMain.class);
				intent.putExtra("extra_is_push", true);
				intent.putExtra("extra_push_url", url);
				intent.putExtra("extra_push_type", type);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}

		} else {
			// All three branches below build the same ActIntro intent with the same extras and
			// flags, so type changes only the log line here.
			UL.INSTANCE.d("FCM !isRunningApp: " + url + "type : " +type);

			if(type != null) {
				if ("MESSAGE".equals(type.toUpperCase())) {
					intent = new Intent(this, ActIntro.class);
					intent.putExtra("extra_is_push", true);
					intent.putExtra("extra_push_url", url);
					intent.putExtra("extra_push_type", type);
					intent.putExtra("extra_push_target_id",target_id);
					intent.putExtra("extra_push_user_id",userId);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				} else {
					intent = new Intent(this, ActIntro.class);
					intent.putExtra("extra_is_push", true);
					intent.putExtra("extra_push_url", url);
					intent.putExtra("extra_push_type", type);
					intent.putExtra("extra_push_target_id",target_id);
					intent.putExtra("extra_push_user_id",userId);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
			} else {
				intent = new Intent(this, ActIntro.class);
				intent.putExtra("extra_is_push", true);
				intent.putExtra("extra_push_url", url);
				intent.putExtra("extra_push_type", type);
				intent.putExtra("extra_push_target_id",target_id);
				intent.putExtra("extra_push_user_id",userId);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}

		}

		// The stored counter is read and advanced once per message, e.g. a stored 5 gives id 5 and
		// leaves 6; if reading throws, pushCode stays 0.
		int pushCode = 0;
		try {
			pushCode = AppPreference.get(this).getPushCode();
			AppPreference.get(this).setPushCode(pushCode + 1);
			UL.INSTANCE.d("LoungeFirebaseMessagingService code : " + pushCode);
		} catch (Exception e) {
			UL.INSTANCE.d("LoungeFirebaseMessagingService " + e.getMessage());
		}
		// The distinct request code keeps each PendingIntent separate, so every notification opens
		// with its own extras rather than those of an earlier one with a matching intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, pushCode, intent, PendingIntent.FLAG_IMMUTABLE);
		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// The builders and the channel created below must use the same id for notifications to
		// show on Android O and later.
		final String CHANNEL_ID = "channel";

		//그룹핑 사용
		//알림 메시지
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_push)
				.setTicker(title)
				.setContentTitle(title)
				.setContentText(message)
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message).setSummaryText("Example Company"))
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setVibrate(new long[]{0, 500})
				.setContentIntent(pendingIntent)
				.setGroup("group_notification");
		// Priority applies before Android O; from O onward the channel importance set below
		// governs how the notification alerts.
		notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

		//알림 메시지 그룹핑
		Notification sumNotification =
				new NotificationCompat.Builder(this, CHANNEL_ID)
						.setSmallIcon(R.drawable.ic_push)
						.setOnlyAlertOnce(true)
						.setContentTitle("라운지 알림")
						.setContentText("라운지")
						.setGroup("group_notification")
						.setGroupSummary(true)
						.build();

		// Since android Oreo notification channel is needed.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Creating the channel on each message is harmless, since an existing channel id keeps the
		// user's settings.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
					"lounge",
					NotificationManager.IMPORTANCE_HIGH);
			notificationManager.createNotificationChannel(channel);
		}

		// Each message gets the counter value as its id, so earlier notifications stay visible
		// instead of being replaced.
		NotificationManagerCompat.from(this).notify(pushCode, notificationBuilder.build());
		// The summary uses a fixed tag and id, so the group has one summary that is replaced on each
		// message, while each message keeps its own untagged pushCode id.
		NotificationManagerCompat.from(this).notify("group_notification", 1234, sumNotification);
	}

	/**
	 * Passes 1 to setBadgeCount, broadcasts whatever getBadgeCount then returns with the package
	 * and launcher activity class, and posts callbackSetBadge for RxBus subscribers.
	 */
	public void updateBadge() {
		String packageName = getPackageName();
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
		String className = launchIntent.getComponent().getClassName();
		Logger.d(className);

		int addCnt = 1;
		App.get().getAppPref().setBadgeCount(addCnt);

		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", App.get().getAppPref().getBadgeCount());
		intent.putExtra("badge_count_package_name", getPackageName());
		intent.putExtra("badge_count_class_name", className);

		sendBroadcast(intent);
		RxBus.get().post("callbackSetBadge");
	}

	/**
	 * Like updateBadge, but takes the talk count from a string and broadcasts getAllBadgeCount; a
	 * non-numeric count is caught and logged, so nothing is broadcast.
	 */
	public void updateTalkBadge(String talkCount) {
		try {
			String packageName = getPackageName();
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
			String className = launchIntent.getComponent().getClassName();
			Logger.d(className);

			int addCnt = Integer.parseInt(talkCount);
			App.get().getAppPref().setBadgeTalkCount(addCnt);

			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count", App.get().getAppPref().getAllBadgeCount());
			intent.putExtra("badge_count_package_name", getPackageName());
			intent.putExtra("badge_count_class_name", className);

			sendBroadcast(intent);
			RxBus.get().post("callbackSetBadge");
		} catch (Exception e) {
			UL.INSTANCE.e("LoungeFirebaseMessageingService Exception : " + e.getMessage());
		}
	}
}
