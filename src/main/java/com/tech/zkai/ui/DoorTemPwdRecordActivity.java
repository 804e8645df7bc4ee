/*
 * Shows the current user's temporary door-password records as a paged list. Page 1 is requested
 * when the screen is set up. Pull-to-refresh resets the page counter to 1 and load-more advances
 * it, and each request sends that page number with the user code and app version. A successful
 * reply replaces the list on page 1 and appends on later pages, while a failed later page steps
 * the counter back. Long-pressing a row copies a usage message for that password to the clipboard,
 * but only when its state is 1.
 */
package com.tech.zkai.ui;

import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tech.zkai.R;
import com.tech.zkai.adapter.TemPwdRecordAdapter;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.model.TemPwdRecord;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.TimeUtil;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 密码记录
 */
public class DoorTemPwdRecordActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View{
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.arrears_lv)
    RecyclerView arrearsLv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_data)
    ImageView noData;
    /**
     * 1-based page counter shared by refresh, load-more, the placeholder tap and both response
     * handlers. temPwdRecordSussess reads it to decide whether to clear the list, so it must be
     * set before each request goes out.
     */
    private int pageIndex=1;
    /**
     * Backing rows for the adapter and for long-click lookups by position. The list is cleared or
     * appended to but never reassigned.
     */
    private List<TemPwdRecord> temPwdRecordList=new ArrayList<>();
    private TemPwdRecordAdapter temPwdRecordAdapter;

    @Override
    protected int getLayout() {
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_door_tem_pwd_record;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initEventAndData() {
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        leftBtn.setOnClickListener(this);
        noData.setOnClickListener(this);
        titleName.setText("密码记录");
        // The adapter is built around temPwdRecordList, so the handlers update rows by changing
        // this list and calling notifyDataSetChanged.
        temPwdRecordAdapter=new TemPwdRecordAdapter(R.layout.item_tem_pwd_list, this, temPwdRecordList);
        arrearsLv.setAdapter(temPwdRecordAdapter);
       arrearsLv.setLayoutManager(new LinearLayoutManager(this));
        arrearsLv.setAdapter(temPwdRecordAdapter);
        // Page 1 is requested before the refresh and long-click listeners are attached.
        requsttemPwdRecord(pageIndex);
        initRefreshLayout();
    }
    private Random random=new Random();
    /**
     * 设置刷新加载更多
     */
    private void initRefreshLayout() {
        // When refreshLayout is null, neither refresh nor load-more is wired, but the long-click
        // listener below is still set.
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
            refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
            refreshLayout.setOnRefreshListener(new OnRefreshListener()   {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                            // Resetting to 1 before the request makes temPwdRecordSussess clear
                            // old rows rather than append to them. For example, after pages 1 to 3
                            // have loaded, a refresh leaves only the new page 1.
                            pageIndex=1;
                            requsttemPwdRecord(pageIndex);
                        }
                    }, 1000);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // The counter is advanced before the request. If that page fails, onError
                    // steps it back, so a failed page 3 leaves the counter at 2.
                    pageIndex++;
                    requsttemPwdRecord(pageIndex);
                }
            });

        }
        //长按复制临时密码
        temPwdRecordAdapter.setOnItemLongClickListener(new BaseAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // position indexes temPwdRecordList directly, the same list the adapter was given.
                TemPwdRecord tepRecord = temPwdRecordList.get(position);
                String temporaryPassword = tepRecord.getTemporaryPassword();
                // The message repeats the password and shows today's start and end times as HH:mm,
                // taken from the record's effect and invalid times in milliseconds. It also tells
                // the user to type the password followed by #.
                String content="临时密码："+temporaryPassword+" 已生成；         \n"
                        +"有效时长：今日"+TimeUtil.getStringForMillis(tepRecord.getTakeEffectTime(),"HH:mm")+"至"+
                        TimeUtil.getStringForMillis(tepRecord.getInvalidTime(),"HH:mm")+"；   \n"
                        +"使用方法：输入 "+temporaryPassword+"#；         \n"
                        +"有效次数：使用1次后失效；         \n"
                        +"请勿泄将临时密码露给陌生人！   ";
                // State 1 copies the message with a header line prepended. State 2 only reports
                // that the password has expired, and any other state reports that it is not yet in
                // effect, so nothing is copied for those.
                if(tepRecord.getState()==1){
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setText("【社区管家提示您】\n"+content);
                    Utils.makeEventToast(getApplication(), "临时密码 "+temporaryPassword+" 复制成功", false);
                }else if(tepRecord.getState()==2){
                    Utils.makeEventToast(getApplication(), "复制失败，临时密码已失效", false);
                }else{
                    Utils.makeEventToast(getApplication(), "复制失败，临时密码待生效", false);
                }
            }
        });

    }
    private Collection<Void> loadData(){
        int count = random.nextInt(10) + 3;
        List<Void> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(null);
        }
        return list;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_btn://退出
                finish();
                break;
            case R.id.no_data:
                // Tapping the empty-list placeholder repeats the request for the current page
                // without changing the counter.
                requsttemPwdRecord(pageIndex);
                break;
        }
    }
    /**
     * 请求临时密码记录
     */
    private void requsttemPwdRecord(int pageIndex) {
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", UserInfoUtil.getUserInfo().getCode());
        params.put("pageIndex", pageIndex);
        params.put("terminal", "Android");
        params.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        params.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        mPresenter.requestCompleteUrl("https://api.portal.example/","owner/record/password/v2",params);
    }
    @Override
    public void onSuccess(HttpResponseBean data, String actionTag) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if(data.getData()!=null){
            switch (actionTag) {
                case "owner/record/password/v2":
                    temPwdRecordSussess(data);
                    break;
            }
        }
    }

    /**临时记录请求成功
     * @param data
     */
    private void temPwdRecordSussess(HttpResponseBean data) {
        if(pageIndex==1&&temPwdRecordList!=null){
            temPwdRecordList.clear();
        }
        List<TemPwdRecord> temPwdRecordListTem = FastJsonUtils.getListBean(data.getData(), TemPwdRecord.class);
        if(temPwdRecordListTem!=null&&temPwdRecordListTem.size()>0){
            temPwdRecordList.addAll(temPwdRecordListTem);
        }
        if (temPwdRecordList != null&&temPwdRecordList.size()>0) {
            temPwdRecordAdapter.notifyDataSetChanged();
            noData.setVisibility(View.INVISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String error, String actionTag) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed first page empties the list and shows the placeholder. A failed later page
        // keeps the rows, shows the error as a toast and steps the counter back, so the next
        // load-more asks for it again.
        if(pageIndex==1){//第一页加载失败
            temPwdRecordList.clear();
            temPwdRecordAdapter.notifyDataSetChanged();
            noData.setVisibility(View.VISIBLE);
        }else{
            pageIndex--;
            Utils.makeEventToast(this,error,false);
        }
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



}
