/*
 * Lists the members of the company held in MyApplication.company in a single-column list. It swaps
 * in a not-found panel when the server returns no members or the call fails. The screen passes a
 * chosen member to other screens through the static MyApplication.user. Tapping a row stores that
 * member and opens the detail screen, while the add action clears it before opening the add
 * screen.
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

import com.qualazo.neoTime.Adapters.IAdapterListener;
import com.qualazo.neoTime.Adapters.MemberAdapter;
import com.qualazo.neoTime.Adapters.SpacesItemDecoration;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Services.APICallback;
import com.qualazo.neoTime.Services.ApiHelper;
import com.qualazo.neoTime.Utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberActivity extends BaseActivity implements IAdapterListener {
    @BindView(R.id.rvMember)
    RecyclerView rvMember;
    @BindView(R.id.dashboard_not_found)
    RelativeLayout dashboard_not_found;
    Member member;
    MemberAdapter memberAdapter;
    List<Member> members;
    Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        ButterKnife.bind(this);

        initToolbar();
        setDisplayHomeAsUpEnabled();
        getToolBar().setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        // MyApplication.company must be set before this screen opens, because both the title and
        // the load read it.
        setTitle("Nhân sự: " + MyApplication.company.getCompany_name());

        members = new ArrayList<Member>();
        initMenu();

        member = MyApplication.getMyApplication().getMember();
        memberAdapter = new MemberAdapter(this);
        memberAdapter.setIAdapterListener(this);

        rvMember.setHasFixedSize(true);
        // A grid with one span and vertical orientation lays the rows out as a plain vertical
        // list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rvMember.setLayoutManager(gridLayoutManager);
        rvMember.setAdapter(memberAdapter);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.wh_5);
        // Spacing comes from the wh_5 dimension, converted to whole pixels for the decoration.
        rvMember.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        loadMemberOfCompany();
    }

    public void initMenu() {
        // The click returns false, so the menu item is not reported as consumed, even after it
        // opens the add screen.
        setMenu(R.menu.menu_add, item -> {
            if (item.getItemId() == R.id.action_add) {
                // Clearing user first means the add screen finds no member selected.
                MyApplication.user = null;
                ActivityUtils.gotoActivity(mActivity, AddMemberActivity.class, 0, true);
            }
            return false;
        });
    }

    public void loadMemberOfCompany() {
        // The progress dialog is closed at the top of the callback, so it closes on both success
        // and failure.
        showProgressDialog();
        ApiHelper.getMembers(MyApplication.company.getId(), new APICallback() {
            @Override
            public void onResponse(Object result, boolean success, String message) {
                cancelProgressDialog();
                if (success == true) {
                    // The result is cast to a member list; a successful but null result leaves
                    // both views as they were.
                    members = (ArrayList<Member>) result;
                    if (members != null) {
                        // For example, 3 members show the list with those rows, while 0 members
                        // show the not-found panel instead.
                        if (members.size() > 0) {
                            dashboard_not_found.setVisibility(View.GONE);
                            rvMember.setVisibility(View.VISIBLE);
                            memberAdapter.setData(members);
                        } else {
                            dashboard_not_found.setVisibility(View.VISIBLE);
                            rvMember.setVisibility(View.GONE);
                        }
                    }
                } else {
                    dashboard_not_found.setVisibility(View.VISIBLE);
                    rvMember.setVisibility(View.GONE);

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClickItem(Object result, int position, View v) {
        // The detail screen reads this static field in its onCreate, so it must be set before that
        // screen starts.
        MyApplication.user = (Member) result;
        ActivityUtils.gotoActivity(this, MemberDetailActivity.class, 0, false);
    }

    @Override
    public void onLongClickItem(Object result, int position, View v) {

    }

    @Override
    public void onItemSelected(Object result, int position, View v) {

    }
}
