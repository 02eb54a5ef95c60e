/*
 * Compound login form view that inflates login_user_info and wires a user-name spinner, a password
 * field, a remember-password checkbox and OK/Cancel buttons. The host must call setParentHandler
 * before either button is clicked, because OK and Cancel only post USER_TO_LOGIN or USER_TO_LIST
 * to that handler. OK also shows the progress row and disables both buttons until the host calls
 * isLoginning(false). getUserLoginRecord(deviceID) loads the device's saved users from
 * SqliteObjInStance into both the spinner and userInfoBeans. The spinner reports back through
 * mHandler, so picking a name fills or clears the password from that same list.
 */
package com.wd.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wd.bean.UserInfoBean;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.registdevice.RegistDeviceUserInfo;
import com.wd.sqlite.SqliteObjInStance;
import com.wd.uicustom.CustomSpinner;

import java.util.List;

import ratocnew.wd.activities.R;

public class LoginUser extends LinearLayout {
	private Context context;

	private LayoutInflater inflater;
	// 关联到Spinner;
	private CustomSpinner login_userll_inputll_llcs;

	// 是否记住密码
	private CheckBox login_userll_checkll_ck;
	// 取消或者OK按钮;
	private Button login_userll_btnll_cancelbtn, login_userll_btnll_okbtn;
	/**
	 * Kept in step with the checkbox by oChangeListener; setPwEditText reads it and the host reads
	 * it through isRmbPwd.
	 */
	private boolean rmbPwd = false;

	private Handler mParentHandler = null;

	// "登陆中"进度条;
	private LinearLayout login_userll_inputll_llpb;
	// "密码" EditText
	private EditText login_userll_inputll_llpw_ll02_etpw;
	/**
	 * Stays null until getUserLoginRecord runs, and setPwEditText does nothing while it is null.
	 */
	private List<UserInfoBean> userInfoBeans;

	@SuppressWarnings("unchecked")
	public LoginUser(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.login_user_info, this);
		setLogin_userll_inputll_llcs((CustomSpinner) this
				.findViewById(R.id.login_userll_inputll_llcs));

		setLogin_userll_inputll_llpb((LinearLayout) this
				.findViewById(R.id.login_userll_inputll_llpb));

		setLogin_userll_inputll_llpw_ll02_etpw((EditText) this
				.findViewById(R.id.login_userll_inputll_llpw_ll02_etpw));

		login_userll_checkll_ck = (CheckBox) this
				.findViewById(R.id.login_userll_checkll_ck);

		login_userll_btnll_cancelbtn = (Button) this
				.findViewById(R.id.login_userll_btnll_cancelbtn);
		login_userll_btnll_okbtn = (Button) this
				.findViewById(R.id.login_userll_btnll_okbtn);

		login_userll_btnll_cancelbtn.setOnClickListener(bt_onClick);
		login_userll_btnll_okbtn.setOnClickListener(bt_onClick);

