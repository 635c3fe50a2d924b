/*
 * Shows the company held in MyApplication.company, with its name, address and coordinates. The
 * toolbar edit action opens AddCompanyActivity. The two buttons open the members and notices
 * screens with IS_MANAGE set. With no company the screen closes at once, and onResume then writes
 * no fields.
 */
package com.qualazo.neoTime;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.qualazo.neoTime.Models.Company;
import com.qualazo.neoTime.Utils.ActivityUtils;

/**
 * Shows MyApplication.company and leads to its editing, its members and its notices, the last two
 * in manage mode.
 */
public class CompanyDetailActivity extends BaseActivity {

    TextView tvCompanyName;
    TextView tvCompanyAddress;
    TextView tvCompanyLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // The return skips the view lookups and listeners, which onResume relies on only when a
        // company exists.
        if (MyApplication.company == null) {
            finish();
            return;
        }
        tvCompanyName = getView(R.id.tvCompanyName);
        tvCompanyAddress = getView(R.id.tvCompanyAddress);
        tvCompanyLocation = getView(R.id.tvCompanyLocation);
        setMenu(R.menu.menu_update, item -> {
            if (item.getItemId() == R.id.action_edit)
                ActivityUtils.gotoActivity(this, AddCompanyActivity.class, 0, false);
            return false;
        });
        getView(R.id.btnMembers).setOnClickListener(v -> manage(MemberActivity.class));
        getView(R.id.btnNotices).setOnClickListener(v -> manage(NoticeActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every return, so edits made in AddCompanyActivity show at once.
        Company company = MyApplication.company;
        if (company == null)
            return;
        setTitle(company.getCompany_name());
        tvCompanyName.setText(company.getCompany_name());
        tvCompanyAddress.setText("Địa chỉ: " + company.getAddress());
        // Coordinates print as raw doubles joined by a comma, for example 10.5,106.7; an unset
        // company shows 0.0,0.0.
        tvCompanyLocation.setText("Vị trí: " + company.getLatitude() + "," + company.getLongitude());
    }

    private void manage(Class screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("IS_MANAGE", true);
        ActivityUtils.startActivity(this, intent, 0, false);
    }
}
