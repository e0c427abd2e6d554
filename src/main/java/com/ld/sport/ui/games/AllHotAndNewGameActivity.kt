/*
 * Reuses AllCurrentGameActivity's tabs and grid. It swaps the title, the request and the list
 * taken from the reply according to the KIND extra, so each tab asks the hot or the new game query
 * for that menu's game type.
 */
package com.ld.sport.ui.games

import android.app.Activity
import android.content.Intent
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.ui.language.LanguageManager
import io.reactivex.Observable

/**
 * Every hot game (kind "1") or every new game (kind "2"), one tab per game menu, starting on the
 * given game type's tab.
 */
class AllHotAndNewGameActivity : AllCurrentGameActivity() {
    /**
     * Read from the intent on every use; any kind other than "1", including a missing one, means
     * new games.
     */
    private val isHot: Boolean
        get() = intent.getStringExtra(KIND) == "1"

    override fun getTitleText(): String =
        LanguageManager.getString(if (isHot) R.string.hot else R.string.new_game1)

    /**
     * The second argument is always "all", and the game type comes from the selected tab.
     */
    override fun query(gameType: String): Observable<Beans.AmusementGameBean> =
        if (isHot) TicketControllerLoader.getInstance().queryHotGame(gameType, "all")
        else TicketControllerLoader.getInstance().queryNewGame(gameType, "all")

    /**
     * Takes the list that matches the query sent, hot or newGame.
     */
    override fun games(data: Beans.AmusementGameBean): List<Beans.AmusementGamePlateformListBean>? =
        if (isHot) data.hot else data.newGame

    companion object {
        const val KIND = "kind"

        /**
         * gameType chooses the starting tab and kind chooses between hot and new games.
         */
        fun startAllHotAndNewGameActivity(
            activity: Activity,
            gameType: String,
            kind: String,
            menus: ArrayList<Beans.AmusementGamePlateformMenuBean>
        ) {
            activity.startActivity(
                Intent(activity, AllHotAndNewGameActivity::class.java)
                    .putExtra(MENUS, menus)
                    .putExtra(GAME_TYPE, gameType)
                    .putExtra(KIND, kind)
            )
        }
    }
}
