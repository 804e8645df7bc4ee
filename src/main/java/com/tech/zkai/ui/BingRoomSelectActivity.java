/*
 * Offers two ways to bind a room and starts the matching next screen. getLayout colours the status
 * bar and supplies the layout, onCreate binds the annotated views, and initEventAndData sets the
 * title and routes the back button and both choice buttons to onClick. onClick finishes on back,
 * or starts BingRoomCheckActivity with Mode "phone" or BingRoomHousesActivity with Mode
 * "artificial".
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tech.zkai.R;
import com.tech.zkai.base.activity.SimpleActivity;
import com.tech.zkai.utils.StatusBarUtils;

public class BingRoomSelectActivity extends SimpleActivity implements View.OnClickListener{

    @BindView(R.id.left_btn)
    ImageView leftBtn;

    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.right_btn)
    TextView rightBtn;

    @BindView(R.id.title_rl)
    RelativeLayout titleRl;

    @BindView(R.id.check_phone_btn)
    ImageView checkPhoneBtn;

    @BindView(R.id.check_artificial_btn)
    ImageView checkArtificialBtn;

    @Override
    protected int getLayout() {
        // Colours the status bar as a side effect of supplying the layout id.
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_bing_room_choice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {
        titleName.setText("选择绑定方式");
        leftBtn.setOnClickListener(this);
        checkPhoneBtn.setOnClickListener(this);
        checkArtificialBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three ids given this listener reach here; any other id falls through the switch
        // with no effect.
        switch (v.getId()){
            //返回
            case R.id.left_btn:
                finish();
                break;
            //校验住户绑定
            case R.id.check_phone_btn:

                Intent phoneIntent = new Intent(this, BingRoomCheckActivity.class);
                // "Mode" is the key BingRoomUnitActivity reads and forwards to
                // BingRoomRoomActivity, so its spelling must stay in step with those screens.
                phoneIntent.putExtra("Mode", "phone");
                startActivity(phoneIntent);

                break;
            //人工绑定
            case R.id.check_artificial_btn:
                Intent nameIntent = new Intent(this, BingRoomHousesActivity.class);
                nameIntent.putExtra("Mode", "artificial");
                startActivity(nameIntent);

                break;

        }
    }
}
