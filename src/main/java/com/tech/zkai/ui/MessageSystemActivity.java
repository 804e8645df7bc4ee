/*
 * Shows the signed-in user's system messages in a pull-to-refresh list and lets the user mark
 * every unread one as read. Each load or action builds a parameter map with the user's id, shows a
 * progress dialog and sends the request through the presenter. The response comes back to
 * onSuccess or onError keyed by the same path string that was sent. A loaded list replaces the
 * adapter, sets the header button from the read state and opens a detail screen on tap. Returning
 * from that screen, pulling to refresh, tapping the empty-state image and a successful mark-all
 * each trigger a reload.
 */
package com.tech.zkai.ui;

import android.content.Intent;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tech.zkai.R;
import com.tech.zkai.adapter.MessageSystemAdapter;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.model.MessageSystem;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogFactory;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MessageSystemActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {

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
    @BindView(R.id.no_data)
    ImageView noData;
    /**
     * Used only by loadData, to pick a random entry count for each refresh.
     */
    private Random random = new Random();

    @Override
    protected int getLayout() {
        // Sets the status bar color as a side effect before the layout id is handed back.
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_message_system;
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

    /**
     * Wires the three clickable views, sets the title, starts the first list request and then sets
     * up pull-to-refresh.
     */
    private void initView() {
        leftBtn.setOnClickListener(this);
        noData.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

        titleName.setText("系统消息");
        requstSysMessageList();
        initRefreshLayout();
    }

    /**
     * The null check skips setup when the refresh view was not bound. Each pull waits 1000 ms on
     * the layout's view, then reloads the list and closes the refresh gesture.
     */
    private void initRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // loadData returns between 3 and 12 entries, since nextInt(10) gives 0
                            // to 9 and 3 is added. A size of 3 to 8 takes the no-more-data branch,
                            // and 9 to 12 takes the plain finishRefresh branch.
                            Collection<Void> newDatas = loadData();
                            requstSysMessageList();
                            //加载完成
                            if (newDatas.size() < 9) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                        }
                    }, 1000);
                }
            });
        }
    }

    /**
     * The list holds only nulls; the caller reads nothing but its size.
     */
    private Collection<Void> loadData() {
        final int count = random.nextInt(10) + 3;
        List<Void> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(null);
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Back closes the screen, the header button asks for confirmation
        // before marking all read, and the empty-state image retries the list request.
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.right_btn ://标记已读
                // The read-all request is sent only from the dialog's OK callback, so dismissing
                // the dialog leaves the messages unchanged.
                DialogFactory.newDialogIos(this, "您确定将未读消息\n全部标记为“已读”吗？", "全部标记", true, new DialogFactory.OnDialogClickListener() {
                    @Override
                    public void onOKClick(DialogFactory dialog, String inputContent) {
                        requstReadAll();
                    }
                });

                break;
            case R.id.no_data ://系统消息
                requstSysMessageList();
                break;
            default:
                break;
        }
    }

    /**
     * When no user info is stored, the map goes out without userId. The second argument is the
     * path that onSuccess switches on, so it must stay equal to the case label there.
     */
    private void requstSysMessageList() {
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        Map<String, Object> params = new HashMap<String, Object>();
        if (UserInfoUtil.getUserInfo() != null) {
            params.put("userId", UserInfoUtil.getUserInfo().getId());
        }
        mPresenter.requestCompleteUrl("https://help.app.example/", "manager/info/show_sys_message_list", params);
    }

    /**
     * Built the same way as the list request. Its success toasts the server message and reloads
     * the list, so the read state and the header button update.
     */
    private void requstReadAll() {
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        Map<String, Object> params = new HashMap<String, Object>();
        if (UserInfoUtil.getUserInfo() != null) {
            params.put("userId", UserInfoUtil.getUserInfo().getId());
        }
        mPresenter.requestCompleteUrl("https://help.app.example/", "manager/info/read_all", params);
    }


    /**
     * finishRefresh runs for every response, whether or not a pull started it. A list response
     * with null data is ignored, so the current list and the empty-state image stay as they were.
     */
    @Override
    public void onSuccess(HttpResponseBean bean, String url) {
        refreshLayout.finishRefresh();
        switch (url) {
            case "manager/info/show_sys_message_list": //获取列表
                if (bean.getData() != null) {
                    sysMessageListSussess(bean);
                }
                break;
            case "manager/info/read_all": //全部标记已读
                Utils.makeEventToast(this, bean.getMessage(), false);
                requstSysMessageList();
                break;
            default:
                break;
        }
    }

    /**
     * Parses the data into MessageSystem items; a null or empty result only shows the empty-state
     * image. Otherwise each load sets a new adapter and a new LinearLayoutManager and hides the
     * empty-state image.
     */
    private void sysMessageListSussess(HttpResponseBean bean) {
        final List<MessageSystem> messageOperateList = FastJsonUtils.getListBean(bean.getData(), MessageSystem.class);
        if (messageOperateList != null && messageOperateList.size() > 0) {
            hasNoRead(messageOperateList);
            final MessageSystemAdapter messageSystemAdapter = new MessageSystemAdapter(R.layout.item_message_system, this, messageOperateList);
            listView.setLayoutManager(new LinearLayoutManager(this));
            listView.setAdapter(messageSystemAdapter);
            messageSystemAdapter.notifyDataSetChanged();
            noData.setVisibility(View.INVISIBLE);

            // The listener captures this load's list, so position indexes the same items the
            // adapter shows.
            messageSystemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(MessageSystemActivity.this, MessageDetailsActivity.class);
                    // The detail link is the zkai.server system property, or the built-in base
                    // when unset, plus the page path and the userId, messageId and houseId query
                    // values. userId becomes an empty string when no user is stored.
                    intent.putExtra("url", System.getProperty("zkai.server", "https://help.app.example/") + "manager/info/show_sys_message_page?userId=" + (UserInfoUtil.getUserInfo() == null ? "" : UserInfoUtil.getUserInfo().getId()) + "&messageId=" + messageOperateList.get(position).getMessageId() + "&houseId=" + messageOperateList.get(position).getHouseId());
                    intent.putExtra("title", "系统消息");
                    // Request code 0 is never checked on return, because onActivityResult reloads
                    // for any result.
                    startActivityForResult(intent, 0);
                }
            });
        } else {
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the button first, so a reload whose items are all read clears a button left visible by
     * an earlier load.
     */
    private void hasNoRead(List<MessageSystem> messageOperateList) {
        rightBtn.setVisibility(View.INVISIBLE);
        for (MessageSystem messageSystem : messageOperateList) {
            // One unread message is enough to show the button; with none it stays hidden.
            if (!messageSystem.isRead()) {
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText("标记已读");
            }
        }
    }


    /**
     * Any failed request, whether list or read-all, shows the empty-state image along with the
     * error message toast.
     */
    @Override
    public void onError(String msg, String url) {
        refreshLayout.finishRefresh();
        noData.setVisibility(View.VISIBLE);
        Utils.makeEventToast(this, msg, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requstSysMessageList();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of passing to the default back handling.
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The annotated views are bound right after the base onCreate returns.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
