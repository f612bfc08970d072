/*
 * Holds a teacher filter as three raw ids (point, gender, other), each with a display string. The
 * display strings feed getTypeString and the ids feed the isX checks, so callers should set each
 * id together with its string. clear() empties all six fields.
 */
package com.torretix.online.fragment.main.lesson.dialog.bean

class SelectTeacherTypeBean {
  var pointId = ""
  var genderId = ""
  var other = ""
  var pointString = ""
  var genderString = ""
  var otherString = ""


  fun getTypeString(): String {
    // Empty labels are dropped before joining. For example, gender "Male", point "" and other
    // "Taken" give "Male , Taken", and all empty gives "".
    val list = listOf(genderString, pointString, otherString).filter {
      it.isNotEmpty()
    }.joinToString(" , ")

    return list
  }

  /**
   * Each isPoint check compares pointId with the exact string in its body, so a value such as
   * "1.0" or "0.20" matches none of them.
   */
  fun isPoint5(): Boolean {
    return pointId.equals("0.2")
  }

  fun isPoint25(): Boolean {
    return pointId.equals("1")
  }

  fun isPoint40(): Boolean {
    return pointId.equals("1.6")
  }

  fun isPoint50(): Boolean {
    return pointId.equals("2")
  }

  fun isPoint60(): Boolean {
    return pointId.equals("2.4")
  }

  fun isPoint70(): Boolean {
    return pointId.equals("2.8")
  }

  fun isPoint80(): Boolean {
    return pointId.equals("3.2")
  }
  fun isPoint90(): Boolean {
    return pointId.equals("3.6")
  }
  fun isPoint100(): Boolean {
    return pointId.equals("4")
  }
  fun isPoint110(): Boolean {
    return pointId.equals("4.4")
  }
  fun isPoint120(): Boolean {
    return pointId.equals("4.8")
  }

  /**
   * Gender and other are plain string matches as well, so an empty id after clear() makes every
   * check false.
   */
  fun isMale(): Boolean {
    return genderId.equals("1")
  }

  fun isFemale(): Boolean {
    return genderId.equals("2")
  }

  fun isBookmarked(): Boolean {
    return other.equals("bookmarked")
  }

  fun isTaken(): Boolean {
    return other.equals("taken")
  }

  fun clear() {
    pointId = ""
    genderId = ""
    other = ""
    pointString = ""
    genderString = ""
    otherString = ""
  }
}
