package com.torretix.online.bean.master.utils.other

/**
 * A site's game settings; can_play_puzzle_game is "1" where the puzzle game is open.
 */
class GameBean {
    var can_play_puzzle_game: String? = null
}
