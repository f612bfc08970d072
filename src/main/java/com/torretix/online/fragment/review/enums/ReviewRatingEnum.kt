/*
 * Maps a review score of zero to five to its label string, star drawable, title prompt and
 * edit-box prompt. Callers turn a stored number into an entry with the companion lookups.
 */
package com.torretix.online.fragment.review.enums

import com.torretix.online.R

enum class ReviewRatingEnum(
    val ratingValue: Int,
    val msgSrc: Int,
    val drawableId: Int,
    val tittleTip: Int,//标题提示
    val editTip: Int,//编辑框提示
) {
    /**
     * ZERO reuses every resource of ONE, so a score of zero displays as a one-star review.
     */
    ZERO(0, R.string.VT_Comment_StepOne, R.drawable.ic_start_1, R.string.teacher_not_satisfied_aspects, R.string.detailed_description),
    ONE(1, R.string.VT_Comment_StepOne, R.drawable.ic_start_1, R.string.teacher_not_satisfied_aspects, R.string.detailed_description),
    TWO(2, R.string.VT_Comment_StepTwo, R.drawable.ic_start_2, R.string.teacher_not_satisfied_aspects, R.string.detailed_description),
    THREE(3,  R.string.VT_Comment_StepThree, R.drawable.ic_start_3, R.string.teacher_good_aspects, R.string.teacher_improve_aspects),
    FOUR(4,  R.string.VT_Comment_StepFour, R.drawable.ic_start_4, R.string.teacher_good_aspects, R.string.teacher_improve_aspects),
    FIVE(5,  R.string.VT_Comment_StepFive, R.drawable.ic_start_5, R.string.teacher_good_aspects, R.string.evaluate_teacher);

    companion object {
        /**
         * Falls back to FIVE when no entry matches, so fromNumber(7) and fromNumber(-1) both give
         * FIVE.
         */
        fun fromNumber(ratingValue: Int): ReviewRatingEnum {
            return values().firstOrNull { it.ratingValue == ratingValue } ?: FIVE
        }

        /**
         * Unlike fromNumber, this returns null for an unmatched score and leaves the fallback to
         * the caller.
         */
        fun findByRating(ratingValue: Int): ReviewRatingEnum? {


            return values().firstOrNull { it.ratingValue == ratingValue }

        }
    }
}
