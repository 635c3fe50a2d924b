/*
 * Dashboard screen that greets the logged-in member, loads the member's company over the API when
 * the device is on Wi-Fi, then shows today's clock-in and clock-out times and the member's task
 * list. loadCompany puts the company in the shared MyApplication.company field. The later steps
 * (loadAttendancesToday, loadMyTasks, gioVao, titleTask, onResume) read that field and skip their
 * work or warn while it is null. The clock button opens a dialog that calls clockIn or clockOut,
 * depending on whether clockInOut already holds today's record, and shows the distance from the
 * last device location to the company. Location permission is requested from onCreateView, and the
 * location fix arrives asynchronously in mLastKnownLocation; EventBus registration happens in
 * onResume and is undone in onDestroy.
 */
package com.qualazo.neoTime.Fragments;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qualazo.neoTime.Adapters.IAdapterListener;
import com.qualazo.neoTime.Adapters.SpacesItemDecoration;
import com.qualazo.neoTime.Adapters.TaskAdapter;
import com.qualazo.neoTime.Models.Attendances;
import com.qualazo.neoTime.Models.ClockInOut;
import com.qualazo.neoTime.Models.Company;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Models.MessageEvent;
import com.qualazo.neoTime.Models.Tasks;
import com.qualazo.neoTime.MyApplication;
import com.qualazo.neoTime.R;
import com.qualazo.neoTime.Services.APICallback;
import com.qualazo.neoTime.Services.ApiHelper;
import com.qualazo.neoTime.TaskDetailActivity;
import com.qualazo.neoTime.TaskListActivity;
import com.qualazo.neoTime.Utils.ActivityUtils;
import com.qualazo.neoTime.Utils.CommonUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.isupatches.wisefy.WiseFy;
import com.ttlock.bl.sdk.api.TTLockClient;
import com.ttlock.bl.sdk.callback.GetLockStatusCallback;
import com.ttlock.bl.sdk.entity.LockError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IAdapterListener so TaskAdapter can report row clicks back through onClickItem; the
 * view fields are injected by ButterKnife in onCreateView and stay null until then.
 */
public class MainFragment extends BaseFragment implements IAdapterListener {

    public static  String  TAG = MainFragment.class.getSimpleName();
    /**
     * This instance's host. It is set by newInstance, or by onCreateView from getActivity() when
     * still null, as for a fragment that Android recreates.
     */
    Activity mActivity;

    @BindView(R.id.addAttendance)
    TextView addAttendance;
    @BindView(R.id.accountfullname)
    TextView accountFullName;
    /**
     * Card showing the company; it is hidden when the device has no Wi-Fi connection at creation.
     */
    @BindView(R.id.viewCar)
    CardView viewCompany;
    @BindView(R.id.rvTasks)
    RecyclerView rvTasks;
    @BindView(R.id.attendanceTime)
    TextView attendanceTime;
    @BindView(R.id.txtCompanyName)
    TextView txtCompanyName;
    @BindView(R.id.txtCompanyAddress)
    TextView txtCompanyAddress;
    @BindView(R.id.statusText)
    TextView statusText;

    TaskAdapter taskAdapter;

    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult: 999
     * asks for coarse and fine location, and 888 asks for background location on Android 10 (Q)
     * and later.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 999;
    private static final int PERMISSIONS_REQUEST_BACKGROUND_LOCATION = 888;
    /**
     * Set true only once location permission is confirmed; onRequestPermissionsResult resets it to
     * false before reading a new result.
     */
    boolean mLocationPermissionGranted = false;
    /**
     * Last fix from the fused provider, filled asynchronously by getDeviceLocation; while it is
     * null, gioVao leaves the distance line unset.
     */
    private Location mLastKnownLocation;
    /**
     * Rounded metres between the device and the company, computed each time gioVao opens its
     * dialog.
     */
    double  distanceMeter = 0;
    /**
     * companies holds the names shown in selectCompany's dialog and companyList the matching
     * Company objects; loadCompany appends to both together, so an index picked in the dialog
     * addresses the same company in each.
     */
    List<String> companies = new ArrayList<>();
    List<Tasks> tasks;
    Calendar calendar = Calendar.getInstance();
    List<Company>        companyList;
    /**
     * Checked by the dialog's confirm button; when false, the submission is refused with a
     * message.
     */
    boolean canSubmit = true;
    /**
     * Today's date, formatted with dateFormat in onCreateView.
     */
    String today = "";
    Member member;            // the logged in member

