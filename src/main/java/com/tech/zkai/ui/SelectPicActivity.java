/*
 * A bottom-sheet chooser that returns a photo path to the activity that started it. "Take" starts
 * the camera, which writes into a new file in the app's image directory. "Select" opens the
 * gallery. Any other registered view, or a touch outside the buttons, returns result code 1003
 * with no path. onActivityResult compresses the captured or chosen image and sends its path back
 * in the "photo_path" extra of the launching intent, also with result code 1003.
 */
package com.tech.zkai.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;

import com.tech.zkai.R;
import com.tech.zkai.utils.FileManager;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;

import java.io.File;

public class SelectPicActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so the capture path survives from takePicture to onActivityResult. It is shared by
     * every instance and stays set after the activity ends.
     */
    public static String imgAbsolutePath = "";
    File photoFile;
    Uri mPhotoOnSDCardUri;
    private Intent lastIntent;
    private String picPath;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the layout inflates with the bottom
        // dialog style.
        setTheme(R.style.DialogStyleBottom);
        setContentView(R.layout.select_picture);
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
                takePicture();
                break;
            case R.id.btn_select:
                pickPhoto();
                break;
            // rl and btn_cancel both land here, so the caller sees 1003 without a "photo_path"
            // extra.
            default:
                setResult(1003, lastIntent);
                finish();
                break;
        }
    }

    /**
     * 拍照设置图片
     */
    private void takePicture() {
        String dir = FileManager.getFileManager().createImgDir();
        // If no image directory can be made, a toast is shown and the chooser stays open.
        if (dir == null) {
            Utils.makeEventToast(getApplicationContext(), this.getResources().getString(R.string.found_not_image_path), true);
            return;
        }
        // The file name joins the logged-in user's id with the formatted current date; id 42, for
        // example, gives "42_" followed by the date and ".jpeg". The user info saved at login must
        // therefore exist before a picture is taken.
        String name = UserInfoUtil.getUserInfo().getId() + "_" + Utils.formatDate() + ".jpeg";
        imgAbsolutePath = dir + name;//路径
        photoFile = new File(imgAbsolutePath);
        // The authority is the package name plus ".fileProvider". If no provider with that
        // authority is declared, getUriForFile throws an IllegalArgumentException.
        mPhotoOnSDCardUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".fileProvider", photoFile);
        // Request code 3011 is the one onActivityResult matches to handle the capture.
        Utils.takePicture(this, 3011, imgAbsolutePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3011:
                try {
                    //拍照被取消
                    if (resultCode == RESULT_CANCELED) {
                        // On cancel the shared path is cleared, and the activity neither sets a
                        // result nor finishes, so the chooser stays on screen.
                        imgAbsolutePath = null;
                        return;
                    }
                    // If compreeFileAndBitmap or any later step throws, the exception is
                    // swallowed, and setResult and finish are skipped.
                    Utils.compreeFileAndBitmap(imgAbsolutePath);
                    lastIntent.putExtra("photo_path", imgAbsolutePath);
                    setResult(1003, lastIntent);
                    finish();
                } catch (Exception e) {

                }
                break;
            case 2://从图库查询
                try {
                    doPhoto(requestCode, data);
                } catch (Exception e) {

                }
                break;
            case 3:
                try {
                    lastIntent.putExtra("photo_path", imgAbsolutePath);
                    setResult(1003, lastIntent);
                    finish();

                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * 从图库获取照片
     */
    private void pickPhoto() {
        // Request code 2 is the one onActivityResult routes to doPhoto.
        Utils.selectPhoto(this, 300, 300, 2);
    }

    /**
     * 处理从图库返回的图片
     */
    private void doPhoto(int requestCode, Intent data) {
        if (requestCode == 2) {
            try {
                // A null result intent leaves the chooser open without any result.
                if (data != null) {
                    // When the result carries a bitmap in the "data" extra, it is saved to a new
                    // file named like a camera capture. Otherwise the image's real path is
                    // resolved from the returned Uri.
                    Bitmap photo = data.getParcelableExtra("data");
                    if (photo != null) {
                        picPath = FileManager.getFileManager().createImgDir() + UserInfoUtil.getUserInfo().getId() + "_" + Utils.formatDate() + ".jpeg";
                        Utils.saveBitmapToFile(photo, picPath);
                    } else {
                        picPath = Utils.getRealPath(data.getData(), this);
                    }
                    Utils.compreeFileAndBitmap(picPath);
                    lastIntent.putExtra("photo_path", picPath);
                    setResult(1003, lastIntent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity itself, rather than being consumed by a child view,
        // closes it with 1003 and no path.
        setResult(1003, lastIntent);
        finish();
        return super.onTouchEvent(event);
    }
}
