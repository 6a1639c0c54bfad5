/*
 * Orders ChoiceItemTxt entries by their letters string, putting "@" first and "#" last, with every
 * other value in plain String order; callers share one lazily created instance.
 */
package com.dorvodex.choiceitemtxttask.pinyin;

import com.dorvodex.model.bean.ChoiceItemTxt;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
public class LetterComparator implements Comparator {

	public static LetterComparator instance = null;
	
	public static LetterComparator getInstance() {
		if(instance == null) {
			instance = new LetterComparator();
		}
		return instance;
	}
	
	
	@Override
	@SuppressWarnings("unchecked")
	public int compare(Object objLeft, Object objRight) {
		ChoiceItemTxt left = (ChoiceItemTxt) objLeft;
		ChoiceItemTxt right = (ChoiceItemTxt) objRight;
		return compareLetters(left, right);
	}


	public int compareLetters(ChoiceItemTxt leftChoiceItemTxt, ChoiceItemTxt rightChoiceItemTxt) {
		// # 若遇#号，放在最后
		if (leftChoiceItemTxt.getLetters().equals(rightChoiceItemTxt.getLetters())) {
			return 0;
		} else if (leftChoiceItemTxt.getLetters().equals("@") || rightChoiceItemTxt.getLetters().equals("#"))  {
			return -1;
		} else if (leftChoiceItemTxt.getLetters().equals("#") || rightChoiceItemTxt.getLetters().equals("@")) {
			return 1;
		} else {
			// Without the branches above, "#" would sort before "@" and every letter, since
			// compareTo works on character codes and is case-sensitive.
			return leftChoiceItemTxt.getLetters().compareTo(rightChoiceItemTxt.getLetters());
		}
	}
}
