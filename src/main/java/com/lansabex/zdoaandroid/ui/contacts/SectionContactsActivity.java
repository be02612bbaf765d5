/*
 * Shows the staff directory as an expandable list of departments and their members, loaded once
 * from the server, plus a keyword search whose hits show in a separate recycler list. The
 * "extra_activity_type" extra picks the mode. When it is non-empty, tapping a person in either
 * list wraps them as a LogDetail.LogReceiver, returns the receiver list with result code 10001 and
 * closes. When it is missing or empty, the tap opens StaffDetailActivity with the person and a
 * department name. Every text edit sends a search request, and a reply is applied only if its
 * keyword still matches the box, so older replies never overwrite newer ones. Touches on either
 * list hide the keyboard.
 */
package com.lansabex.zdoaandroid.ui.contacts;

import com.lzy.okgo.model.Response;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.model.ContactUser;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.contacts.adapter.SectionContactsSearchAdapter;
import com.lansabex.zdoaandroid.ui.mylog.NewLogActivity;

import app.logmodel.LogDetail;

import app.common.ActivityHelper;
import app.common.AppUtils;

import com.lzy.okgo.OkGo;

import com.lansabex.zdoaandroid.ui.contacts.adapter.DeptExpandableAdapter;

import app.model.Dept;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 通讯录
 */
public class SectionContactsActivity extends BaseActivity {

