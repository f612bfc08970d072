/* Stand-in for XPage (com.xuexiang.xpage), not served by the registry: only the members this app calls. */
package com.xuexiang.xpage.enums;

/**
 * Page switch animation: enter, exit, pop-enter and pop-exit animation resources.
 */
public enum CoreAnim {
    none(0, 0, 0, 0),
    slide(android.R.anim.slide_in_left, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.slide_out_right),
    fade(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);

    private final int[] anims;

    CoreAnim(int enter, int exit, int popEnter, int popExit) {
        anims = new int[]{enter, exit, popEnter, popExit};
    }

    public int[] getAnims() {
        return anims;
    }
}
