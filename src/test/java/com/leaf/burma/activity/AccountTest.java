/*
 * Drives the customer account screens under Robolectric against the server that Backend starts,
 * checking each form's toasts and what AppCookie saves. The helpers chain screens: home launches
 * the launcher and follows it, open clicks a view and follows the activity it started, click
 * returns the toast a click ended with, and settings logs in first. The server lives for the whole
 * JVM, so each test uses its own phone number. Success paths end in assertLoggedInHome, which
 * reads the saved user before following to the home screen.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.context.AppCookie;
import com.leaf.burma.module.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.leaf.burma.Backend.call;
import static com.leaf.burma.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Customer account jobs: login, register, find password, change password, feedback and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void loginChecksFieldsAndPasswordThenShowsParcels() throws Exception {
        // Registered directly on the server, so the login screen has an account with a known
        // password to accept or refuse.
        call("PushRegister", "Tel", "c2-0601", "Pass", "right6");
        Activity login = open(home(), R.id.btn_login);

        assertEquals("请输入账号", click(login, R.id.btn_login));
        type(login, R.id.et_user_account, "c2-0601");
        assertEquals("请输入密码", click(login, R.id.btn_login));
        type(login, R.id.et_user_password, "wrong6");
        assertEquals("密码错误", click(login, R.id.btn_login));
        // After a refused password the button must still be enabled, or a second attempt could not
        // be made.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        type(login, R.id.et_user_password, "right6");
        click(login, R.id.btn_login);
        assertLoggedInHome(login, "c2-0601", "right6");
    }

    @Test
    public void registerRejectsMismatchThenRegistersAndLogsIn() {
        // Register is reached from the login screen, two hops from home.
        Activity register = open(open(home(), R.id.btn_login), R.id.tv_register);
        type(register, R.id.et_user_account, "c2-0701");
        type(register, R.id.et_user_password, "pass7");
        type(register, R.id.et_user_confirm_password, "pass8");
        assertEquals("两次输入的密码不一致", click(register, R.id.btn_register));

        type(register, R.id.et_user_confirm_password, "pass7");
        click(register, R.id.btn_register);
        assertLoggedInHome(register, "c2-0701", "pass7");
    }

    @Test
    public void findPasswordVerifiesThreeWaybillsThenResetsAndLogsIn() throws Exception {
        call("PushRegister", "Tel", "c2-0801", "Pass", "old8");
        // Three waybills are sent from this phone, and the find form takes the last four digits of
        // each, so 1111 stands for C2080001111.
        for (String no : new String[]{"C2080001111", "C2080002222", "C2080003333"}) {
            assertEquals("y", call("NewTransBillNow2", "TransNo", no, "SenderTel", "c2-0801"));
        }
        Activity find = open(open(home(), R.id.btn_login), R.id.tv_forget_password);
        type(find, R.id.et_user_account, "c2-0801");
        type(find, R.id.et_bill1, "1111");
        type(find, R.id.et_bill2, "1111");
        type(find, R.id.et_bill3, "3333");
        type(find, R.id.et_user_new_password, "new8");
        // Two fields hold the same digits, so the form refuses with a toast; changing one of them
        // below is enough to pass.
        assertEquals("请输入不同的运单号", click(find, R.id.btn_find_password));

        type(find, R.id.et_bill2, "2222");
        click(find, R.id.btn_find_password);
        assertLoggedInHome(find, "c2-0801", "new8");
    }

    @Test
    public void changePasswordRejectsWrongOldPasswordThenSavesNewOne() throws Exception {
        // settings logs this user in with old9, so the change screen starts from a logged-in user
        // whose password is known.
        Activity modify = open(settings("c2-0901", "old9"), R.id.ll_change_pwd);
        type(modify, R.id.et_user_password, "bad9");
        type(modify, R.id.et_user_new_password, "new9");
        assertEquals("原密码错误", click(modify, R.id.btn_modify_password));

        type(modify, R.id.et_user_password, "old9");
        click(modify, R.id.btn_modify_password);
        assertLoggedInHome(modify, "c2-0901", "new9");
    }

    @Test
    public void feedbackIsAcknowledgedAndClosesWithoutServer() throws Exception {
        // An empty memo is refused with a prompt toast.
        Activity feedback = open(settings("c2-1001", "pw10"), R.id.ll_feedback);
        assertEquals("请输入您的宝贵意见", click(feedback, R.id.btn_submit));

        type(feedback, R.id.et_memo, "送货很快");
        click(feedback, R.id.btn_submit);
        // Half a second of main-looper time runs before the acknowledgement toast and the finish
        // are checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("已收到您的宝贵意见,我们将及时处理", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void logoutShowsTheLoginBlockAgain() throws Exception {
        Activity settings = settings("c2-1002", "pw10");
        click(settings, R.id.btn_logout);
        // The dialog is taken before the screen check, and the question must sit on a showing
        // dialog for Backend.screen to list it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(Backend.screen(settings).contains("您确定要退出当前帐号？"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Logout keeps a user record but clears its password, so getUserInfo is expected to return
        // an object here.
        assertNull(AppCookie.getUserInfo().getPwd());
        // Confirming starts the customer home, which shows the login block again and hides the
        // parcel list.
        Activity home = Backend.next(settings);
        Backend.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_login).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_express_list).getVisibility());
    }

    /** The customer home as the launcher opens it. */
    private static Activity home() {
        // The launcher hands over after a delay, so one second of looper time passes before the
        // started home is followed.
        Activity launcher = Backend.launch(LauncherActivity.class, new Intent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity home = Backend.next(launcher);
        Backend.settle();
        return home;
    }

    /** Settings through the home header icon, for a user registered on the server and saved as the app does. */
    private static Activity settings(String tel, String pwd) throws Exception {
        // Backend.login returns the raw register answer, and a successful answer carries
        // "stus":"y".
        assertTrue(Backend.login(tel, pwd).contains("\"stus\":\"y\""));
        return open(home(), R.id.img_header);
    }

    /**
     * Idling runs work the click posted; Backend.next then follows the last started activity, and
     * settle lets the new screen load.
     */
    private static Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        Activity next = Backend.next(from);
        Backend.settle();
        return next;
    }

    /** Clicks and returns the toast it ended with (null if none). */
    private static String click(Activity activity, int id) {
        // Clearing toasts first means a null result shows that this click displayed no toast,
        // rather than letting an older toast leak through.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        Backend.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void assertLoggedInHome(Activity from, String tel, String pwd) {
        User saved = AppCookie.getUserInfo();
        assertEquals(tel, saved.getName());
        assertEquals(pwd, saved.getPwd());
        // The saved user is checked first; then the screen the form started must be the customer
        // home in its logged-in state.
        Activity home = Backend.next(from);
        assertTrue(home instanceof UserMainActivity);
        Backend.settle();
        assertEquals(View.GONE, home.findViewById(R.id.layout_login).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_header).getVisibility());
    }
}
