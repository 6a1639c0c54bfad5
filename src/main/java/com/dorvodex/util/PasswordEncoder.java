package com.dorvodex.util;

/**
 * 密码编码（activity 版本的名字）：MD5, 32 upper-case hex digits. The encoding lives in
 * com.dorvodex.security.PasswordEncoder; this name only keeps the activity version's imports.
 */
public class PasswordEncoder extends com.dorvodex.security.PasswordEncoder {
}
