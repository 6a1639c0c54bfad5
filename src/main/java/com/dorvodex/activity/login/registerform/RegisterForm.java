package com.dorvodex.activity.login.registerform;

/**
 * 注册表单数据
 *
 * 封装注册页面用户输入的字段。
 * 用于在注册流程中传递表单数据。
 */
public class RegisterForm {

	/** 手机号 */
	public String phone;

	/** 密码 */
	public String password;

	/** 验证码 */
	public String verifyCode;

	/** 昵称 */
	public String nickName;

	/** 性别 */
	public String sex;

	/** 头像URL */
	public String avatarSrc;
}
