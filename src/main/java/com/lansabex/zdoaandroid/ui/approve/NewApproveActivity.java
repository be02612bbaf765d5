/*
 * Builds an approval request form from a server template, collects attachments and approver
 * choices, and submits the result. initData wires the adapter's listeners, registers for the
 * contact-pick broadcast and starts loadTemplate. loadTemplate posts approve/info, and buildItems
 * turns the reply into one row per attribute, plus an approver row when levels exist. Picked
 * photos and files come back through onActivityResult into the row attribute's own file list, and
 * picked people come back by broadcast into pickedUsers. On submit, required rows and approver
 * levels are checked, uploadFrom uploads each attachment row in turn and fills uploaded, and
 * addApprove sends one value per row, built by valueOf.
 */
package com.lansabex.zdoaandroid.ui.approve;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.approve.adapter.NewApproveAdapter;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveDetail;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveDetail.ApproveAttribute;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveFormItem;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveRequest;
import com.lansabex.zdoaandroid.ui.contacts.SectionContactsLevelActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.GlideImageLoader;
import app.common.ImageUtils;
import app.common.ToastUtils;
import app.common.UploadManager;
import app.logmodel.LogDetail;

/**
 * 描述：新建审批
 * Loads the form template of the chosen approval kind, shows it on NewApproveAdapter and submits
 * the filled form to approve/add. Pictures and files are uploaded first; their row value is the
 * comma-separated list of uploaded names.
 */
public class NewApproveActivity extends BaseActivity {

    @BindView(R.id.title_right_textview)
    TextView titleRightTextview;
    /**
     * The whole right-hand title area receives the tap, not only its text.
     */
    @BindView(R.id.title_right_rl)
    RelativeLayout titleRightRl;
    @BindView(R.id.recycler_new_approve)
    RecyclerView recyclerNewApprove;