    @BindView(R.id.expandable_list_view_section_contacts)
    ExpandableListView expandableListViewSectionContacts;
    @BindView(R.id.recycler_search)
    RecyclerView recyclerSearch;
    @BindView(R.id.emptyTxt)
    TextView emptyTxt;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.et_search_section_contacts)
    EditText etSearchSectionContacts;

    /**
     * Created on the first updateDeptAdapter call, after the departments have loaded.
     */
    private DeptExpandableAdapter deptAdapter;
    /**
     * Filled by loadDepts. The child click handler reads it by group and child position, so its
     * order must match the groups the adapter shows.
     */
    private ArrayList<Dept> depts = new ArrayList<>();
    private SectionContactsSearchAdapter searchAdapter;
    private String activityType;
    /**
     * This same list instance is handed to searchAdapter, so results are changed in place with
     * clear and addAll, never by assigning a new list.
     */
    private List<ContactUser> searchResults = new ArrayList<>();
    /**
     * Picked receivers are appended here, and the whole list is sent back to the caller each time.
     */
    private List<LogDetail.LogReceiver> selectedReceivers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_section_contacts;
    }

    @Override
    public void initData() {
        ActivityHelper.setupStatusBar(context);
        initBackButton();
        // A missing or empty extra means browsing mode; any non-empty value means receiver-picking
        // mode.
        activityType = getIntent().getStringExtra("extra_activity_type");
        if (!TextUtils.isEmpty(activityType)) {
            setTitleText("选择接收人");
        } else {
            setTitleText("通讯录");
        }

        // The request is asynchronous, so the listeners below are attached before any department
        // data exists.
        loadDepts();

        expandableListViewSectionContacts.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the tap unconsumed, so ExpandableListView still expands
                // or collapses the group itself.
                return false;
            }
        });
        expandableListViewSectionContacts.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(activityType)) {
                    intent.setClass(context, NewLogActivity.class);
                    // The positions index depts and its user list directly. For example, group 2,
                    // child 0 is the first user of the third department.
                    String receiverName = depts.get(groupPosition).getUsers().get(childPosition).getName();
                    String receiverAvatar = depts.get(groupPosition).getUsers().get(childPosition).getIcon();
                    String receiverUserId = depts.get(groupPosition).getUsers().get(childPosition).getUserId();
                    LogDetail.LogReceiver receiver = new LogDetail.LogReceiver();
                    receiver.setName(receiverName);
                    receiver.setIcon(receiverAvatar);
                    receiver.setUserId(receiverUserId);
                    selectedReceivers.add(receiver);
                    // selectedReceivers was created as an ArrayList, which is what makes this cast
                    // to Serializable valid.
                    intent.putExtra("extra_receiver_name", (Serializable) selectedReceivers);
                    // The caller reads the receivers from the result with code 10001.
                    setResult(10001, intent);
                    finish();
                } else {
                    intent.setClass(context, StaffDetailActivity.class);
                    // The ContactUser taken from the tree goes as extra_data, and the department
                    // name comes from its group.
                    intent.putExtra("extra_data", (Serializable) depts.get(groupPosition).getUsers().get(childPosition));
                    intent.putExtra("extra_dept_name", (Serializable) depts.get(groupPosition).getDept_name());
                    startActivity(intent);

                }
                return false;
            }
        });
        expandableListViewSectionContacts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard(v);
                // Returning false does not consume the touch, so scrolling and item clicks still
                // go through after the keyboard is hidden.
                return false;
            }
        });

        //开始搜索
        recyclerSearch.setLayoutManager(new LinearLayoutManager(context));
        searchAdapter = new SectionContactsSearchAdapter(R.layout.item_section_search, searchResults);
        recyclerSearch.setAdapter(searchAdapter);
        etSearchSectionContacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable searchKeyword) {
                // Runs after every edit, including when the box is cleared. An empty keyword is
                // still sent, and its reply hides both the search list and the empty view.
                searchUsers(searchKeyword.toString());
            }
        });
        recyclerSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard(v);
                return false;
            }
        });

        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(activityType)) {
                    intent.setClass(context, NewLogActivity.class);
                    String receiverName = searchResults.get(position).getName();
                    String receiverAvatar = searchResults.get(position).getIcon();
                    String receiverUserId = searchResults.get(position).getUserId();
                    LogDetail.LogReceiver receiver = new LogDetail.LogReceiver();
                    receiver.setName(receiverName);
                    receiver.setIcon(receiverAvatar);
                    receiver.setUserId(receiverUserId);
                    selectedReceivers.add(receiver);
                    intent.putExtra("extra_receiver_name", (Serializable) selectedReceivers);
                    setResult(10001, intent);
                    finish();
                    // Runs after finish(), using the tapped item view to dismiss the keyboard.
                    AppUtils.hideKeyboard(view);
                } else {
                    intent.setClass(context, StaffDetailActivity.class);
                    // A ContactUser is built from the search hit so StaffDetailActivity gets the
                    // same extra_data type as it does from the department tree.
                    ContactUser info = new ContactUser();
                    info.setEmail(searchResults.get(position).getEmail());
                    info.setName(searchResults.get(position).getName());
                    info.setIcon(searchResults.get(position).getIcon());
                    info.setPositionName(searchResults.get(position).getPositionName());
                    info.setMobile(searchResults.get(position).getMobile());
                    info.setUserId(searchResults.get(position).getUserId());
                    info.setDeptName(searchResults.get(position).getDeptName());
                    intent.putExtra("extra_data", info);
                    // Unlike the tree path, the department name here comes from the search hit
                    // itself, not from a group.
                    intent.putExtra("extra_dept_name", searchResults.get(position).getDeptName());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 加载部门成员
     */
    private void loadDepts() {
        // Posts to the department endpoint and parses the reply as a List of Dept through
        // AesCallBack. The showing flag is false here, while the search call also passes a second
        // false.
        OkGo.<List<Dept>>post("https://oa-server.example/inter/api/user/depts")
                .execute(new AesCallBack<List<Dept>>(context, false) {
                    @Override
                    public void onSuccess(Response<List<Dept>> response) {
                        super.onSuccess(response);
                        List<Dept> deptList = response.body();
                        // Each returned Dept is copied into a new Dept that keeps only its name
                        // and users, and then appended to depts.
                        for (int i = 0; i < deptList.size(); i++) {
                            Dept dept = new Dept();
                            dept.setDept_name(deptList.get(i).getDept_name());
                            dept.setUsers(deptList.get(i).getUsers());
                            depts.add(dept);
                        }
                        // Creates the adapter on the first load, or passes depts to the existing
                        // adapter after that.
                        updateDeptAdapter();
                    }
                });
    }

    /**
     * The keyword is final so the callback can compare it with the current text in the box.
     */
    private void searchUsers(final String keyword) {
        OkGo.<List<ContactUser>>post("https://oa-server.example/inter/api/user/users")
                .params("keyword", keyword)
                .execute(new AesCallBack<List<ContactUser>>(context, false, false) {
                    @Override
                    public void onSuccess(Response<List<ContactUser>> response) {
                        super.onSuccess(response);
                        // A reply for a keyword that no longer matches the box is outdated.
                        if (!keyword.equals(etSearchSectionContacts.getText().toString())) {
                            return;
                        }
                        // Read only after the staleness check, so replies that are thrown away
                        // never touch searchResults.
                        List<ContactUser> results = response.body();

                        // Cleared before any branch runs, so each branch starts from an empty
                        // result list.
                        searchResults.clear();

                        // Example: typing "a" and then deleting it sends "" last. That reply hides
                        // both the search list and the empty view.
                        if (TextUtils.isEmpty(keyword)) {
                            recyclerSearch.setVisibility(View.GONE);
                            llEmptyView.setVisibility(View.GONE);
                        } else if (results.size() == 0 && !TextUtils.isEmpty(keyword)) {
                            recyclerSearch.setVisibility(View.GONE);
                            llEmptyView.setVisibility(View.VISIBLE);
                            emptyTxt.setText("暂无查询结果哦~");
                            // The listener does nothing, but setting it makes the empty view
                            // clickable, so taps stop there.
                            llEmptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        } else {
                            recyclerSearch.setVisibility(View.VISIBLE);
                            llEmptyView.setVisibility(View.GONE);
                            // Fills the list the adapter shares, then tells the adapter to redraw.
                            searchResults.addAll(results);
                            searchAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * The first call creates the adapter and attaches it to the view. Later calls reuse it and
     * pass the same depts list to setData.
     */
    private void updateDeptAdapter() {
        if (deptAdapter == null) {
            deptAdapter = new DeptExpandableAdapter(this, depts);
            expandableListViewSectionContacts.setAdapter(deptAdapter);
        } else {
            deptAdapter.setData(depts);
        }
    }
}
