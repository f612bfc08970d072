/*
 * Declares an empty abstract base type with no members.
 */
package com.torretix.online.fragment.lesson;

public abstract class LessonFragmentBase {
}
