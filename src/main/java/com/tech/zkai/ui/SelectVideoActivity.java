/*
 * A bottom-sheet chooser that returns a video path to its caller. "Take" starts the system video
 * recorder, and "select" hands off to SelectMediaUtil. Both results come back to onActivityResult,
 * which asks SelectMediaUtil for the file path and returns it in the "video_path" extra with
 * result code 1003. Other registered views and outside touches close the chooser with 1003 and no
 * path.
 */
package com.tech.zkai.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.tech.zkai.R;
import com.tech.zkai.utils.SelectMediaUtil;

public class SelectVideoActivity extends Activity implements View.OnClickListener {

    private Intent lastIntent;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the layout inflates with the bottom
        // dialog style.
        setTheme(R.style.DialogStyleBottom);
        setContentView(R.layout.select_video);
        findViewById(R.id.rl).setOnClickListener(this);
        findViewById(R.id.btn_takepic).setOnClickListener(this);
        findViewById(R.id.btn_select).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        lastIntent = getIntent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_takepic:
                takeVideo();
                break;
            case R.id.btn_select:
                selectVideo();
                break;
            // rl and btn_cancel both land here, so the caller sees 1003 without a "video_path"
            // extra.
            default:
                setResult(1003, lastIntent);
                finish();
                break;
        }
    }

    //  拍摄视频
    private void takeVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // In MediaStore, quality 1 requests high quality, and the duration limit is given in
        // seconds, so recordings stop at 10 seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        // 1004 is the request code that onActivityResult matches for recordings.
        startActivityForResult(intent, 1004);
    }

    private void selectVideo() {
        SelectMediaUtil.getInstance().select(this, SelectMediaUtil.SelectType.video);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent leaves the chooser open with no result set.
        if (requestCode == SelectMediaUtil.REQUEST_VIDEO && data != null) {
            // Both the gallery branch and the recording branch resolve the path the same way,
            // passing the request code, the result code and the intent to SelectMediaUtil.
            String path = SelectMediaUtil.getInstance().onActivityResult(requestCode, resultCode, data, this);
            Log.e("videoPath", path);
            lastIntent.putExtra("video_path", path);
            setResult(1003, lastIntent);
            finish();
        } else if (requestCode == 1004 && data != null) {
            String path = SelectMediaUtil.getInstance().onActivityResult(requestCode, resultCode, data, this);
            Log.e("videoPath", path);
            lastIntent.putExtra("video_path", path);
            setResult(1003, lastIntent);
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity itself closes it with 1003 and no "video_path"
        // extra.
        setResult(1003, lastIntent);
        finish();
        return super.onTouchEvent(event);
    }
}
