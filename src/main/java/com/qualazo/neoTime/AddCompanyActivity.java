/*
 * Lets the user create or edit the company record held in the shared MyApplication.company field,
 * through a form bound by ButterKnife. onCreate fills the form from that record, or stores a new
 * active one when none exists. Dialogs, a map picker and a lock lookup write into the form or the
 * record. The save menu item calls updateCompany, which checks the required fields, copies values
 * into the record and sends it through ApiHelper.
 */
package com.qualazo.neoTime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qualazo.neoTime.Models.Company;
import com.qualazo.neoTime.Models.SmartLock;
import com.qualazo.neoTime.Services.ApiHelper;
import com.schibstedspain.leku.LocationPickerActivity;

public class AddCompanyActivity extends BaseActivity {

 

    @BindView(R.id.etCompanyCode)
    TextView etCompanyCode;
    @BindView(R.id.etCompany)
    TextView etCompany;
    @BindView(R.id.etAddress)
    TextView etAddress;
    @BindView(R.id.etLocation)
    TextView etLocation;
    @BindView(R.id.etSSID)
    TextView etSSID;

    @BindView(R.id.etAllowCheckinBefore)
    TextView etAllowCheckinBefore;
    @BindView(R.id.etStartTime)
    TextView etStartTime;
    @BindView(R.id.etEndTime)
    TextView etEndTime;
    @BindView(R.id.etBreakTime)
    TextView etBreakTime;
    @BindView(R.id.etBreakValue)
    TextView etBreakValue;
    @BindView(R.id.etStatus)
    TextView etStatus;
    @BindView(R.id.etCheckWifi)
    TextView etCheckWifi;
    @BindView(R.id.etEmailReport)
    TextView etEmailReport;
    @BindView(R.id.etLockId)
    TextView etLockId;
    @BindView(R.id.checklockData)
    TextView checklockData;
    public static String TAG = "AddCompanyActivity";
    /**
     * Request code given to the location picker, so onActivityResult can recognise its result and
     * pass any other result to the superclass.
     */
    public static int MAP_BUTTON_REQUEST_CODE = 1111;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company);
        ButterKnife.bind(this);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initMenu();


        // An existing record means edit mode and its values are shown. Otherwise a fresh record
        // marked active is stored in the shared field, so every later step that writes into
        // MyApplication.company has an object to fill.
        if(MyApplication.company!=null)
        {
            setTitle("Cập nhật " + MyApplication.company.getCompany_name());

            etCompanyCode.setText(MyApplication.company.getCompany_name());
            etCompany.setText(MyApplication.company.getCompany_name());
            etAddress.setText(MyApplication.company.getAddress());
            // Coordinates are shown as "latitude,longitude", the same format that onActivityResult
            // writes and updateCompany splits.
            etLocation.setText(MyApplication.company.getLatitude() + "," + MyApplication.company.getLongitude());
            etLockId.setText(MyApplication.company.getLockId());

            etStatus.setText(MyApplication.company.getStatus());
        }
        else
        {
            setTitle("Thêm mới công ty/cơ quan");
            MyApplication.company = new Company();
            MyApplication.company.setStatus("active");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }




    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        // Only the save item is handled here; returning false for any other item leaves it to the
        // default handling.
        setMenu(R.menu.menu_save, item -> {
            if (item.getItemId() == R.id.action_save) {
              updateCompany();
                return true;
            }

            return false;
        });
    }


    /**
     * The record's id picks the request: a positive id updates an existing company, and zero or
     * less creates a new one.
     */
    public void updateCompany()
    {
        // Each listed field must be non-empty, or a toast is shown and nothing is sent; location,
        // lock id and status are not checked.
        if(etCompanyCode.getText().toString().isEmpty() || etCompany.getText().toString().isEmpty()
                || etAddress.getText().toString().isEmpty()
                || etSSID.getText().toString().isEmpty()
                || etBreakTime.getText().toString().isEmpty()
                || etBreakValue.getText().toString().isEmpty()
                || etStartTime.getText().toString().isEmpty()
                || etEndTime.getText().toString().isEmpty()
                || etEmailReport.getText().toString().isEmpty()
                || etAllowCheckinBefore.getText().toString().isEmpty())
        {
            toast("Vui lòng nhập thông tin công ty hoặc cơ quan chính xác.");
            return;
        }


        // Only name, address and parsed coordinates are copied from the form here; lock data and
        // MAC reach the record earlier through getLockDetail.
        MyApplication.company.setCompany_name(etCompany.getText().toString());
        MyApplication.company.setAddress(etAddress.getText().toString());



        if(etCheckWifi.getText().toString().equalsIgnoreCase("Không"))
        {

        }

        // Example: "21.0285,105.8542" splits into two parts, giving latitude 21.0285 and longitude
        // 105.8542. Text with no comma or with extra commas gives another count, so the record
        // keeps its previous coordinates.
        if(!etLocation.getText().toString().isEmpty())
        {
            String[] latlng = etLocation.getText().toString().split(",");
            if(latlng.length==2)
            {
                MyApplication.company.setLatitude(Double.parseDouble(latlng[0]));
                MyApplication.company.setLongitude(Double.parseDouble(latlng[1]));
            }
        }



        // The dialog stays open until the callback of whichever request below runs.
        showProgressDialog();
        if(MyApplication.company.getId()>0)
        {
            ApiHelper.updateCompany(MyApplication.company, (data, success, message) -> {
                // The progress dialog closes whatever the outcome, and the outcome is shown.
                cancelProgressDialog();
                if(success)
                    toast("Cập nhật thông tin công ty thành công và chờ hệ thống xét duyệt.");
                else toast(message);
            });
        }
        else
        {
            ApiHelper.saveCompany(MyApplication.company, (data, success, message) -> {
                cancelProgressDialog();
                if(success)
                    toast("Thêm thông tin công ty thành công và chờ hệ thống xét duyệt.");
                else toast(message);
            });
        }
    }


    @OnClick(R.id.checklockData)
    public void getlockData()
    {
        String idLockText = etLockId.getText().toString();
        // An empty lock id returns at once, so no request is made and the status label keeps its
        // current text.
        if(idLockText.isEmpty()) return;

         getLockDetail(idLockText);
    }

    @OnClick(R.id.llCheckWifi)
    public void etCheckWifi()
    {
        // Single-choice list with the first item preselected; index 0 writes "Không" and any other
        // index writes "Có", the text updateCompany compares case-insensitively.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Yêu cầu đúng tên Wifi")
                .items(R.array.checkWifi)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                      if(which==0)
                          etCheckWifi.setText("Không");
                      else
                          etCheckWifi.setText("Có");
                        return true;
                    }
                })
                .positiveText("Chọn")
                .show();

    }


    @OnClick(R.id.llLocation)
    public void getLocation()
    {

        // Sets up the location picker with the Maps key from resources and a Vietnamese search
        // zone, and hides several optional controls.
        LocationPickerActivity.Builder builder = new LocationPickerActivity.Builder()
                .withGeolocApiKey(getResources().getString(R.string.google_maps_key))
                .withSearchZone("vi_VN")
                .withDefaultLocaleSearchZone()
                .shouldReturnOkOnBackPressed()
                .withZipCodeHidden()
                .withSatelliteViewHidden()
                .withGoogleTimeZoneEnabled()
                .withVoiceSearchHidden()
                .withUnnamedRoadHidden()
                .withLegacyLayout();

        startActivityForResult(builder.build(getApplicationContext()), MAP_BUTTON_REQUEST_CODE);

    }

    public void getLockDetail(String lockId)
    {
        // On success the lock's data and MAC are stored on the shared record, so the next save
        // sends them, and the label turns green. On failure only the label changes, to red, and
        // the record keeps whatever lock fields it had.
        ApiHelper.getLockDetail(lockId, (data, success, message) -> {
            if(success)
            {
                SmartLock smartLock = (SmartLock) data;
                MyApplication.company.setLockData(smartLock.getLockData());
                MyApplication.company.setLockMac(smartLock.getMac());
                checklockData.setText("Đã kích hoạt khóa neolock");
                checklockData.setBackgroundColor(getResources().getColor(R.color.google_green));

            }
            else
            {
                checklockData.setText("Chưa kích hoạt");
                checklockData.setBackgroundColor(getResources().getColor(R.color.google_red));
            }
        });
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        if(requestCode==MAP_BUTTON_REQUEST_CODE){
            switch (resultCode) {
                case Activity.RESULT_OK:
                {
                    // Missing extras fall back to 0.0. For example, 10.7769 and 106.7009 become
                    // "10.7769,106.7009", which updateCompany splits on save.
                    double latitude = data.getDoubleExtra("latitude", 0.0);
                    double longitude = data.getDoubleExtra("longitude", 0.0);
                    etLocation.setText(latitude + "," + longitude);
                }
                break;

                // A cancelled picker leaves the location field unchanged and only logs.
                case Activity.RESULT_CANCELED: {
                    // The user was asked to change settings, but chose not to
                    Log.i("Dash", "User choose not to make required location settings changes.");

                    break;
                }

            }
        }else
            super.onActivityResult(requestCode, resultCode, data);

    }
}
