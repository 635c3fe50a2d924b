/*
 * Shows the member's company in a single-row list and opens the detail and add screens. Loading
 * happens in onResume, so the list refreshes each time the screen returns to the front. The chosen
 * company passes to other screens through the static MyApplication.company: the tapped item before
 * CompanyDetailActivity opens, and null before AddCompanyActivity opens.
 */
package com.qualazo.neoTime;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualazo.neoTime.Adapters.CompanyAdapter;
import com.qualazo.neoTime.Adapters.IAdapterListener;
import com.qualazo.neoTime.Adapters.SpacesItemDecoration;
import com.qualazo.neoTime.Models.Company;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Services.ApiHelper;
import com.qualazo.neoTime.Utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyActivity extends BaseActivity implements IAdapterListener {
    @BindView(R.id.rvCompany)
    RecyclerView rvCompany;
    @BindView(R.id.dashboard_not_found)
    RelativeLayout dashboard_not_found;
    Activity mActivity = this;
    Member member;
    CompanyAdapter companyAdapter;
    List<Company> companies;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        ButterKnife.bind(this);
        initToolbar();
        // With no listener given, the chevron runs onBackPressed.
        setDisplayHomeAsUpEnabled();
        getToolBar().setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setTitle("Chấm công");
        // Created here because onResume, which follows onCreate, clears and refills it through
        // loadCompanies.
        companies = new ArrayList<>();
        initMenu();
        member = MyApplication.getMyApplication().getMember();
        companyAdapter = new CompanyAdapter(this);
        // Without this, taps on rows would not reach onClickItem.
        companyAdapter.setIAdapterListener(this);
        rvCompany.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rvCompany.setLayoutManager(gridLayoutManager);
        rvCompany.setAdapter(companyAdapter);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.wh_5);
        rvCompany.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
    }
    public void initMenu(){
        setMenu(R.menu.menu_add, item -> {
            if (item.getItemId() == R.id.action_add) {
                // Clears the shared selection so that MyApplication.company holds no company while
                // AddCompanyActivity starts.
                MyApplication.company = null;
                ActivityUtils.gotoActivity(mActivity, AddCompanyActivity.class, 0, false);
            }
            return false;
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        loadCompanies();
    }

    /**
     * The server answers the member's own company, shown as a one-row list; a failed call shows
     * the not-found panel instead.
     */
    public void loadCompanies() {
        showProgressDialog();
        ApiHelper.getCompanies((response, succeeded, message) -> {
            cancelProgressDialog();
            // Cleared before branching, so repeated resumes keep one row rather than appending,
            // and a failure hands the adapter an empty list.
            companies.clear();
            if (succeeded) {
                companies.add((Company) response);
                dashboard_not_found.setVisibility(View.GONE);
                rvCompany.setVisibility(View.VISIBLE);
            } else {
                dashboard_not_found.setVisibility(View.VISIBLE);
                rvCompany.setVisibility(View.GONE);
            }
            // Runs on both branches; on failure the adapter is emptied while its list is hidden.
            companyAdapter.setData(companies);
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onClickItem(Object item, int position, View view) {
        // The item is cast to Company and stored in the static MyApplication.company before
        // CompanyDetailActivity starts.
        MyApplication.company = (Company) item;
        ActivityUtils.gotoActivity(this, CompanyDetailActivity.class, 0, false);
    }
    /**
     * Required by IAdapterListener; selection and long clicks are ignored here.
     */
    @Override
    public void onItemSelected(Object item, int position, View view) {
    }
    @Override
    public void onLongClickItem(Object item, int position, View view) {
    }
}
