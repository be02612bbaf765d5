/*
 * Shows the user's profile page, with links to personal info, settings, help and face recognition
 * screens. Each resume calls lazyLoad, which posts to the user info endpoint. The response fills
 * the name, post, department, company and avatar views when they are still bound, then stores the
 * profile values in shared preferences. The returned face flag and face URL are kept in fields and
 * decide which face screen a click opens.
 */
package com.lansabex.zdoaandroid.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseFragment;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.approve.ZoomimageActivity;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveAttachments;
import com.lansabex.zdoaandroid.ui.me.HelpCenterActivity;
import com.lansabex.zdoaandroid.ui.me.PersonInfoActivity;
import com.lansabex.zdoaandroid.ui.me.SettingActivity;
import com.lansabex.zdoaandroid.ui.me.face.AlreadyIntoActivity;
import com.lansabex.zdoaandroid.ui.me.face.FaceDiscernActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import app.common.SharedPrefsUtils;

import com.lzy.okgo.OkGo;

import com.lzy.okgo.model.Response;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import app.model.UserProfile;

import app.common.ClickUtils;

public class MeFragment extends BaseFragment {

    /**
     * Set in onCreateView and released in onDestroyView; unbinding sets the bound view fields back
     * to null.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_name_me)
    TextView tvNameMe;
    @BindView(R.id.tv_pos_me)
    TextView tvPosMe;
    @BindView(R.id.img_header_me)
    RoundedImageView imgHeaderMe;
    @BindView(R.id.tv_company_me)
    TextView tvCompanyMe;
    @BindView(R.id.ll_person_info_me)
    LinearLayout llPersonInfoMe;
    @BindView(R.id.tv_section_me)
    TextView tvSectionMe;
    @BindView(R.id.ll_setting_me)
    LinearLayout llSettingMe;
    @BindView(R.id.ll_help_center_me)
    LinearLayout llHelpCenterMe;

    /**
     * Filled from the last user info response. Before one arrives, isFace is false, so the face
     * entry opens FaceDiscernActivity.
     */
    private boolean isFace;
    private String faceUrl;

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {

        // Posts with no parameters; the reply arrives asynchronously, possibly after the view is
        // gone.
        OkGo.<UserProfile>post("https://api.example/inter/api/user/info")
                .execute(new AesCallBack<UserProfile>(getContext(), false, false) {
                    @Override
                    public void onSuccess(Response<UserProfile> response) {
                        super.onSuccess(response);
                        // Every value is read before the UI checks, so the preference writes below
                        // run even when getContext is null and the views are skipped.
                        String userName = response.body().getUserName();
                        String name = response.body().getName();
                        String deptName = response.body().getDeptName();
                        String postName = response.body().getPostName();
                        String photo = response.body().getPhoto();
                        String companyName = response.body().getCompanyName();

                        // View updates need a context and bound views. Each view is also checked
                        // for null, since the response may arrive after onDestroyView has cleared
                        // it.
                        if (getContext() != null) {
                            if (!TextUtils.isEmpty(name) && tvNameMe != null) {
                                tvNameMe.setText(name);
                            }

                            // This condition holds for any non-null value, including an empty
                            // string, so an empty post name clears the text; the name check above
                            // instead skips empty values.
                            if ((!TextUtils.isEmpty(postName) || postName != null) && tvPosMe != null) {
                                tvPosMe.setText(postName);
                            }
                            if ((!TextUtils.isEmpty(deptName) || deptName != null) && tvSectionMe != null) {
                                tvSectionMe.setText(deptName);
                            }
                            if (!TextUtils.isEmpty(photo)) {
                                if (imgHeaderMe != null) {
                                    // The default header image is shown while loading and when
                                    // loading fails.
                                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_default_header).error(R.mipmap.icon_default_header);
                                    Glide.with(getContext()).load(photo).apply(options).into(imgHeaderMe);

                                    // Tapping the avatar opens the zoom viewer with a one-item
                                    // image list.
                                    imgHeaderMe.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            List<String> arrImage = new ArrayList<>();
                                            arrImage.add(photo);
                                            ApproveAttachments apr = new ApproveAttachments();
                                            apr.setArrImage(arrImage);
                                            //点击到大图页面
                                            Intent intent = new Intent();
                                            intent.setClass(getContext(), ZoomimageActivity.class);
                                            Bundle bd = new Bundle();
                                            // The list is wrapped in an ApproveAttachments and
                                            // passed as a serializable extra; index 0 selects its
                                            // only image.
                                            bd.putSerializable("arrImage", apr);
                                            bd.putInt("j", 0);//点击第几个图片
                                            intent.putExtras(bd);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                            if ((!TextUtils.isEmpty(companyName) || companyName != null) && tvCompanyMe != null) {
                                tvCompanyMe.setText(companyName);
                            }
                        }

                        // Kept for the face click branch and cached in preferences under the key
                        // that MainActivity also writes.
                        isFace = response.body().isFace();
                        SharedPrefsUtils.putPref(getContext(), "isface", isFace);
                        faceUrl = response.body().getFaceUrl();
                        String isPush = response.body().getIsPush();
                        String vacationDays = response.body().getVacationDays();
                        String lessVacationDays = response.body().getLessVacationDays();
                        String overWorkHours = response.body().getOverWorkHours();
                        String lessOffWorkHours = response.body().getLessOffWorkHours();
                        String totalVacationDays = response.body().getTotalVacationDays();

                        // Profile values are cached under fixed keys, overwriting those from the
                        // previous load.
                        SharedPrefsUtils.putPref(getContext(), "username", userName);
                        SharedPrefsUtils.putPref(getContext(), "name", name);
                        SharedPrefsUtils.putPref(getContext(), "deptname", deptName);
                        SharedPrefsUtils.putPref(getContext(), "postname", postName);
                        SharedPrefsUtils.putPref(getContext(), "photo", photo);
                        SharedPrefsUtils.putPref(getContext(), "is_push", isPush);
                        SharedPrefsUtils.putPref(getContext(), "vacation_days", vacationDays);
                        SharedPrefsUtils.putPref(getContext(), "total_vacation_days", totalVacationDays);
                        SharedPrefsUtils.putPref(getContext(), "less_vacation_days", lessVacationDays);
                        SharedPrefsUtils.putPref(getContext(), "over_workhours", overWorkHours);
                        SharedPrefsUtils.putPref(getContext(), "less_off_workhours", lessOffWorkHours);
                        SharedPrefsUtils.putPref(getContext(), "company_name", companyName);

                    }
                });

    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static MeFragment newInstance() {
        Bundle args = new Bundle();

        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    /**
     * Called from onResume, so the profile is fetched again on every resume.
     */
    @Override
    protected void lazyLoad() {
        loadUserInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Binds the view fields to the inflated layout; the returned unbinder is released in
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    /**
     * Each branch first drops repeated taps using ClickUtils.isFastClick with its interval
     * argument: 400 for personal info and 300 for the others.
     */
    @OnClick({R.id.ll_person_info_me, R.id.ll_setting_me, R.id.ll_face_me, R.id.ll_help_center_me})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_person_info_me:
                if (ClickUtils.isFastClick(view, 400)) {
                    return;
                }
                intent.setClass(getContext(), PersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setting_me:
                if (ClickUtils.isFastClick(view, 300)) {
                    return;
                }
                intent.setClass(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_help_center_me:
                if (ClickUtils.isFastClick(view, 300)) {
                    return;
                }
                intent.setClass(getContext(), HelpCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_face_discern_me:
                if (ClickUtils.isFastClick(view, 300)) {
                    return;
                }
                // When isFace is true, AlreadyIntoActivity opens with the stored face URL;
                // otherwise FaceDiscernActivity opens.
                if (isFace) {
                    intent.setClass(getContext(), AlreadyIntoActivity.class);
                    intent.putExtra("extra_face_url", faceUrl);
                    startActivity(intent);
                } else {
                    intent.setClass(getContext(), FaceDiscernActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
