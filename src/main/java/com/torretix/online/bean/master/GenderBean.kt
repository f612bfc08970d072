package com.torretix.online.bean.master

/**
 * A gender: id 1 male, 2 female, labels "male" and "female".
 */
class GenderBean : MasterBean()
