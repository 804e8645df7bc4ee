/*
 * Robolectric tests that drive the account screens by clicks and typed text against a local test
 * server, whose JSON db they also read and change directly. Each test walks a flow from a started
 * activity. follow moves into each newly started screen, and returnTo hands a finished child's
 * result back by hand. waitFor polls toasts, view text or db state until asynchronous replies
 * land. Each db access in this class holds the db's lock. restartApp re-runs the static setup of
 * Contants in a fresh class loader to act like a new process.
 */
package com.tech.zkai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.tech.zkai.app.Contants;
import com.tech.zkai.ui.LoginActivity;
import com.tech.zkai.ui.MainActivity;
import com.tech.zkai.ui.RegistActivity;
import com.tech.zkai.ui.RegistSuccessActivity;
import com.tech.zkai.ui.SelectPicActivity;
import com.tech.zkai.ui.SettingActivity;
import com.tech.zkai.ui.UpdatePasswordActivity;
import com.tech.zkai.ui.UserInfoActivity;
import com.tech.zkai.ui.UserInfoUpdataActivity;
import com.tech.zkai.ui.WellComeActivity;
import com.tech.zkai.utils.SPUtils;
import com.tech.zkai.utils.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: sign up, reset the password, profile and avatar, settings, version and upgrade. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestSupport {

    /**
     * Phone number for new sign-ups; the refusal test asserts that no user with it exists after
     * its failed attempt.
     */
    private static final String NEW_PHONE = "13900000099";

    /**
     * Sets the text directly, leaving the field as typing would but without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the button with this text in the latest dialog (DialogFactory or AlertDialog). */
    private static void dialogButton(String label) {
        // Only the most recently shown dialog is searched, so the wanted button must belong to it.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) {
            // AlertDialog buttons are looked up in the positive and negative slots only.
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                if (((AlertDialog) d).getButton(which) != null && label.equals(((AlertDialog) d).getButton(which).getText().toString())) {
                    click(((AlertDialog) d).getButton(which));
                    return;
                }
            }
            throw new AssertionError("no button " + label);
        }
        // Other dialogs, such as DialogFactory ones, are searched through their view tree for a
        // TextView with exactly this text.
        click(find(d.getWindow().getDecorView(), label));
    }

    /**
     * Depth-first search that returns the first TextView, button subclasses included, whose text
     * equals label exactly, or null.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void waitToast(String text) {
        // Waits until the latest toast has this exact text; an earlier toast with the same text
        // would already satisfy it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private JSONObject user(String phone) {
        synchronized (server.db) {
            // Linear scan of the users array where the first equal phone wins; users without a
            // phone are skipped because equals on null is false.
            for (Object o : server.db.getJSONArray("users")) {
                if (phone.equals(((JSONObject) o).getString("phone"))) return (JSONObject) o;
            }
        }
        return null;
    }

    /** Opens the Mine tab of a fresh login and taps the given view of it. */
    private <A extends Activity> A fromMine(MainActivity main, int id) {
        // menu5_btn opens the Mine tab, the given row on it is tapped next, and follow returns the
        // screen that tap started.
        click(main.findViewById(R.id.menu5_btn));
        click(main.findViewById(id));
        return follow(main);
    }

    // ---- 1. sign up ----

    @Test
    public void signUpWithAnSmsCodeThenLogIn() {
        // setup runs the activity through create, start and resume so its views exist before the
        // clicks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.register_btn));
        RegistActivity reg = follow(login);
        click(reg.findViewById(R.id.agreement_accept_btn));
        Activity agreement = follow(reg);
        // The agreement screen loads a page from the test server, and the test fetches that page
        // separately to check its text.
        assertEquals(server.url() + "source/page/agreement", url(agreement));
        assertTrue(fetch(url(agreement)).contains("用户协议"));
        type(reg, R.id.phone_et, NEW_PHONE);
        ((CheckBox) reg.findViewById(R.id.agreement_checkbox)).setChecked(true);
        click(reg.findViewById(R.id.username_next_btn));
        // The code request is asynchronous, so the test waits for its toast before the code step
        // appears.
        waitToast("验证码发送成功！");
        assertEquals(View.VISIBLE, reg.findViewById(R.id.password_next_btn).getVisibility());
        // The test server reports the code it issued, so the test can type the right one.
        type(reg, R.id.verification_code_et, server.smsCode(NEW_PHONE));
        type(reg, R.id.password_et, "newpw1");
        click(reg.findViewById(R.id.password_next_btn));
        // The next screen starts only after the server accepts the sign-up, so the db check comes
        // after this wait.
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        assertEquals("newpw1", user(NEW_PHONE).getString("password"));
        RegistSuccessActivity ok = follow(reg);
        assertEquals("注册成功", text(ok, R.id.regist_successtv));
        click(ok.findViewById(R.id.login_btn));
        waitFor(() -> shadowOf(ok).peekNextStartedActivity() != null);
        assertTrue(follow(ok) instanceof MainActivity);
        // Logging in from the success screen makes the new account the current user.
        assertEquals(NEW_PHONE, UserInfoUtil.getUserInfo().getPhone());
    }

    @Test
    public void signUpChecksRefusalsAndBackToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.register_btn));
        RegistActivity reg = follow(login);
        View next = reg.findViewById(R.id.username_next_btn);
        click(next);
        // These first refusals come from local checks, so their toasts are present right after the
        // click without waiting.
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.phone_et, "1234");
        click(next);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.phone_et, "13800000001");
        click(next);
        assertEquals("请接受用户使用条款及隐私协议！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) reg.findViewById(R.id.agreement_checkbox)).setChecked(true);
        click(next);
        waitToast("该手机号已注册！");
        // An already registered number never reaches the code step.
        assertEquals(View.GONE, reg.findViewById(R.id.password_next_btn).getVisibility());

        type(reg, R.id.phone_et, NEW_PHONE);
        click(next);
        waitToast("验证码发送成功！");
        View done = reg.findViewById(R.id.password_next_btn);
        type(reg, R.id.password_et, "newpw1");
        click(done);
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        // Picks a wrong code certain to differ from the one sent: 111111 when the real code is
        // 000000, and 000000 otherwise.
        type(reg, R.id.verification_code_et, "000000".equals(server.smsCode(NEW_PHONE)) ? "111111" : "000000");
        // With the code filled in, the short password is refused locally; only the valid password
        // lets the request reach the server, which rejects the code.
        type(reg, R.id.password_et, "abc");
        click(done);
        assertEquals("请输入至少６位由字母或数字组成的密码！", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.password_et, "newpw1");
        click(done);
        waitToast("验证码错误或已失效！");
        // A rejected code must create no user and open no next screen.
        assertNull(user(NEW_PHONE));
        assertNull(shadowOf(reg).peekNextStartedActivity());

        // Back finishes the sign-up screen, and its result reaches login, which then shows the
        // phone typed during sign-up.
        reg.onBackPressed();
        returnTo(login, reg);
        assertEquals(NEW_PHONE, text(login, R.id.user_name_et));
    }

    // ---- 2. reset the password ----

    @Test
    public void resetForgottenPasswordThenLogInWithTheNewOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.forget_password_btn));
        UpdatePasswordActivity up = follow(login);
        type(up, R.id.phone_et, "13800000001");
        // The ID card number the server holds for this account; the reset needs it together with
        // the phone.
        type(up, R.id.cardNo_et, "110101199001011237");
        ((CheckBox) up.findViewById(R.id.agreement_checkbox)).setChecked(true);
        click(up.findViewById(R.id.username_next_btn));
        waitToast("验证码发送成功！");
        type(up, R.id.verification_code_et, server.smsCode("13800000001"));
        type(up, R.id.password_et, "654321");
        type(up, R.id.confirm_password_et, "654321");
        click(up.findViewById(R.id.password_next_btn));
        waitFor(() -> shadowOf(up).peekNextStartedActivity() != null);
        RegistSuccessActivity ok = follow(up);
        assertEquals("密码修改成功", text(ok, R.id.regist_successtv));
        click(ok.findViewById(R.id.login_btn));
        waitFor(() -> shadowOf(ok).peekNextStartedActivity() != null);
        assertTrue(follow(ok) instanceof MainActivity);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.user_name_et, "13800000001");
        // The old password now fails, which shows the reset reached the server and not just local
        // state.
        type(again, R.id.password_et, "123456");
        click(again.findViewById(R.id.login_btn));
        waitToast("用户名或密码错误！");
    }

    @Test
    public void resetPasswordChecksAndRefusals() {
        UpdatePasswordActivity up = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        View next = up.findViewById(R.id.username_next_btn);
        click(next);
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        type(up, R.id.phone_et, "1380000");
        click(next);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        // A number with no account; the server refuses it only after the local ID and agreement
        // checks pass.
        type(up, R.id.phone_et, "13900000098");
        click(next);
        assertEquals("为了账户安全，请验证您的身份证号码！", ShadowToast.getTextOfLatestToast());
        // Differs from a valid number only in its last digit, and the local check refuses it with
        // some message other than the first prompt.
        type(up, R.id.cardNo_et, "110101199001011235");
        click(next);
        String idError = ShadowToast.getTextOfLatestToast();
        assertTrue(idError.length() > 0 && !idError.startsWith("为了"));
        // A well-formed number that belongs to a different account; it passes locally and the
        // server catches it later.
        type(up, R.id.cardNo_et, "110101198505052345");
        click(next);
        assertEquals("请授权用户使用条款及隐私协议！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) up.findViewById(R.id.agreement_checkbox)).setChecked(true);
        click(next);
        waitToast("该手机号未注册！");

        // lisi's ID card number with zhangsan's phone
        type(up, R.id.phone_et, "13800000001");
        click(next);
        waitToast("验证码发送成功！");
        View done = up.findViewById(R.id.password_next_btn);
        type(up, R.id.verification_code_et, server.smsCode("13800000001"));
        type(up, R.id.password_et, "654321");
        click(done);
        assertEquals("请再次确认密码！", ShadowToast.getTextOfLatestToast());
        type(up, R.id.confirm_password_et, "654322");
        click(done);
        assertEquals("两次输入密码不相同！", ShadowToast.getTextOfLatestToast());
        type(up, R.id.confirm_password_et, "654321");
        click(done);
        // Phone, code and both passwords are valid here, so only the mismatched ID stops the
        // reset.
        waitToast("身份证号码与账号不符！");
        // The ID now matches, which leaves the bad code as the server's only reason to refuse.
        type(up, R.id.verification_code_et, "x");
        type(up, R.id.cardNo_et, "110101199001011237");
        click(done);
        waitToast("验证码错误或已失效！");
        // Neither refused attempt changed the stored password.
        assertEquals("123456", user("13800000001").getString("password"));
        assertNull(shadowOf(up).peekNextStartedActivity());

        // signed in by user name to an account without a phone: no number is its own
        synchronized (server.db) {
            // Removing the phone leaves an account that can only be reached through its user name.
            user("13800000001").remove("phone");
        }
        loginAs("zhangsan", "123456");
        UpdatePasswordActivity mine = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        type(mine, R.id.phone_et, "13800000001");
        click(mine.findViewById(R.id.username_next_btn));
        // The refusal is local, since the toast is present right after the click.
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
    }

    // ---- 3.–5. profile ----

    @Test
    public void profileShowsTheStoredUserMasked() {
        synchronized (server.db) {
            user("13800000001").put("nickName", "小张");
            user("13800000001").remove("sex"); // never set, as for a new account
        }
        MainActivity main = loginAs("13800000001", "123456");
        UserInfoActivity info = fromMine(main, R.id.mine_user_rl);
        waitFor(() -> "小张".equals(text(info, R.id.nickName_tv)));
        assertFalse(loading());
        assertEquals("zhangsan", text(info, R.id.username_tv));
        assertEquals("未填写", text(info, R.id.sex_tv));
        // The phone shows its first 3 and last 4 digits after a leading space; an 18-digit ID
        // keeps its first 5 and last 2 digits.
        assertEquals(" 138****0001", text(info, R.id.phone_tv));
        assertEquals("zhangsan@example.com", text(info, R.id.email_tv));
        assertEquals("11010**********37", text(info, R.id.idCardNo_tv));

        // an old 15-digit ID card number
        synchronized (server.db) {
            user("13800000001").put("idCardNo", "110101900101123");
        }
        UserInfoActivity again = fromMine(main, R.id.mine_user_rl);
        // A 15-digit number shows its first 5 digits and ten stars, with no trailing digits.
        waitFor(() -> "11010**********".equals(text(again, R.id.idCardNo_tv)));
    }

    /** Taps a row of the profile, types the value in the edit screen, saves and hands the result back. */
    private UserInfoUpdataActivity edit(UserInfoActivity info, int row, String value) {
        click(info.findViewById(row));
        UserInfoUpdataActivity ed = follow(info);
        type(ed, R.id.updata_content_et, value);
        return ed;
    }

    /** Taps save in the edit screen, which hands its result back to the profile as Android does. */
    private static void save(UserInfoActivity info, UserInfoUpdataActivity ed) {
        click(ed.findViewById(R.id.right_btn));
        returnTo(info, ed);
    }

    private static void returnTo(Activity parent, Activity child) {
        // The child must have finished itself, as saving does, before its result is delivered.
        assertTrue(child.isFinishing());
        // Delivers the child's result to the parent's onActivityResult by hand.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Ends the process and starts the app again from its start screen. The screens close, and
     *  Contants takes the values a fresh process gives it (it reads the stored user id as it loads). */
    private static MainActivity restartApp() throws Exception {
        closeActivities();
        // A child loader that defines Contants itself, so its static initialiser runs again as in
        // a new process; every other class comes from the parent.
        ClassLoader fresh = new ClassLoader(Contants.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.equals(Contants.class.getName())) return super.loadClass(name, resolve);
                // Reads the class's bytes from the parent loader's resources.
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    byte[] b = in.readAllBytes();
                    return defineClass(name, b, 0, b.length);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
        };
        // Copies only the public String fields of the fresh copy back into the real Contants;
        // fields of other types keep their current values.
        for (Field f : fresh.loadClass(Contants.class.getName()).getFields()) {
            if (f.getType() == String.class) Contants.class.getField(f.getName()).set(null, f.get(null));
        }
        // follow returns the screen the start screen opens, which this class expects to be home
        // for the stored user.
        return follow(Robolectric.buildActivity(WellComeActivity.class).setup().get());
    }

    @Test
    public void editProfileFieldsAndSexSurviveARestart() throws Exception {
        UserInfoActivity info = fromMine(loginAs("13800000002", "abc123"), R.id.mine_user_rl);
        // Waits for the profile to load so the edits start from the loaded values.
        waitFor(() -> "李四".equals(text(info, R.id.nickName_tv)));

        save(info, edit(info, R.id.nickName_btn, "老李"));
        waitFor(() -> "老李".equals(text(info, R.id.nickName_tv)));
        save(info, edit(info, R.id.username_btn, "李四四"));
        waitFor(() -> "李四四".equals(text(info, R.id.username_tv)));
        save(info, edit(info, R.id.email_btn, "lisi@example.com"));
        waitFor(() -> "lisi@example.com".equals(text(info, R.id.email_tv)));
        save(info, edit(info, R.id.idCardNo_btn, "440301198808081239"));
        // The new 18-digit number is shown masked, as the first profile test expects.
        waitFor(() -> "44030**********39".equals(text(info, R.id.idCardNo_tv)));

        UserInfoUpdataActivity ed = edit(info, R.id.phone_btn, "13900000097");
        // Changing the phone needs a code, so the code row is shown for this field.
        assertEquals(View.VISIBLE, ed.findViewById(R.id.verification_code_rl).getVisibility());
        click(ed.findViewById(R.id.count_down));
        waitToast("验证码发送成功！");
        type(ed, R.id.verification_code_et, server.smsCode("13900000097"));
        save(info, ed);
        waitFor(() -> " 139****0097".equals(text(info, R.id.phone_tv)));

        click(info.findViewById(R.id.sex_btn));
        // List item 1 shows '女' and is stored as 0, while item 0 is stored as 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> "女".equals(text(info, R.id.sex_tv)) && user("13900000097").getIntValue("sex") == 0);
        click(info.findViewById(R.id.sex_btn));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> user("13900000097").getIntValue("sex") == 1);

        // The changed phone is now the key for finding this user.
        JSONObject u = user("13900000097");
        assertEquals("老李", u.getString("nickName"));
        assertEquals("李四四", u.getString("username"));
        assertEquals("lisi@example.com", u.getString("email"));
        assertEquals("440301198808081239", u.getString("idCardNo"));

        // a restart: the start screen goes to the home of the stored user, whose profile loads from the server
        UserInfoActivity again = fromMine(restartApp(), R.id.mine_user_rl);
        // After the restart these values come from the server, including the last sex choice.
        waitFor(() -> "老李".equals(text(again, R.id.nickName_tv)));
        assertEquals(" 139****0097", text(again, R.id.phone_tv));
        assertEquals("男", text(again, R.id.sex_tv));
    }

    @Test
    public void editProfileChecksAndRefusals() {
        UserInfoActivity info = fromMine(loginAs("13800000002", "abc123"), R.id.mine_user_rl);
        waitFor(() -> "李四".equals(text(info, R.id.nickName_tv)));
        UserInfoUpdataActivity ed = edit(info, R.id.idCardNo_btn, "123");
        // A 3-character ID number is refused and the edit screen stays open.
        click(ed.findViewById(R.id.right_btn));
        assertFalse(ed.isFinishing());
        // ed now points at a new edit screen, while the refused one stays open.
        ed = edit(info, R.id.phone_btn, "13800000001");
        click(ed.findViewById(R.id.count_down));
        waitToast("该手机号已注册！");
        click(ed.findViewById(R.id.right_btn));
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        // Switches to a free number but types a code that was never issued for it, so the server
        // refuses.
        type(ed, R.id.updata_content_et, "13900000096");
        type(ed, R.id.verification_code_et, "000000");
        save(info, ed);
        waitToast("验证码错误或已失效！");
        // The profile still shows the old phone after the refusal.
        assertEquals(" 138****0002", text(info, R.id.phone_tv));
    }

    @Test
    public void changeTheAvatarFromTheCameraAndTheGallery() throws Exception {
        UserInfoActivity info = fromMine(loginAs("13800000002", "abc123"), R.id.mine_user_rl);
        waitFor(() -> "李四".equals(text(info, R.id.nickName_tv)));
        click(info.findViewById(R.id.avatar_btn));
        SelectPicActivity pick = follow(info);
        click(pick.findViewById(R.id.btn_takepic));
        // The picker starts the camera for a result, and the test plays the camera by writing the
        // photo to the requested output itself.
        Intent camera = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes its photo where it was asked to
        try (OutputStream out = pick.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo(Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The OK result carries an empty intent because the photo is already at the output Uri.
        shadowOf(pick).receiveResult(camera, Activity.RESULT_OK, new Intent());
        returnTo(info, pick);
        // Waits for the server to store an uploaded file address; the local user must then catch
        // up to the same value.
        waitFor(() -> user("13800000002").getString("avatar").contains("/files/"));
        String first = user("13800000002").getString("avatar");
        waitFor(() -> first.equals(UserInfoUtil.getUserInfo().getAvatar()));

        // from the gallery, which answers with the picture's address
        click(info.findViewById(R.id.avatar_btn));
        SelectPicActivity pick2 = follow(info);
        click(pick2.findViewById(R.id.btn_select));
        Intent gallery = shadowOf(pick2).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picture = new File(pick2.getCacheDir(), "gallery.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            photo(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery reply carries only the picture's file Uri as its data.
        shadowOf(pick2).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        returnTo(info, pick2);
        waitFor(() -> !first.equals(user("13800000002").getString("avatar")));
        String second = user("13800000002").getString("avatar");
        waitFor(() -> second.equals(UserInfoUtil.getUserInfo().getAvatar()));
        ImageView avatar = info.findViewById(R.id.avatar_ic);
        // The 40x30 picture keeps its shape once loaded: width*3 == height*4 gives 120 == 120.
        waitFor(() -> glide(avatar) != null && glide(avatar).getWidth() * 3 == glide(avatar).getHeight() * 4); // the 4:3 photo
    }

    /** The bitmap Glide put into the view, or null while it shows no loaded picture. */
    private static Bitmap glide(ImageView view) {
        Drawable d = view.getDrawable();
        // A cross-fade holds the loaded picture as layer 1, so that layer is unwrapped first.
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
    }

    private static Bitmap photo(int color) {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    // ---- 6. settings ----

    @Test
    public void settingsShowCacheVersionUpgradeAndChangePassword() throws Exception {
        // Server version 5 with no force flag, so the offer can be declined.
        version("5", "0");
        MainActivity main = loginAs("13800000001", "123456");
        // pictures from earlier runs in Glide's disk cache
        File cached = new File(main.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR + "/a.0");
        cached.getParentFile().mkdirs();
        // 3 KB of zeros makes the cache size show a nonzero KB value.
        Files.write(cached.toPath(), new byte[3 * 1024]);
        click(main.findViewById(R.id.menu5_btn));
        click(main.findViewById(R.id.mine_setting));
        SettingActivity set = follow(main);
        waitFor(() -> "5.0".equals(text(set, R.id.verson_name)));
        // The size text must start with a nonzero digit and end in KB, such as 3.0KB.
        assertTrue(text(set, R.id.clear_cache).matches("[1-9][0-9.]*KB"));
        click(set.findViewById(R.id.clear_cache_btn));
        dialogButton("确定");
        // The label resets at once but the file is deleted later, hence the wait.
        assertEquals("0.0Byte", text(set, R.id.clear_cache));
        waitFor(() -> !cached.exists());

        click(set.findViewById(R.id.verson_btn));
        // Declining stores the server version so it is not offered again at start.
        dialogButton("以后再说");
        assertEquals(5, SPUtils.getData("serverVersion", 0));
        click(set.findViewById(R.id.verson_btn));
        dialogButton("立即更新");
        // The expected download location, named after the version code.
        File apk = new File(set.getExternalFilesDir(null), "MyDownload/zkai_5.apk");
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        assertTrue(apk.length() > 0);
        // After the download, the app starts a view intent for the file.
        assertEquals(Intent.ACTION_VIEW, shadowOf(set).getNextStartedActivity().getAction());

        click(set.findViewById(R.id.updata_password_btn));
        UpdatePasswordActivity up = follow(set);
        // The phone field is pre-filled with the logged-in user's number.
        assertEquals("13800000001", text(up, R.id.phone_et));
    }

    @Test
    public void logoutClearsTheUserEvenWhenTheRequestFails() {
        // Runs once with the server up and once with it stopped, and both rounds must end logged
        // out.
        for (boolean serverUp : new boolean[]{true, false}) {
            SettingActivity set = fromMine(loginAs("13800000001", "123456"), R.id.mine_setting);
            if (!serverUp) server.stop();
            click(set.findViewById(R.id.exit_btn));
            dialogButton("确定");
            waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
            assertTrue(follow(set) instanceof LoginActivity);
            assertNull(UserInfoUtil.getUserInfo());
            assertEquals("", SPUtils.getData(Contants.password_sp, "x"));
            // Closes the screens between rounds so the second login starts fresh.
            closeActivities();
        }
    }

    // ---- 7. version check at start ----

    @Test
    public void newerVersionIsOfferedOncePerServerVersionAtStart() {
        version("5", "0");
        // requests run on the caller's thread, so a reply that brings no prompt is over when the looper is idle
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        ActivityController<MainActivity> main = null;
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // The start check offers version 5 as soon as the login screen is up.
            waitFor(() -> offers() == 1);
            dialogButton("以后再说");
            assertEquals(5, SPUtils.getData("serverVersion", 0));
            type(login, R.id.user_name_et, "13800000001");
            type(login, R.id.password_et, "123456");
            click(login.findViewById(R.id.login_btn));
            main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
            // Resuming home again with the same server version must not show another offer.
            main.pause().resume(); // back on the home screen later
            // A condition that holds at once, used only so pending work runs before the count.
            waitFor(() -> true);
            assertEquals(1, offers());

            // A newer version with force on is offered again, now with no decline button and not
            // cancelable.
            version("6", "1");
            main.pause().resume();
            waitFor(() -> offers() == 2);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            assertFalse(shadowOf(offer).isCancelable());
        } finally {
            // Restores the IO scheduler and tears down home even when an assertion fails, so later
            // tests are not affected.
            RxJavaHooks.setOnIOScheduler(null);
            if (main != null) main.pause().stop().destroy();
        }
    }

    /** How many upgrade prompts have been shown. */
    private static int offers() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Counts every shown dialog whose title starts with the upgrade prefix, including
            // declined ones.
            if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getTitle()).startsWith("发现新版本")) n++;
        }
        return n;
    }

    private void version(String code, String force) {
        synchronized (server.db) {
            // versionName is derived from the code, so code 5 gives 5.0, the text the settings
            // screen is expected to show.
            server.db.getJSONObject("version").put("versionCode", code);
            server.db.getJSONObject("version").put("versionName", code + ".0");
            server.db.getJSONObject("version").put("forceUpdate", force);
        }
    }
}
