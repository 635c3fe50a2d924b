/*
 * Shows the current company's notices in a single-column list, reloading them from the server each
 * time the screen resumes. When the request fails or returns nothing, it switches to an
 * empty-state panel. When started with the IS_MANAGE extra set, it adds an add action to the
 * toolbar and lets tapped items open AddNoticeActivity. The chosen notice, or null for a new one,
 * is handed over through the static MyApplication.notice field, not through the intent.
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
import com.qualazo.neoTime.Adapters.NoticeAdapter;
import com.qualazo.neoTime.Adapters.SpacesItemDecoration;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Models.Notice;
import com.qualazo.neoTime.Services.ApiHelper;
import com.qualazo.neoTime.Utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity implements IAdapterListener {

    /**
     * Reference to this activity, used as the launch context inside the menu listener.
     */
    Activity mActivity = this;
    @BindView(R.id.rvNotice)
    RecyclerView rvNotice;
    NoticeAdapter noticeAdapter;
    List<Notice> notices;
    Member member;
    @BindView(R.id.dashboard_not_found)
    RelativeLayout dashboard_not_found;
    /**
     * Read once in onCreate from the IS_MANAGE extra, defaulting to false; it gates both the add
     * menu and item taps.
     */
    boolean isManage = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        getToolBar().setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        // The title carries the company name; with no company set, the activity asks to finish
        // instead.
        if(MyApplication.company != null)
            setTitle("Thông báo: " + MyApplication.company.getCompany_name());
        else
            finish();
        notices = new ArrayList<>();
        member = MyApplication.getMyApplication().getMember();
        isManage = getIntent().getBooleanExtra("IS_MANAGE",false);
        if(isManage) initMenu();
        noticeAdapter = new NoticeAdapter(this);
        noticeAdapter.setIAdapterListener(this);
        rvNotice.setHasFixedSize(true);
        // use a linear layout manager
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rvNotice.setLayoutManager(layoutManager);
        rvNotice.setAdapter(noticeAdapter);

        // The wh_5 dimension is converted to pixels and used as the spacing between rows.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.wh_5);
        rvNotice.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
    }

    public void initMenu() {
        setMenu(R.menu.menu_add, item -> {
            if (item.getItemId() == R.id.action_add) {
                // Clearing MyApplication.notice before launching AddNoticeActivity keeps a notice
                // chosen earlier through onClickItem from being carried into the add flow.
                MyApplication.notice = null;
                ActivityUtils.gotoActivity(mActivity, AddNoticeActivity.class, 0, false);
            }
            // Returning false reports the menu item as not consumed.
            return false;
        });
    }


    public void loadNotices() {
        showProgressDialog();
        // The progress dialog shown above is dismissed first thing in the callback, whatever the
        // outcome.
        ApiHelper.getNotices(MyApplication.company.getId(), 0, 25, (response, succeeded, message) -> {
            cancelProgressDialog();
            if(succeeded){
                // On success, the response is cast to a list and replaces the field. A non-empty
                // list goes to the adapter and is shown, an empty one shows the not-found panel,
                // and a null response leaves both views as they were.
                notices = (ArrayList<Notice>) response;
                if(notices != null){
                    if(notices.size() > 0) {
                        dashboard_not_found.setVisibility(View.GONE);
                        rvNotice.setVisibility(View.VISIBLE);
                        noticeAdapter.setData(notices);
                    }
                    else {
                        dashboard_not_found.setVisibility(View.VISIBLE);
                        rvNotice.setVisibility(View.GONE);
                    }
                }
            }else {
                // A failed request shows the empty panel, the same as an empty result.
                dashboard_not_found.setVisibility(View.VISIBLE);
                rvNotice.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list on every return to this screen,
        // for example after AddNoticeActivity closes.
        loadNotices();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClickItem(Object obj, int pos, View view) {
        // Taps open the editor only in manage mode; the tapped notice is passed through
        // MyApplication.notice.
        if(isManage) {
            MyApplication.notice = (Notice) obj;
            ActivityUtils.gotoActivity(NoticeActivity.this, AddNoticeActivity.class, 0, false);
        }
    }

    @Override
    public void onItemSelected(Object obj, int pos, View view) {

    }

    @Override
    public void onLongClickItem(Object obj, int pos, View view) {

    }
}
