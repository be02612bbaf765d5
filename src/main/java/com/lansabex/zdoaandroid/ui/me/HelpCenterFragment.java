/*
 * Shows one tab of a help center: the list of help entries under the category this fragment was
 * created for. newInstance stores the tab index and the full category list in the arguments, and
 * initData later reads them back, picks that category's id and posts it to the help-list endpoint.
 * The response is copied into helpItems, which onActivityCreated hands to the adapter, so
 * adapter.notifyDataSetChanged can only work once that adapter exists. Each load ends in one of
 * three states: list shown, empty view shown, or error view shown. Tapping the error text reloads
 * the list, and tapping an item opens the detail screen.
 */
package com.lansabex.zdoaandroid.ui.me;

import com.lzy.okgo.model.Response;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.Logger;

import com.lzy.okgo.request.PostRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseFragment;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.me.adapter.HelpCenterAdapter;

import app.model.HelpItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.lzy.okgo.OkGo;

public class HelpCenterFragment extends BaseFragment {
    @BindView(R.id.recycler_help_center)
    RecyclerView recyclerHelpCenter;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.empty_txt)
    TextView emptyTxt;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.error_txt)
    TextView errorTxt;
    @BindView(R.id.ll_error_view)
    LinearLayout llErrorView;
    /**
     * Categories passed in through the arguments; tabIndex selects which one this fragment lists.
     */
    private List<HelpItem> helpCategories;
    private int tabIndex;


    /**
     * The same list instance is held by the adapter, so it is changed in place and never
     * reassigned.
     */
    private List<HelpItem> helpItems = new ArrayList<>();
    private HelpCenterAdapter adapter;
    Unbinder unbinder;

    /**
     * The request is tagged with this fragment, so the cancelTag calls in onDestroyView and
     * onDestroy drop it if it is still running.
     */
    private void loadHelpList(String parentId) {
        PostRequest request = OkGo.post("https://api.example/inter/api/index/help-list")
                .tag(this)
                .params("parentId", parentId);
        request.execute(new AesCallBack<List<HelpItem>>(getContext(), false, false) {
            @Override
            public void onSuccess(Response<List<HelpItem>> response) {
                super.onSuccess(response);
                List<HelpItem> helpItemList = response.body();
                // A null body and an empty list are both treated as empty; helpItems is left
                // untouched and only the visible panel changes.
                if (helpItemList == null || helpItemList.size() == 0) {
                    // getContext() is null once the fragment is detached, and the bound views may
                    // already have been cleared by unbind, so the UI is only touched while
                    // attached.
                    if (HelpCenterFragment.this.getContext() != null) {
                        recyclerHelpCenter.setVisibility(View.GONE);
                        llEmptyView.setVisibility(View.VISIBLE);
                        llErrorView.setVisibility(View.GONE);
                        emptyTxt.setText("暂无信息");
                    }
                } else {
                    if (HelpCenterFragment.this.getContext() != null) {
                        // Clearing before addAll replaces the previous result instead of appending
                        // to it, so a retry does not duplicate entries.
                        helpItems.clear();
                        recyclerHelpCenter.setVisibility(View.VISIBLE);
                        llEmptyView.setVisibility(View.GONE);
                        llErrorView.setVisibility(View.GONE);
                        helpItems.addAll(helpItemList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onError(Response<List<HelpItem>> response) {
                super.onError(response);
                // Any failure shows the error panel, whose text is the retry target handled in
                // onViewClicked.
                if (HelpCenterFragment.this.getContext() != null) {
                    recyclerHelpCenter.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.GONE);
                    llErrorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public HelpCenterFragment() {

    }

    /**
     * The cast to Serializable requires the passed List to be a serializable implementation such
     * as ArrayList; other types throw ClassCastException here.
     */
    public static HelpCenterFragment newInstance(int index, List<HelpItem> helpItemList) {
        HelpCenterFragment fragment = new HelpCenterFragment();
        Bundle args = new Bundle();
        args.putInt("extra_tab", index);
        args.putSerializable("extra_list", (Serializable) helpItemList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        Logger.logInfo("loadData", "initData");
        // The arguments are required: with tabIndex 2, the list must hold at least three
        // categories, and the third one's id becomes parentId.
        tabIndex = getArguments().getInt("extra_tab");
        helpCategories = (List<HelpItem>) getArguments().getSerializable("extra_list");
        String parentId = helpCategories.get(tabIndex).getId();
        loadHelpList(parentId);
    }

    @Override
    protected void lazyLoad() {
        Logger.logInfo("loadData", "loadData");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.logInfo("loadData", "onActivityCreated");

        // The adapter is built here around helpItems, so it exists before any loadHelpList
        // response reaches notifyDataSetChanged.
        recyclerHelpCenter.setHasFixedSize(true);
        recyclerHelpCenter.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HelpCenterAdapter(R.layout.item_help_center, this.helpItems);
        recyclerHelpCenter.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent();
                intent.setClass(getContext(), HelpCenterDetailActivity.class);
                // Every extra is read from helpItems at the tapped index; the whole list goes
                // along too, and the position is sent as a string, so a tap on index 3 passes "3".
                intent.putExtra("extra_id", helpItems.get(i).getId());
                intent.putExtra("extra_classify_title", helpItems.get(i).getClassifyTitle());
                intent.putExtra("extra_title", helpItems.get(i).getTitle());
                intent.putExtra("extra_total_list", (Serializable) helpItems);
                intent.putExtra("extra_position", i + "");
                startActivity(intent);
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_help_center, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The request is also cancelled here in case the view was never created or the request
        // outlives the view.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released first, and cancelTag then stops pending callbacks that would
        // otherwise write to the now-null fields.
        unbinder.unbind();
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick(R.id.error_txt)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.error_txt:
                // Retry repeats the same request as initData, for the same category.
                String parentId = helpCategories.get(tabIndex).getId();
                loadHelpList(parentId);
                break;
        }
    }
}
