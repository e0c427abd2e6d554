/*
 * Orders league models by the upper-cased first character of their index string.
 */
package com.ld.sport.ui.utils;

import com.ld.sport.http.bean.fb.LeagueNameModel;

import java.util.Comparator;

/**
 * 按照联赛字母升序排序
 */
public class LetterComparator implements Comparator<LeagueNameModel> {

    @Override
    public int compare(LeagueNameModel bean1, LeagueNameModel bean2) {
        // A null on either side compares equal; an empty index makes substring throw.
        if (bean1 != null && bean2 != null) {
            String str1 = bean1.getIndex().substring(0, 1).toUpperCase();
            String str2 = bean2.getIndex().substring(0, 1).toUpperCase();
            return str1.compareTo(str2);
        }
        return 0;
    }
}
