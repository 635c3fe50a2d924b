/*
 * Gives the app's fragments a shared base: it keeps the attached Context and the toolbar found in
 * the fragment's view, offers null-guarded helpers that change that toolbar, and bundles helpers
 * for cancelling a progress dialog, checking Google Play services, showing toasts from any thread
 * and posting a big-text reminder notification. Subclasses must call initToolbar with their
 * inflated root before the toolbar setters have any effect. Until then, and again after
 * onDestroyView drops the reference, those setters do nothing. The SimpleDateFormat fields are
 * shared patterns for subclasses, ranging from full timestamps down to hours and minutes.
 */
package com.qualazo.neoTime.Fragments;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.qualazo.neoTime.MainActivity;
import com.qualazo.neoTime.R;
import com.qualazo.neoTime.Services.BigTextIntentService;
import com.qualazo.neoTime.Services.GlobalNotificationBuilder;
import com.qualazo.neoTime.Utils.NotificationUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.text.SimpleDateFormat;

public abstract class BaseFragment extends Fragment {
	/**
	 * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
	 * attached.
	 */
	Context mContext;
	protected Toolbar mToolBar;
	public ProgressDialog progressDialog;
	public static final String NOTIFICATION_CHANNEL_ID = "10001";
	protected NotificationManagerCompat mNotificationManagerCompat;

