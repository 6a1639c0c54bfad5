/*
 * Orders cities by their sort letters string: equal strings tie, "@" sorts before everything and
 * "#" after, and the rest use plain String order, so "@" < "A" < "B" < "#". The shared instance is
 * created on the first getInstance call.
 */
package com.dorvodex.activity.publish.pinyin;

import com.dorvodex.activity.publish.bean.CityBean;

import java.util.Comparator;

/**
 * 按拼音首字母排序城市，"@" 排最前，"#" 排最后
 */
public class PinyinComparator implements Comparator<CityBean> {

	private static PinyinComparator instance = null;

	public static PinyinComparator getInstance() {
		if (instance == null) {
			instance = new PinyinComparator();
		}
		return instance;
	}

	@Override
	public int compare(CityBean left, CityBean right) {
		if (left.getSortLetters().equals(right.getSortLetters())) {
			return 0;
		} else if (left.getSortLetters().equals("@") || right.getSortLetters().equals("#")) {
			return -1;
		} else if (left.getSortLetters().equals("#") || right.getSortLetters().equals("@")) {
			return 1;
		} else {
			return left.getSortLetters().compareTo(right.getSortLetters());
		}
	}
}