    /**
     * The approval kind from the intent. It is sent to approve/info and approve/add and also
     * serves as the code of every row that is not a picture row.
     */
    private String approveId;
    /**
     * Stays null until approve/info succeeds with a body; while it is null, submit returns at
     * once.
     */
    private ApproveDetail approveDetail;
    /**
     * The same list object that the adapter shows, so buildItems refills it in place instead of
     * replacing it. Picture and file rows also receive it as their children.
     */
    private List<ApproveFormItem> items = new ArrayList<>();
    private NewApproveAdapter adapter;
    /**
     * Users picked on the contact screen: index 1 to 3 are the approver levels, index 0 is the
     * person row (type 19).
     */
    private String[] pickedUsers = new String[4];
    /**
     * pickIndex, pickName and pickIcon hold the state of the last onPick, so the broadcast handler
     * knows which slot and which views to fill. Starting a second pick before the answer arrives
     * overwrites them.
     */
    private int pickIndex;
    private TextView pickName;
    private RoundedImageView pickIcon;
    /** Form row whose picture or file is being added. */
    private int attachRow;
    /** Uploaded names per picture or file row, filled before the form is sent. */
    private Map<ApproveFormItem, String> uploaded = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_approve;
    }

    /**
     * The broadcast is registered before any pick can start, and loadTemplate runs last; its reply
     * fills the already attached adapter.
     */
    @Override
    public void initData() {
        initBackButton();
        // The name extra goes to setTitleText as is, and approveId is stored even when the extra
        // is absent.
        approveId = getIntent().getStringExtra("extra_approve_id");
        setTitleText(getIntent().getStringExtra("extra_approve_name"));
        titleRightTextview.setVisibility(View.VISIBLE);
        titleRightTextview.setText("提交");

        recyclerNewApprove.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NewApproveAdapter(items);
        recyclerNewApprove.setAdapter(adapter);
        adapter.setItemListener(new NewApproveAdapter.ItemListener() {
            @Override
            public void onItemDelete(int key) {
                // The picture row's "add" tile ends here with the row's position: pick a picture.
                attachRow = key;
                // Request code 101 tells onActivityResult that this is a picture result. The
                // authority string has to match the FileProvider the app declares, or the album's
                // camera cannot hand out a file Uri.
                EasyPhotos.createAlbum(NewApproveActivity.this, true, GlideImageLoader.getInstance())
                        .setFileProviderAuthority("com.lansabex.zdoaandroid.fileprovider")
                        .start(101);
            }

            @Override
            public void onItemClick(int position) {
                // A picture was removed from its row; the row's file list is already updated.
            }
        });
        // For file rows, the delete callback serves as the add tile.
        adapter.setAttachmentDeleteListener(new NewApproveAdapter.AttachmentDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The file row's "add" tile: pick a file.
                attachRow = position;
                // GET_CONTENT with a type of any kind plus CATEGORY_OPENABLE lets the user pick
                // one openable file. It returns as request 102 with a content Uri in
                // data.getData().
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 102);
            }
        });
        // index chooses the slot in pickedUsers. The row's name and icon views are kept so the
        // answer can be drawn on the row that asked.
        adapter.setApproverPickListener(new NewApproveAdapter.ApproverPickListener() {
            @Override
            public void onPick(int index, TextView tvName, RoundedImageView icon) {
                pickIndex = index;
                pickName = tvName;
                pickIcon = icon;
                // These extras put the contact screen into the mode this form expects; the values
                // must match what that screen reads.
                Intent intent = new Intent();
                intent.setClass(context, SectionContactsLevelActivity.class);
                intent.putExtra("extra_activity_type", "1");
                intent.putExtra("extra_activity", "approve");
                intent.putExtra("extra_activity_first", "first");
                // The choice comes back through the "receive.data" broadcast.
                startActivity(intent);
            }
        });

        registerActions(new String[]{"com.lansabex.zdoaandroid.receive.data"});
        loadTemplate();
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // Other registered actions pass through to the base class only.
        if ("com.lansabex.zdoaandroid.receive.data".equals(intent.getAction())) {
            // The list holds every person picked on that screen; the last one is this pick.
            List<LogDetail.LogReceiver> names = (List<LogDetail.LogReceiver>) intent.getSerializableExtra("extra_receiver_name");
            // Without a pending onPick, pickName is null and the broadcast is ignored; an empty or
            // missing list is ignored too.
            if (names == null || names.size() == 0 || pickName == null) {
                return;
            }
            LogDetail.LogReceiver picked = names.get(names.size() - 1);
            pickedUsers[pickIndex] = picked.getUserId();
            pickName.setText(picked.getName());
            // Clears any drawables set around the name text, so only the picked name shows.
            pickName.setCompoundDrawables(null, null, null, null);
            Glide.with(context).load(picked.getIcon()).into(pickIcon);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ends early for a cancelled pick, a missing intent, a row index outside items, or a row
        // whose data is not an ApproveAttribute, such as the approver row.
        if (resultCode != RESULT_OK || data == null || attachRow < 0 || attachRow >= items.size()
                || !(items.get(attachRow).getData() instanceof ApproveAttribute)) {
            return;
        }
        // This is the attribute's own list, so adding to it changes what filesOf, submit and
        // uploadFrom see later.
        List<File> files = ((ApproveAttribute) items.get(attachRow).getData()).getFile();
        // The row's adapter keeps a null "add" entry at the end; it is put back on the next bind.
        files.remove(null);
        // 101 comes from the picture album, 102 from the file picker.
        if (requestCode == 101) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos != null) {
                for (Photo photo : photos) {
                    // Each picked photo adds one compressed file, taken from its path.
                    files.add(ImageUtils.compressImageFile(photo.path));
                }
            }
        } else if (requestCode == 102 && data.getData() != null) {
            // The picker was not asked for several items, so getData holds the single choice,
            // which is copied into a File.
            files.add(ImageUtils.getFileFromUri(data.getData(), context));
        }
        // The whole list is refreshed because only the row index is known here, not its view.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.title_right_rl)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_right_rl://提交
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * ----------------http-----------------
     */
    private void loadTemplate() {
        // Asks for the template of approveId; the reply is handled only on success.
        OkGo.<ApproveDetail>post("https://api.example/inter/api/approve/info")
                .params("approveId", approveId)
                .execute(new AesCallBack<ApproveDetail>(context, false) {
                    @Override
                    public void onSuccess(Response<ApproveDetail> response) {
                        super.onSuccess(response);
                        // A null body leaves the current rows untouched.
                        approveDetail = response.body();
                        if (approveDetail != null) {
                            buildItems(approveDetail);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * One row per template attribute, in template order, then the approver row.
     */
    private void buildItems(ApproveDetail detail) {
        // The list is cleared first because it is shared with the adapter and the rows; a second
        // reply would otherwise add the same rows twice.
        items.clear();
        // Falls back to an empty list, so rows always get a non-null children list.
        List quotas = detail.getTypes() != null ? detail.getTypes() : new ArrayList();
        if (detail.getAttributes() != null) {
            for (ApproveAttribute attribute : detail.getAttributes()) {
                int itemType = itemTypeOf(attribute.getType());
                // Picture rows carry their picture limit as code; the others the approval kind.
                String code = approveId;
                if (itemType == ApproveFormItem.PICTURE) {
                    // An empty maxImg gives a limit of "9"; a maxImg of "3" gives "3".
                    code = TextUtils.isEmpty(attribute.getMaxImg()) ? "9" : attribute.getMaxImg();
                }
                ApproveFormItem<ApproveAttribute> item = new ApproveFormItem<>(itemType, attribute, code);
                // Picture and file rows find themselves in children by their position.
                item.setChildren(itemType == ApproveFormItem.PICTURE || itemType == ApproveFormItem.FILE ? items : quotas);
                // Every row receives the employee record and the three leave balances, whatever
                // its type.
                item.setEmployee(detail.getApiUserRecord());
                item.setAdjustableHours(detail.getLessOffWorkHours());
                item.setAnnualLeaveDays(detail.getLessVacationDays());
                item.setAdjustableDays(detail.getLessFreeOffWorkDays());
                items.add(item);
            }
        }
        // With a levelNum of 0 there is no approver row, and pickedUsers[1] to pickedUsers[3] stay
        // null.
        if (detail.getLevelNum() > 0) {
            Map<String, String> approvers = new HashMap<>();
            approvers.put("approverUser1", detail.getApproverUser1());
            approvers.put("approverUser1Name", detail.getApproverUser1Name());
            approvers.put("approverUser1Icon", detail.getApproverUser1Icon());
            approvers.put("approverUser2", detail.getApproverUser2());
            approvers.put("approverUser2Name", detail.getApproverUser2Name());
            approvers.put("approverUser2Icon", detail.getApproverUser2Icon());
            approvers.put("approverUser3", detail.getApproverUser3());
            approvers.put("approverUser3Name", detail.getApproverUser3Name());
            approvers.put("approverUser3Icon", detail.getApproverUser3Icon());
            // Approvers already set in the template fill their slots, so those levels pass the
            // check in submit without a pick.
            pickedUsers[1] = detail.getApproverUser1();
            pickedUsers[2] = detail.getApproverUser2();
            pickedUsers[3] = detail.getApproverUser3();
            List<Map<String, String>> children = new ArrayList<>();
            children.add(approvers);
            // The row's data is levelNum as text and its code is minLevel as text; for example,
            // levelNum 3 and minLevel 2 give "3" and "2".
            ApproveFormItem<String> approverItem = new ApproveFormItem<>(ApproveFormItem.APPROVER,
                    String.valueOf(detail.getLevelNum()), String.valueOf(detail.getMinLevel()));
            approverItem.setChildren(children);
            items.add(approverItem);
        }
    }

    /**
     * Row layout for an attribute type: selects and single dates share the select row, the
     * employee fields share the info row.
     */
    private int itemTypeOf(int type) {
        // Codes 1, 2, 3, 5, 7, 8, 9, 10 and 19 keep their own value; for example, 6 gives SELECT,
        // 17 gives INFO, and an unlisted code such as 21 gives INPUT.
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 19:
                return type;
            case 4:
            case 6:
            case 15:
            case 16:
                return ApproveFormItem.SELECT;
            case 11:
            case 12:
            case 13:
            case 14:
            case 17:
            case 18:
            case 20:
                return ApproveFormItem.INFO;
            default:
                return ApproveFormItem.INPUT;
        }
    }

    /**
     * The value a row sends, as NewApproveAdapter stores it: inputs and options in content, selects
     * in position, person rows as the picked user.
     */
    private String valueOf(ApproveFormItem item, ApproveAttribute attribute) {
        switch (item.getItemType()) {
            case ApproveFormItem.SELECT:
                return attribute.getPosition();
            case ApproveFormItem.DATE_RANGE:
                // A date range sends its start here; addApprove adds the end and the duration
                // separately.
                return attribute.getStartTime();
            case ApproveFormItem.PICTURE:
            case ApproveFormItem.FILE:
                // Null until uploadFrom has stored the joined names for this row. The required
                // check in submit tests attachment rows through filesOf, so this null does not
                // decide it.
                return uploaded.get(item);
            case ApproveFormItem.PERSON:
                // Every person row sends the same slot, the last person picked.
                return pickedUsers[0];
            case ApproveFormItem.INFO:
                // Info rows take their value from the employee record, not from the attribute; for
                // example, type 17 with a probation of 90 gives "90天".
                ApproveDetail.EmployeeRecord employee = item.getEmployee();
                if (employee == null) {
                    return "";
                }
                switch (attribute.getType()) {
                    case 11:
                        return employee.getPostName();
                    case 12:
                        return employee.getDeptName();
                    case 13:
                        return employee.getUserId();
                    case 14:
                        return employee.getRealEntryTime();
                    case 17:
                        return employee.getProbation() + "天";
                    case 18:
                        return employee.getPrePassTime();
                    case 20:
                        return employee.getName();
                    default:
                        return "";
                }
            default:
                return attribute.getContent();
        }
    }

    /**
     * Returns a new list without the adapter's null "add" entry; the result is never null, and it
     * is empty when the attribute has no files.
     */
    private List<File> filesOf(ApproveAttribute attribute) {
        List<File> files = new ArrayList<>();
        if (attribute.getFile() != null) {
            for (File file : attribute.getFile()) {
                if (file != null) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * Checks come first: the first empty required row stops the submit with a toast naming its
     * title, or "必填项" when the title is empty.
     */
    private void submit() {
        if (approveDetail == null) {
            return;
        }
        for (ApproveFormItem item : items) {
            if (!(item.getData() instanceof ApproveAttribute)) {
                continue;
            }
            ApproveAttribute attribute = (ApproveAttribute) item.getData();
            if (!attribute.isMust()) {
                continue;
            }
            boolean empty;
            if (item.getItemType() == ApproveFormItem.PICTURE || item.getItemType() == ApproveFormItem.FILE) {
                empty = filesOf(attribute).size() == 0;
            } else if (item.getItemType() == ApproveFormItem.DATE_RANGE) {
                // A required date range needs both its start in startTime and its end in option.
                empty = TextUtils.isEmpty(attribute.getStartTime()) || TextUtils.isEmpty(attribute.getOption());
            } else {
                empty = TextUtils.isEmpty(valueOf(item, attribute));
            }
            if (empty) {
                ToastUtils.showToast(context, (TextUtils.isEmpty(attribute.getTitle()) ? "必填项" : attribute.getTitle()) + "不能为空");
                return;
            }
        }
        // Checks levels up to whichever is smaller, minLevel or 3. With minLevel 2, levels 1 and 2
        // must be filled and level 3 may be empty; with minLevel 0 nothing is checked.
        for (int level = 1; level <= approveDetail.getMinLevel() && level <= 3; level++) {
            if (TextUtils.isEmpty(pickedUsers[level])) {
                ToastUtils.showToast(context, "请选择审批人");
                return;
            }
        }
        // Cleared so a repeated submit uploads everything afresh and sends no names left from an
        // earlier attempt.
        uploaded.clear();
        uploadFrom(0);
    }

    /**
     * Uploads the files of the picture and file rows from position on, one row after another,
     * then sends the form.
     */
    private void uploadFrom(int position) {
        // Starts at most one upload and returns; its callback resumes at the next row. With
        // attachment rows at 2 and 5, uploadFrom(0) uploads row 2, the callback calls
        // uploadFrom(3), which uploads row 5, and then uploadFrom(6) finds no more rows and calls
        // addApprove.
        for (int i = position; i < items.size(); i++) {
            final ApproveFormItem item = items.get(i);
            if (!(item.getData() instanceof ApproveAttribute)) {
                continue;
            }
            List<File> files = filesOf((ApproveAttribute) item.getData());
            if ((item.getItemType() == ApproveFormItem.PICTURE || item.getItemType() == ApproveFormItem.FILE)
                    && files.size() > 0) {
                List<String> paths = new ArrayList<>();
                for (File file : files) {
                    paths.add(file.getPath());
                }
                // Captured before the async call so the callback continues after this row.
                final int next = i + 1;
                new UploadManager(context, "approve").uploadImageBatch(paths, new UploadManager.BatchUploadCallback() {
                    @Override
                    public void onBatchComplete(List<String> uploadedUrls) {
                        // Fewer names than paths means at least one file failed. The chain stops
                        // there and nothing is sent; the next tap on submit starts over from the
                        // first row.
                        if (uploadedUrls.size() < paths.size()) {
                            ToastUtils.showToast(context, "文件上传失败");
                            return;
                        }
                        // Names are joined with commas; for example, two uploads "a" and "b" give
                        // "a,b".
                        uploaded.put(item, TextUtils.join(",", uploadedUrls));
                        uploadFrom(next);
                    }
                }, true);
                return;
            }
        }
        // Reached only once no attachment row with files remains after position.
        addApprove();
    }

    private void addApprove() {
        ApproveRequest approveRequest = new ApproveRequest();
        approveRequest.setApproveId(approveId);
        // Empty approver slots are sent as empty strings rather than null.
        approveRequest.setApprover_user1(pickedUsers[1] == null ? "" : pickedUsers[1]);
        approveRequest.setApprover_user2(pickedUsers[2] == null ? "" : pickedUsers[2]);
        approveRequest.setApprover_user3(pickedUsers[3] == null ? "" : pickedUsers[3]);
        List<ApproveRequest.ApproveRequestAttribute> recordAttributes = new ArrayList<>();
        // One request attribute per template row; the approver row is skipped because its data is
        // a String.
        for (ApproveFormItem item : items) {
            if (!(item.getData() instanceof ApproveAttribute)) {
                continue;
            }
            ApproveAttribute attribute = (ApproveAttribute) item.getData();
            ApproveRequest.ApproveRequestAttribute requestAttribute = new ApproveRequest.ApproveRequestAttribute();
            requestAttribute.setAid(attribute.getAttributeId());
            requestAttribute.setValue(valueOf(item, attribute));
            // Only date ranges fill the spare fields; other rows leave them unset.
            if (item.getItemType() == ApproveFormItem.DATE_RANGE) {
                // Start in value, end in value_spare and the duration in value_spare2.
                requestAttribute.setValue_spare(attribute.getOption());
                requestAttribute.setValue_spare2(attribute.getContent());
            }
            recordAttributes.add(requestAttribute);
        }
        approveRequest.setRecordAttributes(recordAttributes);

        // The whole request is sent as one JSON string under the "params" key.
        OkGo.<Void>post("https://api.example/inter/api/approve/add")
                .params("params", new Gson().toJson(approveRequest))
                .execute(new AesCallBack<Void>(context) {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        super.onSuccess(response);
                        // Broadcasts refresh.approve.list before finishing, so a screen registered
                        // for that action can reload.
                        sendBroadcast(new Intent("com.lansabex.zdoaandroid.refresh.approve.list"));
                        finish();
                    }
                });
    }
}
