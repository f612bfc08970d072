/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.torretix.online.fragment.teacher;

public abstract class TeacherFragmentBase {
}
