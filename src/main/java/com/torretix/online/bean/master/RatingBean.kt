package com.torretix.online.bean.master

/**
 * A rating step: the id is the rating times ten (e.g. 45), the name the stars shown (e.g. "4.5").
 */
class RatingBean : MasterBean()
