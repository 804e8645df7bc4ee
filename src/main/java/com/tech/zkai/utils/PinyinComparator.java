package com.tech.zkai.utils;

import com.tech.zkai.model.BingRoomBean;

import java.util.Comparator;

/** Orders by sort letter, A to Z, with anything that is not a letter after Z; then by name. */
public class PinyinComparator implements Comparator<BingRoomBean> {

    @Override
    public int compare(BingRoomBean o1, BingRoomBean o2) {
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        boolean a1 = l1.matches("[A-Z].*");
        boolean a2 = l2.matches("[A-Z].*");
        if (a1 != a2) {
            return a1 ? -1 : 1;
        }
        int result = l1.compareTo(l2);
        if (result == 0) {
            String n1 = o1.getName() == null ? "" : o1.getName();
            String n2 = o2.getName() == null ? "" : o2.getName();
            result = n1.compareTo(n2);
        }
        return result;
    }
}
