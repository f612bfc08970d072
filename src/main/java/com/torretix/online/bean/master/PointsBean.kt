/*
 * Holds one points entry, which Master.getPointsBean matches by per_min.
 */
package com.torretix.online.bean.master

class PointsBean : MasterBean(){

    var points = 0
    var per_min = ""
}
