/*
 * Robolectric tests that drive the account screens through their views: they open activities, type
 * into EditTexts, click views and check toasts, started intents and the values stored through
 * FileUtil. Accounts come from newUser, which registers a random 136-prefixed mobile through the
 * real register page with the code read back from TestHost.server(), so each test normally works
 * on its own account. A verification code must be requested for a mobile before lastVerifyCode can
 * read it. The SDK test screen instead talks to its own StubServer, reached by setting the
 * http.proxyPort system property.
 */
package cn.ellator.imovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.film.xjliantong.R;
import cn.ellator.imovie.activity.ChangePhoneNumActivity;
import cn.ellator.imovie.activity.ChangePwdActivity;
import cn.ellator.imovie.activity.EllatorWebViewActivity;
import cn.ellator.imovie.activity.IndividualCenterActivity;
import cn.ellator.imovie.activity.LoginLibraryActivity;
import cn.ellator.imovie.activity.LoginPageActivity;
import cn.ellator.imovie.activity.MorePageActivity;
import cn.ellator.imovie.activity.MyMovieTicketsActivity;
import cn.ellator.imovie.activity.MyOrdersActivity;
import cn.ellator.imovie.activity.PersonalInfoMaintainActivity;
import cn.ellator.imovie.activity.RegisterPageActivity;
import cn.ellator.imovie.activity.ResetUserPwdActivity;
import cn.ellator.imovie.tools.FileUtil;

import com.ellator.unityUser.EllatorUnityUser;
import com.ellator.unityUser.EllatorUserLoginActivity;

