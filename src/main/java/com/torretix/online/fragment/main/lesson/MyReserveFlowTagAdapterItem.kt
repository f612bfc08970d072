package com.torretix.online.fragment.main.lesson

/**
 * One time-slot chip of the reserve time lists: its "HH:mm" text and whether it may be chosen.
 */
data class MyReserveFlowTagAdapterItem(val time: String?, val isActivity: Boolean)
