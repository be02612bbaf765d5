/*
 * Shows one level of the contacts department tree (its child departments and staff) plus a keyword
 * search over staff, either for browsing or for picking a receiver. initData reads the launch
 * extras and wires three RecyclerViews to adapters built over the sectionList, userList and
 * searchResults fields. It then calls loadDepartments, which posts the parent id and refills those
 * lists from the response. Tapping a department opens another instance of this activity one level
 * down in the same mode. Tapping a person either opens StaffDetailActivity or, when
 * extra_activity_type is set, broadcasts the chosen receivers and calls the application's
 * finishActivities. Each edit of the search box calls searchUsers, whose response is applied only
 * if the box still holds the same keyword.
 */
package com.lansabex.zdoaandroid.ui.contacts;

import com.lzy.okgo.model.Response;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.ActivityHelper;
import app.common.AppUtils;
import app.model.ContactUser;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ZDApp;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.contacts.adapter.SectionContactsFirstAdapter;
import com.lansabex.zdoaandroid.ui.contacts.adapter.SectionContactsSearchAdapter;
import com.lansabex.zdoaandroid.ui.contacts.adapter.SectionContactsUserAdapter;
import com.lzy.okgo.request.base.Request;

import com.lzy.okgo.request.PostRequest;

import app.logmodel.LogDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.lzy.okgo.OkGo;

import app.model.DeptContactsData;

public class SectionContactsLevelActivity extends BaseActivity {

    /**
     * Children from the latest department response. It is null until the first response arrives,
     * which is why the empty-keyword branch of searchUsers checks it for null.
     */
    private List<DeptContactsData.DeptContact> childDepartments;
    /**
     * Staff from the latest response. It is assigned only outside "first" mode, so it stays null
     * in that mode.
     */
    private List<ContactUser> users;
    @BindView(R.id.et_search_section_contacts)
    EditText etSearchSectionContacts;
    @BindView(R.id.recycler_section)
    RecyclerView recyclerSection;
    @BindView(R.id.recycler_person)
    RecyclerView recyclerPerson;
    private SectionContactsFirstAdapter sectionFirstAdapter;
    private SectionContactsUserAdapter sectionUserAdapter;


    /**
     * The backing lists, here and below, are handed to their adapters once, at construction. They
     * are then cleared and refilled in place and followed by notifyDataSetChanged, so each adapter
     * keeps the same instance.
     */
    private List<DeptContactsData.DeptContact> sectionList = new ArrayList<>();
    private List<ContactUser> userList = new ArrayList<>();
    private SectionContactsSearchAdapter searchAdapter;