    /**
     * "HH" is the 0–23 hour field, so 00:15 on 05/03/2024 formats as "05/03/2024 00:15".
     */
    SimpleDateFormat formatHour = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    /**
     * Record created and sent by startAttendance, then shared through MyApplication.attendances
     * and an EventBus event.
     */
    Attendances attendances;
    /**
     * Today's clock record from the server; null makes the clock button clock in, and a non-null
     * value makes it clock out.
     */
    ClockInOut clockInOut;
    WiseFy wisefy;

    /**
     * Creates the fragment with an empty argument bundle and keeps the given activity as its host.
     */
    public static MainFragment newInstance(Activity act){

        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.mActivity = act;
        return fragment;

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the layout parameters of the root are not resolved against
        // a container.
        ViewGroup rootView =(ViewGroup) inflater.inflate(R.layout.activity_dashboard, null);

        // Binding must come first, because every @BindView field used below, such as
        // accountFullName and rvTasks, is null until this call.
        ButterKnife.bind(this, rootView);

        if(mActivity == null)
            mActivity = getActivity();

        member  = MyApplication.getMyApplication().getMember();

        companyList = new ArrayList<>();
        tasks = new ArrayList<>();
        // WiseFy must be built before getLocationPermission runs. That call can reach
        // getDeviceLocation synchronously, which uses wisefy, and the Wi-Fi check below also needs
        // it.
        wisefy = new WiseFy.Brains(mActivity).getSmarts();


        getLocationPermission();
        accountFullName.setText("Chào " + member.getName());

        int space = getResources().getDimensionPixelSize(R.dimen.wh_5);

        taskAdapter = new TaskAdapter(mActivity);
        taskAdapter.setIAdapterListener(this);
        rvTasks.setHasFixedSize(true);

        // A one-column vertical grid, so tasks appear as a single list spaced by
        // SpacesItemDecoration using the wh_5 dimension.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 1, RecyclerView.VERTICAL, false);
        rvTasks.setLayoutManager(gridLayoutManager);
        rvTasks.setAdapter(taskAdapter);
        rvTasks.addItemDecoration(new SpacesItemDecoration(space));
        today = dateFormat.format(calendar.getTime());

        // Company data, and through it attendance and tasks, is loaded only on Wi-Fi; otherwise
        // the company card is hidden and the user is asked to connect.
        if (wisefy.isDeviceConnectedToWifiNetwork()) {
            loadCompany();
        }else{
            viewCompany.setVisibility(View.GONE);
            Toast.makeText(mActivity, "Vui lòng kết nối mạng wifi.", Toast.LENGTH_LONG).show();
        }
        // The lock client needs Bluetooth LE, so the user is asked to enable it when it is off.
        // The Bluetooth service is prepared either way, for later connectLock calls.
        if (!TTLockClient.getDefault().isBLEEnabled(mActivity)) {
            TTLockClient.getDefault().requestBleEnable(mActivity);
        }

        TTLockClient.getDefault().prepareBTService(mActivity);

        return rootView;
    }

    /**
     * Fetches today's clock record for the selected company. With a clock-out time, the row shows
     * both times and the button is disabled; with only a clock-in, the button is relabelled to
     * clock out. A successful but null result leaves the views unchanged, and a failed call shows
     * an error text.
     */
    public void loadAttendancesToday(){
        if (MyApplication.company != null) {

            ApiHelper.getAttendancesToday((data, success, message) -> {

                    if (success) {
                        clockInOut = (ClockInOut) data;
                        if (clockInOut != null) {
                            if (clockInOut.getClock_out_time()!=null) {
                                // For a clock-in at 08:05 and a clock-out at 17:30 on 05/03/2024,
                                // this shows "05/03/2024 08:05 - 05/03/2024 17:30".
                                attendanceTime.setText(formatHour.format(clockInOut.getClock_in_time()) + " - " + formatHour.format(clockInOut.getClock_out_time()));
                                addAttendance.setEnabled(false);
                            }else {

                                attendanceTime.setText(formatHour.format(clockInOut.getClock_in_time()));
                                addAttendance.setEnabled(true);
                                addAttendance.setText(getResources().getString(R.string.clock_out));
                            }
                        }
                    } else
                        attendanceTime.setText("Chấm công không phù hợp.");

            });

        }
    }

    /**
     * Loads the member's tasks for the selected company and hands the returned list to
     * taskAdapter; a failed call leaves the current list in place.
     */
    public void loadMyTasks(){
        if (MyApplication.company != null) {

            ApiHelper.getMyTasks((data, success, message) -> {

                    if(success){

                        ArrayList<Tasks> list = (ArrayList<Tasks>) data;
                        taskAdapter.setData(list);

                    }
            });
        }
    }