	/**
	 * Instance fields, so each fragment has its own formatters in the default locale and time
	 * zone. SimpleDateFormat is not thread-safe, so use them from one thread.
	 */
	SimpleDateFormat formatOrginal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat dateHourFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mContext = null;
	}

	/**
	 * The lookup runs once per view lifetime, and a later call with another root is ignored until
	 * onDestroyView clears the field. If the root has no R.id.toolbar, the field stays null and
	 * every toolbar helper becomes a no-op.
	 */
	protected void initToolbar(View rootView) {
		if (mToolBar == null) {
			mToolBar = rootView.findViewById(R.id.toolbar);
		}
	}

	public Toolbar getToolBar() {
		return mToolBar;
	}

	protected void setTitle(String title) {
		if(mToolBar != null){
			mToolBar.setTitle(title);
		}
	}

	protected void setSubTitle(String subTitle) {
		if(mToolBar != null){
			mToolBar.setSubtitle(subTitle);
		}
	}

	protected void setLogo(Drawable drawable) {
		if(mToolBar != null){
			mToolBar.setLogo(drawable);
		}
	}


	protected void setNavigationIcon(Drawable drawable) {
		if(mToolBar != null){
			mToolBar.setNavigationIcon(drawable);
		}
	}

	/**
	 * Each call appends the menu's items to any already on the toolbar and replaces the click
	 * listener.
	 */
	protected void setMenu(int menuRes, Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
		if(mToolBar != null){
			mToolBar.inflateMenu(menuRes);
			mToolBar.setOnMenuItemClickListener(onMenuItemClickListener);
		}
	}

	/**
	 * Installs a back-chevron icon whose click behaves like the back key on the host activity, so
	 * getActivity() must still be non-null when it is tapped.
	 */
	protected void setDisplayHomeAsUpEnabled() {
		if(mToolBar != null){
			mToolBar.setNavigationIcon(R.drawable.chevron_left);
			mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getActivity().onBackPressed();
				}
			});
		}
	}

	/**
	 * Only replaces the click handling and leaves the current navigation icon as it is.
	 */
	protected void setDisplayHomeAsUpEnabled(View.OnClickListener onClickListener) {
		if(mToolBar != null){
			mToolBar.setNavigationOnClickListener(onClickListener);
		}
	}

	/**
	 * isShown() is false when any ancestor is hidden, so hide skips such a toolbar, and show sets
	 * it VISIBLE even though it stays off screen.
	 */
	protected void hideToolBarView(){
		if((mToolBar != null) && mToolBar.isShown()){
			mToolBar.setVisibility(View.GONE);
		}
	}

	protected void showToolBarView(){
		if((mToolBar != null) && !mToolBar.isShown()){
			mToolBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * progressDialog is never created here; callers assign it. Null means there is nothing to
	 * cancel, and any exception from cancel is printed and swallowed.
	 */
	public void cancelProgressDialog(){
		try {

			//Close progress dialog
			if (progressDialog != null){
				progressDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Drops the toolbar with its view, so the old view is not held and the next initToolbar looks
	 * it up again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mToolBar = null;
	}
	
	public void finishActivity(){
		getActivity().finish();
	}

	/**
	 * Returns true only on SUCCESS. For a user-resolvable error it first shows the Play services
	 * error dialog with request code 0 and then returns false.
	 */
	public boolean isGooglePlayServicesAvailable() {
		GoogleApiAvailability api = GoogleApiAvailability.getInstance();
		int result = api.isGooglePlayServicesAvailable(getContext());
		if (result != ConnectionResult.SUCCESS) {
			if (api.isUserResolvableError(result)) {
				api.getErrorDialog(getActivity(), result, 0).show();
			}
			return false;
		}
		return true;
	}

	/**
	 * Toasts must be shown on the main thread, so calls from other threads are posted through
	 * runOnUiThread. getActivity() must be non-null both at call time and when the runnable runs.
	 */
	public final void toast(final String msg){
		if(Looper.getMainLooper() == Looper.myLooper()){
			Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
		}else{
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * content becomes both the expanded text and the collapsed text, title fills both titles, and
	 * bigContent is the summary line. Tapping opens MainActivity in a fresh task, and two actions
	 * send ACTION_SNOOZE and ACTION_DISMISS to BigTextIntentService.
	 */
	public void generateBigTextStyleNotification(String content,String title, String bigContent){
		mNotificationManagerCompat = NotificationManagerCompat.from(getActivity());
		String CHANNEL_ID = NotificationUtil.createNotificationChannel(getActivity());
		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
				.bigText(content)
				.setBigContentTitle(title)
				.setSummaryText(bigContent);

		Intent mainIntent = new Intent(getActivity(), MainActivity.class);
		// Start MainActivity in a fresh task.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pendingIntent =
				PendingIntent.getActivity(getActivity(), 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Intent snoozeIntent = new Intent(getActivity(), BigTextIntentService.class);
		snoozeIntent.setAction(BigTextIntentService.ACTION_SNOOZE);
		// Both service PendingIntents use request code 0, but their intents carry different
		// actions, so the system keeps them as separate PendingIntents.
		PendingIntent snoozePendingIntent =
				PendingIntent.getService(getActivity(), 0, snoozeIntent, 0);

		NotificationCompat.Action snoozeAction =
				new NotificationCompat.Action.Builder(R.drawable.clock_outline,
						"Snooze", snoozePendingIntent)
						.build();

		Intent dismissIntent = new Intent(getActivity(), BigTextIntentService.class);
		dismissIntent.setAction(BigTextIntentService.ACTION_DISMISS);
		PendingIntent dismissPendingIntent =
				PendingIntent.getService(getActivity(), 0, dismissIntent, 0);
		NotificationCompat.Action dismissAction =
				new NotificationCompat.Action.Builder(R.drawable.settings_outline,
						"Dismiss", dismissPendingIntent)
						.build();

		NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(getActivity(), CHANNEL_ID);
		// The builder is handed to GlobalNotificationBuilder before build(), so that holder has
		// the same instance that produced this notification.
		GlobalNotificationBuilder.setNotificationCompatBuilderInstance(notificationCompatBuilder);
		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Notification notification = notificationCompatBuilder
				.setStyle(bigTextStyle)
				.setContentTitle(title)
				.setContentText(content)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(),
						R.mipmap.ic_launcher))
				.setDefaults(Notification.DEFAULT_SOUND)
				.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
				.setSound(alarmSound)
				.setGroupSummary(true)
				.setCategory(Notification.CATEGORY_REMINDER)
				.setPriority(3)
				.setAutoCancel(true)
				.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
				.setContentIntent(pendingIntent)
				.addAction(snoozeAction)
				.addAction(dismissAction)
				.build();

		// The ID is fixed, so each call replaces the notification posted by the previous call.
		mNotificationManagerCompat.notify(MainActivity.NOTIFICATION_ID, notification);
	}
}