    private List<ContactUser> searchResults = new ArrayList<>();
    /**
     * A non-empty value means picker mode: it changes the title, is forwarded to deeper levels and
     * turns person taps into a broadcast. getStringExtra may return null, which TextUtils.isEmpty
     * treats like empty.
     */
    private String activityType = "";
    /**
     * Grows by one receiver per pick. Each broadcast carries the whole list gathered in this
     * instance, not just the latest pick.
     */
    private List<LogDetail.LogReceiver> selectedReceivers = new ArrayList<>();
    @BindView(R.id.empty_txt)
    TextView emptyTxt;
    @BindView(R.id.ll_emptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.recycler_search)
    RecyclerView recyclerSearch;
    @BindView(R.id.ll_total)
    LinearLayout llTotal;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_section_contacts_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through SectionContactsLevelActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Registers this screen with the application object, whose finishActivities is called
        // after a receiver is picked.
        ZDApp.getInstance().addActivity(this);
        initBackButton();
        ActivityHelper.setupStatusBar(context);
        activityType = getIntent().getStringExtra("extra_activity_type");
        if (!TextUtils.isEmpty(activityType)) {
            setTitleText("选择接收人");
        } else {
            setTitleText("部门");
        }
        activity = getIntent().getStringExtra("extra_activity");
        // A value of "first" marks the top level: loadDepartments then shows only child
        // departments, and searchUsers sends an empty deptId. Deeper levels are started without
        // this extra, so they always take the other branch.
        activityFirst = getIntent().getStringExtra("extra_activity_first");
        //子部门
        LinearLayoutManager managerFirst = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            // This list never scrolls vertically by itself, and nested scrolling is turned off
            // below, so its rows move only with whatever contains the list.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerSection.setLayoutManager(managerFirst);
        recyclerSection.setHasFixedSize(true);
        recyclerSection.setNestedScrollingEnabled(false);
        sectionFirstAdapter = new SectionContactsFirstAdapter(R.layout.item_section_contacts_head, sectionList);
        recyclerSection.setAdapter(sectionFirstAdapter);
        sectionFirstAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent();
                intent.setClass(context, SectionContactsLevelActivity.class);
                // The tapped department's id becomes the child screen's extra_parent_id, and the
                // mode is passed on. extra_activity_first is not set, so the child lists both
                // users and subdepartments.
                intent.putExtra("extra_parent_id", sectionList.get(position).getDeptId());
                intent.putExtra("extra_activity_type", activityType);
                startActivityForResult(intent, 10001);

            }
        });

        recyclerSection.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Hides the keyboard on any touch of the list. Returning false lets the event still
            // reach the rows and their click listeners.
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                AppUtils.hideKeyboard(rv);
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });



        //部门人
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerPerson.setLayoutManager(manager);
        recyclerPerson.setHasFixedSize(true);
        recyclerPerson.setNestedScrollingEnabled(false);
        sectionUserAdapter = new SectionContactsUserAdapter(R.layout.item_staff_detail, userList);
        recyclerPerson.setAdapter(sectionUserAdapter);
        recyclerPerson.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                AppUtils.hideKeyboard(rv);
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });


        sectionUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();

                // 选择接收人时广播所选人员，否则打开员工详情
                if (!TextUtils.isEmpty(activityType)) {
                    // Picker mode: the tapped person becomes a LogReceiver holding name, icon and
                    // user id, which is appended to selectedReceivers.
                    String name = userList.get(position).getName();
                    String icon = userList.get(position).getIcon();
                    String userId = userList.get(position).getUserId();

                    LogDetail.LogReceiver receiver = new LogDetail.LogReceiver();
                    receiver.setName(name);
                    receiver.setIcon(icon);
                    receiver.setUserId(userId);
                    selectedReceivers.add(receiver);
                    intent.setAction("com.lansabex.zdoaandroid.receive.data");
                    // The cast selects the Serializable overload of putExtra, which holds because
                    // the field is an ArrayList. The full list travels under extra_receiver_name.
                    intent.putExtra("extra_receiver_name", (Serializable) selectedReceivers);
                    sendBroadcast(intent);
                    ZDApp.getInstance().finishActivities();
                } else {
                    intent.setClass(context, StaffDetailActivity.class);
                    // A fresh ContactUser is copied field by field from the row: email, name,
                    // icon, position, mobile, user id and department name, all of which
                    // StaffDetailActivity reads from extra_data.
                    ContactUser staffInfo = new ContactUser();
                    staffInfo.setEmail(userList.get(position).getEmail());
                    staffInfo.setName(userList.get(position).getName());
                    staffInfo.setIcon(userList.get(position).getIcon());
                    staffInfo.setPositionName(userList.get(position).getPositionName());
                    staffInfo.setMobile(userList.get(position).getMobile());
                    staffInfo.setUserId(userList.get(position).getUserId());
                    staffInfo.setDeptName(userList.get(position).getDeptName());
                    intent.putExtra("extra_data", staffInfo);
                    // The department name comes from this screen's own launch extra, not from the
                    // row. The search path below uses the row's deptName instead.
                    String deptName = getIntent().getStringExtra("extra_dept_name");
                    intent.putExtra("extra_dept_name", deptName);
                    startActivity(intent);
                }
            }
        });
        // Requested only after both list adapters exist, because the response refills their lists.
        loadDepartments();

        //搜索人
        LinearLayoutManager managerSearch = new LinearLayoutManager(context);
        recyclerSearch.setLayoutManager(managerSearch);
        searchAdapter = new SectionContactsSearchAdapter(R.layout.item_staff_detail, searchResults);
        recyclerSearch.setAdapter(searchAdapter);

        etSearchSectionContacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Every edit fires a request, including clearing the box. An empty keyword reaches
                // the branch in searchUsers that restores the department view.
                String keyword = editable.toString();
                searchUsers(keyword);

            }
        });
        // Hides the keyboard when the result list is touched. Returning false leaves the touch for
        // the list to handle.
        recyclerSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AppUtils.hideKeyboard(view);
                return false;
            }
        });
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();


                // 选择接收人时广播所选人员，否则打开员工详情
                if (!TextUtils.isEmpty(activityType)) {
                    String name = searchResults.get(position).getName();
                    String icon = searchResults.get(position).getIcon();
                    String userId = searchResults.get(position).getUserId();

                    LogDetail.LogReceiver receiver = new LogDetail.LogReceiver();
                    receiver.setName(name);
                    receiver.setIcon(icon);
                    receiver.setUserId(userId);
                    selectedReceivers.add(receiver);

                    intent.setAction("com.lansabex.zdoaandroid.receive.data");
                    intent.putExtra("extra_receiver_name", (Serializable) selectedReceivers);
                    sendBroadcast(intent);
                    ZDApp.getInstance().finishActivities();
                    AppUtils.hideKeyboard(view);

                } else {
                    intent.setClass(context, StaffDetailActivity.class);
                    ContactUser staffInfo = new ContactUser();
                    staffInfo.setEmail(searchResults.get(position).getEmail());
                    staffInfo.setName(searchResults.get(position).getName());
                    staffInfo.setIcon(searchResults.get(position).getIcon());
                    staffInfo.setPositionName(searchResults.get(position).getPositionName());
                    staffInfo.setMobile(searchResults.get(position).getMobile());
                    staffInfo.setUserId(searchResults.get(position).getUserId());
                    staffInfo.setDeptName(searchResults.get(position).getDeptName());
                    intent.putExtra("extra_data", staffInfo);
                    // Unlike the department list path, the department name here is taken from the
                    // result row itself.
                    String deptName = searchResults.get(position).getDeptName();

                    intent.putExtra("extra_dept_name", deptName);
                    startActivity(intent);
                }
            }
        });

    }

    private String activity;//标记从哪个页面进入
    private String activityFirst; //标记从哪个页面进入的，是 全部部门还是某个部门

    /**
     * Posts the parent id to the departments endpoint and, on success, fills the lists according
     * to the mode. In "first" mode only children are shown and the person list is hidden.
     * Otherwise users always fill the person list, and the department list is hidden when there
     * are no children. Whenever nothing would be listed, llTotal is hidden and the empty text is
     * shown.
     */
    private void loadDepartments() {
        // A missing extra_parent_id yields 0.
        int deptId = getIntent().getIntExtra("extra_parent_id", 0);
        Request getRequest = OkGo.post("https://oa.example/inter/api/user/depts");
        getRequest.params("parentId", deptId,new boolean[0]);
        getRequest.execute(new AesCallBack<DeptContactsData>(context,false) {
            @Override
            public void onSuccess(Response<DeptContactsData> data) {
                super.onSuccess(data);
                DeptContactsData deptContactsData = data.body();
                if (!TextUtils.isEmpty(activityFirst) && activityFirst.equals("first")) {
                    childDepartments = deptContactsData.getChidren();

                    if (childDepartments.size() == 0) {
                        llTotal.setVisibility(View.GONE);
                        llEmptyView.setVisibility(View.VISIBLE);
                        emptyTxt.setText("暂无联系人哦~");
                    } else {
                        recyclerSection.setVisibility(View.VISIBLE);
                        recyclerPerson.setVisibility(View.GONE);
                        llEmptyView.setVisibility(View.GONE);

                        // Cleared before addAll so a repeated load does not duplicate rows.
                        sectionList.clear();
                        sectionList.addAll(childDepartments);
                        sectionFirstAdapter.notifyDataSetChanged();
                    }

                } else {
                    users = deptContactsData.getUsers();
                    childDepartments = deptContactsData.getChidren();
                    // The screen is empty only when both lists are empty. For example, 0 users and
                    // 2 subdepartments still shows the content, with just the department list
                    // filled.
                    if (users.size() == 0 && childDepartments.size() == 0) {
                        llTotal.setVisibility(View.GONE);
                        llEmptyView.setVisibility(View.VISIBLE);
                        emptyTxt.setText("暂无联系人哦~");
                    } else {
                        llTotal.setVisibility(View.VISIBLE);
                        llEmptyView.setVisibility(View.GONE);
                        // Users are refilled even when empty, so a level that has only
                        // subdepartments shows an empty person list.
                        userList.clear();
                        userList.addAll(users);
                        sectionUserAdapter.notifyDataSetChanged();
                        sectionList.clear();
                        if(childDepartments.size() == 0){
                            recyclerSection.setVisibility(View.GONE);
                        } else {
                            recyclerSection.setVisibility(View.VISIBLE);
                            sectionList.addAll(childDepartments);
                            sectionFirstAdapter.notifyDataSetChanged();
                        }
                    }

                }

            }

        });
    }

    /**
     * Posts the keyword and a department scope to the users endpoint and shows the matches in
     * recyclerSearch. deptId is an empty string in "first" mode and the current parent id
     * otherwise.
     */
    private void searchUsers(String keyword) {
        PostRequest getRequest = OkGo.post("https://oa.example/inter/api/user/users")
                .params("keyword",
                        keyword,new boolean[0]);
        if (!TextUtils.isEmpty(activityFirst) && activityFirst.equals("first")) {
            getRequest.params("deptId", "",new boolean[0]);
        } else {
            int deptId = getIntent().getIntExtra("extra_parent_id", 0);
            getRequest.params("deptId", deptId,new boolean[0]);
        }
        getRequest.execute(new AesCallBack<List<ContactUser>>(context,false,false) {
            @Override
            public void onSuccess(Response<List<ContactUser>> data) {
                super.onSuccess(data);
                // Drops a response whose keyword no longer matches the box. For example, an answer
                // for "a" that arrives after the user has typed "ab" cannot overwrite the newer
                // results. The keyword parameter is effectively final, which lets the callback
                // read it.
                if (!keyword.equals(etSearchSectionContacts.getText().toString())) {
                    return;
                }
                List<ContactUser> body = data.body();
                // Cleared first in both branches, so stale matches never remain behind a hidden or
                // refilled list.
                searchResults.clear();
                // An empty keyword means the search was cleared. The results are hidden and the
                // department's own empty-state rule applies again. Because users is null in
                // "first" mode, only the child departments decide there.
                if (TextUtils.isEmpty(keyword)) {
                    recyclerSearch.setVisibility(View.GONE);
                    // For example, a level with 3 users and 0 children keeps the empty view
                    // hidden, because users is non-empty.
                    if (childDepartments != null && childDepartments.size() == 0
                            && (users == null || users.size() == 0)) {
                        llEmptyView.setVisibility(View.VISIBLE);
                        emptyTxt.setText("暂无联系人哦~");
                    } else {
                        llEmptyView.setVisibility(View.GONE);
                    }
                } else {

                    // No matches for the keyword hides the result list and shows the empty text in
                    // its place.
                    if (body.size() == 0 && !TextUtils.isEmpty(keyword)) {
                        recyclerSearch.setVisibility(View.GONE);
                        llEmptyView.setVisibility(View.VISIBLE);
                        emptyTxt.setText("暂无联系人哦~");
                        llEmptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    } else {
                        // Matches make the result list visible and refill searchResults in place.
                        recyclerSearch.setVisibility(View.VISIBLE);
                        llEmptyView.setVisibility(View.GONE);
                        searchResults.addAll(body);
                        searchAdapter.notifyDataSetChanged();
                    }

                }

            }

        });
    }

}
