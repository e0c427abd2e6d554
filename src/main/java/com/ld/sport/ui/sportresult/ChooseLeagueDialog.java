package com.ld.sport.ui.sportresult;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The league picker of the results screen: the league matches panel, hanging from the top.
 */
public class ChooseLeagueDialog extends LeagueMatchesListDialog {
    public ChooseLeagueDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
