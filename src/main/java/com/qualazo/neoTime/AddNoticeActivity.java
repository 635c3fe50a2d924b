/*
 * Creates, edits or removes a notice held in the shared static MyApplication.notice, which this
 * screen reads, fills in and sends. onCreate chooses the mode: if a shared notice exists its
 * values fill the fields, otherwise a new Notice with type 1 and priority 1 is created. The status
 * and priority dialogs write the user's choice into the labels or the shared notice. Saving from
 * btnLuu goes through updateNotice, which copies the text into the notice, turns the labels back
 * into numbers and calls ApiHelper to save or update. The remove menu deletes a notice that has
 * already been saved.
 */
package com.qualazo.neoTime;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qualazo.neoTime.Models.Notice;
import com.qualazo.neoTime.Services.APICallback;
import com.qualazo.neoTime.Services.ApiHelper;

public class AddNoticeActivity extends BaseActivity {

    public static String TAG = "AddMemberActivity";
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.contents)
    EditText contents;
    @BindView(R.id.etType)
    TextView etType;
    @BindView(R.id.etStatus)
    TextView etStatus;
    @BindView(R.id.etPriority)
    TextView etPriority;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notice);
        // Binding has to follow setContentView, because the views it looks up do not exist until
        // the layout is set.
        ButterKnife.bind(this);
        initToolbar();
        initMenu();
        // Edit mode fills the fields from the shared notice. Priority 1 is shown as "Vừa" and any
        // other value as "Cao"; type 1 is shown as "Thông báo".
        if (MyApplication.notice != null) {
            setTitle("Cập nhật thông báo");
            title.setText(MyApplication.notice.getTitle());
            contents.setText(MyApplication.notice.getContents());
            if (MyApplication.notice.getPriority() == 1) {
                etPriority.setText("Vừa");
            } else {
                etPriority.setText("Cao");
            }
            if (MyApplication.notice.getType() == 1) {
                etType.setText("Thông báo");
            } else {
                etType.setText("");
            }
        } else {
            setTitle("Thêm mới thông báo");
            // The new notice is stored in the shared field so that the dialog handlers, which read
            // MyApplication.notice directly, have an object to work on.
            MyApplication.notice = new Notice();
            MyApplication.notice.setType(1);
            MyApplication.notice.setPriority(1);
            etPriority.setText("Vừa");
        }
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        // The remove action calls the API only for a saved notice, but it still returns true so
        // the menu item counts as handled. The screen closes only on a successful removal.
        setMenu(R.menu.menu_remove, item -> {
            if (item.getItemId() == R.id.nav_remove) {
                if (MyApplication.notice != null && MyApplication.notice.getId() > 0) {
                    showProgressDialog();
                    ApiHelper.removeNotice(MyApplication.notice.getId(), new APICallback() {
                        @Override
                        public void onResponse(Object object, boolean status, String msg) {
                            cancelProgressDialog();
                            if (status) {
                                toast("Xóa thông báo thành công");
                                finish();
                            }
                        }
                    });
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Requires a non-empty title and contents; an empty field shows a toast and sends nothing.
     */
    public void updateNotice() {
        if (title.getText().toString().isEmpty()
                || contents.getText().toString().isEmpty()) {
            toast("Vui lòng nhập thông tin nhân viên chính xác, yêu cầu nhập tên tài khoản, họ tên và địa chỉ email.");
            return;
        }
        // If no shared notice exists, one is created with defaults, and the default status and
        // priority are shown in their labels.
        if (MyApplication.notice == null) {
            MyApplication.notice = new Notice();
            MyApplication.notice.setType(1);
            MyApplication.notice.setPriority(1);
            MyApplication.notice.setStatus(1);
            etStatus.setText("Hiển thị");
            etPriority.setText("Vừa");
        }
        MyApplication.notice.setTitle(title.getText().toString());
        MyApplication.notice.setContents(contents.getText().toString());
        // The label is read back into a number: "Vừa", compared without case, gives 1, and "Cao"
        // or any other text gives 2.
        if (etPriority.getText().toString().equalsIgnoreCase("Vừa")) {
            MyApplication.notice.setPriority(1);
        } else {
            MyApplication.notice.setPriority(2);
        }
        // "Thông báo" gives type 1; any other label, including the empty text onCreate shows for a
        // type other than 1, gives 2.
        if (etType.getText().toString().equalsIgnoreCase("Thông báo")) {
            MyApplication.notice.setType(1);
        } else {
            MyApplication.notice.setType(2);
        }

        // Both callbacks close this progress dialog, whether the call succeeds or fails, and a
        // failure shows the server message.
        showProgressDialog();
        // An id above 0 means the notice was saved before and is updated; otherwise it is created.
        // Both calls read MyApplication.company, so a company must be set first.
        if (MyApplication.notice.getId() > 0) {
            ApiHelper.updateNotice(MyApplication.company.getId(), MyApplication.notice, (object, status, msg) -> {
                cancelProgressDialog();
                if (status) {
                    toast("Cập nhật thông báo thành công.");
                } else toast(msg);
            });
        } else {
            ApiHelper.saveNotice(MyApplication.company.getId(), MyApplication.notice, (object, status, msg) -> {
                cancelProgressDialog();
                if (status) {
                    toast("Thêm thông báo thành công.");
                } else toast(msg);
            });
        }
    }

    @OnClick(R.id.llStatus)
    public void llStatus() {
        new MaterialDialog.Builder(this)
                .title("Trạng thái nhân sự")
                .items(R.array.status)
                .itemsCallbackSingleChoice(MyApplication.notice.getStatus(), (dialog, itemView, which, text) -> {
                    if (which == 0) {
                        etStatus.setText("Ẩn");
                        MyApplication.notice.setStatus(0);
                    } else {
                        etStatus.setText("Hiển thị");
                        MyApplication.notice.setStatus(1);
                    }
                    return true;
                })
                .positiveText("Chọn")
                .show();
    }

    @OnClick(R.id.llPriority)
    public void llPriority() {
        // The chosen label goes into etPriority, which updateNotice later turns into priority 1 or
        // 2.
        String[] priorities = getResources().getStringArray(R.array.priorityType);
        new MaterialDialog.Builder(this)
                .title("Chọn loại nhân sự")
                .items(R.array.priorityType)
                .itemsCallbackSingleChoice(MyApplication.notice.getType(), (dialog, itemView, which, text) -> {
                    etPriority.setText(priorities[which]);
                    MyApplication.notice.setType(which);
                    return true;
                })
                .positiveText("Chọn")
                .show();
    }

    @OnClick(R.id.btnLuu)
    public void btnLuu() {
        updateNotice();
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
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
}
