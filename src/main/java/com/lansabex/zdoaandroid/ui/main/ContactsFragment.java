/*
 * Shows an address book of all users. One OkGo POST fetches them, and they are turned into pinyin
 * entries off the main thread, sorted and grouped by first letter, with a letter side bar and
 * sticky headers. A debounced search runs over the same entries. initData wires the lists, the
 * scroll and side-bar syncing, the search pipeline and the click handlers, then calls fetchUsers.
 * A successful fetch hands the users to buildContactIndex, whose main-thread result refills
 * contactList. Two Rx subscriptions carry this work and are cancelled in onDestroy, and a
 * broadcast with the icon action repeats the fetch.
 */
package com.lansabex.zdoaandroid.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseFragment;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.contacts.SectionContactsLevelActivity;
import com.lansabex.zdoaandroid.ui.contacts.StaffDetailActivity;
import com.lansabex.zdoaandroid.ui.main.adapter.ContactsAdapter;
import com.lansabex.zdoaandroid.ui.main.adapter.SearchAdapter;
import com.lansabex.zdoaandroid.ui.main.cn.PinyinEntry;
import com.lansabex.zdoaandroid.ui.main.cn.PinyinHelper;
import com.lansabex.zdoaandroid.ui.main.cn.PinyinMatcher;
import com.lansabex.zdoaandroid.ui.main.cn.SearchHit;
import com.lansabex.zdoaandroid.widgets.CharIndexView;
import com.lansabex.zdoaandroid.widgets.stickyheader.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.model.ContactUser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import app.common.AppUtils;
import app.dialog.TextChangeObservable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContactsFragment extends BaseFragment {
    @BindView(R.id.recycler_address_book)
    RecyclerView recyclerAddressBook;
    @BindView(R.id.title_left_rl)
    RelativeLayout titleLeftRl;
    @BindView(R.id.side_bar_contacts)
    CharIndexView sideBarContacts;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.title_textview)
    TextView titleTextview;
    @BindView(R.id.et_search_contacts)
    EditText etSearchContacts;
    @BindView(R.id.recycler_search)
    RecyclerView recyclerSearch;
    @BindView(R.id.empty_txt)
    TextView emptyTxt;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    Unbinder unbinder;
    private ContactsAdapter contactsAdapter;
    private SearchAdapter searchAdapter;
    /**
     * Sorted entries shown by contactsAdapter, which gets this same list object, so
     * buildContactIndex changes it in place and then notifies rather than replacing it. Positions
     * in it are the adapter positions used by the click and scroll handlers.
     */
    private ArrayList<PinyinEntry<ContactUser>> contactList = new ArrayList<>();
    private List<ContactUser> allUsers = new ArrayList<>();
    /**
     * Handed to searchAdapter at creation and read by position in the search click handler.
     */
    private ArrayList<SearchHit<ContactUser>> searchList = new ArrayList<>();

    /**
     * Holds the Rx work of the latest buildContactIndex call so onDestroy can cancel it.
     */
    private Subscription loadSubscription;
    private Subscription searchSubscription;
    /**
     * Cleared by the first successful fetch, so the loading overlay can only appear before any
     * data has arrived.
     */
    boolean firstLoad = true;
    /**
     * Distinct first characters in side-bar order, rebuilt with each index build. Its positions
     * are the ones setSelected highlights.
     */
    private List<Character> indexChars;

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();
        // This is the only action registered in initData, and on it the whole user list is fetched
        // and indexed again.
        if (action.equals("com.lansabex.zdoaandroid.icon")) {
            fetchUsers();
        }
    }

    /**
     * The arguments are an empty Bundle, so no state is passed in.
     */
    public static ContactsFragment newInstance() {
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // INVISIBLE hides the left title slot but keeps its space in the layout.
        titleLeftRl.setVisibility(View.INVISIBLE);
        titleTextview.setText("通讯录");

        // Final so the anonymous index and scroll listeners below can scroll it and read its first
        // visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerAddressBook.setLayoutManager(layoutManager);
        recyclerAddressBook.setHasFixedSize(true);
        recyclerAddressBook.setNestedScrollingEnabled(false);

        fetchUsers();

        sideBarContacts.setOnCharIndexChangedListener(new CharIndexView.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(char indexChar) {
                // '#' stands for every non-letter entry and scrolls to position 0. A letter
                // scrolls so the first entry with that first char is at the top: tapping 'C' over
                // first chars [#, A, A, C] jumps to position 3. A letter with no entry leaves the
                // list where it is.
                if (indexChar == "#".charAt(0)) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                } else {
                    for (int i = 0; i < contactList.size(); i++) {
                        if (contactList.get(i).getFirstChar() == indexChar) {
                            layoutManager.scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                }
            }

            // Only onIndexChanged moves the list; the selected string is not used.
            @Override
            public void onIndexSelected(String indexChar) {

            }
        });

        contactsAdapter = new ContactsAdapter(getContext(), contactList);
        recyclerAddressBook.setAdapter(contactsAdapter);
        // The decoration takes contactsAdapter as its source, so it can only be built once the
        // adapter exists.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(contactsAdapter);
        recyclerAddressBook.addItemDecoration(decoration);

        // User interaction listeners
        recyclerAddressBook.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the RecyclerView still handle the touch, so scrolling works
                // while the keyboard is dismissed.
                AppUtils.hideKeyboard(v);
                return false;
            }
        });
        recyclerAddressBook.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Keeps the side bar's highlight on the letter of the top visible row.
                // findFirstVisibleItemPosition gives -1 when no row is shown, which, like position
                // 0, falls to the else branch and highlights index 0.
                int topPosition = layoutManager.findFirstVisibleItemPosition();
                if (topPosition > 0) {
                    char c = contactList.get(topPosition).getFirstChar();
                    if (c == "#".charAt(0)) {
                        sideBarContacts.setSelected(0);
                    } else {
                        // The outer loop stops at the first entry sharing c, which always exists
                        // because the top row has it. The inner loop maps c to its index in
                        // indexChars: c = 'C' with indexChars [#, A, C] selects 2.
                        for (int j = 0; j < contactList.size(); j++) {
                            if (contactList.get(j).getFirstChar() == c) {
                                for (int i = 0; i < indexChars.size(); i++) {
                                    if (c == indexChars.get(i)) {
                                        sideBarContacts.setSelected(i);
                                        return;
                                    }
                                }
                                break;
                            }
                        }
                    }
                } else {
                    sideBarContacts.setSelected(0);
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The same mapping as onScrollStateChanged, repeated on every scroll step so the
                // highlight follows the list while it moves.
                int topPosition = layoutManager.findFirstVisibleItemPosition();
                if (topPosition > 0) {
                    char c = contactList.get(topPosition).getFirstChar();
                    if (c == "#".charAt(0)) {
                        sideBarContacts.setSelected(0);
                    } else {
                        for (int j = 0; j < contactList.size(); j++) {
                            if (contactList.get(j).getFirstChar() == c) {
                                for (int i = 0; i < indexChars.size(); i++) {
                                    if (c == indexChars.get(i)) {
                                        sideBarContacts.setSelected(i);
                                        return;
                                    }
                                }
                                break;
                            }
                        }
                    }
                } else {
                    sideBarContacts.setSelected(0);
                }
            }
        });

        // Search results related
        recyclerSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        // searchList is the list the adapter is built with, and new hits are passed in through
        // replaceItems.
        searchAdapter = new SearchAdapter(getContext(), searchList);
        recyclerSearch.setAdapter(searchAdapter);
        final TextChangeObservable textChangeObservable = new TextChangeObservable();
        textChangeObservable.setTextView(etSearchContacts);
        // A one-element array, because the anonymous classes can only capture final locals.
        // switchMap writes the query it starts, and onNext reads it to tell an empty query from a
        // query with no hits. Both run on the main thread, where debounce emits.
        final String[] lastQuery = {""};
        // Each edit waits for 300 ms without further typing before it searches. switchMap then
        // drops any search still running for older text, so only hits for the newest query reach
        // onNext. Matching runs on the io scheduler, results come back on the main thread, and a
        // failed search turns into an empty stream instead of an error.
        searchSubscription = Observable.create(textChangeObservable)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap(new Func1<String, Observable<ArrayList<SearchHit<ContactUser>>>>() {
                    @Override
                    public Observable<ArrayList<SearchHit<ContactUser>>> call(String s) {
                        lastQuery[0] = s;
                        return searchContacts(s)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(Observable.<ArrayList<SearchHit<ContactUser>>>empty());
                    }
                })
                .subscribe(new Subscriber<ArrayList<SearchHit<ContactUser>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors of a single search are dropped in switchMap and do not end this subscription.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ArrayList<SearchHit<ContactUser>> searchHits) {
                        // There are three cases. No hits for typed text shows the empty view with
                        // its message. No hits for empty text hides both views, leaving the
                        // address book. Any hits show the result list. Setting even a no-op click
                        // listener makes the empty view clickable, so taps on it stop there.
                        if (searchHits.size() == 0 && !TextUtils.isEmpty(lastQuery[0])) {
                            recyclerSearch.setVisibility(View.GONE);
                            llEmptyView.setVisibility(View.VISIBLE);
                            emptyTxt.setText("暂无联系人哦~");
                            llEmptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        } else if (searchHits.size() == 0 && TextUtils.isEmpty(lastQuery[0])) {
                            recyclerSearch.setVisibility(View.GONE);
                            llEmptyView.setVisibility(View.GONE);
                        } else {
                            recyclerSearch.setVisibility(View.VISIBLE);
                            llEmptyView.setVisibility(View.GONE);
                            searchAdapter.replaceItems(searchHits);
                            searchAdapter.notifyDataSetChanged();
                        }
                    }
                });

        recyclerSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard(v);
                return false;
            }
        });

        contactsAdapter.setClickListener(new ContactsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A fresh ContactUser carrying only six copied fields is sent as extra_data. The
                // department name is also sent on its own under extra_dept_name. Here position
                // indexes contactList.
                Intent detailIntent = new Intent();
                detailIntent.setClass(getContext(), StaffDetailActivity.class);
                ContactUser staffInfo = new ContactUser();
                staffInfo.setName(contactList.get(position).data.getName());
                staffInfo.setMobile(contactList.get(position).data.getMobile());
                staffInfo.setPositionName(contactList.get(position).data.getPositionName());
                staffInfo.setIcon(contactList.get(position).data.getIcon());
                staffInfo.setEmail(contactList.get(position).data.getEmail());
                staffInfo.setDeptName(contactList.get(position).data.getDeptName());
                detailIntent.putExtra("extra_data", staffInfo);
                detailIntent.putExtra("extra_dept_name", contactList.get(position).data.getDeptName());
                startActivity(detailIntent);
            }
        });
        searchAdapter.setClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the same detail screen, but position indexes searchList and the fields are
                // read directly from the hit's cnPinyin.data.
                Intent detailIntent = new Intent();
                detailIntent.setClass(getContext(), StaffDetailActivity.class);
                ContactUser staffInfo = new ContactUser();
                staffInfo.setName(searchList.get(position).cnPinyin.data.name);
                staffInfo.setMobile(searchList.get(position).cnPinyin.data.mobile);
                staffInfo.setPositionName(searchList.get(position).cnPinyin.data.positionName);
                staffInfo.setIcon(searchList.get(position).cnPinyin.data.icon);
                staffInfo.setEmail(searchList.get(position).cnPinyin.data.email);
                staffInfo.setDeptName(searchList.get(position).cnPinyin.data.deptName);
                detailIntent.putExtra("extra_data", staffInfo);
                detailIntent.putExtra("extra_dept_name", searchList.get(position).cnPinyin.data.deptName);
                startActivity(detailIntent);
            }
        });

        // onBroadcastReceived answers this action by running fetchUsers again.
        registerActions(new String[]{
                "com.lansabex.zdoaandroid.icon"
        });
    }

    /**
     * Turns raw users into sorted PinyinEntry items on the io scheduler and applies them on the
     * main thread. Each subscription emits a single list. Errors reach the empty onError, so the
     * current list stays as it was.
     */
    private void buildContactIndex(final List<ContactUser> users) {
        loadSubscription = Observable
                .create(new Observable.OnSubscribe<List<PinyinEntry<ContactUser>>>() {
                    @Override
                    public void call(Subscriber<? super List<PinyinEntry<ContactUser>>> subscriber) {
                        // Skips the pinyin work if the subscription was cancelled before it
                        // started running.
                        if (!subscriber.isUnsubscribed()) {
                            ArrayList<PinyinEntry<ContactUser>> pinyins = PinyinHelper.buildEntries(users);
                            Collections.sort(pinyins);
                            subscriber.onNext(pinyins);
                            subscriber.onCompleted();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PinyinEntry<ContactUser>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<PinyinEntry<ContactUser>> pinyinEntries) {
                        // This walks the sorted entries. indexChars keeps each distinct letter
                        // once, in first-seen order, plus a single '#' for all other entries,
                        // which are relabelled '#' so the index and the sticky headers group them.
                        // For example, sorted first chars '9', 'A', 'A', 'C' give indexChars
                        // [#, A, C], and the '9' entry becomes '#'.
                        contactList.clear();
                        // A new list on each build, handed to the side bar below, so the scroll
                        // listeners read the same order the side bar shows.
                        indexChars = new ArrayList<>();
                        for (int i = 0; i < pinyinEntries.size(); i++) {
                            char c = pinyinEntries.get(i).getFirstChar();
                            // Entries that do not start with a letter are grouped under '#'
                            if (!indexChars.contains(c)) {
                                if (Character.isLetter(c)) {
                                    indexChars.add(c);
                                } else {
                                    if (!indexChars.contains("#".charAt(0))) {
                                        indexChars.add("#".charAt(0));
                                    }
                                }
                            }
                            if (Character.isLetter(c)) {
                                contactList.add(pinyinEntries.get(i));
                            } else {
                                if (!contactList.contains("#".charAt(0))) {
                                    pinyinEntries.get(i).setFirstChar("#".charAt(0));
                                }
                                contactList.add(pinyinEntries.get(i));
                            }
                        }
                        // sideBarContacts is null after unbind in onDestroyView, so a result
                        // arriving then only updates the lists.
                        if (sideBarContacts != null) {
                            sideBarContacts.setCharacterList(indexChars);
                        }
                        contactsAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * This matches against a copy of contactList taken when the search is created. It emits once
     * and never completes, which switchMap tolerates.
     */
    private Observable<ArrayList<SearchHit<ContactUser>>> searchContacts(final String keyword) {
        // The copy is made on the main thread when switchMap starts the search, so the io-thread
        // matching never reads contactList while buildContactIndex clears and refills it.
        final ArrayList<PinyinEntry<ContactUser>> entries = new ArrayList<>(contactList);
        return Observable.create(new Observable.OnSubscribe<ArrayList<SearchHit<ContactUser>>>() {
            @Override
            public void call(Subscriber<? super ArrayList<SearchHit<ContactUser>>> subscriber) {
                // Nothing is emitted if switchMap has already unsubscribed for a newer query.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(PinyinMatcher.matchAll(entries, keyword));
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_book, container, false);
        // The bind fills the @BindView fields and the ll_layout click, and unbinder keeps it so
        // onDestroyView can release it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.ll_layout)
    public void onViewClicked(View view) {
        // ll_layout is the only view bound to this method. It opens SectionContactsLevelActivity
        // with extra_activity set to "contact" and extra_activity_first set to "first".
        switch (view.getId()) {
            case R.id.ll_layout:
                Intent intent = new Intent(getContext(), SectionContactsLevelActivity.class);
                intent.putExtra("extra_activity", "contact");
                intent.putExtra("extra_activity_first", "first");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the index build and the search pipeline so neither calls back into this fragment
        // after it is destroyed.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void fetchUsers() {
        // The overlay shows only before the first success, and only while the fragment is visible
        // to the user. If the host is not a MainActivity or is gone, the cast or call throws, and
        // the exception is only logged.
        if (firstLoad && getUserVisibleHint()) {
            try {
                ((MainActivity) getActivity()).showLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Posts with an empty keyword and an empty deptId. The response arrives typed as
        // List<ContactUser> through AesCallBack.
        OkGo.<List<ContactUser>>post("https://api.example/inter/api/user/users")
                .params("keyword", "", new boolean[0])
                .params("deptId", "", new boolean[0])
                .execute(new AesCallBack<List<ContactUser>>(getContext(), false, false) {
                    @Override
                    public void onSuccess(Response<List<ContactUser>> response) {
                        super.onSuccess(response);
                        // buildContactIndex rebuilds the list asynchronously, so contactList still
                        // holds the old entries when notifyDataSetChanged runs below.
                        firstLoad = false;
                        List<ContactUser> data = response.body();
                        buildContactIndex(data);
                        allUsers.addAll(data);
                        contactsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after both success and failure, so the dismiss is
                        // attempted either way, even when no overlay was shown.
                        super.onFinish();
                        try {
                            ((MainActivity) getActivity()).dismissLoading();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the Rx subscriptions stay alive until onDestroy.
        unbinder.unbind();
    }
}