		login_userll_checkll_ck.setOnCheckedChangeListener(oChangeListener);
		// Handing mHandler to the spinner lets it send the 1001/1002/1003 messages that the
		// handler below reacts to.
		this.login_userll_inputll_llcs.setParentHandle(mHandler);
		// Runs last because it dereferences every view looked up above.
		intiUI();

	}

	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// dispatchMessage is overridden instead of handleMessage, so each message, including
			// any posted Runnable, goes only through this switch. 1001 clears the password, and
			// 1002 carries the chosen user name in obj.
			switch (msg.what) {
			case 1001:
				clearPwEditText();
				break;
			case 1002:
				setPwEditText(msg.obj);
				break;
			case 1003:
				setIsOKEnabled();
				break;
			default:
				break;
			}
		}

	};

	private void setIsOKEnabled() {

	}

	private void intiUI() {
		login_userll_btnll_cancelbtn.setText(Strings.getString(
				R.string.Login_Button_Cancel, LanguageInfo.isAUTO, context));
		login_userll_btnll_okbtn.setText(Strings.getString(
				R.string.Login_Button_OK, LanguageInfo.isAUTO, context));
		login_userll_checkll_ck.setText(Strings.getString(
				R.string.Login_Cbx_Remember_PassWord, LanguageInfo.isAUTO,
				context));
		// Opaque white in ARGB form.
		login_userll_checkll_ck.setTextColor(0xffffffff);
		login_userll_inputll_llcs
				.getCustom_spinner_ll_ll02_et().setHint(Strings.getString(
						R.string.Login_Text_Input_UserName, LanguageInfo.isAUTO,
						context));
		login_userll_inputll_llpw_ll02_etpw
				.setHint(Strings.getString(
						R.string.Login_Text_Input_UserPwd, LanguageInfo.isAUTO,
						context));

	}

	CompoundButton.OnCheckedChangeListener oChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				rmbPwd = true;
			} else {
				rmbPwd = false;
			}

		}
	};
	/**
	 * Message codes this view sends to the parent handler when Cancel or OK is clicked.
	 */
	public static final int USER_TO_LIST = 101;
	public static final int USER_TO_LOGIN = 102;

	private OnClickListener bt_onClick = new OnClickListener() {
		public void onClick(View v) {

			if (v.getId() == R.id.login_userll_btnll_okbtn) {
				// The request goes to the parent first, and the form is then locked until the host
				// calls isLoginning(false).
				mParentHandler.sendEmptyMessage(USER_TO_LOGIN);
				isLoginning(true);
			} else if (v.getId() == R.id.login_userll_btnll_cancelbtn) {
				mParentHandler.sendEmptyMessage(USER_TO_LIST);
			}

		}

	};

	@SuppressWarnings("unchecked")
	public LoginUser(Context context) {
		this(context, null);
	}

	/**
	 * Rebuilds the spinner items from the users saved for deviceID, in stored order. If exactly
	 * one user is saved and it is admin, guest is appended, and the reverse also holds; for
	 * example [guest] gives guest, admin. Any other single name stays alone. With no saved users
	 * the items become admin, guest, with admin preset in the text field. Last, the device's most
	 * recent registered user, if any, goes to updateUserInfo. The database call must not return
	 * null, since isEmpty is called on its result.
	 */
	public void getUserLoginRecord(String deviceID) {
		userInfoBeans = SqliteObjInStance.getInstance()
				.acceptDeviceAllUserInfo(deviceID);
		// Cleared first so that repeated calls do not stack duplicate names.
		getLogin_userll_inputll_llcs().getSpinnerItems().clear();
		if (!userInfoBeans.isEmpty()) {
			for (int i = 0; i < userInfoBeans.size(); i++) {
				getLogin_userll_inputll_llcs().setSpinnerItems(
						userInfoBeans.get(i).getUname());
				if (userInfoBeans.size() == 1
						&& userInfoBeans.get(i).getUname().equals("admin")) {
					getLogin_userll_inputll_llcs().setSpinnerItems("guest");
				} else if (userInfoBeans.size() == 1
						&& userInfoBeans.get(i).getUname().equals("guest")) {
					getLogin_userll_inputll_llcs().setSpinnerItems("admin");
				}

			}
		} else {
			getLogin_userll_inputll_llcs().setSpinnerItems("admin");
			getLogin_userll_inputll_llcs().setSpinnerItems("guest");
			getLogin_userll_inputll_llcs().setETItemDefaultValue("admin");
		}
		RegistDeviceUserInfo registDeviceUserInfo = SqliteObjInStance.getInstance()
				.acceptLastDeviceRegisterUserInfoForDevice(deviceID);
		if(registDeviceUserInfo!=null){
			updateUserInfo(registDeviceUserInfo.getUserInfoBean());
		}
		

	}

	private void clearPwEditText() {
		login_userll_inputll_llpw_ll02_etpw.setText("");
		// Unchecking also sets rmbPwd to false through oChangeListener.
		login_userll_checkll_ck.setChecked(false);
	}

	/**
	 * Looks up the bean whose name matches obj.toString(); when none matches, nothing changes.
	 * Both rmbPwd branches end the same way: a non-zero remember flag fills the saved password,
	 * otherwise the field is cleared and the box unchecked. Only the unchecked branch also ticks
	 * the box. Example: picking a user with flag 1 while the box is unchecked fills the password
	 * and checks the box, which sets rmbPwd to true.
	 */
	private void setPwEditText(Object obj) {
		if (userInfoBeans != null) {
			UserInfoBean tmpBean = null;
			for (int i = 0; i < userInfoBeans.size(); i++) {
				// There is no break, so when names repeat the last match wins.
				if (userInfoBeans.get(i).getUname().equals(obj.toString())) {
					tmpBean = userInfoBeans.get(i);
				}
			}
			if (tmpBean != null) {
				if (rmbPwd) {
					if (tmpBean.getURemPw() != 0) {
						login_userll_inputll_llpw_ll02_etpw.setText(tmpBean
								.getUPassword());
					} else {
						clearPwEditText();
					}
				} else {
					if (tmpBean.getURemPw() != 0) {
						login_userll_inputll_llpw_ll02_etpw.setText(tmpBean
								.getUPassword());
						login_userll_checkll_ck.setChecked(true);
					} else {
						clearPwEditText();
					}
				}
			}
		}
	}

	/**
	 * Acts only when the name field is empty, so it never replaces a typed name. It also skips the
	 * admin preset that getUserLoginRecord writes when no users are saved. The password and
	 * checkbox are touched only when the bean's remember flag is non-zero.
	 */
	public void updateUserInfo(UserInfoBean userBean) {
		String str = login_userll_inputll_llcs.getCustom_spinner_ll_ll02_et()
				.getText().toString();
		if (userBean != null && str.equals("")) {
			login_userll_inputll_llcs.getCustom_spinner_ll_ll02_et().setText(
					userBean.getUname());
			if (userBean.getURemPw() != 0) {
				login_userll_inputll_llpw_ll02_etpw.setText(userBean
						.getUPassword());
				login_userll_checkll_ck.setChecked(true);
			}
		}
	}

	/**
	 * Overwrites both fields with no condition and leaves the checkbox as it is.
	 */
	public void updateUserInfo(String userName, String pwd) {
		login_userll_inputll_llcs.getCustom_spinner_ll_ll02_et().setText(
				userName);
		login_userll_inputll_llpw_ll02_etpw.setText(pwd);
	}

	public CustomSpinner getLogin_userll_inputll_llcs() {
		return login_userll_inputll_llcs;
	}

	public void setLogin_userll_inputll_llcs(
			CustomSpinner login_userll_inputll_llcs) {
		this.login_userll_inputll_llcs = login_userll_inputll_llcs;
	}

	public boolean isRmbPwd() {
		return rmbPwd;
	}

	public void setParentHandler(Handler mHandler) {
		this.mParentHandler = mHandler;
	}

	public EditText getLogin_userll_inputll_llpw_ll02_etpw() {
		return login_userll_inputll_llpw_ll02_etpw;
	}

	public void setLogin_userll_inputll_llpw_ll02_etpw(
			EditText login_userll_inputll_llpw_ll02_etpw) {
		this.login_userll_inputll_llpw_ll02_etpw = login_userll_inputll_llpw_ll02_etpw;
	}

	public void setLogin_userll_inputll_llpb(
			LinearLayout login_userll_inputll_llpb) {
		this.login_userll_inputll_llpb = login_userll_inputll_llpb;
	}

	/**
	 * true shows the progress row and disables both buttons. false hides the row with INVISIBLE,
	 * which keeps its layout space, and enables the buttons again.
	 */
	public void isLoginning(boolean flag) {
		if (flag) {
			login_userll_inputll_llpb.setVisibility(View.VISIBLE);

			login_userll_btnll_cancelbtn.setEnabled(false);

			login_userll_btnll_okbtn.setEnabled(false);
		} else {
			login_userll_inputll_llpb.setVisibility(View.INVISIBLE);

			login_userll_btnll_cancelbtn.setEnabled(true);

			login_userll_btnll_okbtn.setEnabled(true);
		}
	}
	public CheckBox getLogin_userll_checkll_ck() {
		return login_userll_checkll_ck;
	}
}
