/*
 * Builds the mine tab from two fixed entry lists and the stored user. initEventAndData finds the
 * header views and builds a one-row top menu and a row list, each tap on them going through open.
 * It then fills the header with updata. Header and setting taps go to LoginActivity when no user
 * is stored. Every return from a screen started here calls updata again, so changes made there
 * show at once.
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tech.zkai.R;
import com.tech.zkai.adapter.MineItemInfoAdapter;
import com.tech.zkai.adapter.MineTopMenuAdapter;
import com.tech.zkai.app.MenuFlats;
import com.tech.zkai.app.MenuSkip;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.fragment.MVPFragment;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.model.MenuSkipBean;
import com.tech.zkai.model.MineItemInfoBean;
import com.tech.zkai.model.UserInfoBean;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Mine tab: the user (or a log-in entry), the top menu and the rows of the "我的界面" flags. The
 * header opens UserInfoActivity and the setting button SettingActivity; both need a user.
 */
public class TabMineFragment extends MVPFragment<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {

    /*客服热线号码*/
    public static final String HOTLINE = "400-000-0000";

    private ImageView avatarIm;
    private TextView nameTv;
    private TextView phoneTv;

    /**
     * The holder class is loaded on the first call and the JVM initialises it once, so every
     * caller gets the same fragment object.
     */
    public static TabMineFragment getInstance() {
        return SingletonClassInstance.instance;
    }

    private static class SingletonClassInstance {
        private static final TabMineFragment instance = new TabMineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // Relies on the fragment's view already existing; the three header views are looked up
        // once and kept for updata.
        View view = getView();
        avatarIm = view.findViewById(R.id.mine_avatar);
        nameTv = view.findViewById(R.id.mine_name);
        phoneTv = view.findViewById(R.id.mine_phone);
        view.findViewById(R.id.mine_user_rl).setOnClickListener(this);
        view.findViewById(R.id.mine_setting).setOnClickListener(this);

        // Final so the click listeners can read them; a click's position indexes the same list its
        // adapter shows.
        final List<MineItemInfoBean> topList = new ArrayList<>();
        topList.add(item("我的房屋", MenuFlats.mine_wodefangwu, "", R.drawable.ic_mine_house));
        topList.add(item("我的预缴", MenuFlats.mine_wodeyujiao, "", R.drawable.ic_mine_prepay));
        topList.add(item("物业账单", MenuFlats.mine_wuyezhangdan, "", R.drawable.ic_mine_bill));
        topList.add(item("访客记录", MenuFlats.mine_fangkejilu, "", R.drawable.ic_mine_visitor));
        final List<MineItemInfoBean> rowList = new ArrayList<>();
        rowList.add(item("门禁", MenuFlats.mine_menjin, "", R.drawable.ic_mine_door));
        rowList.add(item("我的报事", MenuFlats.mine_wodebaoshi, "", R.drawable.ic_mine_report));
        rowList.add(item("客服热线", MenuFlats.mine_kefurexian, HOTLINE, R.drawable.ic_mine_hotline));

        RecyclerView topRv = view.findViewById(R.id.mine_top_menu_rv);
        MineTopMenuAdapter topAdapter = new MineTopMenuAdapter(R.layout.item_mine_top_menu, getActivity(), topList);
        // The span count equals the list size, four here, so all top entries share one row; adding
        // an entry adds a column.
        topRv.setLayoutManager(new GridLayoutManager(getActivity(), topList.size()));
        topRv.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                open(topList.get(position));
            }
        });

        RecyclerView rowRv = view.findViewById(R.id.mine_item_rv);
        MineItemInfoAdapter rowAdapter = new MineItemInfoAdapter(R.layout.item_mine_info, getActivity(), rowList);
        rowRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rowRv.setAdapter(rowAdapter);
        rowAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                open(rowList.get(position));
            }
        });
        updata();
    }

    private MineItemInfoBean item(String title, String flag, String url, int logo) {
        MineItemInfoBean bean = new MineItemInfoBean();
        bean.setTitle(title);
        bean.setFlag(flag);
        bean.setUrl(url);
        // the entry's own picture, as an address that the adapters' Glide loads like the server's logos
        bean.setLogo("android.resource://" + getActivity().getPackageName() + "/" + logo);
        return bean;
    }

    private void open(MineItemInfoBean item) {
        // ACTION_DIAL only fills in the number in the dialer, so no call permission is needed; url
        // holds HOTLINE for this row.
        if (MenuFlats.mine_kefurexian.equals(item.getFlag())) {
            // 客服热线：打开拨号界面
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getUrl())));
            return;
        }
        // 都需要登录；除"我的房屋"外都需要已绑定的房间
        int bingRoom = MenuFlats.mine_wodefangwu.equals(item.getFlag()) ? 1 : 0;
        // Every other entry goes to MenuSkip with its url, flag and title; the blank strings and
        // false fill fields these entries don't set.
        MenuSkip.getInstance().skipActivity(getActivity(), new MenuSkipBean(item.getUrl(), item.getFlag(), "",
                item.getTitle(), 0, bingRoom, "", "", false));
    }

    /**
     * Shows the stored user, or the log-in entry when there is none.
     */
    public void updata() {
        UserInfoBean user = UserInfoUtil.getUserInfo();
        // With no stored user all three views are reset, since the same views may still show the
        // previous user.
        if (user == null) {
            nameTv.setText("登录/注册");
            phoneTv.setText("");
            avatarIm.setImageResource(R.drawable.avatar_man_im);
            return;
        }
        // The name falls back in order: nickName "" and username "abc" show "abc"; both empty show
        // "未填写".
        nameTv.setText(!Utils.isEmpty(user.getNickName()) ? user.getNickName()
                : !Utils.isEmpty(user.getUsername()) ? user.getUsername() : "未填写");
        // A missing phone clears the line.
        phoneTv.setText(Utils.isEmpty(user.getPhone()) ? "" : user.getPhone());
        // Glide shows the placeholder while loading, the fallback when avatar is null and the
        // error picture when loading fails, so the avatar is never left blank.
        Glide.with(getActivity()).load(user.getAvatar()).error(R.drawable.avatar_man_im)
                .placeholder(R.drawable.avatar_man_im).fallback(R.drawable.avatar_man_im).into(avatarIm);
    }

    @Override
    public void onClick(View v) {
        // Chosen before the login check but used only when a user is stored.
        Class<?> target = v.getId() == R.id.mine_setting ? SettingActivity.class : UserInfoActivity.class;
        if (UserInfoUtil.getUserInfo() == null) {
            // Without a user both taps go to login; all three targets use request code 1001.
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1001);
        } else {
            startActivityForResult(new Intent(getActivity(), target), 1001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes whatever the request or result code, so returning from any of those screens
        // redraws the header.
        updata();
    }

    /**
     * Answers are not handled on this tab; both callbacks do nothing.
     */
    @Override
    public void onSuccess(HttpResponseBean bean, String what) {
    }

    @Override
    public void onError(String message, String what) {
    }
}