    /**
     * Sends a new Attendances record. On success, the record becomes MyApplication.attendances and
     * an EVENT_UPDATE_ATTENDANCE event is posted on EventBus. The lock is then queried when the
     * company has both lock data and a lock MAC.
     */
    public void startAttendance(String network) {
        calendar = Calendar.getInstance();
        attendances = new Attendances();
        ApiHelper.saveAttendance(attendances, (data, success, message) -> {

                if(success){
                    long attendanceId = (long) data;
                    MyApplication.attendances = attendances;
                    MessageEvent messageEvent = new MessageEvent(MessageEvent.EVENT_UPDATE_ATTENDANCE, "Add new attendance successfully.", attendances, null);
                    EventBus.getDefault().post(messageEvent);

                    if (!MyApplication.company.getLockMac().isEmpty() && !MyApplication.company.getLockData().isEmpty())
                        connectLock();
                }else{

                    // On failure, data carries an int code: for code 4 the server's message is
                    // shown, and any other code gets a generic error.
                    if ((int) data == 4){

                        toast(message);
                    }else toast("Xác nhận giờ lỗi.");
                }


        });

    }

    /**
     * Asks the TTLock client for the status of the company's lock, identified by its lock data and
     * MAC. Any reported status leads to the success toast without lockStatus being read, and an
     * exception thrown while starting the call is only printed.
     */
    public void connectLock()
    {

        try {
            TTLockClient.getDefault().getLockStatus(MyApplication.company.getLockData(), MyApplication.company.getLockMac(), new GetLockStatusCallback() {
                @Override
                public void onGetLockStatusSuccess(int lockStatus) {
                    toast("Mở khóa thành công...");

                }

                @Override
                public void onFail(LockError error) {
                    toast("Mở khóa lỗi...");
                }
            });
        }
        catch ( Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handler for the clock button, wired through MainFragment_ViewBinding. It requires a selected
     * company, then builds a non-cancelable dialog whose form views are looked up after build()
     * and before show().
     */
    @OnClick(R.id.addAttendance)
    public void gioVao(){

        if (MyApplication.company == null){
            toast("Hãy chọn công ty để xác nhận giờ.");
            return;
        }
        // autoDismiss(false) keeps the dialog open after a button press, so cancel dismisses it
        // explicitly and confirm dismisses it only once a remark is entered.
        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                .customView(R.layout.view_checkin_or_checkout, false)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .autoDismiss(false)
                .neutralText("Hủy")
                .positiveText("Xác nhận")
                .onNeutral((dialog13, which) -> dialog13.dismiss())
                .onPositive((dialog1, which) -> {

                    if(canSubmit == false){
                        toast("Bạn không được phép xác nhận giờ do kết nối Wifi không chính xác, thoát ứng dụng mở lại.");
                        return;
                    }
                    // etRemark is read at click time; it was assigned from the custom view further
                    // down, before the dialog was shown.
                    if (!etRemark.getText().toString().isEmpty()) {

                        dialog1.dismiss();
                        // clockInOut decides the direction: an existing record means clock out,
                        // and none means clock in.
                        if (clockInOut != null) {

                            ApiHelper.clockOut(new APICallback() {
                                @Override
                                public void onResponse(Object data, boolean success, String message) {
                                    if (!success) {
                                        toast("Xác nhận giờ lỗi.");
                                        return;
                                    }
                                    toast("Xác nhận giờ ra thành công.");
                                    // The server's updated record replaces clockInOut, and both
                                    // times are shown joined by " -> ".
                                    clockInOut = (ClockInOut) data;
                                    attendanceTime.setText(formatHour.format(clockInOut.getClock_in_time()) + " -> " + formatHour.format(clockInOut.getClock_out_time()));
                                }
                            });
                        } else {

                            ApiHelper.clockIn(new APICallback() {
                                @Override
                                public void onResponse(Object data, boolean success, String message) {
                                    if (!success) {
                                        toast("Xác nhận giờ lỗi.");
                                        return;
                                    }
                                    toast("Xác nhận giờ vào thành công.");
                                    // Storing the new record here makes the next button press take
                                    // the clock-out branch.
                                    clockInOut = (ClockInOut) data;
                                    if (clockInOut != null)
                                        attendanceTime.setText(formatHour.format(clockInOut.getClock_in_time()));
                                }
                            });
                        }




                    } else {
                        toast("Nhập nội dung xác nhận giờ vào.");
                    }

                }).build();

        // Without a custom view, the dialog is never shown.
        View view = dialog.getCustomView();
        if (view != null) {
            tvTitle = 			view.findViewById(R.id.tvTitle);
            tvHour = 			view.findViewById(R.id.tvHour);
            tvSSID = 			view.findViewById(R.id.tvSSID);
            etRemark = 			view.findViewById(R.id.etRemark);
            tvDistance = 		view.findViewById(R.id.tvDistance);
            tvDeviceInfo = 		view.findViewById(R.id.tvDeviceInfo);

            if (clockInOut != null)
                tvTitle.setText("Xác nhận giờ ra.");
            else
                tvTitle.setText("Xác nhận giờ vào.");

            // The company coordinates are wrapped in a Location so that distanceTo can give metres
            // from the last device fix.
            Location locCompany = new Location ("fused");
            locCompany.setLatitude(MyApplication.company.getLatitude());
            locCompany.setLongitude(MyApplication.company.getLongitude());

            if (mLastKnownLocation != null) {

                // distanceTo returns a float, Math.round turns it into an int, and the result is
                // stored as a double, so 123.4 m becomes 123 and displays as "123.0 m".
                distanceMeter = Math.round(mLastKnownLocation.distanceTo(locCompany));
                tvDistance.setText("Khoảng cách: " + distanceMeter + " m");
            }

            // Refreshed so the dialog shows the current time rather than the time the fragment was
            // created.
            calendar = Calendar.getInstance();

            tvHour.setText(hourFormat.format(calendar.getTime()));
            tvDeviceInfo.setText("Mã thiết bị: " + CommonUtil.getDeviceId(mActivity));
            dialog.show();
        }
    }

    /**
     * Views of the clock dialog, reassigned from its custom view each time gioVao opens it.
     */
    TextView tvTitle;
    TextView tvHour;
    TextView tvSSID;
    TextView tvDistance;
    TextView tvDeviceInfo;
    EditText etRemark;

    /**
     * Fetches the member's company. On success it becomes the selected company at index 0 and is
     * appended to both lists. Its name and address are shown and the status text is hidden.
     * Today's attendance and tasks are loaded last, because both need MyApplication.company. On
     * failure, the member is logged out and the host activity finished.
     */
    public void loadCompany(){

        ApiHelper.getCompanies((data, success, message) -> {

                if (success) {
                    Company cpn = (Company) data;
                    MyApplication.company = cpn;
                    MyApplication.companyIndex = 0;
                    companyList.add(cpn);
                    companies.add(cpn.getCompany_name());

                    txtCompanyAddress.setText(MyApplication.company.getAddress());
                    txtCompanyName.setText(MyApplication.company.getCompany_name());
                    statusText.setVisibility(View.GONE);

                    loadAttendancesToday();
                    loadMyTasks();

                }else{
                    MyApplication.getMyApplication().logOut();
                    finishActivity();
                }

        });

    }

    @OnClick(R.id.statusText)
    public void addCompany(){

    }
    /**
     * Tapping the company name opens selectCompany.
     */
    @OnClick(R.id.txtCompanyName)
    public void chooseCompany() {

        selectCompany();

    }

    /**
     * Opens the full task list only once a company is selected.
     */
    @OnClick(R.id.titleTask)
    public void titleTask(){

        if(MyApplication.company!=null)
            ActivityUtils.gotoActivity(mActivity, TaskListActivity.class, 0, false);
    }
    /**
     * Shows a single-choice list with the current companyIndex preselected. Picking an entry
     * updates the selected company, its labels and today's attendance, and returning true accepts
     * the choice. With an empty companyList, nothing is shown.
     */
    public void selectCompany(){

        if (companyList.size() > 0){
            MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                    .title("Chọn công ty")
                    .items(companies)
                    .itemsCallbackSingleChoice(MyApplication.companyIndex, (dialog1, itemView, which, text) -> {


                        MyApplication.company = companyList.get(which);
                        MyApplication.companyIndex = which;
                        txtCompanyAddress.setText(MyApplication.company.getAddress());
                        txtCompanyName.setText(MyApplication.company.getCompany_name());

                        loadAttendancesToday();

                        return true;
                        })
                    .negativeText(android.R.string.cancel)
                    .positiveText(android.R.string.ok)
                    .show();
        }
    }

    /**
     * Both coarse and fine location must already be granted to read the location right away; if
     * either is missing, both are requested under code 999.
     */
    private void getLocationPermission() {
        /*
         * Request location permission, so that we can get the location of the
         * device. The result of the permission request is handled by a callback,
         * onRequestPermissionsResult.
         */
        if (ContextCompat.checkSelfPermission(mContext, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
            getDeviceLocation();
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[]{permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reset first, so any outcome other than a grant below leaves the flag false.
        mLocationPermissionGranted = false;
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mLocationPermissionGranted = true;
                    getDeviceLocation();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    ActivityCompat.requestPermissions(mActivity, new String[]{permission.ACCESS_BACKGROUND_LOCATION}, PERMISSIONS_REQUEST_BACKGROUND_LOCATION);
                // falls through
            }
            case PERMISSIONS_REQUEST_BACKGROUND_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationPermissionGranted = true;
                    getDeviceLocation();
                } else toast("Bạn vui lòng chấp nhận quyền lấy vị trí.");

        }
        }
    }

    /**
     * The check passes when either fine or coarse location is granted; only with neither does it
     * warn and request permission again. The last known location is read asynchronously and stored
     * when the task completes.
     */
    private void getDeviceLocation() {
        /*
         * Get the best and most recent location of the device, which may be null in rare
         * cases when a location is not available.
         */
        try {

            FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mContext);
            if (ActivityCompat.checkSelfPermission(Objects.requireNonNull(mActivity), permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    toast("Bạn hãy cấu hình cho phép ứng dụng lấy vị trị.");
                getLocationPermission();
                    return;
            }

                wisefy.getCurrentNetwork();

            Task<Location> locationTask = fusedLocationProviderClient.getLastLocation();

            // The listener is tied to mActivity, so it is removed if the activity stops before the
            // task completes.
            locationTask.addOnCompleteListener(mActivity, task -> {
                if (task.isSuccessful()) {
                    mLastKnownLocation = task.getResult();
                    if (mLastKnownLocation == null) {
                        Toast.makeText(mContext, "Ứng dụng không lấy được vị trí mới nhất", Toast.LENGTH_LONG).show();
                    }
                } else if (task.getException() != null) {
                    Toast.makeText(mContext, "Ứng dụng không lấy được vị trí không thành công, bạn hãy thoát ứng dụng mở lại. Lỗi: " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Request codes handled in onActivityResult: results for code 1 are only logged, and 777 shows
     * a toast.
     */
    protected static final int REQUEST_CHECK_SETTINGS 					= 0x1;
    protected static final int REQUEST_CHECK_WIFI_SETTINGS 					= 777;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other request code goes to the base implementation.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:

                        Log.i("Dash", "User agreed to make required location settings changes.");
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.i("Dash", "User choose not to make required location settings changes.");
                        break;
                }
                break;
            case REQUEST_CHECK_WIFI_SETTINGS:
                toast("Đã mở cấu hình kết nối mạng wifi");
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A tapped task is stored in MyApplication.task before TaskDetailActivity is opened.
     */
    @Override
    public void onClickItem(Object object, int position, View view) {

        if (object instanceof Attendances){

                Attendances attendances = (Attendances) object;

        }else if (object instanceof Tasks){

            MyApplication.task = (Tasks) object;
            ActivityUtils.gotoActivity(mActivity, TaskDetailActivity.class, 0, false);
        }

    }

    @Override
    public void onLongClickItem(Object object, int position, View view) {

    }

    @Override
    public void onItemSelected(Object object, int position, View view) {
    }


    /**
     * Receives EventBus events on the main thread, such as the one startAttendance posts, while
     * the fragment is registered between onResume and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        if (messageEvent.getAction() == MessageEvent.EVENT_TYPE_WIFI_CHANGE) {
            messageEvent.getPayload();

        }else if (messageEvent.getAction() == MessageEvent.EVENT_UPDATE_ATTENDANCE) {
            messageEvent.getPayload();

        }

    }

    /**
     * Unregisters from EventBus only when registered; any exception in the body is printed rather
     * than thrown.
     */
    @Override
    public void onDestroy() {
        try{
            super.onDestroy();
            if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        }catch( Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The isRegistered guard is needed because onPause does not unregister, so the fragment
        // can resume while still registered.
        if(!EventBus.getDefault().isRegistered(this)) {
           EventBus.getDefault().register(this);
        }

        // Without coarse location, the method stops after a warning, so the company labels are
        // refreshed only when that permission is held.
        if (ActivityCompat.checkSelfPermission(mActivity, permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
            toast("Hãy cấp quyền truy cập vị trí.");
            return;
        }

        if (MyApplication.company!=null) {
            txtCompanyAddress.setText(MyApplication.company.getAddress());
            txtCompanyName.setText(MyApplication.company.getCompany_name());
        }
    }
    /**
     * Logs the start and stop lifecycle transitions under the "MAIN FRAG" tag.
     */
    @Override
    public void onStart() {
        Log.d("MAIN FRAG", "'START MAIN ACTIVITY");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d("MAIN FRAG", "'STOP MAIN ACTIVITY");
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
