/*
 * Shows a message center list of three category rows (System, Payment and Activity) and fills the
 * System row from a server request for the latest system message. Setup runs through
 * initEventAndData, which binds views, builds the rows and adapter, and then wires pull-to-refresh
 * and item clicks. The adapter must exist before the click listener is attached. The first setup,
 * a refresh and a return from the system-message screen each call getSystemMessage. Its reply
 * arrives in onSuccess or onError, and both of those end the refresh animation. The System row
 * lives at list index 0, which the reply overwrites.
 */
package com.tech.zkai.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tech.zkai.R;
import com.tech.zkai.adapter.MessageCenterAdapter;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.model.MessageCenter;
import com.tech.zkai.model.MessageSystem;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.TimeUtil;
import com.tech.zkai.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MessageCenterActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.lineTitle)
    TextView lineTitle;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MessageCenterAdapter messageCenterAdapter;
    private List<MessageCenter> messageCenterList;
    private Random random = new Random();

    @Override

    protected int getLayout() {
        // Sets the status bar color as a side effect of supplying the layout resource id.
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_message_center;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        ButterKnife.bind(this);
        // initView must run before initRefreshLayout, because initRefreshLayout attaches the click
        // listener to messageCenterAdapter, which initView creates; swapping them throws a
        // NullPointerException.
        initView();
        initRefreshLayout();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        listView.setVisibility(View.VISIBLE);
        titleName.setText("消息中心");
        leftBtn.setOnClickListener(this);
        // Placeholder rows in fixed order: the titleType keys must match the cases in the
        // item-click switch, and the System row must stay at index 0 because
        // getMessageSystemSussess replaces that slot.
        messageCenterList = new ArrayList<>();
        messageCenterList.add(new MessageCenter("系统消息", "Message_System", "", "暂时没有新消息", 0));
        messageCenterList.add(new MessageCenter("缴费消息", "Message_Payment", "", "暂时没有新消息", 0));
        messageCenterList.add(new MessageCenter("活动消息", "Message_Activity", "", "暂时没有新消息", 0));
        messageCenterAdapter = new MessageCenterAdapter(R.layout.item_message_center, this, messageCenterList);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(messageCenterAdapter);
        messageCenterAdapter.notifyDataSetChanged();
        // The first server request goes out only after the adapter is set, so its reply has a list
        // and adapter to update.
        getSystemMessage();
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                    // The refresh work is delayed 1000 ms on the layout's view, so the spinner
                    // shows at least that long.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Collection<Void> loadData = loadData();
                            getSystemMessage();
                            // loadData returns 3 to 12 nulls. A size of 5 takes the first branch
                            // and marks that there is no more data, while 10 ends the refresh
                            // here; the server reply also ends it in onSuccess or onError.
                            if (loadData.size() < 9) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                        }
                    }, 1000);
                }
            });
        }
        messageCenterAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Dispatches on the row's titleType key. Only the System row opens a screen, with
                // request code 0, so its return reaches onActivityResult and sends a fresh
                // request; Payment and Activity clicks do nothing.
                switch (messageCenterList.get(position).getTitleType()) {
                    case "Message_System":
                        startActivityForResult(new Intent(MessageCenterActivity.this, MessageSystemActivity.class), 0);
                        break;
                    case "Message_Payment":

                        break;
                    case "Message_Activity":

                        break;
                }
            }
        });
    }

    private Collection<Void> loadData() {
        // nextInt(10) yields 0 to 9, so the size ranges from 3 to 12; every element is null and
        // the refresh handler reads only the count.
        int size = random.nextInt(10) + 3;
        List<Void> data = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            data.add(null);
        }
        return data;
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back arrow is registered with this listener, and it closes the
        // screen.
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    private void getSystemMessage() {
        HashMap<String, Object> params = new HashMap<>();
        // Without a logged-in user nothing is requested, and the placeholder rows stay as they
        // are; a pull to refresh ends here, since no reply will end it.
        if (UserInfoUtil.getUserInfo() == null) {
            refreshLayout.finishRefresh();
            return;
        }
        params.put("userId", UserInfoUtil.getUserInfo().getId());
        // The request carries only the user's id; the path given here is the same string onSuccess
        // matches on, so the two must change together.
        mPresenter.requestCompleteUrl("https://help.service.example/", "manager/info/show_latest_sys_message", params);
    }

    @Override
    public void onSuccess(HttpResponseBean httpResponseBean, String url) {
        // The spinner stops before dispatch, so a reply for any path ends a pull to refresh.
        refreshLayout.finishRefresh();
        switch (url) {
            case "manager/info/show_latest_sys_message":
                getMessageSystemSussess(httpResponseBean);
                break;
            default:
                break;
        }
    }

    // 系统消息
    private void getMessageSystemSussess(HttpResponseBean httpResponseBean) {
        // Parses the response data into a MessageSystem and builds a fresh row: the title comes
        // from the message type, the badge from the unread count, and noticeTime is read as epoch
        // milliseconds and formatted as year-month-day with 24-hour time.
        MessageSystem messageSystem = FastJsonUtils.getSingleBean(httpResponseBean.getData(), MessageSystem.class);
        MessageCenter messageCenter = new MessageCenter();
        messageCenter.setContent(messageSystem.getContent());
        messageCenter.setTitle(messageSystem.getMessageType());
        messageCenter.setTitleType("Message_System");
        messageCenter.setNumber(messageSystem.getUnreadNum());
        messageCenter.setCreationTime(TimeUtil.showTime(new Date(messageSystem.getNoticeTime()), "yyyy-MM-dd HH:mm:ss"));
        // Replacing only index 0 keeps the Payment and Activity placeholders, and the adapter then
        // receives the same list.
        messageCenterList.set(0, messageCenter);
        messageCenterAdapter.updateDatas(messageCenterList);
    }

    @Override
    public void onError(String error, String url) {
        // A failure leaves the rows as they were and only stops the refresh animation.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound right after the base onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request or result code, refetches the latest system message,
        // so the System row is refreshed after returning from the opened screen.
        getSystemMessage();
    }
}
