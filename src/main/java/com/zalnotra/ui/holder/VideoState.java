package com.zalnotra.ui.holder;

/** Where a video window is: in its default place, moved onto the board, split screen, or taken out. */
public enum VideoState {
    defult, Move, SplitScreen, remove
}