import java.time.Duration;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The account jobs (log in, register, passwords, phone, profile, personal centre, the SDK's test screen). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends TestHost {
	/**
	 * Unseeded, so freshMobile gives different numbers on each run and tests rarely meet an
	 * account made by another.
	 */
	private static final Random RANDOM = new Random();

	// 1. LoginPageActivity (logging in from the More page: MoreJobsTest)
	@Test
	public void logInChecksAndWrongPassword() {
		String mobile = newUser("pw1234");
		// newUser leaves the new account logged in; -1 is the id these tests treat as logged out,
		// while the stored mobile remains and prefills the login field.
		FileUtil.storeUserId(app, -1);
		LoginPageActivity login = TestHost.open(LoginPageActivity.class, new Intent());
		assertEquals(mobile, text(login, R.id.loginEditTxt));
		// the login-type tick, by itself or its box
		View tick = login.findViewById(R.id.selectedPic);
		// Compared with the starting visibility rather than a fixed value, so the checks hold
		// whichever state the page opens in; each click must flip it.
		int before = tick.getVisibility();
		click(login, R.id.selectBoxLayout);
		assertNotEquals(before, tick.getVisibility());
		click(login, R.id.selectedPic);
		assertEquals(before, tick.getVisibility());

		// Each attempt corrects one field at a time: dropping the first digit leaves 10 digits and
		// fails the phone check, a blank password fails next, and only the wrong password reaches
		// the server, whose text is shown as it comes.
		logIn(login, mobile.substring(1), "pw1234");
		assertToast(R.string.put_phone);
		logIn(login, mobile, "  ");
		assertToast(R.string.put_pwd);
		logIn(login, mobile, "pw12345");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, FileUtil.getUserId(app));
		assertFalse(login.isFinishing());
	}

	// 2. RegisterPageActivity
	@Test
	public void registerFromLogin() {
		RegisterPageActivity reg = registerPage();
		click(reg, R.id.agreement);
		Intent agreement = shadowOf(reg).getNextStartedActivity();
		assertEquals(EllatorWebViewActivity.class.getName(), agreement.getComponent().getClassName());
		assertEquals("service", agreement.getStringExtra("flag"));

		String mobile = freshMobile();
		type(reg, R.id.phoneNum, mobile);
		click(reg, R.id.getVerificationCode);
		// Requesting a code starts a countdown that shows 59 at once and disables the button.
		assertEquals("验证码获取成功，请注意查收短信。", ShadowToast.getTextOfLatestToast());
		TextView seconds = reg.findViewById(R.id.verification_code_intention2);
		assertEquals("59", seconds.getText().toString());
		assertFalse(reg.findViewById(R.id.getVerificationCode).isEnabled());
		// Sixty one-second steps run the 59-second countdown to its end, after which the seconds
		// hide and the button is enabled again.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals(View.GONE, seconds.getVisibility());
		assertTrue(reg.findViewById(R.id.getVerificationCode).isEnabled());

		// lastVerifyCode reads the code the server sent for this mobile, so it must follow the
		// code request.
		fillRegister(reg, mobile, TestHost.server().lastVerifyCode(mobile), "pw1234", "pw1234", "a@mail.example");
		click(reg, R.id.immediatelyRegister);
		assertToast(R.string.register_ok);
		// A successful register stores the new id, level 1 and the mobile through FileUtil, then
		// opens IndividualCenterActivity and finishes this page.
		assertTrue(FileUtil.getUserId(app) > 10002);
		assertEquals(1, FileUtil.getUserLevel(app));
		assertEquals(mobile, FileUtil.getPhoneNum(app));
		started(reg, IndividualCenterActivity.class);
		assertTrue(reg.isFinishing());
	}

	@Test
	public void registerChecksInOrderAndServerErrors() {
		// Checks fire in a fixed order: phone, code, password, confirmation, agreement, match,
		// email. Each step corrects only the field the last toast named, so the next toast proves
		// the next check.
		RegisterPageActivity reg = registerPage();
		String mobile = freshMobile();
		// Every field is wrong here, yet only the phone toast shows, since the phone is checked
		// first.
		fillRegister(reg, mobile.substring(1), "1", "a", "b", "");
		click(reg, R.id.immediatelyRegister);
		assertToast(R.string.put_phone);
		fillRegister(reg, mobile, " ", "a", "b", "");
		click(reg, R.id.immediatelyRegister);
		assertToast(R.string.put_code);
		fillRegister(reg, mobile, "1", " ", "b", "");
		click(reg, R.id.immediatelyRegister);
		assertToast(R.string.put_pwd);
		fillRegister(reg, mobile, "1", "a", "", "");
		click(reg, R.id.immediatelyRegister);
		assertToast(R.string.put_fix_pwd);
		// The first click clears the agreement tick and the second restores it, so the toast in
		// between comes from the unticked agreement alone.
		click(reg, R.id.selectBoxLayout);
		fillRegister(reg, mobile, "1", "a", "b", "");
		click(reg, R.id.immediatelyRegister);
		assertToast(R.string.agree_ellator);
		click(reg, R.id.selectBoxLayout);
		click(reg, R.id.immediatelyRegister);
		assertToast(R.string.pwd_fail);
		// An empty email passed every earlier step; a given one needs a dotted domain.
		fillRegister(reg, mobile, "1", "a", "a", "a@mail");
		click(reg, R.id.immediatelyRegister);
		assertToast(R.string.put_email);

		type(reg, R.id.phoneNum, mobile);
		click(reg, R.id.getVerificationCode);
		// Appending a digit makes the code wrong; the server's message is shown verbatim.
		fillRegister(reg, mobile, TestHost.server().lastVerifyCode(mobile) + "9", "a", "a", "a@mail.example");
		click(reg, R.id.immediatelyRegister);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// 13900000000 is an account other tests log in with, so registering it fails on the
		// server.
		fillRegister(reg, "13900000000", "123456", "a", "a", "a@mail.example");
		click(reg, R.id.immediatelyRegister);
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		// No failed attempt stores a user or closes the page.
		assertEquals(-1, FileUtil.getUserId(app));
		assertFalse(reg.isFinishing());
	}

	// 3. ResetUserPwdActivity
	@Test
	public void resetPasswordFromLogin() {
		String mobile = newUser("pw1234");
		FileUtil.storeUserId(app, -1);
		LoginPageActivity login = TestHost.open(LoginPageActivity.class, new Intent());
		click(login, R.id.forget_password_txt);
		ResetUserPwdActivity reset = TestHost.next(login);
		// The reset page starts with the stored mobile, so only the code is needed.
		assertEquals(mobile, text(reset, R.id.newPhoneNum));
		click(reset, R.id.confirmBtn);
		assertToast(R.string.put_code);
		click(reset, R.id.getVerificationCodeBtn);
		assertFalse(reset.findViewById(R.id.getVerificationCodeBtn).isEnabled());
		String code = TestHost.server().lastVerifyCode(mobile);
		type(reset, R.id.verificationCode, code + "9");
		click(reset, R.id.confirmBtn);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.verificationCode, code);
		click(reset, R.id.confirmBtn);
		assertToast(R.string.reset_pwd_ok);
		assertTrue(reset.isFinishing());

		// After a reset the server sends one more code; that newest code is the new password, as
		// the login with it proves.
		String sent = TestHost.server().lastVerifyCode(mobile);
		assertNotEquals(code, sent);
		TestHost.logIn(mobile, sent);
		assertEquals(mobile, FileUtil.getPhoneNum(app));
	}

	// 4. ChangePwdActivity
	@Test
	public void changePasswordFromProfile() {
		String mobile = newUser("pw1234");
		PersonalInfoMaintainActivity info = TestHost.open(PersonalInfoMaintainActivity.class, new Intent());
		click(info, R.id.changePwd);
		ChangePwdActivity change = TestHost.next(info);
		// Blank input counts as empty, yet the match compares raw text, so a trailing space on the
		// confirmation fails as a mismatch.
		changePwd(change, " ", "new123", "new123");
		assertToast(R.string.put_old_pwd);
		changePwd(change, "pw1234", "", "new123");
		assertToast(R.string.put_new_pwd);
		changePwd(change, "pw1234", "new123", " ");
		assertToast(R.string.put_fix_pwd);
		changePwd(change, "pw1234", "new123", "new123 ");
		assertToast(R.string.pwd_fail);
		// Only a well-formed request with a wrong old password reaches the server; its message
		// shows and the page stays.
		changePwd(change, "pw9999", "new123", "new123");
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(change.isFinishing());
		changePwd(change, "pw1234", "new123", "new123");
		assertToast(R.string.pwd_change_ok);
		assertTrue(change.isFinishing());

		// Logging out and back in with the new password proves the server kept the change.
		FileUtil.storeUserId(app, -1);
		TestHost.logIn(mobile, "new123");
	}

	// 5. ChangePhoneNumActivity
	@Test
	public void changePhoneFromProfile() {
		newUser("pw1234");
		PersonalInfoMaintainActivity info = TestHost.open(PersonalInfoMaintainActivity.class, new Intent());
		click(info, R.id.changePhone);
		ChangePhoneNumActivity change = TestHost.next(info);
		String mobile = freshMobile();
		// A 10-digit number is refused at the code button too, not only at confirm.
		type(change, R.id.newPhoneNum, mobile.substring(1));
		click(change, R.id.getVerificationCodeBtn);
		assertToast(R.string.put_phone);
		type(change, R.id.newPhoneNum, " ");
		click(change, R.id.confirmBtn);
		assertToast(R.string.put_phone);
		type(change, R.id.newPhoneNum, mobile);
		click(change, R.id.confirmBtn);
		assertToast(R.string.put_code);

		click(change, R.id.getVerificationCodeBtn);
		assertFalse(change.findViewById(R.id.getVerificationCodeBtn).isEnabled());
		String code = TestHost.server().lastVerifyCode(mobile);
		type(change, R.id.verificationCode, code + "9");
		click(change, R.id.confirmBtn);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(change, R.id.verificationCode, code);
		click(change, R.id.confirmBtn);
		assertToast(R.string.change_phone_ok);
		// The new mobile is stored locally and, after logging out, logs in with the unchanged
		// password.
		assertEquals(mobile, FileUtil.getPhoneNum(app));
		assertTrue(change.isFinishing());

		FileUtil.storeUserId(app, -1);
		TestHost.logIn(mobile, "pw1234");
	}

	// 6. PersonalInfoMaintainActivity
	@Test
	public void editProfileFromCentre() {
		RegisterPageActivity reg = registerPage();
		register(reg, freshMobile(), "pw1234");
		// The centre is built through a controller from the intent the register page started, so
		// the test can later pause and resume it to make it reload.
		ActivityController<IndividualCenterActivity> centre = Robolectric.buildActivity(
				IndividualCenterActivity.class, shadowOf(reg).getNextStartedActivity()).setup();
		TestHost.settle();
		click(centre.get(), R.id.infoMaintain);
		PersonalInfoMaintainActivity info = TestHost.next(centre.get());

		click(info, R.id.changeAvatar);
		AlertDialog avatars = ShadowAlertDialog.getLatestAlertDialog();
		GridView grid = avatars.findViewById(R.id.portraitGridView);
		// Picking grid position 30 closes the avatar dialog; the centre later shows drawable
		// ellator_210 for it.
		grid.performItemClick(null, 30, 30);
		assertFalse(avatars.isShowing());
		click(info, R.id.sexSelect);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		assertEquals("男", text(info, R.id.sexSelect));
		click(info, R.id.birthDate);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, so 6 shows as 07 in the field and is stored as 7,
		// unpadded and with a midnight time.
		picker.updateDate(1988, 6, 21);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("19880721", text(info, R.id.birthDate));

		// A blank nickname is refused before the email is checked.
		type(info, R.id.nickName, " ");
		click(info, R.id.saveInfoBtn);
		assertToast(R.string.put_nick);
		type(info, R.id.nickName, "小明");
		type(info, R.id.registerEmail, "b@mail");
		click(info, R.id.saveInfoBtn);
		assertToast(R.string.put_email);
		type(info, R.id.registerEmail, "b@mail.example");
		click(info, R.id.saveInfoBtn);
		assertToast(R.string.personal_maintain_ok);
		assertTrue(info.isFinishing());

		// Pausing and resuming the centre makes it load the saved profile again; FileUtil then
		// holds sex 1, the birth and the email.
		centre.pause().resume();
		TestHost.settle();
		assertEquals("小明", text(centre.get(), R.id.personal_name));
		assertImage(centre.get(), R.id.head_portrait, R.drawable.ellator_210);
		assertEquals(1, FileUtil.getSex(app));
		assertEquals("1988-7-21 00:00:00", FileUtil.getBirth(app));
		assertEquals("b@mail.example", FileUtil.getEmail(app));

		// reopened: the birthday as saved; a later save keeps it
		click(centre.get(), R.id.infoMaintain);
		info = TestHost.next(centre.get());
		assertEquals("19880721", text(info, R.id.birthDate));
		type(info, R.id.nickName, "小刚");
		click(info, R.id.saveInfoBtn);
		centre.pause().resume();
		TestHost.settle();
		assertEquals("小刚", text(centre.get(), R.id.personal_name));
		assertEquals("1988-7-21 00:00:00", FileUtil.getBirth(app));
	}

	// 7. IndividualCenterActivity
	@Test
	public void personalCentreFromMore() {
		String mobile = newUser("pw1234");
		MorePageActivity more = TestHost.open(MorePageActivity.class, new Intent());
		click(more, R.id.individual_center);
		Intent open = shadowOf(more).getNextStartedActivity();
		ActivityController<IndividualCenterActivity> controller = Robolectric.buildActivity(
				IndividualCenterActivity.class, open).setup();
		TestHost.settle();
		IndividualCenterActivity centre = controller.get();
		// A new account shows level 1, a balance of 0.0, its mobile and the default portrait.
		assertEquals("1", text(centre, R.id.user_level));
		assertEquals("0.0", text(centre, R.id.account_balance));
		assertEquals(mobile, text(centre, R.id.bind_phone));
		assertImage(centre, R.id.head_portrait, R.drawable.ellator_movie_default_personal_bg);

		// 资料在别处（另一台设备）改过：回到个人中心时重新取
		new EllatorUnityUser().exeModify("http://imoviedata.example:7031/API/ApiDoing.aspx", "SYS_ID_PLACEHOLDER",
				"TERM_ID_PLACEHOLDER", FileUtil.getUserId(app), "小红", "c@mail.example", 5, null, 0, null, null, null,
				null, null, null, null, null, null, null, null, null, null);
		// Image number 5, set through the SDK call above, shows as drawable ellator_5 after the
		// refetch.
		controller.pause().resume();
		TestHost.settle();
		assertEquals("小红", text(centre, R.id.personal_name));
		assertImage(centre, R.id.head_portrait, R.drawable.ellator_5);

		click(centre, R.id.infoMaintain);
		assertEquals(5, started(centre, PersonalInfoMaintainActivity.class).getIntExtra("imageNo", -1));
		click(centre, R.id.myOrderTxt);
		started(centre, MyOrdersActivity.class);
		// Opening orders leaves a non-empty movie session id stored; with it cleared, the tickets
		// row still opens its page, and the gift entry opens nothing.
		assertFalse("".equals(FileUtil.getMovieSessionId(app)));
		click(centre, R.id.myTicketsTxt);
		started(centre, MyMovieTicketsActivity.class);
		FileUtil.storeMovieSessionId(app, "");
		click(centre, R.id.myTicketsLayout);
		started(centre, MyMovieTicketsActivity.class);
		click(centre, R.id.myGiftTxt);
		assertNull(shadowOf(centre).getNextStartedActivity());
	}

	// 8. LoginLibraryActivity
	@Test
	public void loginLibraryFromCentreWhenTokenRefused() {
		String mobile = newUser("pw1234");
		int userId = FileUtil.getUserId(app);
		// A stored sign of expired is refused, so the orders click shows the expiry toast and asks
		// LoginLibraryActivity for a result instead of opening orders.
		FileUtil.storeSign(app, "expired");
		IndividualCenterActivity centre = TestHost.open(IndividualCenterActivity.class, new Intent());
		click(centre, R.id.myOrderTxt);
		assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		Intent request = shadowOf(centre).getNextStartedActivityForResult().intent;
		assertEquals(LoginLibraryActivity.class.getName(), request.getComponent().getClassName());

		LoginLibraryActivity library = TestHost.open(LoginLibraryActivity.class, request);
		type(library, R.id.newPhoneNum, mobile);
		click(library, R.id.getVerificationCodeBtn);
		assertEquals("验证码获取成功，请注意查收短信。", ShadowToast.getTextOfLatestToast());
		type(library, R.id.verificationCode, TestHost.server().lastVerifyCode(mobile));
		click(library, R.id.confirmBtn);
		assertTrue(library.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
		// Same user id and a new sign: verifying the code logged the existing account back in and
		// replaced its token.
		assertEquals(userId, FileUtil.getUserId(app));
		assertNotEquals("expired", FileUtil.getSign(app));

		// Feeding RESULT_OK back to the centre lets it go on to the orders page it was asked for.
		shadowOf(centre).receiveResult(request, Activity.RESULT_OK, null);
		started(centre, MyOrdersActivity.class);
	}

	@Test
	public void loginLibraryChecksAndNewMobile() {
		// The same phone and code checks as the other code screens; an unknown mobile with a
		// correct code creates an account and returns RESULT_OK.
		LoginLibraryActivity library = TestHost.open(LoginLibraryActivity.class, new Intent());
		String mobile = freshMobile();
		type(library, R.id.newPhoneNum, mobile.substring(1));
		click(library, R.id.getVerificationCodeBtn);
		assertToast(R.string.put_phone);
		type(library, R.id.newPhoneNum, " ");
		click(library, R.id.confirmBtn);
		assertToast(R.string.put_phone);
		type(library, R.id.newPhoneNum, mobile);
		click(library, R.id.confirmBtn);
		assertToast(R.string.put_code);
		click(library, R.id.getVerificationCodeBtn);
		String code = TestHost.server().lastVerifyCode(mobile);
		type(library, R.id.verificationCode, code + "9");
		click(library, R.id.confirmBtn);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(library.isFinishing());
		type(library, R.id.verificationCode, code);
		click(library, R.id.confirmBtn);
		assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
		assertTrue(FileUtil.getUserId(app) > 10002);
		assertEquals(1, FileUtil.getUserLevel(app));
		assertEquals(mobile, FileUtil.getPhoneNum(app));
	}

	// 9. EllatorUserLoginActivity: its own server, since its buttons change the fixed test user 13800000000
	@Test
	public void sdkTestScreenThroughTheProxy() {
		// Port 0 lets the system pick a free port, which getPort reports; setting http.proxyPort
		// sends the SDK's HTTP requests to this server.
		StubServer own = StubServer.start(0);
		System.setProperty("http.proxyPort", String.valueOf(own.getPort()));
		try {
			EllatorUserLoginActivity demo = Robolectric.buildActivity(EllatorUserLoginActivity.class).setup().get();
			String mobile = "13800000000";
			assertEquals("错误码：-6---错误信息:密码错误", demo(demo, R.color.orange_color));
			assertEquals("错误码：0---错误信息:", demo(demo, R.color.light_blue));
			assertEquals("错误码：0---错误信息:验证码已发送", demo(demo, R.color.deep_gray));
			// The typed code must be the latest one this server sent to the test user.
			type(demo, R.color.light_gray, own.lastVerifyCode(mobile));
			assertEquals("错误码：0---错误信息:", demo(demo, R.color.white));
			assertEquals("错误码：0---错误信息:绑定成功", demo(demo, R.color.yellow_color));
			// The answer ends with a four-digit code, checked by pattern because it changes each
			// run.
			assertTrue(demo(demo, R.color.dark_gray).matches("错误码：0---错误信息:;验证码：\\d{4}"));
			assertEquals("错误码：0---错误信息:", demo(demo, R.color.shallow_gray));
			assertEquals("错误码：0---错误信息:修改成功", demo(demo, R.id.button10));
			assertEquals("错误码：0---错误信息:密码修改成功", demo(demo, R.id.button11));
			// A new code is requested and verified again before the forgotten-password button,
			// which then reports the new password sent by SMS.
			demo(demo, R.color.deep_gray);
			type(demo, R.color.light_gray, own.lastVerifyCode(mobile));
			demo(demo, R.color.white);
			assertEquals("错误码：0---错误信息:新密码已通过短信发送", demo(demo, R.color.orange_yellow_color));
			assertEquals("错误码：1---错误信息:已是最新版本", demo(demo, R.id.button12));
			assertEquals("错误码：0---错误信息:", demo(demo, R.id.button16));
			assertEquals("错误码：0---错误信息:;共2个问题", demo(demo, R.id.button13));
			assertEquals("错误码：-8---错误信息:密保答案错误", demo(demo, R.id.button14));
			assertEquals("错误码：0---错误信息:;userID:10001", demo(demo, R.id.button15));
			// The token is checked only as 32 lowercase hex characters.
			assertTrue(demo(demo, R.id.button17).matches("错误码：0---错误信息:  令牌：[0-9a-f]{32}"));
			assertNull(demo(demo, R.color.deep_orange_yellow_color));
		} finally {
			// Runs even when an assert fails, so this server never outlives the test.
			own.stop();
			TestHost.server();
		}
	}

	/** Clicks a button of the SDK's test screen; returns the message of the dialog it shows (null if none). */
	private static String demo(Activity demo, int id) {
		// Remembers the latest dialog so one left by an earlier click is not mistaken for this
		// click's answer.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		demo.findViewById(id).performClick();
		// the request runs off the click, so its answer comes later
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		TestHost.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// No dialog at all, or the same one as before, means this button showed nothing.
		if (dialog == null || dialog == before) {
			return null;
		}
		// Dismissed here so the next call's before-dialog is this one and the screen stays clear.
		dialog.dismiss();
		return shadowOf(dialog).getMessage().toString();
	}

	private static String freshMobile() {
		// 136 plus eight zero-padded digits: nextInt gives 0 to 99999999, so 42 becomes
		// 13600000042, always 11 digits; substring(1) then gives a 10-digit number the phone
		// checks refuse.
		return String.format("136%08d", RANDOM.nextInt(100000000));
	}

	/** The register page as the user reaches it: login page, then "register". */
	private static RegisterPageActivity registerPage() {
		LoginPageActivity login = TestHost.open(LoginPageActivity.class, new Intent());
		click(login, R.id.immediately_register);
		return TestHost.next(login);
	}

	/** Registers a fresh mobile through the app's register page, with the code the server sent; stays logged in. */
	private String newUser(String password) {
		String mobile = freshMobile();
		// register asserts the mobile was stored, so a failed sign-up stops the test here.
		register(registerPage(), mobile, password);
		return mobile;
	}

	private void register(RegisterPageActivity reg, String mobile, String password) {
		type(reg, R.id.phoneNum, mobile);
		click(reg, R.id.getVerificationCode);
		fillRegister(reg, mobile, TestHost.server().lastVerifyCode(mobile), password, password, "a@mail.example");
		click(reg, R.id.immediatelyRegister);
		assertEquals(mobile, FileUtil.getPhoneNum(app));
	}

	private static void fillRegister(Activity reg, String mobile, String code, String pwd, String confirm, String email) {
		// All five fields are set on every call, so text from a previous attempt never carries
		// into the next check.
		type(reg, R.id.phoneNum, mobile);
		type(reg, R.id.verificationCode, code);
		type(reg, R.id.password, pwd);
		type(reg, R.id.passwordConfirm, confirm);
		type(reg, R.id.email, email);
	}

	private static void changePwd(Activity change, String old, String pwd, String confirm) {
		type(change, R.id.oldPwd, old);
		type(change, R.id.newPwd, pwd);
		type(change, R.id.newPwdConfirm, confirm);
		click(change, R.id.change_confirm);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private void assertToast(int stringId) {
		// Only the latest toast is compared, so each check must be followed directly by its toast.
		assertEquals(app.getString(stringId), ShadowToast.getTextOfLatestToast());
	}

	private static void assertImage(Activity a, int id, int drawableId) {
		// Compares the resource id the shown drawable was created from, not its pixels.
		assertEquals(drawableId, shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId());
	}
}
